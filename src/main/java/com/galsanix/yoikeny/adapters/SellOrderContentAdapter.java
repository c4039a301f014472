package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的商品列表：组为商品类别，子项为商品名。
 */
public class SellOrderContentAdapter extends SecondaryListAdapter<SellOrderContentAdapter.GroupItemViewHolder, SellOrderContentAdapter.SubItemViewHolder> {

    private Context context;
    private List<DataTree<String, String>> dts = new ArrayList<>();

    public SellOrderContentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DataTree<String, String>> dts) {
        this.dts = dts;
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        return new GroupItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_return_order_goods_type, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        return new SubItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_return_order_goods_item, parent, false));
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex) {
        ((GroupItemViewHolder) holder).tv_order_goode_typename.setText(dts.get(groupItemIndex).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex) {
        ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupItemIndex).getSubItems().get(subItemIndex));
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupItemIndex) {
    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupItemIndex, int subItemIndex) {
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_goode_typename;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tv_order_goode_typename = itemView.findViewById(R.id.tv_order_goode_typename);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView img_return_good_name;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            img_return_good_name = itemView.findViewById(R.id.img_return_good_name);
        }
    }
}
