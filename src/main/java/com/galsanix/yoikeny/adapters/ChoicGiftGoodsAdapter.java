/*
 * Binds GiftBean items into item_purchasegoods rows of a RecyclerView, showing image, name,
 * series, price and chosen count. The item list is a static field, so every instance of the
 * adapter shares whatever list updateData last stored. Plus and minus taps are not handled here:
 * they are forwarded, with the bound position, to an OnItemClickLitener. That listener must be set
 * before rows are bound, because click handlers are attached during binding only when it is
 * non-null. Changing the counts is up to that listener, which then has to supply new data or
 * refresh.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.response.bean.sendbean.GiftBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class ChoicGiftGoodsAdapter extends RecyclerView.Adapter <ChoicGiftGoodsAdapter .ViewHolder > {
    /**
     * Static, so it is shared by all instances; updateData swaps it for the caller's list rather
     * than copying it.
     */
    private static ArrayList<GiftBean> list = new ArrayList<>();
    private Context context;
    public ChoicGiftGoodsAdapter(Context context) {
        this.context = context;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_purchase_goods,img_add_num,img_jian_num;
        TextView tv_purchase_goodsname,tv_purchase_good_type,tv_purchase_good_nums,tv_purchase_good_price,tv_choic_goods_num;
        public ViewHolder(View view) {
            super( view );
            img_purchase_goods = (ImageView) view.findViewById(R.id.img_purchase_goods );
            img_add_num = (ImageView) view.findViewById(R.id.img_add_num);
            img_jian_num = (ImageView) view.findViewById(R.id.img_jian_num);
            tv_purchase_goodsname = (TextView) view.findViewById(R.id.tv_purchase_goodsname);
            tv_purchase_good_type = (TextView) view.findViewById(R.id.tv_purchase_good_type);
            tv_purchase_good_nums = (TextView) view.findViewById(R.id.tv_purchase_good_nums);
            tv_purchase_good_price = (TextView) view.findViewById(R.id.tv_purchase_good_price);
            tv_choic_goods_num = (TextView) view.findViewById(R.id.tv_choic_goods_num);
        }
    }
    //刷新数据
    public void updateData(ArrayList<GiftBean> models) {
        list = models;
        notifyDataSetChanged();
    }
    /**
     * Holds only the item of the row bound last; reassigned on each bind.
     */
    private GiftBean itemBean;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, as RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchasegoods, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // 点击事件在onBindViewHolder中绑定
        return holder;
    }
    //对控件进行赋值
    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        itemBean=list.get(position);

        // When TextUtils.isNull returns true the URL is loaded with img_bg as both placeholder and
        // error image; otherwise the row just shows img_bg.
        if (TextUtils.isNull(itemBean.imgUrl)){
            BindImageFactory.lodingImage( TApplication.getInstance().getApplicationContext(), itemBean.imgUrl, holder.img_purchase_goods,
                    R.mipmap.img_bg, R.mipmap.img_bg );
        }else {
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_bg,
                    holder.img_purchase_goods );
        }
        if (TextUtils.isNull(itemBean.name)){
            holder.tv_purchase_goodsname.setText(itemBean.name);
        }
        if (TextUtils.isNull(itemBean.series)){
            holder.tv_purchase_good_type .setText(itemBean.series);
        }
        if (TextUtils.isNull(itemBean.price)){
            holder.tv_purchase_good_price .setText(itemBean.price);
        }
        // Any count of zero or below shows as "0"; for example choicnum -1 displays 0.
        if (itemBean.choicnum >0){
            holder.tv_choic_goods_num .setText(""+itemBean.choicnum);
        }else {
            holder.tv_choic_goods_num .setText("0");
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



    }
    @Override
    public int getItemCount() {
            return list.size();

    }
/***
 * adapter 的点击事件
 */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
