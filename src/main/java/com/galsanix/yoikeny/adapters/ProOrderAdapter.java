/*
 * Shows order goods as a two-level list through SecondaryListAdapter. Each DataTree in dts gives a
 * group row with its String label and one sub row per goods item. setData swaps the tree list and
 * passes it to notifyNewData. The two bind methods then look up dts by the group and child indexes
 * they receive. Group and child clicks trigger no extra action here.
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
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.ResponseProOrderConBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单Adapter
 */
public class ProOrderAdapter extends SecondaryListAdapter<ProOrderAdapter.GroupItemViewHolder,
        ProOrderAdapter.SubItemViewHolder> {

    /**
     * Starts empty and is replaced as a whole by setData. Groups are String labels and children
     * are goods beans.
     */
    private List<SecondaryListAdapter.DataTree<String, ResponseProOrderConBean.ProOrderConBean.goodsBean>> dts;

    private Context context;

    public ProOrderAdapter(Context context) {

        this.dts = new ArrayList<>();

        this.context = context;

    }

    /**
     * Takes a raw List, so the element types are not checked here. Each element must be a DataTree
     * of String and goodsBean, or the casts in the bind methods fail.
     */
    public void setData(List dt) {
        this.dts = dt;
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order_goods_type, parent, false);

        return new GroupItemViewHolder(view);

    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order_goods_item, parent, false);

        return new SubItemViewHolder(view);

    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

        ((GroupItemViewHolder) holder).tv_order_goode_typename.setText(dts.get(groupPosition).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {

        SubItemViewHolder viewHolder = ((SubItemViewHolder) holder);

        viewHolder.img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(childPosition).name);

        // The class label is made INVISIBLE rather than GONE, so it still takes up its space in
        // the layout.
        viewHolder.img_return_good_class.setVisibility(View.INVISIBLE);

        viewHolder.img_return_good_num.setText("×" + dts.get(groupPosition).getSubItems().get(childPosition).num);

        // priceCount is parsed, rounded half-up to two places (mode 4 of BigDecimal.setScale),
        // then turned back into a double, so trailing zeros drop. For example, "7.5" shows as 合计:
        // ¥7.5 and "3.456" as 合计:  ¥3.46. A non-numeric value throws NumberFormatException.
        viewHolder.tv_money.setText("合计:  ¥" + new BigDecimal(Double.parseDouble(dts.get(groupPosition).getSubItems().get(childPosition).priceCount)).setScale(2, 4).doubleValue());

        // On the TextUtils.isNull true branch, imgs is used as a path prefixed with
        // NetWorkUtils.ServerAdd_image. Otherwise the img_bg placeholder is bound.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(childPosition).imgs)) {

            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), NetWorkUtils.ServerAdd_image + dts.get(groupPosition).getSubItems().get(childPosition).imgs, viewHolder.img_return_good_);

        } else {
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_bg, viewHolder.img_return_good_);
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_goode_typename;

        public GroupItemViewHolder(View inflate) {
            super(inflate);
            tv_order_goode_typename = (TextView) inflate.findViewById(R.id.tv_order_goode_typename);
        }
    }

    /**
     * No extra action is taken on group or child clicks in this adapter.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {

    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int childPosition) {

    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_return_good_;

        TextView img_return_good_name;

        TextView img_return_good_class;

        TextView img_return_good_num;

        TextView tv_money;

        public SubItemViewHolder(View inflate) {

            super(inflate);

            img_return_good_ = (ImageView) inflate.findViewById(R.id.img_return_good_);

            img_return_good_name = (TextView) inflate.findViewById(R.id.img_return_good_name);

            img_return_good_class = (TextView) inflate.findViewById(R.id.img_return_good_class);

            img_return_good_num = (TextView) inflate.findViewById(R.id.img_return_good_num);

            tv_money = (TextView) inflate.findViewById(R.id.tv_money);

        }
    }
}
