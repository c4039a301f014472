/*
 * Binds a list of order beans to the rows of a BaseAdapter, drawing each row in one of three ways:
 * buyback rows, exchange rows, and ordinary orders whose state code picks the status text and
 * which action buttons show. Updata swaps in the data list and triggers a redraw. getView then
 * either inflates a new row or reuses one, keeps the row's widgets in a ViewHolder stored as the
 * view's tag, and rewrites each widget's text and visibility so reused rows don't keep old values.
 * Up to three product images per row are loaded through BindImageFactory. When an
 * OnItemClickLitener has been registered, each bind attaches click handlers that report the tapped
 * view and the row position to it.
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
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class BuyOrderAdapterOne extends BaseAdapter {

    /**
     * Used for string resources and passed to BindImageFactory; the row layout itself is inflated
     * from the parent's context instead.
     */
    private Context context;
    /**
     * Null until setOnItemClickLitener is called; getView attaches click handlers only while this
     * is non-null.
     */
    private OnItemClickLitener mOnItemClickLitener;//在适配器类中定义好接口。并且声明一下接口
    /**
     * Holds the row currently being bound and is overwritten on every getView call. The click
     * handlers use the captured position, not this field, because by the time of a click it points
     * at whichever row was bound last.
     */
    ResponseProOrderListBean.ProOrderListBean bean;
    /**
     * Starts empty, so getCount returns 0 before Updata is called. Updata replaces it with the
     * caller's own list reference rather than a copy, so the caller and the adapter share one
     * list.
     */
    ArrayList<ResponseProOrderListBean.ProOrderListBean> list = new ArrayList<>();

    public BuyOrderAdapterOne(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list and calls notifyDataSetChanged, so the attached view asks for getCount
     * again and rebinds its visible rows. A null list is accepted, and getCount then reports 0.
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
    public Object getItem(int position) {
        // Returns the bean itself. position must lie in 0..getCount()-1, or ArrayList.get throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when Updata changes the order of
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A null convertView means no row is available for reuse. The layout is inflated with
        // attachToRoot false, because the parent attaches it, and the widgets are looked up once
        // into a ViewHolder kept as the tag. A reused view gets its holder back from the tag, so
        // every widget below must be set on every bind, or it keeps the previous row's state.
        if (convertView == null) {
            //实例化布局和viewholder
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_orders, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        bean = list.get(position);
        // Branch order matters: isBuyback is tested first, so a bean with both isBuyback and
        // isExchange set is drawn as a buyback row.
        if (bean.isBuyback) {
            // The goods count is shown only when TextUtils.isNull returns true for orderCount; on
            // that path, orderCount "3" gives "共3件商品". Otherwise the view goes INVISIBLE and keeps
            // its space in the layout, while the order number below uses GONE and collapses.
            if (TextUtils.isNull(bean.orderCount)) {
                viewHolder.tv_sells_goods_num.setVisibility(View.VISIBLE);
                viewHolder.tv_sells_goods_num.setText("共" + bean.orderCount + "件商品");
            } else {
                viewHolder.tv_sells_goods_num.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isNull(bean.orderNo)) {
                viewHolder.tv_order_show_num.setVisibility(View.VISIBLE);
                viewHolder.tv_order_show_num.setText("订单编号：" + bean.orderNo);
            } else {
                viewHolder.tv_order_show_num.setVisibility(View.GONE);
            }
            // Double.parseDouble changes the text before it is appended: "12" prints as 12.0 and
            // "12.50" as 12.5. A string it cannot parse throws NumberFormatException out of
            // getView.
            if (TextUtils.isNull(bean.orderMoney)) {
                viewHolder.tv_order_money.setText("订单金额 ¥：" + Double.parseDouble(bean.orderMoney));
            } else {
                viewHolder.tv_order_money.setText("订单金额 ¥：0");
            }

            // Buyback rows have a fixed status text, a prefix joined with the MerchantStorehouse
            // string resource, rather than a per-order status field.
            viewHolder.tv_order_pay_type.setText("商品已退回" + context.getString(R.string.MerchantStorehouse));
            viewHolder.tv_order_create.setVisibility(View.GONE);

            // Buyback rows offer none of the five action buttons. All five are hidden here,
            // because a reused row may have shown some of them.
            viewHolder.tv_cancal_order.setVisibility(View.GONE);
            viewHolder.tv_to_pay_order.setVisibility(View.GONE);
            viewHolder.tv_to_tui_money.setVisibility(View.GONE);
            viewHolder.tv_look_wuliu.setVisibility(View.GONE);
            viewHolder.tv_delate_orders.setVisibility(View.GONE);

            // With n images, where n is at most 3, the first n slots show loaded images and the
            // rest go INVISIBLE, which keeps the row's spacing. With more than three images, only
            // indexes 0, 1 and 2 are loaded; five images, for example, show the first three.
            if (bean.fullImgList.size() <= 3) {
                switch (bean.fullImgList.size()) {
                    // With no images the first slot stays visible and shows the img_bg
                    // placeholder.
                    case 0:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                        viewHolder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        // R.mipmap.img_bg is passed for both trailing arguments; it is the same
                        // resource that case 0 shows directly.
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(0),
                                viewHolder.img_sell_goods_one,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        break;
                    case 2:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(0),
                                viewHolder.img_sell_goods_one,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(1),
                                viewHolder.img_sell_goods_two,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        break;
                    case 3:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.VISIBLE);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(0),
                                viewHolder.img_sell_goods_one,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(1),
                                viewHolder.img_sell_goods_two,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(2),
                                viewHolder.img_sell_goods_three,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        break;
                }
            } else {
                // More than three images is handled like case 3: entries from index 3 onward are
                // not drawn.
                viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                viewHolder.img_sell_goods_three.setVisibility(View.VISIBLE);
                BindImageFactory.lodingImage(context,
                        bean.fullImgList.get(0),
                        viewHolder.img_sell_goods_one,
                        R.mipmap.img_bg,
                        R.mipmap.img_bg);
                BindImageFactory.lodingImage(context,
                        bean.fullImgList.get(1),
                        viewHolder.img_sell_goods_two,
                        R.mipmap.img_bg,
                        R.mipmap.img_bg);
                BindImageFactory.lodingImage(context,
                        bean.fullImgList.get(2),
                        viewHolder.img_sell_goods_three,
                        R.mipmap.img_bg,
                        R.mipmap.img_bg);
            }

        } else if (bean.isExchange) {

            // Exchange rows read orderCount and orderNo the same way buyback rows do, but label
            // the number with a different prefix. They take the amount from commonAmount and show
            // orderStatusStr as the status text.
            if (TextUtils.isNull(bean.orderCount)) {
                viewHolder.tv_sells_goods_num.setVisibility(View.VISIBLE);
                viewHolder.tv_sells_goods_num.setText("共" + bean.orderCount + "件商品");
            } else {
                viewHolder.tv_sells_goods_num.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isNull(bean.orderNo)) {
                viewHolder.tv_order_show_num.setVisibility(View.VISIBLE);
                viewHolder.tv_order_show_num.setText("置换单号：" + bean.orderNo);
            } else {
                viewHolder.tv_order_show_num.setVisibility(View.GONE);
            }
            if (TextUtils.isNull(bean.commonAmount)) {
                // The amount is formatted as in the buyback branch, so "80" shows as 80.0.
                viewHolder.tv_order_money.setText("置换金额 ¥：" + Double.parseDouble(bean.commonAmount));
            } else {
                viewHolder.tv_order_money.setText("置换金额 ¥：0");
            }

            viewHolder.tv_order_pay_type.setText(bean.orderStatusStr);

            viewHolder.tv_cancal_order.setVisibility(View.GONE);
            viewHolder.tv_to_pay_order.setVisibility(View.GONE);
            viewHolder.tv_to_tui_money.setVisibility(View.GONE);
            viewHolder.tv_look_wuliu.setVisibility(View.GONE);
            viewHolder.tv_delate_orders.setVisibility(View.GONE);

            // Only exchange rows make tv_order_create visible and set the time. The other branches
            // hide it.
            viewHolder.tv_order_create.setVisibility(View.VISIBLE);
            // createTime is appended unformatted; Java string concatenation prints a null value as
            // "null".
            viewHolder.tv_order_create.setText("时间："+bean.createTime);
            // Same image layout as the buyback branch: images 0..2 fill the slots, unused slots go
            // INVISIBLE, and an empty list shows img_bg in the first slot.
            if (bean.fullImgList.size() <= 3) {
                switch (bean.fullImgList.size()) {
                    case 0:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                        viewHolder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(0),
                                viewHolder.img_sell_goods_one,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        break;
                    case 2:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(0),
                                viewHolder.img_sell_goods_one,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(1),
                                viewHolder.img_sell_goods_two,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        break;
                    case 3:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_three.setVisibility(View.VISIBLE);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(0),
                                viewHolder.img_sell_goods_one,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(1),
                                viewHolder.img_sell_goods_two,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context,
                                bean.fullImgList.get(2),
                                viewHolder.img_sell_goods_three,
                                R.mipmap.img_bg,
                                R.mipmap.img_bg);
                        break;
                }
            } else {
                viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                viewHolder.img_sell_goods_three.setVisibility(View.VISIBLE);
                BindImageFactory.lodingImage(context,
                        bean.fullImgList.get(0),
                        viewHolder.img_sell_goods_one,
                        R.mipmap.img_bg,
                        R.mipmap.img_bg);
                BindImageFactory.lodingImage(context,
                        bean.fullImgList.get(1),
                        viewHolder.img_sell_goods_two,
                        R.mipmap.img_bg,
                        R.mipmap.img_bg);
                BindImageFactory.lodingImage(context,
                        bean.fullImgList.get(2),
                        viewHolder.img_sell_goods_three,
                        R.mipmap.img_bg,
                        R.mipmap.img_bg);
            }


        } else {

            // Ordinary orders read different fields (commodityNum, orderNum and amount) with the
            // same show/hide rules and number formatting as the other two branches.
            if (TextUtils.isNull(bean.commodityNum)) {
                viewHolder.tv_sells_goods_num.setVisibility(View.VISIBLE);
                viewHolder.tv_sells_goods_num.setText("共" + bean.commodityNum + "件商品");
            } else {
                viewHolder.tv_sells_goods_num.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isNull(bean.orderNum)) {
                viewHolder.tv_order_show_num.setVisibility(View.VISIBLE);
                viewHolder.tv_order_show_num.setText("订单编号：" + bean.orderNum);
            } else {
                viewHolder.tv_order_show_num.setVisibility(View.GONE);
            }
            if (TextUtils.isNull(bean.amount)) {
                viewHolder.tv_order_money.setText("订单金额 ¥：" + Double.parseDouble(bean.amount));
            } else {
                viewHolder.tv_order_money.setText("订单金额 ¥：0");
            }

            viewHolder.tv_order_create.setVisibility(View.GONE);

            // When fullImgList is null the whole image block is skipped, and the three image views
            // keep whatever visibility and image the reused row had.
            if (bean.fullImgList != null) {
                if (bean.fullImgList.size() <= 3) {
                    switch (bean.fullImgList.size()) {
                        case 0:
                            viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                            viewHolder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                            viewHolder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                            viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                            viewHolder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                            viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                            BindImageFactory.lodingImage(context,
                                    bean.fullImgList.get(0),
                                    viewHolder.img_sell_goods_one,
                                    R.mipmap.img_bg,
                                    R.mipmap.img_bg);
                            break;
                        case 2:
                            viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                            viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                            viewHolder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                            BindImageFactory.lodingImage(context,
                                    bean.fullImgList.get(0),
                                    viewHolder.img_sell_goods_one,
                                    R.mipmap.img_bg,
                                    R.mipmap.img_bg);
                            BindImageFactory.lodingImage(context,
                                    bean.fullImgList.get(1),
                                    viewHolder.img_sell_goods_two,
                                    R.mipmap.img_bg,
                                    R.mipmap.img_bg);
                            break;
                        case 3:
                            viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                            viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                            viewHolder.img_sell_goods_three.setVisibility(View.VISIBLE);
                            BindImageFactory.lodingImage(context,
                                    bean.fullImgList.get(0),
                                    viewHolder.img_sell_goods_one,
                                    R.mipmap.img_bg,
                                    R.mipmap.img_bg);
                            BindImageFactory.lodingImage(context,
                                    bean.fullImgList.get(1),
                                    viewHolder.img_sell_goods_two,
                                    R.mipmap.img_bg,
                                    R.mipmap.img_bg);
                            BindImageFactory.lodingImage(context,
                                    bean.fullImgList.get(2),
                                    viewHolder.img_sell_goods_three,
                                    R.mipmap.img_bg,
                                    R.mipmap.img_bg);
                            break;
                    }
                } else {
                    // As in the other branches, the first three of a longer list are shown and the
                    // rest are ignored.
                    viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                    viewHolder.img_sell_goods_two.setVisibility(View.VISIBLE);
                    viewHolder.img_sell_goods_three.setVisibility(View.VISIBLE);
                    BindImageFactory.lodingImage(context,
                            bean.fullImgList.get(0),
                            viewHolder.img_sell_goods_one,
                            R.mipmap.img_bg,
                            R.mipmap.img_bg);
                    BindImageFactory.lodingImage(context,
                            bean.fullImgList.get(1),
                            viewHolder.img_sell_goods_two,
                            R.mipmap.img_bg,
                            R.mipmap.img_bg);
                    BindImageFactory.lodingImage(context,
                            bean.fullImgList.get(2),
                            viewHolder.img_sell_goods_three,
                            R.mipmap.img_bg,
                            R.mipmap.img_bg);
                }
            }

            // The state code picks the status text and the action buttons: "1" shows cancel and
            // pay, "4" shows only delete, and "2" and "3" show none. A code outside "1" to "4"
            // matches no case and leaves the status text and buttons from the row's previous bind.
            // A null state makes the String switch throw NullPointerException.
            switch (bean.state) {
                case "1"://待付款
                    viewHolder.tv_order_pay_type.setText("等待买家付款");
                    viewHolder.tv_cancal_order.setVisibility(View.VISIBLE);
                    viewHolder.tv_to_pay_order.setVisibility(View.VISIBLE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                case "2"://待发货
                    viewHolder.tv_order_pay_type.setText("等待平台发货");
                    viewHolder.tv_to_pay_order.setVisibility(View.GONE);
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                case "3"://已发放
                    // State "3" joins a prefix with the CustomerStorehouse string resource,
                    // parallel to the MerchantStorehouse text used for buyback rows.
                    viewHolder.tv_order_pay_type.setText("商品已转到" + context.getString(R.string.CustomerStorehouse));
                    viewHolder.tv_to_pay_order.setVisibility(View.GONE);
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                case "4"://已作废

                    viewHolder.tv_order_pay_type.setText("已作废");
                    viewHolder.tv_to_pay_order.setVisibility(View.GONE);
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // holder is a final copy so the anonymous listeners below can capture it; position is
        // already final for the same reason. Each bind creates new listeners, so a reused row
        // reports its current position rather than the one it was first built for.
        final ViewHolder holder = viewHolder;
        // Listeners are attached only if a callback was registered before this bind. Calling
        // setOnItemClickLitener later leaves rows that are already bound without handlers until
        // they are rebound, for example after Updata or scrolling.
        if (mOnItemClickLitener != null) {
            viewHolder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every handler passes the literal "content" as the Data argument. The
                    // receiver therefore tells taps apart by the view argument, for instance by
                    // its id, and not by the string.
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position, "content");
                }
            });
            // The status text is clickable too; it reports tv_order_pay_type as the tapped view.
            viewHolder.tv_order_pay_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_order_pay_type, position, "content");
                }
            });
            viewHolder.tv_cancal_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_cancal_order, position, "content");
                }
            });
            viewHolder.tv_to_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_pay_order, position, "content");
                }
            });
            viewHolder.tv_to_tui_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_tui_money, position, "content");
                }
            });
            viewHolder.tv_look_wuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_look_wuliu, position, "content");
                }
            });
            viewHolder.tv_delate_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_delate_orders, position, "content");
                }
            });
            viewHolder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position, "content");
                }
            });
            // The view handed to the callback here is the one found under R.id.tv_copy_btn_3 in
            // the ViewHolder.
            viewHolder.tv_order_copy_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_order_copy_btn, position, "content");
                }
            });

        }

        // The returned view is either the new inflation or convertView, rebound in both cases.
        return view;
    }

    /**
     * Caches the widgets of one inflated row, so findViewById runs once per inflation rather than
     * on every bind. It is created only for new views; reused views fetch it from the tag.
     */
    public class ViewHolder {
        TextView tv_order_show_num, tv_order_pay_type, tv_sells_goods_num, tv_order_create, tv_order_money,
                tv_cancal_order, tv_to_pay_order, tv_to_tui_money, tv_look_wuliu, tv_delate_orders,
                tv_order_copy_btn;
        LinearLayout lin_to_order_contents;
        ImageView img_sell_goods_one, img_sell_goods_two, img_sell_goods_three;

        public ViewHolder(View view) {
            tv_order_show_num = (TextView) view.findViewById(R.id.tv_order_show_num);
            lin_to_order_contents = (LinearLayout) view.findViewById(R.id.lin_to_order_contents);
            tv_order_pay_type = (TextView) view.findViewById(R.id.tv_order_pay_type);
            tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
            tv_sells_goods_num = (TextView) view.findViewById(R.id.tv_sells_goods_num);
            tv_order_create = (TextView) view.findViewById(R.id.tv_order_create);
            img_sell_goods_one = (ImageView) view.findViewById(R.id.img_sell_goods_one);
            img_sell_goods_two = (ImageView) view.findViewById(R.id.img_sell_goods_two);
            img_sell_goods_three = (ImageView) view.findViewById(R.id.img_sell_goods_three);
            tv_cancal_order = (TextView) view.findViewById(R.id.tv_cancal_order);
            tv_to_pay_order = (TextView) view.findViewById(R.id.tv_to_pay_order);
            tv_to_tui_money = (TextView) view.findViewById(R.id.tv_to_tui_money);
            tv_look_wuliu = (TextView) view.findViewById(R.id.tv_look_wuliu);
            tv_delate_orders = (TextView) view.findViewById(R.id.tv_delate_orders);
            // The field name and the layout id differ: tv_order_copy_btn is bound to
            // R.id.tv_copy_btn_3.
            tv_order_copy_btn = (TextView) view.findViewById(R.id.tv_copy_btn_3);


            // These two buttons start hidden, and no branch of getView sets them VISIBLE.
            tv_to_tui_money.setVisibility(View.GONE);
            tv_look_wuliu.setVisibility(View.GONE);
        }
    }

    /**
     * 获取接口实例，并实现接口
     *
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Must be set before rows are bound, since getView attaches click handlers only when this
        // field is non-null. Handlers that are already attached read this field at click time, so
        // replacing the callback sends their taps to the new one.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Callback for taps inside a row. view is the tapped widget, position is the row index in the
     * list given to Updata, and Data is always "content" from this adapter.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String Data);

    }
}
