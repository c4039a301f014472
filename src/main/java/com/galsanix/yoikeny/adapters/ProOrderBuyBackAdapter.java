/*
 * Shows the goods of an exchange or transfer order as an expandable two-level list, where each
 * group row is a String heading and each child row is one ExchangeGoodsBean. setData must be
 * called with a list of DataTree entries before any row binds. It stores that list and passes the
 * same object to notifyNewData, and the bind methods then read it by group and child position. The
 * two holder factories inflate one layout for headings and another for goods, and each ViewHolder
 * looks up its views once so that binding only sets text and images.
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
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 购回订单
 */

public class ProOrderBuyBackAdapter extends SecondaryListAdapter<ProOrderBuyBackAdapter.GroupItemViewHolder, ProOrderBuyBackAdapter.SubItemViewHolder> {

    private Context context;

    public ProOrderBuyBackAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the group list that both bind methods read. It starts empty, and setData replaces it
     * with the caller's own list object instead of copying its entries.
     */
    private List<DataTree<String, ResponseProOrderListBean.GsonOrderDetailBean.OrderDetailBean.Detail.buyBackGoodsBean>> dts = new ArrayList<>();

    /**
     * The parameter is a raw List, so its elements are not type-checked here. Entries that are not
     * DataTree of String and buyBackGoodsBean fail with ClassCastException only later, when a row
     * using them is bound.
     */
    public void setData(List dts) {
        this.dts = dts;
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_return_order_goods_type, viewGroup, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_return_order_goods_item, viewGroup, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
        // The group's String key becomes the heading text.
        groupItemViewHolder.tv_order_goode_typename.setText(dts.get(groupPosition).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
        subItemViewHolder.img_return_good_name.setText(
                dts.get(groupPosition).getSubItems().get(childPosition).productName);
        // INVISIBLE rather than GONE, so the class label keeps its space in the row layout while
        // showing nothing.
        subItemViewHolder.img_return_good_class.setVisibility(View.INVISIBLE);
        // dummyNum is shown after a multiplication sign, so 3 becomes "×3".
        subItemViewHolder.img_return_good_num.setText(String.format("×%s", dts.get(groupPosition).getSubItems().get(childPosition).dummyNum));
        // dummyPirce is parsed to a double and printed with %s, which uses Double.toString. "12.5"
        // gives "合计:   ¥12.5" and "12" gives "合计:   ¥12.0". A null or non-numeric price throws,
        // and the bind stops there.
        subItemViewHolder.tv_money.setText(String.format("合计:   ¥%s", Double.parseDouble(dts.get(groupPosition).getSubItems().get(childPosition).dummyPirce)));
        // The image view gets either the item's fullImageUrl or the img_bg placeholder, depending
        // on what TextUtils.isNull returns for that URL. Loading uses the application context, not
        // the adapter's context field.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(childPosition).fullImageUrl)) {
            BindImageFactory.bindImage(
                    TApplication.getInstance().getApplicationContext(),
                    dts.get(groupPosition).getSubItems().get(childPosition).fullImageUrl, subItemViewHolder.img_return_good_);
        } else {
            BindImageFactory.bindImage(
                    TApplication.getInstance().getApplicationContext()
                    , R.mipmap.img_bg, subItemViewHolder.img_return_good_);
        }
    }

    @Override
    public void onGroupItemClick(Boolean isExpanding, GroupItemViewHolder holder, int groupPos) {

    }

    @Override
    public void onSubItemClick(SubItemViewHolder holer, int groupPos, int childPos) {

    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_goode_typename;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tv_order_goode_typename = itemView.findViewById(R.id.tv_order_goode_typename);
        }
    }

    /**
     * Caches the five views of one goods row so that onSubItemBindViewHolder does no view lookups.
     * Each id must exist in item_return_order_goods_item, or findViewById leaves that field null
     * and binding fails.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_return_good_;
        TextView img_return_good_name;
        TextView img_return_good_class;
        TextView img_return_good_num;
        TextView tv_money;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            img_return_good_ = itemView.findViewById(R.id.img_return_good_);
            img_return_good_name = itemView.findViewById(R.id.img_return_good_name);
            img_return_good_class = itemView.findViewById(R.id.img_return_good_class);
            img_return_good_num = itemView.findViewById(R.id.img_return_good_num);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
