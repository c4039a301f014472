/*
 * Binds a list of sell-order records to the rows of an AdapterView. Updata swaps in the record
 * list and triggers a redraw. getView inflates or recycles a row, caches its child views in a
 * ViewHolder, and fills it from the record at that position: up to three product thumbnails,
 * labelled order fields and a state-dependent set of action buttons. Row widgets report clicks
 * through an OnItemClickLitener, which must be registered before rows are bound because listeners
 * are attached only inside getView. The field bean is overwritten on every getView call and holds
 * only the record of the most recently bound row.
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
import com.galsanix.yoikeny.response.bean.ResponseSellOrderBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class SellOrderAdapterOne extends BaseAdapter {


    /**
     * Starts empty, so getCount is 0 before the first Updata. Updata stores the caller's list
     * reference itself, so the adapter and the caller share one list object.
     */
    ArrayList<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata> list = new ArrayList<>();

    /**
     * Scratch slot that getView writes on every bind. Once getView returns, it belongs to no
     * particular row.
     */
    ResponseSellOrderBean.SellOrderBean.SellOrderBeandata bean;

    /**
     * Passed only to BindImageFactory for thumbnail loading. Row inflation uses the parent's
     * context instead.
     */
    private Context context;


    public SellOrderAdapterOne(Context context) {
        this.context = context;
    }


    /**
     * Accepts null, which getCount treats as an empty list. notifyDataSetChanged makes the
     * attached view query getCount again and rebind its visible rows.
     */
    public void Updata(ArrayList<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata> list){
        this.list = list;
        notifyDataSetChanged();



    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard, so a null list or a position outside 0..size-1
        // makes it throw.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not follow a record when Updata reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available. The layout is then inflated
        // without attaching it, because the AdapterView attaches rows itself, and its children are
        // cached in a ViewHolder stored as the tag. Otherwise the holder is read back from the
        // tag, which skips repeated findViewById lookups.
        if (convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_orders_one,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        bean=list.get(position);

        // A recycled row may carry visibility left over from another record, so each size case
        // sets all three slots explicitly. For example, 2 URLs show slots one and two and make
        // slot three INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (bean.fullImageUrl!=null) {
            if (bean.fullImageUrl.size() <= 3) {
                switch (bean.fullImageUrl.size()) {
                    // With an empty list the first slot stays visible and shows the img_bg placeholder.
                    case 0:
                        viewHolder.img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder.img_sell_goods_one.setImageResource(R.mipmap.img_bg);
                        viewHolder. img_sell_goods_two.setVisibility(View.INVISIBLE);
                        viewHolder. img_sell_goods_three.setVisibility(View.INVISIBLE);

                        break;
                    case 1:
                        viewHolder. img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder. img_sell_goods_two.setVisibility(View.INVISIBLE);
                        viewHolder. img_sell_goods_three.setVisibility(View.INVISIBLE);
                        // Every thumbnail load passes img_bg as both of the trailing drawable
                        // arguments.
                        BindImageFactory.lodingImage(context, bean.fullImageUrl.get(0), viewHolder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                        break;
                    case 2:
                        viewHolder. img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder. img_sell_goods_two.setVisibility(View.VISIBLE);
                        viewHolder. img_sell_goods_three.setVisibility(View.INVISIBLE);
                        BindImageFactory.lodingImage(context, bean.fullImageUrl.get(0), viewHolder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context, bean.fullImageUrl.get(1), viewHolder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                        break;
                    case 3:
                        viewHolder. img_sell_goods_one.setVisibility(View.VISIBLE);
                        viewHolder. img_sell_goods_two.setVisibility(View.VISIBLE);
                        viewHolder. img_sell_goods_three.setVisibility(View.VISIBLE);
                        BindImageFactory.lodingImage(context, bean.fullImageUrl.get(0), viewHolder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context, bean.fullImageUrl.get(1), viewHolder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                        BindImageFactory.lodingImage(context, bean.fullImageUrl.get(2), viewHolder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);
                        break;

                }
            } else {
                // With more than three URLs only indices 0 to 2 are shown, so a list of 5 leaves
                // the last two unused.
                viewHolder. img_sell_goods_one.setVisibility(View.VISIBLE);
                viewHolder. img_sell_goods_two.setVisibility(View.VISIBLE);
                viewHolder. img_sell_goods_three.setVisibility(View.VISIBLE);
                BindImageFactory.lodingImage(context, bean.fullImageUrl.get(0), viewHolder.img_sell_goods_one, R.mipmap.img_bg, R.mipmap.img_bg);
                BindImageFactory.lodingImage(context, bean.fullImageUrl.get(1), viewHolder.img_sell_goods_two, R.mipmap.img_bg, R.mipmap.img_bg);
                BindImageFactory.lodingImage(context, bean.fullImageUrl.get(2), viewHolder.img_sell_goods_three, R.mipmap.img_bg, R.mipmap.img_bg);
            }
        }

        // Each field below is written only when TextUtils.isNull returns true for it. The optional
        // lines (delivery time, reviewer, linked approval number, orderer, original number) switch
        // to GONE otherwise, so the row collapses. Goods count and order number instead keep
        // whatever text the row already had.
        if (TextUtils.isNull(bean.commodityNumber)){
            viewHolder.tv_sells_goods_num.setText("共 "+bean.commodityNumber+"  件商品");
        }
        if (TextUtils.isNull(bean.marketNum)){
            viewHolder.tv_order_num_.setText("订单编号："+bean.marketNum);
        }

        if (TextUtils.isNull(bean.deliveryTime)){
            viewHolder.tv_order_dev_time.setVisibility(View.VISIBLE);
            viewHolder.tv_order_dev_time.setText("发货时间 ： "+bean.deliveryTime);
        }else {
            viewHolder.tv_order_dev_time.setVisibility(View.GONE);
        }
        if (TextUtils.isNull(bean.parentName)){
            viewHolder.tv_order_num_parent.setVisibility(View.VISIBLE);
            viewHolder.tv_order_num_parent.setText("当前审核人 ： "+bean.parentName);
        }else {
            viewHolder.tv_order_num_parent.setVisibility(View.GONE);
        }
        if (TextUtils.isNull(bean.refAprovalOrderNum)){
            viewHolder.tv_order_refAprovalOrderNum.setVisibility(View.VISIBLE);
            viewHolder.tv_order_refAprovalOrderNum.setText("关联审核单号 ： "+bean.refAprovalOrderNum);
        }else {
            viewHolder.tv_order_refAprovalOrderNum.setVisibility(View.GONE);
        }
        // Amount and consignee always receive text. When the check fails they fall back to a fixed
        // label, showing 0 for the amount and no name for the consignee.
        if (TextUtils.isNull(bean.amount)){
            viewHolder.tv_order_money.setText("订单金额 ¥： "+bean.amount);
        }else {
            viewHolder.tv_order_money.setText("订单金额 ¥： "+"0");
        }
        if (TextUtils.isNull(bean.userName)){
            viewHolder.tv_order_person.setText("收货人 ： "+bean.userName);
        }else {
            viewHolder.tv_order_person.setText("收货人 ¥： ");
        }
        // The mall mark appears only when orderSource passes the check and equals exactly "1". Any
        // other value hides it.
        if (TextUtils.isNull(bean.orderSource) && "1".equals(bean.orderSource)){
            viewHolder.mall_mark.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mall_mark.setVisibility(View.GONE);
        }

        if (TextUtils.isNull(bean.singlePerson)) {
            viewHolder.tv_singlePerson_person.setVisibility(View.VISIBLE);
            viewHolder.tv_singlePerson_person.setText("下单人 ： " + bean.singlePerson);
        }else {
            viewHolder.tv_singlePerson_person.setVisibility(View.GONE);
        }

        if (TextUtils.isNull(bean.prentMarkNum)){
            viewHolder.tv_order_num_old.setVisibility(View.VISIBLE);
            viewHolder.tv_order_num_old.setText("原始编号： "+bean.prentMarkNum);
        }else {
            viewHolder.tv_order_num_old.setVisibility(View.GONE);
        }
        // A marstFlag of "1" shows both the img_diwen and img_chai badges, and "0" hides both. A
        // failed check also hides both.
        if (TextUtils.isNull(bean.marstFlag)){
            switch (bean.marstFlag){
                case "0":
                    viewHolder. img_diwen.setVisibility(View.GONE);
                    viewHolder. img_chai.setVisibility(View.GONE);

                    break;
                case "1":
                    viewHolder. img_diwen.setVisibility(View.VISIBLE);
                    viewHolder. img_chai.setVisibility(View.VISIBLE);

                    break;
            }

        }else {
            viewHolder. img_diwen.setVisibility(View.GONE);
            viewHolder. img_chai.setVisibility(View.GONE);
        }
        // State drives the four action buttons. States 4 and 5 show the delete button, 7 shows the
        // cancel button, 3 may show the logistics button and 2 may show tv_to_tui_money. Each
        // listed state and the default set all four buttons, so recycled rows do not keep stale
        // ones. Unknown states and a failed check hide all four.
        if (TextUtils.isNull(bean.state)){
            switch (bean.state){
                // States 1, 2, 4, 5 and 7 label the row with stateName only when it passes the
                // check. Otherwise the label keeps its previous text.
                case "1":
                    if (TextUtils.isNull(bean.stateName)){ viewHolder.tv_order_pay_type.setText(bean.stateName);}
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);

                    break;
                case "2":
                    //退款
                    if (TextUtils.isNull(bean.stateName)){ viewHolder.tv_order_pay_type.setText(bean.stateName);}

                    // The sendWarehouse test flips with isManual. If isManual passes the check and
                    // is "0", the button shows when sendWarehouse passes; "1" hides it. If
                    // isManual fails the check, the button shows only when sendWarehouse fails.
                    if (TextUtils.isNull(bean.isManual)){
                        switch (bean.isManual){
                            case "0":
                                if (TextUtils.isNull(bean.sendWarehouse)){
                                    viewHolder.tv_to_tui_money.setVisibility(View.VISIBLE);
                                }else {
                                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                                }
                                break;
                            case "1":
                                viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                               
                                break;
                        }

                    }else {
                        if (TextUtils.isNull(bean.sendWarehouse)){
                            viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                        }else {
                            viewHolder.tv_to_tui_money.setVisibility(View.VISIBLE);
                        }

                    }
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                case "3":
                    //物流
                    if (TextUtils.isNull(bean.memo)){
                        viewHolder.tv_order_pay_type.setText(bean.memo);
                    }
                    else if (TextUtils.isNull(bean.stateName)) {
                        viewHolder.tv_order_pay_type.setText(bean.stateName);
                    }
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    // The logistics button is offered only when logisticsNum passes the check.
                    if (TextUtils.isNull(bean.logisticsNum)){
                        viewHolder.tv_look_wuliu.setVisibility(View.VISIBLE);

                    }else{
                        viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    }

                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                case "4":
                    if (TextUtils.isNull(bean.stateName)){ viewHolder.tv_order_pay_type.setText(bean.stateName);}
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    if (TextUtils.isNull(bean.stateName)){ viewHolder.tv_order_pay_type.setText(bean.stateName);}
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    if (TextUtils.isNull(bean.stateName)){ viewHolder.tv_order_pay_type.setText(bean.stateName);}
                    viewHolder.tv_cancal_order.setVisibility(View.VISIBLE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.tv_cancal_order.setVisibility(View.GONE);
                    viewHolder.tv_to_tui_money.setVisibility(View.GONE);
                    viewHolder.tv_look_wuliu.setVisibility(View.GONE);
                    viewHolder.tv_delate_orders.setVisibility(View.GONE);
                    break;
            }

        }else {
            viewHolder.tv_cancal_order.setVisibility(View.GONE);
            viewHolder.tv_to_tui_money.setVisibility(View.GONE);
            viewHolder.tv_look_wuliu.setVisibility(View.GONE);
            viewHolder.tv_delate_orders.setVisibility(View.GONE);
        }



        // Listeners are attached only if a callback is already registered when the row is bound,
        // so registering later affects only rows bound afterwards. Each lambda captures this
        // bind's position, and rebinding a recycled row replaces the lambdas, so clicks report the
        // row's current position. Every widget sends the same "content" tag, so the receiver tells
        // buttons apart by the View argument.
        if (mOnItemClickLitener!= null) {

            viewHolder.lin_to_order_contents.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.lin_to_order_contents,position,"content"));
            viewHolder.tv_order_pay_type.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.tv_order_pay_type,position,"content"));
            viewHolder.tv_cancal_order.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.tv_cancal_order,position,"content"));
            viewHolder.tv_to_tui_money.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.tv_to_tui_money,position,"content"));
            viewHolder.tv_look_wuliu.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.tv_look_wuliu,position,"content"));
            viewHolder.tv_delate_orders.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.tv_delate_orders,position,"content"));
            viewHolder.tv_copy_btn.setOnClickListener(v -> mOnItemClickLitener.onItemClick(viewHolder.tv_copy_btn,position,"content"));

        }
        // Returns the recycled or newly inflated row, now bound to this position.
        return convertView;
    }

    /**
     * Callback for row clicks: view is the clicked widget, position is the row index, and s is the
     * tag string passed by getView.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String s);
    }

    /**
     * Null until setOnItemClickLitener is called. getView reads it afresh on every bind.
     */
    private  OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Holds the child views of one row, looked up once when the row is inflated and reused every
     * time the row is recycled.
     */
    public class ViewHolder{
        /**
         * tv_to_pay_order is looked up only to be hidden in the constructor; getView never touches
         * it.
         */
        TextView tv_order_pay_type,tv_order_money,tv_sells_goods_num,tv_order_num_old,tv_cancal_order,tv_to_pay_order,tv_to_tui_money
                ,tv_look_wuliu,tv_delate_orders,tv_order_person,tv_singlePerson_person,tv_order_num_,tv_order_num_parent,tv_order_refAprovalOrderNum,tv_order_dev_time,tv_copy_btn;
        ImageView img_sell_goods_one,img_sell_goods_two,img_sell_goods_three,img_diwen,img_chai,mall_mark;
        LinearLayout lin_to_order_contents;

        public ViewHolder(View view){
            tv_order_pay_type=(TextView)view.findViewById(R.id.tv_order_pay_type);
            tv_order_money=(TextView)view.findViewById(R.id.tv_order_money);
            tv_sells_goods_num=(TextView)view.findViewById(R.id.tv_sells_goods_num);
            lin_to_order_contents=(LinearLayout)view.findViewById(R.id.lin_to_order_contents);
            img_sell_goods_one=(ImageView) view.findViewById(R.id.img_sell_goods_one);
            img_sell_goods_two=(ImageView)view.findViewById(R.id.img_sell_goods_two);
            img_sell_goods_three=(ImageView)view.findViewById(R.id.img_sell_goods_three);
            tv_order_num_old=(TextView)view.findViewById(R.id.tv_order_num_old);
            tv_cancal_order=(TextView)view.findViewById(R.id.tv_cancal_order);
            tv_to_pay_order=(TextView)view.findViewById(R.id.tv_to_pay_order);
            tv_to_tui_money=(TextView)view.findViewById(R.id.tv_to_tui_money);
            tv_look_wuliu=(TextView)view.findViewById(R.id.tv_look_wuliu);
            tv_delate_orders=(TextView)view.findViewById(R.id.tv_delate_orders);
            tv_order_person=(TextView)view.findViewById(R.id.tv_order_person);
            tv_singlePerson_person=(TextView)view.findViewById(R.id.tv_singlePerson_person);
            tv_order_num_=(TextView)view.findViewById(R.id.tv_order_num_);
            tv_order_num_parent=(TextView)view.findViewById(R.id.tv_order_num_parent);
            tv_order_refAprovalOrderNum=(TextView)view.findViewById(R.id.tv_order_refAprovalOrderNum);
            tv_order_dev_time=(TextView)view.findViewById(R.id.tv_order_dev_time);
            // tv_copy_btn is bound to the view whose id is tv_copy_btn_2.
            tv_copy_btn=(TextView)view.findViewById(R.id.tv_copy_btn_2);
            img_diwen=(ImageView) view.findViewById(R.id.img_diwen);
            img_chai=(ImageView) view.findViewById(R.id.img_chai);
            // One-time setup for a newly inflated row. tv_to_tui_money is relabelled, and
            // tv_to_pay_order, tv_order_num_parent and mall_mark start hidden. getView later sets
            // the visibility of the last two for each record.
            tv_to_tui_money.setText("取消订单");
            tv_to_pay_order.setVisibility(View.GONE);
            tv_order_num_parent.setVisibility(View.GONE);
            // mall_mark is looked up after the other setup calls, so it must stay before the
            // setVisibility call that follows, or that call would run on a null field.
            mall_mark=(ImageView) view.findViewById(R.id.mall_mark);
            mall_mark.setVisibility(View.GONE);

        }
    }

}
