/*
 * Lists purchasable goods in a ListView, one DiliverMyShopCarListBean per row, with name, price,
 * an editable quantity and add and subtract buttons. Button taps go to OnItemClickLitener with the
 * tapped view, position and bean. Typed quantities are written into the bean's choicnum and
 * reported through tochoicNum.notifysetdata. The shared index field links the touch listener,
 * which records the row last touched, to each row's TextWatcher, which updates choicnum only when
 * index equals its own position.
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
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class GoodsChoicAdapter extends BaseAdapter {
private ArrayList<DiliverMyShopCarListBean> list = new ArrayList<>();
    /**
     * Stays -1 until a quantity field is touched; after that it keeps that row's position, even
     * across Updata.
     */
    private int index = -1;

    private OnItemClickLitener mOnItemClickLitener;
    Context context;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public  interface  OnItemClickLitener{

        void onItemClick(View view, int position, DiliverMyShopCarListBean bean);

    }
    public GoodsChoicAdapter(Context context) {
        this.context=context;
    }

    /**
     * Keeps the caller's list itself, so choicnum edits made by the watchers show up in it.
     */
    public  void  Updata(ArrayList<DiliverMyShopCarListBean> list){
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
 * Valid only during the current getView call; the listeners call list.get(position) instead
 * because they run later.
 */
DiliverMyShopCarListBean itemBean;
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
// A recycled view still carries the watcher from its last bind, which holds a stale position.
// Removing it first stops the setText calls below from being reported under that old position.
if(holder.watcher!=null){
    holder.tv_choic_goods_num.removeTextChangedListener(holder.watcher);
}
itemBean=list.get(position);
// When TextUtils.isNull returns false, the name and price views are left alone, so a recycled row
// keeps its earlier text.
if(TextUtils.isNull(itemBean.name)){

  holder.tv_purchase_goodsname.setText(itemBean.name);
}
if(TextUtils.isNull(itemBean.payPrice)){
// Double.parseDouble changes the shown format, e.g. "12.00" prints as ¥ 12.0.
holder.tv_purchase_good_price.setText("¥ "+Double.parseDouble(itemBean.payPrice));
}
if(itemBean.choicnum>0){
    holder.tv_choic_goods_num.setText(itemBean.choicnum+"");
}else{
    holder.tv_choic_goods_num.setText("0");
}
// Button listeners are attached only if a listener was set before this bind; the view passed lets
// the receiver tell add from subtract.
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
}
holder.tv_choic_goods_num.setOnTouchListener(new View.OnTouchListener() {

    @Override

    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Re-enables parent interception so the list can still take the gesture; returning
            // false lets the EditText handle the touch for focus and cursor.
            v.getParent().requestDisallowInterceptTouchEvent(false);

            // remember which row is being edited
            index = position;

        }

        return false;

    }

});
// The previous watcher is removed and a new one is added on every bind. The index ==
// position check limits updates to the row recorded by the touch listener.
holder.watcher = new TextWatcher() {

    @Override

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Text of one character and longer is handled alike: Integer.parseInt stores it in
        // choicnum, so text that is not an integer throws, and tochoicNum must already be set.
        if (index >= 0 && s.toString().length()>0&& index == position) {

            String s1 = s.toString();
            if(s.toString().length()>1) {
                list.get(index).choicnum = Integer.parseInt(s1);
                tochoicNum.notifysetdata(list, index, list.get(index).choicnum);
            }else if(s.toString().length()==1){
                list.get(index).choicnum = Integer.parseInt(s1);
                tochoicNum.notifysetdata(list, index, list.get(index).choicnum);
            }

        }else if(index==0&&s.toString().length()==0){
            tochoicNum.notifysetdata(list,-100,-100);
        }

    }

    @Override

    public void afterTextChanged(Editable s) {

        if (index >= 0 && index == position) {

            s.toString().length();

        }

    }

};
holder.tv_choic_goods_num.addTextChangedListener(holder.watcher);
// Runs after the watcher is attached, so this setText also reaches the view's watcher.
if(itemBean.choicnum>0){
    holder.tv_choic_goods_num.setText(itemBean.choicnum+"");
}else{
    holder.tv_choic_goods_num.setText("0");
}

    // Focus is dropped on every bind and given back only to the row in index, so the field being
    // edited keeps focus after notifyDataSetChanged.
    holder.tv_choic_goods_num.clearFocus();

if (index != -1 && index == position) {

    holder.tv_choic_goods_num.requestFocus();

}

return convertView;
    }
    public class  ViewHilder{
       ImageView img_add_num;
       ImageView img_jian_num;
        TextView tv_purchase_goodsname;
        TextView tv_purchase_good_price;
        EditText tv_choic_goods_num;
        /**
         * Stored so the next bind of this view can remove it.
         */
        TextWatcher watcher;
        public ViewHilder(View view){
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
    public void setTochoicNum(GoodsChoicAdapter.tochoicNum tochoicNum) {
        this.tochoicNum=tochoicNum;
    }
    public interface  toHaveGoodsSave{

        void save(DiliverMyShopCarListBean bean, String num );


    }
    public interface  tochoicNum{

        /**
         * Receives the whole list, the edited index and the new quantity, or -100 for both.
         */
        void notifysetdata(ArrayList<DiliverMyShopCarListBean> list,int index ,int num);


    }
}
