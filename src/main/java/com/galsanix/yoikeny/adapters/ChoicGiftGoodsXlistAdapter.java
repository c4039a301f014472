/*
 * Lists DiliverMyShopCarListBean goods in item_purchasegoods rows with stock, owned amount, price
 * and an editable chosen count. As in the recycler version, the item list is static and shared by
 * all instances, and plus and minus taps go to an OnItemClickLitener. Typed counts flow through
 * the index field. Touching a row's count box records that row, and its TextWatcher then checks
 * the value against productCount, stores it in choicnum and reports the whole list, the index and
 * the count to the toHaveGoodsSavea callback. On each redraw, focus is given back to the recorded
 * row so typing can continue.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class ChoicGiftGoodsXlistAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static list shared by every instance; updateData replaces the reference with the caller's
     * list.
     */
    private static ArrayList<DiliverMyShopCarListBean> list = new ArrayList<>();
    public ChoicGiftGoodsXlistAdapter(Context context) {
        this.context = context;
    }

    //刷新数据
    public void updateData(ArrayList<DiliverMyShopCarListBean> models) {
        list = models;
        notifyDataSetChanged();
    }
    public class ViewHolder {
        ImageView img_purchase_goods,img_add_num,img_jian_num;
        TextView tv_purchase_goodsname,tv_purchase_good_type,tv_purchase_good_nums,tv_purchase_good_price;
        EditText tv_choic_goods_num;
        TextView tv_have_num_show,tv_purchase_good_Already_existing;

        public ViewHolder(View view) {
            img_purchase_goods = (ImageView) view.findViewById(R.id.img_purchase_goods );
            img_add_num = (ImageView) view.findViewById(R.id.img_add_num);
            img_jian_num = (ImageView) view.findViewById(R.id.img_jian_num);
            tv_purchase_goodsname = (TextView) view.findViewById(R.id.tv_purchase_goodsname);
            tv_purchase_good_type = (TextView) view.findViewById(R.id.tv_purchase_good_type);
            tv_purchase_good_nums = (TextView) view.findViewById(R.id.tv_purchase_good_nums);
            tv_purchase_good_price = (TextView) view.findViewById(R.id.tv_purchase_good_price);
            tv_choic_goods_num = (EditText) view.findViewById(R.id.tv_choic_goods_num);

            tv_have_num_show= (TextView) view.findViewById(R.id.tv_have_num_show);
            tv_purchase_good_Already_existing= (TextView) view.findViewById(R.id.tv_purchase_good_Already_existing);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    private DiliverMyShopCarListBean itemBean;
    /**
     * Row whose count box was last released after a touch, or -1 until any box is touched.
     * Watchers act only when it matches their own position.
     */
    private int index = -1;
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_purchasegoods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder) view.getTag();
        }
        itemBean=list.get(position);

        // The stored imgUrl is a path appended to NetWorkUtils.ServerAdd_image; otherwise img_bg
        // is shown.
        if (TextUtils.isNull(itemBean.imgUrl)){
            BindImageFactory.lodingImage( TApplication.getInstance().getApplicationContext(),
                    NetWorkUtils.ServerAdd_image+itemBean.imgUrl, holder.img_purchase_goods,
                    R.mipmap.img_bg, R.mipmap.img_bg );
        }else {
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_bg,
                    holder.img_purchase_goods );
        }
        if (TextUtils.isNull(itemBean.name)){
            holder.tv_purchase_goodsname.setText(itemBean.name);
        }else {
            // The else branches reset each field to empty or a default, so a recycled row does not
            // keep the previous item's text.
            holder.tv_purchase_goodsname.setText("");
        }
        if (TextUtils.isNull(itemBean.brandName)){
            holder.tv_purchase_good_type .setText(itemBean.brandName);
        }else {
            holder.tv_purchase_good_type .setText("");
        }
        // A stock of "0" and a missing stock are both shown in red; any other value uses
        // black_title, for example "12" gives "库存 12" in that colour.
        if (TextUtils.isNull(itemBean.productCount)){
            if (itemBean.productCount.equals("0")){
                holder.tv_purchase_good_nums.setTextColor(Color.RED);
            }else {
                holder.tv_purchase_good_nums.setTextColor(context.getResources() .getColor(R.color.black_title));
            }
            holder.tv_purchase_good_nums.setText("库存 "+itemBean.productCount);
        }else {
            holder.tv_purchase_good_nums.setText("库存  0");
            holder.tv_purchase_good_nums.setTextColor(Color.RED);
        }

        if (TextUtils.isNull(itemBean.myRepertory )){
            holder. tv_purchase_good_Already_existing .setText(" 已有 "+itemBean.myRepertory );
        }else {
            holder. tv_purchase_good_Already_existing .setText(" 已有  0");
        }


        if (TextUtils.isNull(itemBean.payPrice)){
            holder.tv_purchase_good_price .setText(itemBean.payPrice);
        }else {
            holder.tv_purchase_good_price .setText("");
        }
        // 设置点击事件
        if (mOnItemClickLitener != null){
            holder.img_add_num.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick(View v ) {
                    mOnItemClickLitener.onItemClick(holder.img_add_num, position);
                }
            } );
            holder.img_jian_num.setOnClickListener( new View.OnClickListener( ) {
                @Override
                public void onClick(View v ) {
                    mOnItemClickLitener.onItemClick(holder.img_jian_num, position);
                }
            } );


        }
        // On finger release the parent may intercept touches again and this row becomes the edit
        // target. Returning false lets the EditText still take the touch for focus and cursor.
        holder.tv_choic_goods_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    index = position;
                }
                return false;
            }
        });
        holder.tv_choic_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the watcher bound to the touched row acts, and empty text is left to
                // afterTextChanged.
                if (index >= 0 && charSequence.toString().length() > 0 && index == position) {
                    String str=charSequence.toString();
                    // Both productCount and the typed text must parse as int, or parseInt throws.
                    // If the count exceeds stock, the old choicnum is reported and the box is set
                    // to the stock. For example, with stock "5" and "8" typed, the box becomes
                    // "5", which fires this method again, and that pass stores 5 and reports it.
                    if (Integer.parseInt( list.get(index).productCount)>=Integer.parseInt(str)){
                        list.get(index).choicnum = Integer.parseInt(str);
                        toHaveGoodsSavea .notifysetdata(list,index,Integer.parseInt(str));
                    }else {
                        toHaveGoodsSavea .notifysetdata(list,index,list.get(index).choicnum);
                        holder.tv_choic_goods_num .setText(list.get(index).productCount);

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied box is written back as "0" and choicnum at index is reset to 0. The
                // setText also re-enters onTextChanged, which for the touched row stores 0 again.
                // The callback must be set before any typing, since it is called without a null
                // check.
                if (editable.toString().length()==0){
                    holder.tv_choic_goods_num .setText("0");
                    list.get(index).choicnum=0;
                    toHaveGoodsSavea .notifysetdata(list,index,list.get(index).choicnum);
                }
            }
        });
        // Setting the text here also runs the box's watchers; they act only when index equals
        // their position.
        if (itemBean.choicnum >0){
            holder.tv_choic_goods_num .setText(""+itemBean.choicnum);
        }else {
            holder.tv_choic_goods_num .setText("0");
        }
        // Focus is cleared on every bind so a recycled view does not keep focus meant for another
        // row; the touched row then asks for it back.
        holder.tv_choic_goods_num.clearFocus();

        if (index != -1 && index == position) {
            // 如果当前的position等于传过来的position,就获取焦点
            holder.tv_choic_goods_num. requestFocus();
        }
        return view;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /****对EditText赋值的接口*/
    public interface toHaveGoodsSavea {
        void notifysetdata(  ArrayList<DiliverMyShopCarListBean> list ,int index,int choicnum);
    }

    public toHaveGoodsSavea toHaveGoodsSavea ;
    public void setTohavegoodssave(toHaveGoodsSavea toHaveGoodsSavea ) {
        this.toHaveGoodsSavea = toHaveGoodsSavea ;
    }
}
