/*
 * Lists gift goods in a ListView, one DiliverMyShopCarListGiftBean per row, with name, price, an
 * editable quantity, add and subtract buttons, and a whole-row tap. Taps go to OnItemClickLitener
 * with the tapped view, position and bean. Typed quantities are written into choicnum and reported
 * through tochoicNum.notifysetdata. Here, index records the row whose quantity field was last
 * touched, and holder.boundPosition records which position a recycled row view currently shows. A
 * watcher updates choicnum or reports a cleared field only when both equal its own position.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListGiftBean;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class GoodsChoicGiftAdapter extends BaseAdapter {
private ArrayList<DiliverMyShopCarListGiftBean> list = new ArrayList<>();
    /**
     * Stays -1 until a quantity field is touched, then holds that row's position, even across
     * Updata.
     */
    private int index = -1;
    private OnItemClickLitener mOnItemClickLitener;
    Context context;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public  interface  OnItemClickLitener{

        void onItemClick(View view, int position, DiliverMyShopCarListGiftBean bean);

    }
    public GoodsChoicGiftAdapter(Context context) {
        this.context=context;
    }

    /**
     * Keeps the caller's list itself, so choicnum edits made by the watchers show up in it.
     */
    public  void  Updata(ArrayList<DiliverMyShopCarListGiftBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    /**
     * Valid only during the current getView call; the listeners read list.get(position) when they
     * run.
     */
    DiliverMyShopCarListGiftBean itemBean;
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
          final ViewHilder holder;
    if(convertView==null){
convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_purchasegoods,null);
holder=new ViewHilder(convertView);

convertView.setTag(holder);
}else{
    holder=(ViewHilder)convertView.getTag();
}
// Set before any setText below, so watchers left from earlier binds of this view at other
// positions ignore the text changes that follow.
holder.boundPosition=position;
itemBean=list.get(position);
if(TextUtils.isNull(itemBean.name)){

  holder.tv_purchase_goodsname.setText(itemBean.name);
}
// When TextUtils.isNull returns false, the name or price view keeps a recycled row's old text.
// Double.parseDouble reformats the price, e.g. "12.00" prints as ¥ 12.0.
if(TextUtils.isNull(itemBean.payPrice)){
holder.tv_purchase_good_price.setText("¥ "+Double.parseDouble(itemBean.payPrice));
}
if(itemBean.choicnum>0){
    holder.tv_choic_goods_num.setText(itemBean.choicnum+"");
}else{
    holder.tv_choic_goods_num.setText("0");
}
// All three click listeners are attached only if a listener was set before this bind.
if(mOnItemClickLitener!=null){
holder.img_add_num.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        mOnItemClickLitener.onItemClick(holder.img_add_num, position, list.get(position));
    }
});
holder.img_jian_num.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        mOnItemClickLitener.onItemClick(holder.img_jian_num, position, list.get(position));
    }
});
// A tap anywhere else on the row is reported with llItem as the view.
holder.llItem.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        mOnItemClickLitener.onItemClick(holder.llItem, position, list.get(position));
}});
}
holder.tv_choic_goods_num.setOnTouchListener(new View.OnTouchListener() {

    @Override

    public boolean onTouch(View v, MotionEvent event) {

        // Re-enables parent interception so the list can still take the gesture; returning false
        // leaves focus and cursor handling to the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            v.getParent().requestDisallowInterceptTouchEvent(false);

            // remember which row is being edited
            index = position;

        }

        return false;

    }

});
// A new watcher is added on every bind and none is removed, so a recycled EditText collects one
// per past bind. The boundPosition test keeps those bound at other positions inactive.
holder.tv_choic_goods_num.addTextChangedListener(new TextWatcher() {

    @Override

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (index >= 0 && s.toString().length()>0&& index == position && holder.boundPosition == position) {

            String s1 = s.toString();
            // Text of any non-zero length is parsed with Integer.parseInt, which throws on
            // non-integer text; tochoicNum must be set before the user edits.
            if(s.toString().length()>1) {
                list.get(index).choicnum = Integer.parseInt(s1);
                tochoicNum.notifysetdata(list, index, list.get(index).choicnum);
            }else if(s.toString().length()==1){
                list.get(index).choicnum = Integer.parseInt(s1);
                tochoicNum.notifysetdata(list, index, list.get(index).choicnum);
            }

        }else if(index >= 0 && index == position && holder.boundPosition == position && s.toString().length()==0){
            // Only when the edited row's field is emptied, -100 is sent as both index
            // and num to mean the quantity was cleared.
            tochoicNum.notifysetdata(list,-100,-100);
        }

    }

    @Override

    public void afterTextChanged(Editable s) {

        if (index >= 0 && index == position) {

            s.toString().length();

        }

    }

});
// Setting the text after the new watcher is attached fires it, so for the row in index choicnum is
// parsed again and notifysetdata runs once more with the bean's own value.
if(itemBean.choicnum>0){
    holder.tv_choic_goods_num.setText(itemBean.choicnum+"");
}else{
    holder.tv_choic_goods_num.setText("0");
}

    // Focus is cleared on each bind and given back only to the row in index, so the edited field
    // keeps focus after notifyDataSetChanged.
    holder.tv_choic_goods_num.clearFocus();

if (index != -1 && index == position) {

    holder.tv_choic_goods_num.requestFocus();

}

return convertView;
    }
    public class  ViewHilder{
       ImageView img_add_num;
       ImageView img_jian_num;
       LinearLayout llItem;
        TextView tv_purchase_goodsname;
        TextView tv_purchase_good_price;
        EditText tv_choic_goods_num;
        /**
         * Stays -1 until the first bind, then tracks the position this row view was last bound to.
         */
        int boundPosition = -1;
        public ViewHilder(View view){
            llItem=view.findViewById(R.id.ll_item);
            img_add_num=view.findViewById(R.id.img_add_num);
            img_jian_num=view.findViewById(R.id.img_jian_num);
            tv_purchase_goodsname=view.findViewById(R.id.tv_purchase_goodsname);
            tv_purchase_good_price=view.findViewById(R.id.tv_purchase_good_price);
            tv_choic_goods_num=view.findViewById(R.id.tv_choic_goods_num);

        }
    }
    public toHaveGoodsSave tohavegoodssave;
    public tochoicNum tochoicNum;
    public void setTohavegoodssave(toHaveGoodsSave tohavegoodssave) {
        this.tohavegoodssave=tohavegoodssave;
    }
    public void setTochoicNum(GoodsChoicGiftAdapter.tochoicNum tochoicNum) {
        this.tochoicNum=tochoicNum;
    }
    public interface  toHaveGoodsSave{

        void save(DiliverMyShopCarListGiftBean bean, String num );


    }
    public interface  tochoicNum{

        /**
         * Receives the whole list, the edited index and the new quantity, or -100 for both when
         * the edited field is emptied.
         */
        void notifysetdata(ArrayList<DiliverMyShopCarListGiftBean> list,int index ,int num);


    }
}
