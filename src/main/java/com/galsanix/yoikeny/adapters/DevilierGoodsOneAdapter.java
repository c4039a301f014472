/*
 * Shows a two-level goods list on SecondaryListAdapter: each DataTree group shows its string
 * title, and each SaleToBean sub-item fills a row with an image, name, brand, quantity and total.
 * Binding a row also appends a SendToPayItemBean of its pk and quantity to SupplyPaymentList, once
 * per group and sub-item position, tracked by a key set. setData replaces the data and empties
 * both the list and the key set before passing the data to notifyNewData. getSupplyPaymentList
 * exposes the collected list.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayItemBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DevilierGoodsOneAdapter extends SecondaryListAdapter<DevilierGoodsOneAdapter.GroupItemViewHolder, DevilierGoodsOneAdapter.SubItemViewHolder> {
    private Context context;
    /**
     * The bind methods index this list directly by group and sub-item position. Its elements,
     * taken from setData's raw List, are read as DataTree<String, SaleToBean> groups.
     */
    private List<DataTree<String, SaleToBean>> dts = new ArrayList<>();
    /**
     * Appended to once per bound row, and cleared when new data is set.
     */
    public List<SendToPayItemBean> SupplyPaymentList =new ArrayList<>();
    /**
     * Keys are group and sub-item position joined by a colon; for example, group 0 row 2 gives
     * "0:2", and the colon keeps "1:10" and "11:0" apart. A repeated key makes Set.add return
     * false, so rebinding the same row adds nothing.
     */
    private Set<String> boundPaymentKeys = new HashSet<>();
    public DevilierGoodsOneAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both collections are cleared along with the new data because the keys are positions:
     * otherwise old keys would block entries for new rows at the same positions. The list is
     * stored by reference.
     */
    public void setData(List dts) {
        this.dts = dts;
        SupplyPaymentList.clear();
        boundPaymentKeys.clear();
        notifyNewData(dts);
    }
    /**
     * Returns the live list itself. setData later empties it for every holder of the reference,
     * and entries exist only for rows that have been bound, in bind order.
     */
    public List<SendToPayItemBean> getSupplyPaymentList() {
        return SupplyPaymentList;
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders_devilier, parent, false);
        return new GroupItemViewHolder(itemView);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deviliver_goods_item, parent, false);
        return new SubItemViewHolder(itemView);
    }
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {

    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int subItemPosition) {

    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupItemViewHolder holder1 = (GroupItemViewHolder) holder;
        holder1.tv_goods_type_title.setText(dts.get(groupPosition).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subItemPosition) {
        // Every field shows its value when TextUtils.isNull returns true, and otherwise blanks the
        // view or binds img_bg, so a recycled holder never shows the previous row's values. The
        // image loader is given img_bg for both of its drawable arguments.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).imageUrl)) {
            BindImageFactory.lodingImage(context, dts.get(groupPosition).getSubItems().get(subItemPosition).imageUrl  , ((SubItemViewHolder) holder).img_return_good_, R.mipmap.img_bg, R.mipmap.img_bg);
        } else {
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_bg, ((SubItemViewHolder) holder).img_return_good_);
        }
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityName)) {
            // A walletType of "1" marks the name with the "(赠)" suffix; this layout has no mark
            // image, unlike DevilierGoodsAdapter.
            if (  "1".equals(dts.get(groupPosition).getSubItems().get(subItemPosition).walletType)){
                ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityName+"(赠)");
            }else {
                ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityName);
            }
        } else {
            ((SubItemViewHolder) holder).img_return_good_name.setText("");
        }

        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).brandName)) {
            ((SubItemViewHolder) holder).img_return_good_class.setText(dts.get(groupPosition).getSubItems().get(subItemPosition).brandName);
        } else {
            ((SubItemViewHolder) holder).img_return_good_class.setText("");
        }
        // commodityNumber + "" turns the quantity into a string for the check; a quantity of 2
        // displays as "×2".
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber + "")) {
            ((SubItemViewHolder) holder).img_return_good_num.setText("×" + dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber);
        } else {
            ((SubItemViewHolder) holder).img_return_good_num.setText("");
        }

        // For example, a totalAmount of 120.00 reads "合计：¥ 120.00".
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).totalAmount)) {
            ((SubItemViewHolder) holder).img_all_price.setText("合计：¥ " + dts.get(groupPosition).getSubItems().get(subItemPosition).totalAmount);
        } else {
            ((SubItemViewHolder) holder).img_all_price.setText("");
        }

        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber+"")
                && boundPaymentKeys.add(groupPosition + ":" + subItemPosition)) {
            // This uses the same check as the quantity text, so a row without a shown quantity
            // gets no entry, and its key is only added once that check passes. Each entry pairs
            // the row's pk with its quantity as a string.
            SupplyPaymentList.add(new SendToPayItemBean
                    (dts.get(groupPosition).getSubItems().get(subItemPosition).pk
                            , dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber + ""));
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_type_title;
        public GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_goods_type_title = (TextView) itemView.findViewById(R.id.tv_goods_type_title);

        }
    }
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_return_good_;
        TextView img_return_good_name;
        TextView img_return_good_class;
        TextView img_return_good_num;
        TextView img_all_price;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            img_return_good_ = (ImageView) itemView.findViewById(R.id.img_return_good_);
            img_return_good_name = (TextView) itemView.findViewById(R.id.img_return_good_name);
            img_return_good_class = (TextView) itemView.findViewById(R.id.img_return_good_class);
            img_return_good_num = (TextView) itemView.findViewById(R.id.img_return_good_num);
            img_all_price = (TextView) itemView.findViewById(R.id.img_all_price);
        }
    }
}
