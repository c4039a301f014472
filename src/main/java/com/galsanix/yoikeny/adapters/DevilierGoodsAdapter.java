/*
 * Renders delivery goods as a two-level list on SecondaryListAdapter: each DataTree group shows
 * its string title, and each trueListBean sub-item fills a goods row with an image, name, brand,
 * quantity, total and a mark image. Binding a row also records a SendToPayItemBean built from its
 * pk and quantity. A key set keeps that to one entry per group and sub-item position. setData must
 * be called to load rows; it resets both the payment list and the key set before passing the new
 * data to notifyNewData. Callers read the collected entries through GetActualData.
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
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayItemBean;
import com.galsanix.yoikeny.response.bean.trueListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DevilierGoodsAdapter extends SecondaryListAdapter<DevilierGoodsAdapter.GroupItemViewHolder, DevilierGoodsAdapter.SubItemViewHolder> {
    private Context context;
    /**
     * Groups in display order. The group and sub-item positions handed to the bind methods index
     * straight into this list, so it must be the same list that was passed to notifyNewData.
     */
    private List<DataTree<String, trueListBean>> dts = new ArrayList<>();
    /**
     * Filled only by onSubItemBindViewHolder, one entry per bound row. setData clears it,
     * and callers read it through GetActualData.
     */
    public List<SendToPayItemBean> ActualPaymentList =new ArrayList<>();
    /**
     * Keys of rows already recorded, written as group and sub-item position joined by an
     * underscore. For example, group 1 row 10 gives "1_10" and group 11 row 0 gives "11_0", so the
     * separator keeps them apart. Set.add returns false on a repeat, which stops a rebound row
     * from adding a second entry.
     */
    private Set<String> boundPaymentKeys = new HashSet<>();

    public DevilierGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is a raw List whose elements are read as DataTree<String, trueListBean>, so a wrong
     * element type only fails when a row is bound. Clearing comes first because the keys are
     * positions: stale keys from the old data would otherwise block entries for new rows at the
     * same positions. The list is kept by reference, not copied.
     */
    public void setData(List dts) {
        ActualPaymentList.clear();
        boundPaymentKeys.clear();
        this.dts = dts;
        notifyNewData(dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders_devilier_gift, parent, false);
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
        // The header text is the DataTree's group item string.
        holder1.tv_goods_type_title.setText(dts.get(groupPosition).getGroupItem());
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subItemPosition) {

        // Each field below follows one pattern. When TextUtils.isNull returns true, the value is
        // shown; otherwise the view is blanked or given img_bg, so a recycled holder never keeps
        // the previous row's content. The image loader is given img_bg for both of its drawable
        // arguments.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).imageUrl)) {
            BindImageFactory.lodingImage(context, dts.get(groupPosition).getSubItems().get(subItemPosition).imageUrl , ((SubItemViewHolder) holder).img_return_good_, R.mipmap.img_bg, R.mipmap.img_bg);
        } else {
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_bg, ((SubItemViewHolder) holder).img_return_good_);
        }
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityName)) {
            // A walletType of "1" adds the "(赠)" suffix to the name; the same value later picks
            // the gift mark image.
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
        // commodityNumber is concatenated with "" so that it can go through the string check; a
        // quantity of 3 displays as "×3".
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber + "")) {
            ((SubItemViewHolder) holder).img_return_good_num.setText("×" + dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber);
        } else {
            ((SubItemViewHolder) holder).img_return_good_num.setText("");
        }

        // The total follows the "合计：¥ " label, so a totalAmount of 59.80 reads "合计：¥ 59.80".
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).totalAmount)) {
            ((SubItemViewHolder) holder).img_all_price.setText("合计：¥ " + dts.get(groupPosition).getSubItems().get(subItemPosition).totalAmount );
        } else {
            ((SubItemViewHolder) holder).img_all_price.setText("");
        }

        // This is the first pass for the mark image. isOneNightStartYear "1" shows mark_bg_1;
        // otherwise isShowPic "1" shows mark_bg; otherwise the mark is hidden. The walletType
        // block below runs afterwards and can replace this choice.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).isOneNightStartYear) && "1".equals(dts.get(groupPosition).getSubItems().get(subItemPosition).isOneNightStartYear)) {
            ((SubItemViewHolder) holder).tv_mark_img.setVisibility(View.VISIBLE);
            ((SubItemViewHolder) holder).tv_mark_img.setImageResource(R.mipmap.mark_bg_1);
        } else {
            if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).isShowPic) && "1".equals(dts.get(groupPosition).getSubItems().get(subItemPosition).isShowPic)) {
                ((SubItemViewHolder) holder).tv_mark_img.setVisibility(View.VISIBLE);
                ((SubItemViewHolder) holder).tv_mark_img.setImageResource(R.mipmap.mark_bg);
            } else {
                ((SubItemViewHolder) holder).tv_mark_img.setVisibility(View.GONE);
            }
        }

        // The second pass overrides the first: walletType "1" shows gift_matching_mark and "4"
        // shows online_mark, while any other walletType keeps the first pass's result. For
        // example, isOneNightStartYear "1" with walletType "4" ends as online_mark.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).walletType) && "1".equals(dts.get(groupPosition).getSubItems().get(subItemPosition).walletType)) {
            ((SubItemViewHolder) holder).tv_mark_img.setVisibility(View.VISIBLE);
            ((SubItemViewHolder) holder).tv_mark_img.setImageResource(R.mipmap.gift_matching_mark);
        } else {
            if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).walletType) && "4".equals(dts.get(groupPosition).getSubItems().get(subItemPosition).walletType)) {
                ((SubItemViewHolder) holder).tv_mark_img.setVisibility(View.VISIBLE);
                ((SubItemViewHolder) holder).tv_mark_img.setImageResource(R.mipmap.online_mark);
            }
        }
        // The same check as the quantity text, so an entry is added exactly when a quantity would
        // be shown, once per row.
        if (TextUtils.isNull(dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber + "")
                && boundPaymentKeys.add(groupPosition + "_" + subItemPosition)) {
            // Entries are appended in the order rows get bound, which follows scrolling rather
            // than data order. Rows that have never been bound have no entry. Each entry pairs the
            // row's pk with its quantity as a string.
            ActualPaymentList.add(new SendToPayItemBean
                    (dts.get(groupPosition).getSubItems().get(subItemPosition).pk
                            , dts.get(groupPosition).getSubItems().get(subItemPosition).commodityNumber + ""));
        }
    }
    /**
     * Returns the live list, not a copy. A later setData clears it under any caller holding the
     * reference, and later binds keep appending to it.
     */
    public List<SendToPayItemBean> GetActualData() {
        return ActualPaymentList;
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
        ImageView tv_mark_img;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            img_return_good_ = (ImageView) itemView.findViewById(R.id.img_return_good_);
            img_return_good_name = (TextView) itemView.findViewById(R.id.img_return_good_name);
            img_return_good_class = (TextView) itemView.findViewById(R.id.img_return_good_class);
            img_return_good_num = (TextView) itemView.findViewById(R.id.img_return_good_num);
            img_all_price = (TextView) itemView.findViewById(R.id.img_all_price);
            tv_mark_img = (ImageView) itemView.findViewById(R.id.mark_img_1);
            // The mark view is looked up by mark_img_1 and starts hidden; onSubItemBindViewHolder
            // sets its visibility on every bind.
            tv_mark_img.setVisibility(View.GONE);
        }
    }
}
