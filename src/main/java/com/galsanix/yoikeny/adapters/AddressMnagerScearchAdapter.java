/*
 * Shows address search results in a RecyclerView, one row per address with receiver name, phone
 * and detail address, and reports a tapped row's position through OnclicTocon, which must be set
 * before a tap. It has no footer row and no edit, delete or default actions.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.List;

public class AddressMnagerScearchAdapter extends RecyclerView.Adapter<AddressMnagerScearchAdapter.ViewHolder> {

    private Context context;

    private List<addressListBean> list;


    public interface OnclicTocon {
        void work(int position);
    }

    public OnclicTocon onclictocon;

    public AddressMnagerScearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds all rows; a null list yields zero items.
     */
    public void updateData(List<addressListBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_manager_scearch, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is printed after its label only when TextUtils.isNull returns true for it.
        // Otherwise the name and address labels are followed by the NoData string resource, and
        // the phone row uses its own fixed no-phone text.
        if (TextUtils.isNull(list.get(position).deliveryName)) {
            holder.tv_user_name.setText("收货人：" + list.get(position).deliveryName);
        } else {
            holder.tv_user_name.setText("收货人：" + context.getResources().getString(R.string.NoData));
        }

        if (TextUtils.isNull(list.get(position).deliveryPhone)) {
            holder.tv_user_phone_num.setText("电话：" + list.get(position).deliveryPhone);
        } else {
            holder.tv_user_phone_num.setText("暂无电话");
        }

        if (TextUtils.isNull(list.get(position).detailAddress)) {
            // The address text is written into this row's tv_delate_address view.
            holder.tv_delate_address.setText("收货地址：" + list.get(position).detailAddress);
        } else {
            holder.tv_delate_address.setText("收货地址：" + context.getResources().getString(R.string.NoData));
        }


        // The position reported is the one captured at bind time.
        holder.re_to_address_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclictocon.work(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no footer slot here, so the count equals the list size.
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        TextView tv_user_phone_num;
        RelativeLayout re_to_address_content;
        TextView tv_delate_address;
        public ViewHolder(View view) {
            super(view);
            re_to_address_content = view.findViewById(R.id.re_to_address_content);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_user_phone_num = view.findViewById(R.id.tv_user_phone_num);
            tv_delate_address = view.findViewById(R.id.tv_delate_address);
        }
    }


    public void setOnclictocon(OnclicTocon onclictocon) {
        this.onclictocon = onclictocon;
    }
}
