/*
 * ListView adapter that shows one row per exchanged good of an order: name, quantity, line total
 * and image. getView reuses the recycled row view by keeping a ViewHolder in its tag. Every value
 * is read from the list passed to the constructor.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailAdapter extends BaseAdapter {
     /**
      * Overwritten by the constructor argument, so the list given there must be non-null for
      * getCount and getView to work.
      */
     public List<ResponseProOrderListBean.GsonOrderDetailExchangeBean.Detail.ExchangeGoodsBean> feeCommodityList = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public PriceDetailAdapter(List<ResponseProOrderListBean.GsonOrderDetailExchangeBean.Detail.ExchangeGoodsBean> list, Context context){
        this.feeCommodityList = list;
        this.context=context;
        mInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return feeCommodityList.size();
    }

    @Override
    public Object getItem(int i) {
        return feeCommodityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they follow the row's place rather than the good itself
        // when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // Inflates and tags a holder only for a fresh row. A recycled view already carries its
        // holder in the tag.
        if (view == null) {
            view=mInflater.inflate(R.layout.item_price_detail,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_productName.setText(feeCommodityList.get(i).productName);
        // Quantity shows as x plus the number, e.g. 3 gives "x3". The total is prefixed with 合计：¥.
        holder.tv_productNumber.setText("x"+feeCommodityList.get(i).productNumber);
        holder.tv_totalPrice.setText("合计："+"¥"+feeCommodityList.get(i).totalPrice);

        holder.tv_productName.setText(feeCommodityList.get(i).productName);

        // The image is requested only on the branch where TextUtils.isNull returns true, with
        // img_bg passed for both drawable arguments.
        if (TextUtils.isNull(feeCommodityList.get(i).imgUrl)) {
            BindImageFactory.lodingImage(context,feeCommodityList.get(i).imgUrl,holder.iv_img,R.mipmap.img_bg,R.mipmap.img_bg);
        }
        return view;
    }

    public class ViewHolder{
        TextView tv_productName;
        TextView tv_productNumber;
        TextView tv_totalPrice;
        ImageView iv_img;

        public ViewHolder(View view) {
            tv_productName = (TextView) view.findViewById(R.id.tv_productName);
            tv_productNumber = (TextView) view.findViewById(R.id.tv_productNumber);
            tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
