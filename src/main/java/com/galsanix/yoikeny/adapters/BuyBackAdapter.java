/*
 * Renders a ListView of orders. Each row shows item count, order number, amount, up to three
 * product thumbnails and a status line whose text and action buttons depend on the order's state
 * code. getView reuses recycled rows through a ViewHolder kept in the view's tag and rebinds every
 * field from the order at that position. Taps on the row and on each action button all go to one
 * OnItemClickLitener with the tapped view and position, and the string argument is always
 * "content", so the receiver tells actions apart by the view. The listener must be set before rows
 * are built, because getView wires clicks only when it is non-null.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class BuyBackAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount works before the first Updata. Updata may later replace it with
     * null, which getCount also treats as zero rows.
     */
    ArrayList<ResponseProOrderListBean.ProOrderListBean> list = new ArrayList<>();

    public BuyBackAdapter(Context context) {
        this.context = context;
    }


    private Context context;

    /**
     * Swaps in the given list by reference and redraws the ListView.
     */
    public void Updata(ArrayList<ResponseProOrderListBean.ProOrderListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();

    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The row id is simply the position, so ids follow positions rather than orders when the list
     * changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the order currently being bound and is overwritten on every getView call, so it only
     * reflects the last row bound; click handlers report position instead.
     */
    ResponseProOrderListBean.ProOrderListBean bean;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: a new row is inflated and its
        // ViewHolder is stored in the tag. Otherwise the holder is taken from the tag, so views
        // are not looked up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_orders, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        // Fields are printed only when TextUtils.isNull returns true for them. A missing count
        // hides its view with INVISIBLE, which keeps its space, whereas a missing order number
        // uses GONE and collapses it.
        if (TextUtils.isNull(bean.orderCount)) {
            holder.tv_sells_goods_num.setText("共" + bean.orderCount + "件商品");
        } else {
            holder.tv_sells_goods_num.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isNull(bean.orderNo)) {
            holder.tv_order_show_num.setText("订单编号：" + bean.orderNo);
        } else {
            holder.tv_order_show_num.setVisibility(View.GONE);
        }
        // The amount is parsed as a double before printing, so "12" shows as 12.0 and a
        // non-numeric value throws NumberFormatException. Without a value the amount shows 0.
        if (TextUtils.isNull(bean.orderMoney)) {
            holder.tv_order_money.setText("订单金额 ¥：" + Double.parseDouble(bean.orderMoney));
        } else {
            holder.tv_order_money.setText("订单金额 ¥：0");
        }
        // The three-thumbnail branch is chosen by imgList's size but loads the first three entries
        // of imgs. Each URL is ServerAdd_image followed by the stored path, and img_bg is passed
        // for both trailing image arguments.
        if (bean.imgList.size() > 3) {
            holder.img_sell_goods_one.setVisibility(View.VISIBLE);
            holder.img_sell_goods_two.setVisibility(View.VISIBLE);
            holder.img_sell_goods_three.setVisibility(View.VISIBLE);
            BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
            BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
            BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(2), holder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);
        } else {
            // Here the slots follow the number of entries in imgs: each filled slot is shown, and
            // unused slots are INVISIBLE, so they still take their space. A length above 3 matches
            // no case and leaves the slots as the recycled row had them.
            int length = bean.imgs.size();
            // With no images the first slot stays visible and shows the img_bg placeholder; a size
            // of exactly 3 is handled here, not in the branch above.
            switch (length) {
                case 0:
                    holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                    holder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                    holder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                    holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                    holder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                    holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                    BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                    break;
                case 2:
                    holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                    holder.img_sell_goods_two.setVisibility(View.VISIBLE);
                    holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                    BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                    BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                    break;
                case 3:
                    holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                    holder.img_sell_goods_two.setVisibility(View.VISIBLE);
                    holder.img_sell_goods_three.setVisibility(View.VISIBLE);
                    BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                    BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                    BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + bean.imgs.get(2), holder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);
                    break;
            }

        }


        // State codes map to status text and buttons. "1" is waiting for payment and shows cancel
        // and pay, "2" is waiting for shipment, "3" says the goods moved to the storehouse named
        // by CustomerStorehouse, and "4" is voided with only delete shown. Refund and logistics
        // stay GONE in every case. Any other code leaves the text and buttons from the previous
        // binding of the recycled row.
        switch (bean.state) {
            case "1":
                holder.tv_order_pay_type.setText("等待买家付款");
                holder.tv_cancal_order.setVisibility(View.VISIBLE);
                holder.tv_to_pay_order.setVisibility(View.VISIBLE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.GONE);

                break;
            case "2":
                holder.tv_order_pay_type.setText("等待平台发货");
                holder.tv_to_pay_order.setVisibility(View.GONE);
                holder.tv_cancal_order.setVisibility(View.GONE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.GONE);
                break;
            case "3":

                holder.tv_order_pay_type.setText("商品已转到" + context.getString(R.string.CustomerStorehouse));
                holder.tv_to_pay_order.setVisibility(View.GONE);
                holder.tv_cancal_order.setVisibility(View.GONE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.GONE);
                break;
            case "4":
                holder.tv_order_pay_type.setText("已作废");
                holder.tv_to_pay_order.setVisibility(View.GONE);
                holder.tv_cancal_order.setVisibility(View.GONE);
                holder.tv_to_tui_money.setVisibility(View.GONE);
                holder.tv_look_wuliu.setVisibility(View.GONE);
                holder.tv_delate_orders.setVisibility(View.VISIBLE);
                break;
        }


        //点击事件
        if (mOnItemClickLitener != null) {
            // Handlers are attached only when a listener is set, so rows bound before
            // setOnItemClickLitener stay without click handlers until they are rebound. Every
            // handler passes the tapped view, the bound position and the same "content" string.
            holder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position, "content");
                }
            });
            holder.tv_order_pay_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.tv_order_pay_type, position, "content");
                }
            });
            holder.tv_cancal_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.tv_cancal_order, position, "content");
                }
            });
            holder.tv_to_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_pay_order, position, "content");
                }
            });
            holder.tv_to_tui_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_tui_money, position, "content");
                }
            });
            holder.tv_look_wuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.tv_look_wuliu, position, "content");
                }
            });
            holder.tv_delate_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.tv_delate_orders, position, "content");
                }
            });
            // Replaces the handler set on lin_to_order_contents above with one that sends the same
            // arguments.
            holder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position, "content");
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views. The refund and logistics buttons start GONE here, and no state
     * case shows them.
     */
    public class ViewHolder {
        LinearLayout lin_to_order_contents;
        TextView tv_order_show_num;
        TextView tv_order_pay_type;
        TextView tv_order_money;
        TextView tv_sells_goods_num;
        ImageView img_sell_goods_one, img_sell_goods_two, img_sell_goods_three;
        TextView tv_cancal_order;
        TextView tv_to_pay_order;
        TextView tv_to_tui_money;
        TextView tv_look_wuliu;
        TextView tv_delate_orders;

        public ViewHolder(View view) {
            tv_order_show_num = view.findViewById(R.id.tv_order_show_num);
            lin_to_order_contents = view.findViewById(R.id.lin_to_order_contents);
            tv_order_pay_type = (TextView) view.findViewById(R.id.tv_order_pay_type);
            tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
            tv_sells_goods_num = (TextView) view.findViewById(R.id.tv_sells_goods_num);
            img_sell_goods_one = (ImageView) view.findViewById(R.id.img_sell_goods_one);
            img_sell_goods_two = (ImageView) view.findViewById(R.id.img_sell_goods_two);
            img_sell_goods_three = (ImageView) view.findViewById(R.id.img_sell_goods_three);
            tv_cancal_order = (TextView) view.findViewById(R.id.tv_cancal_order);
            tv_to_pay_order = (TextView) view.findViewById(R.id.tv_to_pay_order);
            tv_to_tui_money = (TextView) view.findViewById(R.id.tv_to_tui_money);
            tv_look_wuliu = (TextView) view.findViewById(R.id.tv_look_wuliu);
            tv_delate_orders=  view.findViewById(R.id.tv_delate_orders);
            tv_to_tui_money.setVisibility(View.GONE);
            tv_look_wuliu.setVisibility(View.GONE);
        }
    }

    /**
     * Set through setOnItemClickLitener; while it is null, getView attaches no click handlers.
     */
    private BuyBackAdapter.OnItemClickLitener mOnItemClickLitener;

    /**
     * view is the tapped child and position is the row, and content is always "content" in this
     * adapter.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String content);
    }

    public void setOnItemClickLitener(BuyBackAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
