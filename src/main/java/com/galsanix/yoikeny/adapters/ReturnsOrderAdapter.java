/*
 * Shows a returned order's goods in a two-level RecyclerView list: a header row holds a group's
 * string label and the rows under it hold its goodsBean items. setData swaps in the list of
 * DataTree entries and hands it to notifyNewData in SecondaryListAdapter. Each header and item row
 * is then filled from dts by group and sub position. Item rows show the name, a ×quantity label, a
 * total, an image and a mark badge whose picture depends on string flags set to "1" or "4".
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
import com.galsanix.yoikeny.response.bean.diliver.goodsBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnsOrderAdapter extends SecondaryListAdapter<
        ReturnsOrderAdapter.GroupItemViewHolder,
        ReturnsOrderAdapter.SubItemViewHolder> {

    /**
     * Holds one DataTree for each group: the header text from getGroupItem and the goods from
     * getSubItems. Both bind methods read it by position, so it must match the data given to
     * notifyNewData.
     */
    private List<SecondaryListAdapter.DataTree<String, goodsBean>> dts;
    private Context context;
    private String count = "";

    /**
     * Starts dts as an empty list so it is not null before setData is called.
     */
    public ReturnsOrderAdapter(Context con) {
        dts = new ArrayList<>();
        this.context = con;
    }

    /**
     * The raw list is stored in dts before notifyNewData runs, so any bind after that call reads
     * the new groups. The count argument is stored in a field.
     */
    public void setData(List list, String count) {
        dts = list;
        this.count = count;
        notifyNewData(list);
    }

    @Override
    public void onGroupItemClick(Boolean isexpand, GroupItemViewHolder myHolder, int groupPosition) {

    }

    @Override
    public void onSubItemClick(SubItemViewHolder mySubHolder, int groupPosition, int subPosition) {

    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the layout's params apply.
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
        GroupItemViewHolder myholder = (GroupItemViewHolder) holder;
        myholder.tv_order_goode_typename.setText(dts.get(groupPosition).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subPosition) {
        SubItemViewHolder subHolder = (SubItemViewHolder) holder;
        subHolder.img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(subPosition).name);
        // INVISIBLE hides the class text but keeps its space in the row layout.
        subHolder.img_return_good_class.setVisibility(View.INVISIBLE);
        // With num 3, this label reads ×3.
        subHolder.img_return_good_num.setText("×"+ dts.get(groupPosition).getSubItems().get(subPosition).num);
        // The total is the toString of DisplayUtil.mulBigDecimal called with the item's priceCount
        // and num, shown after "合计 ¥:" and two spaces.
        subHolder.tv_money.setText("合计 ¥: " +   "  " + DisplayUtil.mulBigDecimal(dts.get(groupPosition)
                .getSubItems().get(subPosition).priceCount, dts.get(groupPosition).getSubItems().get(subPosition).num).toString());
        // When TextUtils.isNull returns true, fullImageUrl is loaded with the application context.
        // Otherwise the img_bg placeholder is bound.
        if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subPosition).fullImageUrl)){
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), dts.get(groupPosition).getSubItems().get(subPosition).fullImageUrl, subHolder.img_return_good_);
        }else {
            BindImageFactory.bindImage(context, R.mipmap.img_bg, subHolder.img_return_good_);
        }
        // The first flag that passes its check picks the badge: isOneNightStartYear "1" gives
        // mark_bg_1, then isShowPic "1" gives mark_bg. If neither passes, the badge is hidden,
        // which also clears a badge left on a recycled row.
        if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subPosition).isOneNightStartYear)
                && "1".equals(dts.get(groupPosition).getSubItems().get(subPosition).isOneNightStartYear)){
            subHolder.tv_mark_img.setVisibility(View.VISIBLE);
            subHolder.tv_mark_img.setImageResource(R.mipmap.mark_bg_1);
        }else if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subPosition).isShowPic)
                && "1".equals(dts.get(groupPosition).getSubItems().get(subPosition).isShowPic)){
            subHolder.tv_mark_img.setVisibility(View.VISIBLE);
            subHolder.tv_mark_img.setImageResource(R.mipmap.mark_bg);
        }else {
            subHolder.tv_mark_img.setVisibility(View.GONE);
        }

        // These checks run after the ones above, so walletType "1" or "4" replaces any badge
        // chosen there and makes it visible. Any other walletType leaves the earlier result as it
        // is.
        if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subPosition).walletType)
                && "1".equals(dts.get(groupPosition).getSubItems().get(subPosition).walletType)){
            subHolder.tv_mark_img.setVisibility(View.VISIBLE);
            subHolder.tv_mark_img.setImageResource(R.mipmap.gift_matching_mark);
        }else if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subPosition).walletType)
                && "4".equals(dts.get(groupPosition).getSubItems().get(subPosition).walletType)){
            subHolder.tv_mark_img.setVisibility(View.VISIBLE);
            subHolder.tv_mark_img.setImageResource(R.mipmap.online_mark);
        }
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_goode_typename;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tv_order_goode_typename = itemView.findViewById(R.id.tv_order_goode_typename);
        }
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_return_good_;
        ImageView tv_mark_img;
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
            tv_mark_img = itemView.findViewById(R.id.img_return_good_mark_img);
            // The badge starts hidden, and each bind then sets whether it shows.
            tv_mark_img.setVisibility(View.GONE);
        }
    }

}
