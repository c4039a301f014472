/*
 * Binds a list of delivery addresses into a RecyclerView and adds one extra footer row after the
 * last address, which serves as a load-more indicator. updateData swaps in the list and rebinds
 * everything, and getItemCount and getItemViewType together make positions 0 to size-1 address
 * rows and position size the footer. Each address row sends user actions outward: a row tap goes
 * to OnclicTocon with the position, while set-default and confirmed delete both go through the
 * single Isdefult callback, told apart by the action string "isdefult" or "delate". Editing starts
 * Edit_AddressContentActivity directly. Both callbacks must be set before the user taps a row.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.person_info.Edit_AddressContentActivity;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.weight.BaseDialogUtils;

import java.util.List;

public class AddressMnagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LOADING = 1;
    /**
     * Whether the footer row is shown. It is read only at bind time, so changes take effect
     * through showLoadMore, which triggers a full rebind.
     */
    private boolean showLoadMore;

    String type;

    private List<addressListBean> list;

    /**
     * Receives row actions for the caller to carry out. The first argument is "isdefult" or
     * "delate" and the second is the address's deliveryId.
     */
    public interface Isdefult {
        void work(String type, String deliveryId);
    }

    public Isdefult isdefult;

    /**
     * Receives the adapter position of a tapped address row.
     */
    public interface OnclicTocon {
        void work(int position);
    }

    public OnclicTocon onclictocon;

    public AddressMnagerAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
    }

    /**
     * Replaces the backing list reference and rebinds every row. Until this is first called with a
     * non-null list, the adapter reports zero items.
     */
    public void updateData(List<addressListBean> data, String type) {
        this.list = data;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Positions below the list size are addresses, and position size, the extra slot added by
     * getItemCount, is the footer. For a list of 3, positions 0 to 2 return TYPE_NORMAL and
     * position 3 returns TYPE_LOADING.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && position < list.size()) {
            return TYPE_NORMAL;
        } else if (position == list.size()) {
            return TYPE_LOADING;
        }
        return super.getItemViewType(position);
    }

    /**
     * Any view type other than TYPE_NORMAL gets the load-more layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_manager, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    Drawable drawablechoic;
    Drawable drawable_no_choic;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = this.getItemViewType(position);
        // The footer row always stays in the count and is hidden with GONE when showLoadMore is
        // false, so it then takes no space.
        if (viewType != TYPE_NORMAL) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.itemView.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            drawablechoic = context.getResources().getDrawable(R.mipmap.sex_choic);
            drawable_no_choic = context.getResources().getDrawable(R.mipmap.sex_no_choic);
            drawablechoic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());
            drawable_no_choic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());

            viewHolder.tv_user_name.setText(list.get(position).deliveryName);
            viewHolder.tv_user_phone_num.setText(list.get(position).deliveryPhone);
            viewHolder.tv_address_content.setText(list.get(position).detailAddress);
            // The flag is switched on only when TextUtils.isNull returns true for it: "0" shows
            // the unchecked image and "1" the checked one, while any other value leaves whatever
            // image the recycled holder last had.
            if (TextUtils.isNull(list.get(position).isDefault)) {
                switch (list.get(position).isDefault) {
                    case "0":
                        viewHolder.img_moren.setImageResource(R.mipmap.sex_no_choic);
                        break;
                    case "1":
                        viewHolder.img_moren.setImageResource(R.mipmap.sex_choic);
                        break;
                }
            }
            // position is captured when the row is bound, so the listener reports that bound
            // position.
            viewHolder.re_to_address_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclictocon.work(position);
                }
            });
            viewHolder.tv_to_set_default_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose flag is "1" only shows a toast saying it is already the default,
                    // and a "0" row asks the Isdefult callback to make this deliveryId the
                    // default.
                    if (TextUtils.isNull(list.get(position).isDefault)) {
                        switch (list.get(position).isDefault) {
                            case "0":
                                isdefult.work("isdefult", list.get(position).deliveryId);
                                break;
                            case "1":
                                ToastUtils.show("已经是默认地址了");
                                break;
                        }
                    }
                }
            });
            viewHolder.tv_delate_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion needs confirmation. The dialog layout is inflated fresh on each tap
                    // and shown at the bottom of the screen through the shared BaseDialogUtils
                    // instance, which also dismisses it from either button.
                    View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_delate_address, null);
                    BaseDialogUtils.getInstance().displayDialog(context, dialog_view, Gravity.BOTTOM);

                    TextView tv_sure_delate = (TextView) dialog_view.findViewById(R.id.tv_sure_delate);
                    TextView tv_cancel_delate = (TextView) dialog_view.findViewById(R.id.tv_cancel_delate);
                    tv_sure_delate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback runs before the dialog is dismissed and gets the
                            // deliveryId read from list at the bound position at the moment of the
                            // tap.
                            isdefult.work("delate", list.get(position).deliveryId);
                            BaseDialogUtils.getInstance().dismissDialog();
                        }
                    });
                    tv_cancel_delate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseDialogUtils.getInstance().dismissDialog();
                        }
                    });
                }
            });
            viewHolder.tv_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor screen receives only the deliveryId, under the extra key
                    // "deliveryId".
                    Intent edit_info = new Intent(context, Edit_AddressContentActivity.class);
                    edit_info.putExtra("deliveryId", list.get(position).deliveryId);
                    context.startActivity(edit_info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the footer slot even for an empty list, so an empty non-null list still
        // has one row, while a null list has none.
        return list == null ? 0 : list.size() + 1;//loading
    }

    /**
     * Toggles the footer and rebinds all rows, since only onBindViewHolder applies the flag.
     */
    public void showLoadMore(boolean isShow) {
        this.showLoadMore = isShow;
        notifyDataSetChanged();
    }

    public boolean getShowLoadMore() {
        return this.showLoadMore;
    }

    /**
     * Looks up the address item's child views once per inflated row, so binding does not search
     * the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        TextView tv_user_phone_num;
        TextView tv_address_content;
        RelativeLayout re_to_address_content;
        RelativeLayout relay_address_do;
        TextView tv_address_edit;
        TextView tv_delate_address;
        LinearLayout tv_to_set_default_address;
        ImageView img_moren;

        public ViewHolder(View view) {
            super(view);
            relay_address_do = view.findViewById(R.id.relay_address_do);
            re_to_address_content = view.findViewById(R.id.re_to_address_content);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_user_phone_num = view.findViewById(R.id.tv_user_phone_num);
            tv_address_content = view.findViewById(R.id.tv_address_content);
            tv_to_set_default_address = view.findViewById(R.id.tv_to_set_default_address);
            tv_delate_address = view.findViewById(R.id.tv_delate_address);
            tv_address_edit = view.findViewById(R.id.tv_address_edit);
            img_moren = view.findViewById(R.id.img_moren);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        private View itemView;
    }

    public void setIsdefult(Isdefult isdefult) {
        this.isdefult = isdefult;
    }

    public void setOnclictocon(OnclicTocon onclictocon) {
        this.onclictocon = onclictocon;
    }
}
