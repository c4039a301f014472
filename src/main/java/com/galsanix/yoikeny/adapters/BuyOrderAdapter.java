/*
 * Shows a list of purchase orders in a RecyclerView, one row for each order bean in a list handed
 * in through Updata. onBindViewHolder reads the bean at the row's position and fills in the item
 * count, the amount, up to three thumbnails, and a status label with action buttons chosen by the
 * order's state string. Taps on the row body and its buttons go to one OnItemClickLitener along
 * with the tapped view and the position. Create the adapter with a Context, set the listener, then
 * call Updata, because rows bound while no listener is set get no click handlers.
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
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class BuyOrderAdapter extends RecyclerView.Adapter<BuyOrderAdapter.ViewHolder> {
    /**
     * The single receiver for every tap in the list; if it is null when a row is bound, that row
     * gets no click handlers until it is bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Used both for loading thumbnails and for reading the string resource shown for state "3".
     */
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before the first Updata; Updata replaces it as a
     * whole rather than appending to it.
     */
    ArrayList<ResponseProOrderListBean.ProOrderListBean> list = new ArrayList<>();
    /**
     * Holds the bean of the row being bound and is overwritten on every onBindViewHolder call, so
     * it only refers to the current row during that call.
     */
    ResponseProOrderListBean.ProOrderListBean bean;


    public BuyOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference itself and redraws every row; a null list yields zero rows
     * through the guard in getItemCount.
     */
    public void Updata(ArrayList<ResponseProOrderListBean.ProOrderListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * In this adapter the third argument is always "content", so a receiver can only tell which
     * button was tapped from the view argument, for example by its id.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String sss);

    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public BuyOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_orders, parent, false);
        return new BuyOrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyOrderAdapter.ViewHolder holder, int position) {
        bean = list.get(position);
        // The count text is set only when TextUtils.isNull returns true for commodityNum;
        // otherwise the view is made INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isNull(bean.commodityNum)) {
            holder.tv_sells_goods_num.setText("共" + bean.commodityNum + "件商品");
        } else {
            holder.tv_sells_goods_num.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isNull(bean.amount)) {
            // amount must parse as a double or a NumberFormatException is thrown; "10" shows as
            // "订单金额 ¥：10.0" and "12.50" as "订单金额 ¥：12.5", while the else branch shows a plain 0.
            holder.tv_order_money.setText("订单金额 ¥：" + Double.parseDouble(bean.amount));
        } else {
            holder.tv_order_money.setText("订单金额 ¥：" + 0);
        }


        //商品图片
        if (bean.imgs != null) {
            // Lists of zero to three images are handled case by case, and unused slots are made
            // INVISIBLE rather than GONE so the row keeps the same width.
            if (bean.imgs.size() <= 3) {
                switch (bean.imgs.size()) {
                    // With no images the first slot stays visible and shows the placeholder image.
                    case 0:
                        holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        holder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                        break;
                    case 1:
                        holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        BindImageFactory.lodingImage(context, bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                        break;
                    case 2:
                        holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_two.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_three.setVisibility(View.INVISIBLE);

                        BindImageFactory.lodingImage(context, bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context, bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                        break;
                    case 3:
                        holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_two.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_three.setVisibility(View.VISIBLE);
                        BindImageFactory.lodingImage(context, bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context, bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context, bean.imgs.get(2), holder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);
                        break;
                }
            } else {
                // With more than three images only indices 0, 1 and 2 are loaded; for example,
                // five images still show just the first three.
                holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                holder.img_sell_goods_two.setVisibility(View.VISIBLE);
                holder.img_sell_goods_three.setVisibility(View.VISIBLE);
                BindImageFactory.lodingImage(context, bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                BindImageFactory.lodingImage(context, bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                BindImageFactory.lodingImage(context, bean.imgs.get(2), holder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);

            }
        } else {
            // A null image list hides all three slots, unlike an empty list, which shows the
            // placeholder in the first slot.
            holder.img_sell_goods_one.setVisibility(View.INVISIBLE);
            holder.img_sell_goods_two.setVisibility(View.INVISIBLE);
            holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
        }

        // Because this is a switch on a String, a null state throws a NullPointerException, and a
        // value other than "1" to "4" matches no case, so the label and buttons keep whatever an
        // earlier binding of this recycled holder set.
        switch (bean.state) {
            case "1"://待买家付款
                holder.tv_order_pay_type.setText("等待买家付款");
                // Only the awaiting-payment state shows both the cancel and pay buttons.
                holder.tv_cancal_order.setVisibility(View.VISIBLE);
                holder.tv_to_pay_order.setVisibility(View.VISIBLE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.GONE);
                break;
            case "2"://待发货
                holder.tv_order_pay_type.setText("等待平台发货");
                holder.tv_to_pay_order.setVisibility(View.GONE);
                holder.tv_cancal_order.setVisibility(View.GONE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.GONE);
                break;
            case "3"://已转到客户仓库
                // The status text joins a fixed prefix with the CustomerStorehouse string
                // resource, which is why this branch needs the stored context.
                holder.tv_order_pay_type.setText("商品已转到" + context.getString(R.string.CustomerStorehouse));
                holder.tv_to_pay_order.setVisibility(View.GONE);
                holder.tv_cancal_order.setVisibility(View.GONE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.GONE);
                break;
            case "4"://已作废
                holder.tv_order_pay_type.setText("已作废");
                holder.tv_to_pay_order.setVisibility(View.GONE);
                holder.tv_cancal_order.setVisibility(View.GONE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                // The voided state is the only case that shows the delete button.
                holder.tv_delate_orders.setVisibility(View.VISIBLE);
                break;
        }

        //注册监听器
        if (mOnItemClickLitener != null) {

            // Each handler captures the position as it was at bind time and reports it together
            // with the view that was tapped.
            holder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position, "content");

                }
            });

            // The status label is also clickable and reports itself as the tapped view, so a
            // receiver checking view ids can tell it apart from the row body.
            holder.tv_order_pay_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_order_pay_type, position, "content");
                }
            });

            holder.tv_cancal_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_cancal_order, position, "content");
                }
            });

            holder.tv_to_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_pay_order, position, "content");
                }
            });
            holder.tv_to_tui_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_tui_money, position, "content");
                }
            });
            holder.tv_look_wuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_look_wuliu, position, "content");

                }
            });

            holder.tv_delate_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_delate_orders, position, "content");

                }
            });

            holder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position, "content");

                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to Updata.
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up every child view once when a row is inflated, so binding a recycled row only sets
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_to_order_contents;
        TextView tv_order_pay_type;
        TextView tv_order_money;
        TextView tv_sells_goods_num;
        ImageView img_sell_goods_one, img_sell_goods_two, img_sell_goods_three;
        TextView tv_cancal_order, tv_to_pay_order, tv_to_tui_money, tv_look_wuliu,tv_delate_orders;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_for_orders, or the fields are null and binding fails
            // when they are used.
            lin_to_order_contents = itemView.findViewById(R.id.lin_to_order_contents);
            tv_order_pay_type = itemView.findViewById(R.id.tv_order_pay_type);
            tv_order_money = itemView.findViewById(R.id.tv_order_money);
            tv_sells_goods_num = itemView.findViewById(R.id.tv_sells_goods_num);
            img_sell_goods_one = itemView.findViewById(R.id.img_sell_goods_one);
            img_sell_goods_two = itemView.findViewById(R.id.img_sell_goods_two);
            img_sell_goods_three = itemView.findViewById(R.id.img_sell_goods_three);
            tv_cancal_order = itemView.findViewById(R.id.tv_cancal_order);
            tv_to_pay_order = itemView.findViewById(R.id.tv_to_pay_order);
            tv_to_tui_money = itemView.findViewById(R.id.tv_to_tui_money);
            tv_look_wuliu = itemView.findViewById(R.id.tv_look_wuliu);
            tv_delate_orders = itemView.findViewById(R.id.tv_delate_orders);
            //退款和查看物流默认隐藏
            tv_to_tui_money.setVisibility(View.GONE);
            // None of the four state cases in onBindViewHolder sets these two views visible, so
            // they stay GONE for every row.
            tv_look_wuliu.setVisibility(View.GONE);
        }
    }
}
