/*
 * Shows a two-level goods list on SecondaryListAdapter: each DataTree group shows its string
 * title, and each SaleToBean sub-item fills a row. A row shows a name, a quantity, an image from
 * the server image path and a total computed as price times quantity. setData replaces the groups
 * and AddData appends more to the same list; both then call notifyNewData with the whole list.
 * Nothing is collected during binding, and the click callbacks do nothing.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DivlerGoodsAdapter extends SecondaryListAdapter<DivlerGoodsAdapter.GroupItemViewHolder, DivlerGoodsAdapter.SubItemViewHolder> {
    private Context context;
    /**
     * Holds the list passed to setData by reference, so AddData appends into the caller's list.
     * Before any setData call it appends to this initial ArrayList.
     */
    private List<DataTree<String, SaleToBean>> dts = new ArrayList<>();

    private int ChoiceGoods = 0;

    public DivlerGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List dts) {
        this.dts = dts;
        ChoiceGoods=dts.size();
        notifyNewData(this.dts);
    }
    /**
     * Appends groups instead of replacing them and renotifies with the full list, so existing
     * groups keep their positions. If the list given to setData does not support addAll, for
     * example an unmodifiable list, this call throws.
     */
    public void AddData(List dts) {
        this.dts.addAll(dts);
        notifyNewData(this.dts);
    }
    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order_goods_type, parent, false);
        return new GroupItemViewHolder(itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order_goods_item, parent, false);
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
        holder1.tv_order_goode_typename.setText(dts.get(groupPosition).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subItemPosition) {
        // walletType must be non-null here because equals is called on it; a value of "1" appends
        // the "(赠)" suffix to the name.
        if (dts.get(groupPosition).getSubItems().get(subItemPosition).walletType.equals("1")){
            ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(subItemPosition).name +"(赠)");
        }else {
            ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(subItemPosition).name);
        }
        // The tag is set only when none is present, so a recycled holder keeps the sub-item
        // position of the row it was first bound to.
        if (((SubItemViewHolder) holder).img_return_good_name.getTag() == null) {
            ((SubItemViewHolder) holder).img_return_good_name.setTag(subItemPosition);

        }

        ((SubItemViewHolder) holder).img_return_good_num.setText("x " + dts.get(groupPosition).getSubItems().get(subItemPosition).num);
        // When TextUtils.isNull returns true for imgurl, the image URL is
        // NetWorkUtils.ServerAdd_image followed by imgurl, with img_bg for both drawable
        // arguments. Otherwise img_bg is bound directly.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).imgurl)) {
            BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image +dts.get(groupPosition).getSubItems().get(subItemPosition).imgurl, ((SubItemViewHolder) holder).img_return_good_, R.mipmap.img_bg, R.mipmap.img_bg);
        } else {
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_bg, ((SubItemViewHolder) holder).img_return_good_);
        }
        // The total is price times num, computed by DisplayUtil.mulBigDecimal. Its string is
        // parsed to a double before printing, so a product string of "25.00" reads "合计：¥ 25.0".
        // With no price the total is cleared, so a recycled row does not keep an old amount.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).price)) {
            ((SubItemViewHolder) holder).tv_money.setText( "合计：¥ " +Double.parseDouble(  DisplayUtil.mulBigDecimal(dts.get(groupPosition).getSubItems().get(subItemPosition).price, dts.get(groupPosition).getSubItems().get(subItemPosition).num).toString()));
        } else {
            ((SubItemViewHolder) holder).tv_money.setText("");
        }

    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tv_order_totallay;
        TextView tv_order_goode_typename;

        public GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_order_totallay = (LinearLayout) itemView.findViewById(R.id.tv_order_totallay);
            tv_order_goode_typename = (TextView) itemView.findViewById(R.id.tv_order_goode_typename);

        }
    }
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_return_good_;
        TextView img_return_good_name;
        TextView img_return_good_class;
        TextView img_return_good_num;
        TextView tv_money;
        LinearLayout img_return_good_totallay;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            img_return_good_ = (ImageView) itemView.findViewById(R.id.img_return_good_);
            img_return_good_name = (TextView) itemView.findViewById(R.id.img_return_good_name);
            img_return_good_class = (TextView) itemView.findViewById(R.id.img_return_good_class);
            img_return_good_num = (TextView) itemView.findViewById(R.id.img_return_good_num);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            img_return_good_totallay = (LinearLayout) itemView.findViewById(R.id.img_return_good_totallay);
        }
    }
}
