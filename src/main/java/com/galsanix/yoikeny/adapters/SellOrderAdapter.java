/*
 * Binds sell-order records to rows of a RecyclerView, each row showing a state label, up to three
 * product images, an item count, an amount and up to four action buttons. The caller hands a list
 * in through Updata, and onBindViewHolder then reads one record per row into the shared bean field
 * and sets the row's views from it. Clicks on the row body, state label or action buttons go to
 * one registered OnItemClickLitener. The listener must be set before rows are bound, because
 * binding is where the click handlers are attached.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.ResponseSellOrderBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class SellOrderAdapter extends RecyclerView.Adapter<SellOrderAdapter.ViewHolder>{
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until Updata supplies data.
     */
    ArrayList<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata> list=new ArrayList<>();
    /**
     * Scratch field that each onBindViewHolder call overwrites with the record it is binding, so
     * it only holds a meaningful value during a bind.
     */
    ResponseSellOrderBean.SellOrderBean.SellOrderBeandata bean;
    public SellOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row. A null argument
     * shows zero rows, because getItemCount checks for null.
     */
    public void Updata(ArrayList<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata>list){
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * Receives the clicked view, the row position and a type string. Every click in this adapter
     * passes "content", so the callee tells the actions apart by the view.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view,int position,String type);
    }
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public SellOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates without attaching to parent, since RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_orders,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SellOrderAdapter.ViewHolder holder, final int position) {
        bean=list.get(position);
        // The label is set only when TextUtils.isNull returns true. Otherwise the view keeps
        // whatever text it had, which can be the text from the record it was last bound to.
        if (TextUtils.isNull(bean.stateName)){
            holder.tv_order_pay_type.setText(bean.stateName);
        }

        // With more than three images, only indices 0 to 2 are loaded, so a list of 5 shows its
        // first three. With three or fewer, the switch shows exactly that many slots. A null list
        // leaves all three image views as they were.
        if (bean.imgs!=null) {
            if (bean.imgs.size() > 3) {
                holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                holder.img_sell_goods_two.setVisibility(View.VISIBLE);
                holder.img_sell_goods_three.setVisibility(View.VISIBLE);
                BindImageFactory.lodingImage(context, bean.imgs.get(0), holder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                BindImageFactory.lodingImage(context, bean.imgs.get(1), holder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                BindImageFactory.lodingImage(context, bean.imgs.get(2), holder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);
            } else if (bean.imgs.size() <= 3) {
                switch (bean.imgs.size()) {
                    // With no images, the first slot stays visible and shows the img_bg placeholder.
                    case 0:
                        holder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        holder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                        holder.img_sell_goods_two.setVisibility(View.INVISIBLE);
                        holder.img_sell_goods_three.setVisibility(View.INVISIBLE);
                        break;
                    // Slot one loads imgs.get(0) with img_bg as both placeholder and error image,
                    // as every load in this method does.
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
            }
        }

        // For a commodityNumber of 4 this produces "共 4  件商品".
        if (TextUtils.isNull(bean.commodityNumber)){
            holder.tv_sells_goods_num.setText("共 "+bean.commodityNumber+"  件商品");
        }

        // For an amount of 12.5 this produces "订单金额 ¥： 12.5".
        if (TextUtils.isNull(bean.amount)){
            holder.tv_order_money.setText("订单金额 ¥： "+bean.amount);
        }

        // the order state decides which action buttons are shown
        if (TextUtils.isNull(bean.state)){
            // Only states 1 to 5 and 7 show buttons. Any other non-null state, such as "6", hides
            // all four buttons.
            switch (bean.state){
                // State 1, like any state not listed, hides all four action buttons.
                case "1":
                // case "1" has no body of its own and shares default's statements.
                default:
                    holder.tv_cancal_order.setVisibility(View.GONE);
                    holder.tv_to_tui_money.setVisibility(View.GONE);
                    holder.tv_look_wuliu.setVisibility(View.GONE);
                    holder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                // Shows only tv_to_tui_money. State "5" gives the same button set.
                case "2":
                    holder.tv_cancal_order.setVisibility(View.GONE);
                    holder.tv_to_tui_money.setVisibility(View.VISIBLE);
                    holder.tv_look_wuliu.setVisibility(View.GONE);
                    holder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                // Shows only tv_look_wuliu.
                case "3":
                    holder.tv_cancal_order.setVisibility(View.GONE);
                    holder.tv_to_tui_money.setVisibility(View.GONE);
                    holder.tv_look_wuliu.setVisibility(View.VISIBLE);
                    holder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                // Shows only tv_delate_orders.
                case "4":
                    holder.tv_cancal_order.setVisibility(View.GONE);
                    holder.tv_to_tui_money.setVisibility(View.GONE);
                    holder.tv_look_wuliu.setVisibility(View.GONE);
                    holder.tv_delate_orders.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    holder.tv_cancal_order.setVisibility(View.GONE);
                    holder.tv_to_tui_money.setVisibility(View.VISIBLE);
                    holder.tv_look_wuliu.setVisibility(View.GONE);
                    holder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                // Shows only tv_cancal_order.
                case "7":
                    holder.tv_cancal_order.setVisibility(View.VISIBLE);
                    holder.tv_to_tui_money.setVisibility(View.GONE);
                    holder.tv_look_wuliu.setVisibility(View.GONE);
                    holder.tv_delate_orders.setVisibility(View.GONE);
                    break;
            }

        }else{
            // Runs when TextUtils.isNull returns false for state. All four buttons are hidden, so
            // a recycled row never keeps buttons from its previous record.
            holder.tv_cancal_order.setVisibility(View.GONE);
            holder.tv_to_tui_money.setVisibility(View.GONE);
            holder.tv_look_wuliu.setVisibility(View.GONE);
            holder.tv_delate_orders.setVisibility(View.GONE);
        }

        // Handlers are attached only if a listener exists at bind time. Rows bound before
        // setOnItemClickLitener is called get no handlers until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.lin_to_order_contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not re-read when the
                    // click happens.
                    mOnItemClickLitener.onItemClick(holder.lin_to_order_contents, position,"content");
                }
            });
            holder.tv_order_pay_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_order_pay_type, position,"content");
                }
            });
            holder.tv_cancal_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_cancal_order, position,"content");
                }
            });
            holder.tv_to_tui_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_to_tui_money, position,"content");
                }
            });
            holder.tv_look_wuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_look_wuliu, position,"content");
                }
            });
            holder.tv_delate_orders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.tv_delate_orders, position,"content");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to Updata.
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_to_order_contents;
        TextView tv_order_pay_type;
        /**
         * tv_to_pay_order is looked up but never set in onBindViewHolder. The constructor hides it
         * once, so it stays hidden in every row.
         */
        TextView tv_order_money,tv_sells_goods_num,tv_cancal_order,tv_to_pay_order,tv_to_tui_money,tv_look_wuliu,tv_delate_orders;
        ImageView img_sell_goods_one,img_sell_goods_two,img_sell_goods_three;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_pay_type=(TextView)itemView.findViewById(R.id.tv_order_pay_type);
            tv_order_money=(TextView)itemView.findViewById(R.id.tv_order_money);
            tv_sells_goods_num=(TextView)itemView.findViewById(R.id.tv_sells_goods_num);
            lin_to_order_contents=(LinearLayout) itemView.findViewById(R.id.lin_to_order_contents);
            img_sell_goods_one=(ImageView) itemView.findViewById(R.id.img_sell_goods_one);
            img_sell_goods_two=(ImageView) itemView.findViewById(R.id.img_sell_goods_two);
            img_sell_goods_three=(ImageView) itemView.findViewById(R.id.img_sell_goods_three);
            tv_cancal_order=(TextView) itemView.findViewById(R.id.tv_cancal_order);
            tv_to_pay_order=(TextView) itemView.findViewById(R.id.tv_to_pay_order);
            tv_to_tui_money=(TextView) itemView.findViewById(R.id.tv_to_tui_money);
            tv_look_wuliu=(TextView) itemView.findViewById(R.id.tv_look_wuliu);
            tv_delate_orders=(TextView) itemView.findViewById(R.id.tv_delate_orders);
            // Set here rather than per bind, so the hidden state is established once when the
            // holder is created and carries over to every record bound later.
            tv_to_pay_order.setVisibility(View.GONE);
        }
    }
}
