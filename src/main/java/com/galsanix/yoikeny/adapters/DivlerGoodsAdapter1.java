/*
 * Shows return-order goods as a two-level RecyclerView list: each DataTree in dts gives a header
 * title and the trueListBean rows under it. setData or AddData stores the trees and passes them to
 * SecondaryListAdapter.notifyNewData, which then calls the holder factories and the two bind
 * methods with group and child positions that index straight into dts. Binding a row reads name,
 * walletType, num, imgurl and price from the bean.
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
import com.galsanix.yoikeny.response.bean.trueListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DivlerGoodsAdapter1 extends SecondaryListAdapter<DivlerGoodsAdapter1.GroupItemViewHolder, DivlerGoodsAdapter1.SubItemViewHolder> {
   /**
    * Each element is one group: getGroupItem is the header text and getSubItems the rows under it,
    * and both bind methods index this list directly.
    */
   private List<DataTree<String, trueListBean>> dts = new ArrayList<>();
    private int ChoiceGoods=0;
    private Context context;
    public DivlerGoodsAdapter1(Context context) {
this.context=context;
    }


    /**
     * Keeps the given list reference, not a copy, so a later AddData appends into the caller's
     * list. The raw List is unchecked, so its elements must be DataTree<String, trueListBean>.
     */
    public void setData(List dts) {
        this.dts = dts;
        ChoiceGoods=dts.size();
        notifyNewData(this.dts);
    }
    /**
     * Appends after the current groups, keeps duplicates, and leaves ChoiceGoods unchanged.
     */
    public void AddData(List dts) {
        this.dts .addAll(dts);
        notifyNewData(this.dts);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order_goods_type,parent,false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_order_goods_item,parent,false);
        return new SubItemViewHolder(view);
    }




    @Override
    public void onGroupItemBindViewHolder (RecyclerView.ViewHolder holder, int
    groupPosition){
        ((GroupItemViewHolder) holder).tv_order_goode_typename.setText(dts.get(groupPosition).getGroupItem());

    }


    @Override
    public void onSubItemBindViewHolder (RecyclerView.ViewHolder holder,int groupPosition, int
    childPosition){
        // equals is called on walletType itself, so it must be non-null; the value "1" appends the
        // (赠) tag to the name.
        if(dts.get(groupPosition).getSubItems().get(childPosition).walletType.equals("1")){
            ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(childPosition).name+"(赠)");
        }else{
            ((SubItemViewHolder) holder).img_return_good_name.setText(dts.get(groupPosition).getSubItems().get(childPosition).name);
        }

        ((SubItemViewHolder) holder).img_return_good_num.setText("x "+dts.get(groupPosition).getSubItems().get(childPosition).num);
        // When TextUtils.isNull returns true for imgurl, the picture loads from ServerAdd_image
        // followed by imgurl, with img_bg as placeholder and error image; otherwise img_bg is
        // bound directly.
        if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(childPosition).imgurl)){
            BindImageFactory.lodingImage(context,NetWorkUtils.ServerAdd_image+dts.get(groupPosition).getSubItems().get(childPosition).imgurl, ((SubItemViewHolder) holder).img_return_good_, R.mipmap.img_bg, R.mipmap.img_bg);
        }else{
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(),R.mipmap.img_bg, ((SubItemViewHolder) holder).img_return_good_);
        }
        // The total is DisplayUtil.mulBigDecimal of price and num, passed through
        // Double.parseDouble, so a product printing as 7.50 shows as 7.5. The else branch clears
        // the text so a recycled row shows no old total.
        if(TextUtils.isNull(dts.get(groupPosition).getSubItems().get(childPosition).price)){
            ((SubItemViewHolder) holder).tv_money.setText("合计：¥ "+Double.parseDouble(DisplayUtil.mulBigDecimal(dts.get(groupPosition).getSubItems().get(childPosition).price,dts.get(groupPosition).getSubItems().get(childPosition).num).toString()));
        }else{
            ((SubItemViewHolder) holder).tv_money.setText("");
        }
    }

    /**
     * Taps on headers and rows take no action here.
     */
    @Override
    public void onGroupItemClick(Boolean b,
            GroupItemViewHolder holder, int groupPosition){

    }


    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int childPosition){

    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_goode_typename;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            tv_order_goode_typename=itemView.findViewById(R.id.tv_order_goode_typename);
        }
    }
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img_return_good_;
        TextView img_return_good_name;
        TextView img_return_good_class;
        TextView img_return_good_num;
        TextView tv_money;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            img_return_good_=itemView.findViewById(R.id.img_return_good_);
            img_return_good_name=itemView.findViewById(R.id.img_return_good_name);
            img_return_good_class=itemView.findViewById(R.id.img_return_good_class);
            img_return_good_num=itemView.findViewById(R.id.img_return_good_num);
            tv_money=itemView.findViewById(R.id.tv_money);

        }
    }

}
