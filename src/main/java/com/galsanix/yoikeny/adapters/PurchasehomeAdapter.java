/*
 * Builds one row per goods bean for a purchase list. Stock, price and countdown labels depend on
 * the type string passed to updateData, "online" or "xuni". The bean list sits in a static field,
 * so every instance of the adapter shares whatever updateData last stored. Plus, minus and row
 * taps go to the OnItemClickLitener unless the zero-stock guard shows a toast instead. Typing a
 * quantity writes choicnum on the bean and reports it through toHaveGoodsSave, and the index field
 * ties touch, text watching and refocusing to the single row last touched.
 */
package com.galsanix.yoikeny.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class PurchasehomeAdapter extends BaseAdapter {
    private static final String TAG = "PurchasehomeAdapter";
    /**
     * Static, so it is shared by all adapter instances, and updateData keeps the caller's list
     * object itself. Changes the caller makes to that list later show up here, and the click and
     * text handlers also read and write beans in it.
     */
    private static ArrayList<DiliverTpeGoodsListBean> list = new ArrayList<>();
    /**
     * Reassigned on every getView call, so it holds the bean of the row built last. The click,
     * touch and text handlers therefore read list.get(position), not this field.
     */
    private DiliverTpeGoodsListBean itemBean;
    //商品来源类型：online / xuni
    private String type;
    /**
     * Only when this is true can the zero-stock toast block a click, touch or add.
     */
    private Boolean ifUserLevel = false;

    private Context context;
    /**
     * -1 means no row is selected. A finger-up on a row's quantity box sets it, and the text
     * watcher and the refocus step at the end of getView both compare it with their own position.
     */
    private int index =-1;//选中的条目
    public toHaveGoodsSave tohavegoodssave;//用于通知保存数据
    /**
     * Holds one timer per row position, so rebuilding a row can find and cancel the timer it
     * started earlier.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    public PurchasehomeAdapter(Context context) {
        this.context = context;
        this.countDownCounters = new SparseArray<CountDownTimer>();
    }

    /**
     * Swaps in the new list reference, source type and level flag, then asks the list view to
     * rebuild every visible row through getView.
     */
    public void updateData(ArrayList<DiliverTpeGoodsListBean> listBeans, String mtype, boolean muserLevel) {
        list = listBeans;
        this.type = mtype;
        this.ifUserLevel = muserLevel;
        notifyDataSetChanged();
    }

    /**
     * Cancels every stored timer but leaves the entries in the array. A later getView for the same
     * position cancels the old entry again and then replaces it.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int length = countDownCounters.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null)
                cdt.cancel();
        }
    }

    @Override
    public int getCount() {
        // Reads the static list, so the count follows whichever instance called updateData last.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a particular bean after
        // updateData.
        return position;
    }

    private OnItemClickLitener mOnItemClickLitener;

    //创建Holder内部类，用于缓存控件的实例
    public static class ViewHolder {
        RelativeLayout llItem;
        LinearLayout img_edit_numlay;
        RelativeLayout totallay_purchase_goods;
        ImageView img_purchase_goods;
        TextView tv_purchase_goodsname;
        TextView tv_purchase_good_type;
        TextView tv_purchase_good_nums;
        TextView tv_purchase_good_price;
        TextView tv_count_time;
        EditText tv_choic_goods_num;
        TextView GAlready_existing;
        ImageView img_add_num;
        ImageView img_jian_num;
        ImageView tv_mark_img;
        ImageView mark_change_img;
        TextView tv_displaceTime;

        /**
         * Looks up each child by id once. The mark image starts hidden, and getView shows it only
         * when one of the mark flags matches.
         */
        public ViewHolder(View itemView) {
            this.llItem = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            this.img_edit_numlay = (LinearLayout) itemView.findViewById(R.id.img_edit_numlay);
            this.totallay_purchase_goods = (RelativeLayout) itemView.findViewById(R.id.tv_purchase_goodsnameLay);
            this.img_purchase_goods = (ImageView) itemView.findViewById(R.id.img_purchase_goods);
            this.img_add_num = (ImageView) itemView.findViewById(R.id.img_add_num);
            this.img_jian_num = (ImageView) itemView.findViewById(R.id.img_jian_num);
            this.tv_purchase_goodsname = (TextView) itemView.findViewById(R.id.tv_purchase_goodsname);
            this.tv_purchase_good_type = (TextView) itemView.findViewById(R.id.tv_purchase_good_type);
            this.tv_purchase_good_nums = (TextView) itemView.findViewById(R.id.tv_purchase_good_nums);
            this.tv_purchase_good_price = (TextView) itemView.findViewById(R.id.tv_purchase_good_price);
            this.tv_count_time =  itemView.findViewById(R.id.tv_count_time);
            this.tv_choic_goods_num = (EditText) itemView.findViewById(R.id.tv_choic_goods_num);
            GAlready_existing = itemView.findViewById(R.id.tv_purchase_good_Already_existing);

            this.tv_mark_img = itemView.findViewById(R.id.mark_img);
            this.tv_mark_img.setVisibility(View.GONE);
            this.mark_change_img=itemView.findViewById(R.id.mark_change_img);
            this.tv_displaceTime = itemView.findViewById(R.id.tv_displaceTime);
        }
    }

    public void setTohavegoodssave(toHaveGoodsSave tohavegoodssave) {
        this.tohavegoodssave = tohavegoodssave;
    }


    /**
     * The view argument is the plus button, the minus button or the whole row, which lets the
     * listener tell the three actions apart for the same position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String mtype);
    }


    /**
     * key is the selected row index and num its new quantity. The pair -100, -100 is sent when the
     * text of row 0 is cleared.
     */
    public interface toHaveGoodsSave {
        void notifysetdata(ArrayList<DiliverTpeGoodsListBean> goodsListBeans, int key, int num);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @SuppressLint("SetTextI18n")
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The recycled view passed in is never used: a fresh row and holder are inflated on every
        // call. Because of this, the tag checks further down always find a null tag.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_purchasegoods, null);
        final ViewHolder holder = new ViewHolder(v);
        v.setTag(holder);
        itemBean = list.get(position);

        // When TextUtils.isNull returns true, the image is loaded from the server base address
        // plus imgUrl. Otherwise the placeholder drawable is bound.
        if (TextUtils.isNull(itemBean.imgUrl)) {
            BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + itemBean.imgUrl, holder.img_purchase_goods, R.mipmap.img_bg, R.mipmap.img_bg);
        } else {
            BindImageFactory.bindImage(context, R.mipmap.img_bg, holder.img_purchase_goods);
        }
        if (!TextUtils.isNull(itemBean.productCount)) {
            Log.e("LDFGG", "--------" + itemBean.productCount);
        }
        if (TextUtils.isNull(itemBean.name)) {
            holder.tv_purchase_goodsname.setText((itemBean.name));
        } else {
            holder.tv_purchase_goodsname.setText("");
        }
        // Picks the corner mark. A split flag of "1" wins outright. Otherwise the one-night flag,
        // then the show-pic flag, picks an image. After that, a walletType of "1" or "4" replaces
        // whatever was chosen, so a bean with both isShowPic "1" and walletType "4" shows the
        // online mark.
        if (TextUtils.isNull(itemBean.isSplit) && "1".equals(itemBean.isSplit)) {
            holder.tv_mark_img.setVisibility(View.VISIBLE);
            holder.tv_mark_img.setImageResource(R.drawable.split_mark);
        } else {
            if (TextUtils.isNull(itemBean.isOneNightStartYear) && "1".equals(itemBean.isOneNightStartYear)) {
                holder.tv_mark_img.setVisibility(View.VISIBLE);
                holder.tv_mark_img.setImageResource(R.mipmap.mark_bg_1);
            } else if (TextUtils.isNull(itemBean.isShowPic) && "1".equals(itemBean.isShowPic)) {
                //是否显示
                holder.tv_mark_img.setVisibility(View.VISIBLE);
                holder.tv_mark_img.setImageResource(R.mipmap.mark_bg);
            } else {
                holder.tv_mark_img.setVisibility(View.GONE);

            }
            if (TextUtils.isNull(itemBean.walletType) && "1".equals(itemBean.walletType)) {
                holder.tv_mark_img.setVisibility(View.VISIBLE);
                holder.tv_mark_img.setImageResource(R.mipmap.gift_matching_mark);
            } else if (TextUtils.isNull(itemBean.walletType) && "4".equals(itemBean.walletType)) {
                holder.tv_mark_img.setVisibility(View.VISIBLE);
                holder.tv_mark_img.setImageResource(R.mipmap.online_mark);
            }
        }
        // When isDisplace is "1", the swap badge is shown together with its time text. Otherwise
        // both views are hidden.
        if(TextUtils.isNull(itemBean.isDisplace)&&"1".equals(itemBean.isDisplace)){
            holder.mark_change_img.setVisibility(View.VISIBLE);
            holder.tv_displaceTime.setVisibility(View.VISIBLE);
            holder.tv_displaceTime.setText(itemBean.displaceTime);
        }
        else {
            holder.mark_change_img.setVisibility(View.GONE);
            holder.tv_displaceTime.setVisibility(View.GONE);
        }

        // With both names present the label reads brand followed by the preName in brackets. For
        // example, brand A and preName B give "A  (B)".
        if (TextUtils.isNull(itemBean.brandName)) {
            if (TextUtils.isNull(itemBean.preName))
                holder.tv_purchase_good_type.setText((itemBean.brandName) + "  (" + itemBean.preName + ")");
            else
                holder.tv_purchase_good_type.setText((itemBean.brandName));
        } else {
            holder.tv_purchase_good_type.setText("");
        }


        // Types other than "online" and "xuni" fall through the switch, so stock, price and
        // countdown keep the values from the layout.
        if (TextUtils.isNull(this.type)) {
            switch (this.type) {//根据商品来源类型显示库存和价格

                case "online": {
                    if (TextUtils.isNull(itemBean.productCount)) {
                        // A stock of exactly "0" turns the stock text red. Any other value uses
                        // the normal title color.
                        if (itemBean.productCount.equals("0"))
                            holder.tv_purchase_good_nums.setTextColor(Color.RED);
                        else {
                            holder.tv_purchase_good_nums.setTextColor(context.getResources().getColor(R.color.black_title));
                        }
                        holder.tv_purchase_good_nums.setText("库存  " + itemBean.productCount);

                    } else {
                        holder.tv_purchase_good_nums.setText("库存  0");
                    }


                    if (TextUtils.isNull(itemBean.myRepertory)) {
                        holder.GAlready_existing.setText("已有  " + itemBean.myRepertory);
                    } else {
                        holder.GAlready_existing.setText("已有  0");
                    }

                    // Always null on a freshly inflated row, so the tag is set to this position
                    // every time.
                    if (holder.GAlready_existing.getTag() == null) {
                        holder.GAlready_existing.setTag(position);
                    }
                    //设置条目的价格
                    if (TextUtils.isNull(itemBean.payPrice)) {
                        // Parsing through Double normalises the text. For example, "12" is shown
                        // as "12.0" and "12.50" as "12.5".
                        holder.tv_purchase_good_price.setText(Double.parseDouble(itemBean.payPrice) + "");
                    } else {
                        holder.tv_purchase_good_price.setText("暂无数据");
                    }
                }
                break;
                case "xuni": {
                    holder.tv_purchase_good_nums.setTextColor(context.getResources().getColor(R.color.texthuicolor));
                    if (TextUtils.isNull(itemBean.myRepertory)) {
                        holder.tv_purchase_good_nums.setText("可用  " + itemBean.myRepertory);
                    } else {
                        holder.tv_purchase_good_nums.setText("可用  0");
                    }
                    // Virtual goods show only the "可用" count in the stock slot, so the "已有" line
                    // is hidden.
                    holder.GAlready_existing.setVisibility(View.GONE);
                    //设置条目的价格
                    if (TextUtils.isNull(itemBean.price)) {
                        holder.tv_purchase_good_price.setText(Double.parseDouble(itemBean.price) + "");
                    } else {
                        holder.tv_purchase_good_price.setText("暂无数据");
                    }


                    // The countdown is shown only when isCountdown is "1" and differSecond is
                    // above zero. In every other case tv_count_time is hidden.
                    if ("1".equals(itemBean.isCountdown)) {
                        holder.tv_count_time.setVisibility(View.VISIBLE);
                        //取消之前的定时器
                        CountDownTimer cdt = countDownCounters.get(position);
                        if (cdt != null)
                            cdt.cancel();
                        //初始化定时器
                        if (itemBean.differSecond > 0) {
                            // The timer runs differSecond seconds and ticks once per second,
                            // updating the text of this row's holder.
                            CountDownTimer delayCountTime = new CountDownTimer(itemBean.differSecond * 1000, 1000){

                                public void onTick(long millisUntilFinished) {
                                    StringBuilder countDownStr = new StringBuilder();
                                    // The remaining milliseconds are split into days, hours,
                                    // minutes and seconds. For example, 90061000 ms gives 1 day,
                                    // leaving 3661000, which gives 1 hour, leaving 61000, which
                                    // gives 1 minute and 1 second, shown as "置换倒计时：1天1时1分钟1秒".
                                    long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                                /* 小时 */
                                    long hour = (millisUntilFinished - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                                    long minute = (millisUntilFinished - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
                                    long second = (millisUntilFinished - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (minute * 60 * 1000)) / 1000;
                                    countDownStr.append("置换倒计时：" + day + "天");
                                    countDownStr.append(hour + "时");
                                    countDownStr.append(minute + "分钟");
                                    countDownStr.append(second + "秒");
                                    holder.tv_count_time.setText(countDownStr);
                                }

                                // When the time runs out, the label is hidden rather than showing
                                // zero.
                                public void onFinish() {
                                    holder.tv_count_time.setVisibility(View.GONE);
                                }
                            }.start();
                            // Storing the timer under the position is what lets the next getView
                            // for this row, or cancelAllTimers, stop it.
                            countDownCounters.put(position, delayCountTime);//利用条目位置作为key
                        } else {
                            holder.tv_count_time.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_count_time.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
        if (holder.totallay_purchase_goods.getTag() == null) {
            holder.totallay_purchase_goods.setTag(position);
        }
        // Only a productCount of exactly "0" makes the quantity box unfocusable. A null or any
        // other value keeps it focusable.
        if (!"0".equals(itemBean.productCount)) {
            holder.tv_choic_goods_num.setFocusable(true);
        } else {
            holder.tv_choic_goods_num.setFocusable(false);
        }
        holder.img_add_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "img_add_num onClick: ");

                // Stock is blocked, with a toast and no callback, only when myRepertory is "0",
                // ifUserLevel is set and the type is "online". The non-short-circuit & still
                // evaluates both sides, and a null myRepertory counts as not "0".
                if (("0".equals(list.get(position).myRepertory)) & ifUserLevel && type.equals("online")) {// 库存为0时提示
                    ToastUtils.show("库存不足，请自行换货或向上级要货");
                } else {
                    mOnItemClickLitener.onItemClick(holder.img_add_num, position, type);
                }
            }
        });

        holder.img_jian_num.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Uses the same guard as the plus button: the zero-stock toast replaces the
                // callback only for online goods with the level flag set.
                if (("0".equals(list.get(position).myRepertory)) & ifUserLevel && type.equals("online")) {// 库存为0时提示
                    ToastUtils.show("库存不足，请自行换货或向上级要货");
                } else {
                    mOnItemClickLitener.onItemClick(holder.img_jian_num, position, type);
                }
            }
        });


        holder.tv_choic_goods_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch events are never consumed (the handler returns false), so the EditText
                // still gets focus and the keyboard. A finger-up records this row in index only
                // when the toast is not shown.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (("0".equals(list.get(position).myRepertory)) & ifUserLevel && type.equals("online")) {// 库存为0时提示
                        ToastUtils.show("库存不足，请自行换货或向上级要货");
                        index = -1;
                    } else {
                        // Passing false lets the parent list intercept touches again, so scrolling
                        // still works after the finger lifts off the box.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        index = position;
                    }
                }
                return false;

            }
        });
        // Reacts only while this row is the selected index. Digits are parsed into choicnum on the
        // bean in the list and sent through toHaveGoodsSave, which must be set before typing, as
        // it is called without a null check. Text that is not a plain integer makes
        // Integer.parseInt throw. The setText call near the end of getView also fires this
        // watcher, so the selected row reports its current quantity again each time it is rebuilt.
        holder.tv_choic_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The two inner branches do the same work. For example, "5" and "15" both set
                // choicnum and report the index together with the number.
                if (index >= 0 && charSequence.toString().length() > 0 && index == position) {
                    String numString = charSequence.toString();
                    if (charSequence.toString().length() > 1) {
                        int num = Integer.parseInt(numString);
                        list.get(index).choicnum = num;
                        tohavegoodssave.notifysetdata(list, index, list.get(index).choicnum);
                    } else if (charSequence.toString().length() == 1) {
                        int num = Integer.parseInt(numString);
                        list.get(index).choicnum = num;
                        tohavegoodssave.notifysetdata(list, index, list.get(index).choicnum);
                    }
                } else if (index == 0 && charSequence.toString().length() == 0) {
                    tohavegoodssave.notifysetdata(list, -100, -100);
                }
            }

            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged( Editable editable) {
            }
        });


        // Unlike the plus and minus buttons, the row click checks for a missing listener and does
        // nothing if none is set.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "item onClick");
                if (("0".equals(list.get(position).myRepertory)) & ifUserLevel && type.equals("online")) {// 库存为0时提示
                    ToastUtils.show("库存不足，请自行换货或向上级要货");
                } else if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position, type);
                }
            }
        });


        //设置选择数量，并让选中的条目重新获得焦点
        if (itemBean.choicnum > 0)

            holder.tv_choic_goods_num.setText(itemBean.choicnum + "");
        else
            holder.tv_choic_goods_num.setText("0");
        // Every row drops focus first, then only the selected row asks for it back. Because each
        // refresh inflates new rows, this is how the selected quantity box keeps the cursor after
        // notifyDataSetChanged.
        holder.tv_choic_goods_num.clearFocus();
        if (index != -1) {
            if (index == position) {
                holder.tv_choic_goods_num.requestFocus();
            }

        }


        return v;


    }


}
