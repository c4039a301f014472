/*
 * Binds a shared list of gift goods beans into purchase rows through a BaseAdapter. Each row shows
 * an image, name, brand, mark, stock or available count, price and an editable chosen count.
 * updateData swaps in the list, a mode string and a flag, then redraws; getView fills a freshly
 * inflated row per position and wires the add, subtract, row-tap and typing handlers. Taps go to
 * the OnItemClickLitener, and typed counts are written into the bean's choicnum and pushed to the
 * toHaveGoodsSave callback, so both listeners must be set before the user touches a row. The index
 * field links the touch handler, the text watcher and the focus restore at the end of getView.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;

public class PurchasehomeGiftAdapter extends BaseAdapter {
    /**
     * Static, so every instance of this adapter reads and replaces the same list; the this.list
     * assignment in updateData writes this shared field.
     */
    private static ArrayList<DiliverTpeGoodsListGiftBean> list = new ArrayList<>();
    private Context context;
    /**
     * Holds the bean of whichever row getView bound last, which is why the click and text handlers
     * read list.get(position) instead of this field.
     */
    private DiliverTpeGoodsListGiftBean itemBean;
    private Boolean ifUserLevel = false;
    // 当前正在输入数量的条目位置，-1 表示没有
    private int index = -1;
    private OnItemClickLitener mOnItemClickLitener; //设置监听
    /**
     * Mode string from updateData: "xuni" and "online" choose the count and price layout in
     * getView, and "online" also turns on the out-of-stock guard on taps; any other value leaves
     * those views as inflated.
     */
    private String type;

    public PurchasehomeGiftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the shared list, the mode and the flag, then calls notifyDataSetChanged so every
     * visible row is rebuilt through getView.
     */
    public void updateData(ArrayList<DiliverTpeGoodsListGiftBean> list, String type, boolean ifUserLevel) {
        this.list = list;
        this.type = type;
        this.ifUserLevel = ifUserLevel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call instead of using convertView, so every tag checked
        // below starts out null and each call attaches its own listeners.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchasegoods, null);
        final ViewHolder holder = new ViewHolder(inflate);
        inflate.setTag(holder);

        itemBean = list.get(position);

        // The branch that uses the field runs when TextUtils.isNull returns true; every isNull
        // check in this method follows the same pattern.
        if (TextUtils.isNull(itemBean.imgUrl)) {
            BindImageFactory.lodingImage(context, NetWorkUtils.ServerAdd_image + itemBean.imgUrl, holder.img_purchase_goods, R.mipmap.img_bg, R.mipmap.img_bg);
        } else {
            BindImageFactory.bindImage(context, R.mipmap.img_bg, holder.img_purchase_goods);
        }

        if (!TextUtils.isNull(itemBean.productCount)) {
            Log.e("LDFGG", "--------" + itemBean.productCount);
        }
        if (TextUtils.isNull(itemBean.name)) {
            holder.tv_purchase_goodsname.setText(itemBean.name);
        } else {
            holder.tv_purchase_goodsname.setText("");
        }
        // Mark priority: isOneNightStartYear "1" shows mark_bg_1, otherwise isShowPic "1" shows
        // mark_bg, otherwise the mark is hidden.
        if (TextUtils.isNull(itemBean.isOneNightStartYear) && "1".equals(itemBean.isOneNightStartYear)) {
            holder.tv_mark_img.setVisibility(View.VISIBLE);
            holder.tv_mark_img.setImageResource(R.mipmap.mark_bg_1);
        } else if (TextUtils.isNull(itemBean.isShowPic) && "1".equals(itemBean.isShowPic)) {
            holder.tv_mark_img.setVisibility(View.VISIBLE);
            holder.tv_mark_img.setImageResource(R.mipmap.mark_bg);
        } else {
            holder.tv_mark_img.setVisibility(View.GONE);
        }

        // Runs after the block above, so a walletType of "1" or "4" overrides whichever mark was
        // chosen there and makes the mark visible even if it was just hidden.
        if (TextUtils.isNull(itemBean.walletType) && "1".equals(itemBean.walletType)) {
            holder.tv_mark_img.setVisibility(View.VISIBLE);
            holder.tv_mark_img.setImageResource(R.mipmap.gift_matching_mark);
        } else if (TextUtils.isNull(itemBean.walletType) && "4".equals(itemBean.walletType)) {
            holder.tv_mark_img.setVisibility(View.VISIBLE);
            holder.tv_mark_img.setImageResource(R.mipmap.online_mark);//线上
        }

        if (TextUtils.isNull(itemBean.brandName)) {
            if (TextUtils.isNull(itemBean.preName)) {
                // With brandName "A" and preName "B" this shows "A  (B)"; without a preName only
                // the brand is shown.
                holder.tv_purchase_good_type.setText(itemBean.brandName + "  (" + itemBean.preName + ")");
            } else {
                holder.tv_purchase_good_type.setText(itemBean.brandName);
            }
        } else {
            holder.tv_purchase_good_type.setText("");
        }

        if (TextUtils.isNull(this.type)) {
            // Only the two known modes change the count, owned and price views; any other type
            // value falls through the switch and leaves them untouched.
            switch (this.type) {
                case "xuni":
                    holder.tv_purchase_good_nums.setTextColor(context.getResources().getColor(R.color.black_title));
                    if (TextUtils.isNull(itemBean.myRepertory)) {
                        holder.tv_purchase_good_nums.setText("可用  " + itemBean.myRepertory);
                    } else {
                        holder.tv_purchase_good_nums.setText("可用  " + 0);
                    }
                    holder.GAlready_existing.setVisibility(View.GONE);
                    if (TextUtils.isNull(itemBean.price)) {
                        // The price string goes through Double.parseDouble, so "12" is shown as
                        // "12.0".
                        holder.tv_purchase_good_price.setText("" + Double.parseDouble(itemBean.price));
                    } else {//没有价格时显示为暂无数据
                        holder.tv_purchase_good_price.setText("暂无数据");
                    }
                    break;
                // 线上商城的库存和已有
                case "online":
                    if (TextUtils.isNull(itemBean.productCount)) {
                        // A stock of exactly "0" is drawn in red; any other stored count uses the
                        // normal title color.
                        if (itemBean.productCount.equals("0")) {
                            holder.tv_purchase_good_nums.setTextColor(Color.RED);
                        } else {
                            holder.tv_purchase_good_nums.setTextColor(context.getResources().getColor(R.color.black_title));
                        }
                        holder.tv_purchase_good_nums.setText("库存  " + itemBean.productCount);
                    } else {
                        holder.tv_purchase_good_nums.setText("库存  " + 0);
                    }

                    if (TextUtils.isNull(itemBean.myRepertory)) {
                        holder.GAlready_existing.setText("已有  " + itemBean.myRepertory);
                    } else {
                        holder.GAlready_existing.setText("已有  " + 0);
                    }
                    if (holder.GAlready_existing.getTag() == null) {
                        holder.GAlready_existing.setTag(position);
                    }
                    if (TextUtils.isNull(itemBean.payPrice)) {
                        // Online rows take their price from payPrice rather than price, formatted
                        // the same way through Double.parseDouble.
                        holder.tv_purchase_good_price.setText("" + Double.parseDouble(itemBean.payPrice));
                    } else {
                        holder.tv_purchase_good_price.setText("暂无数据");
                    }
                    break;
            }
        }

        if (holder.totallay_purchase_goods.getTag() == null) {
            holder.totallay_purchase_goods.setTag(position);
        }

        // A missing productCount is treated like a nonzero one here.
        if (!"0".equals(itemBean.productCount)) {
            holder.tv_choic_goods_num.setFocusable(true);//是否可以获取焦点
        } else {
            holder.tv_choic_goods_num.setFocusable(false);
        }
        // The add button, the subtract button and the row itself share one guard. In online mode a
        // stock of "0" shows an out-of-stock toast instead of calling the listener. Otherwise the
        // tap reaches mOnItemClickLitener along with the tapped view, so the receiver can tell the
        // three apart.
        holder.img_add_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(list.get(position).productCount) && "online".equals(type)) {
                    ToastUtils.show("库存不足");
                } else {
                    mOnItemClickLitener.onItemClick(holder.img_add_num, position, type);
                }
            }
        });
        holder.img_jian_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(list.get(position).productCount) && "online".equals(type)) {
                    ToastUtils.show("库存不足");
                } else {
                    mOnItemClickLitener.onItemClick(holder.img_jian_num, position, type);
                }
            }
        });
        // On finger up, records this row in index so the text watcher below accepts edits only
        // from the field touched last; index is set even when the out-of-stock toast is shown.
        // Returning false lets the EditText still handle the touch and take focus.
        holder.tv_choic_goods_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ("0".equals(list.get(position).productCount) && "online".equals(type)) {
                        ToastUtils.show("库存不足");
                    } else {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    index = position;
                }
                return false;
            }
        });
        //对输入框的改变进行监听

        holder.tv_choic_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits count only when index matches this row and the text is non-empty; the
                // parsed number is stored in the bean's choicnum and sent to tohavegoodssave
                // together with the row position.
                if (index >= 0 && s.toString().length() > 0 && index == position) { // 这里只是值改变

                    String position1 = s.toString();
                    // Text longer than one character is parsed inside a try: "12" stores 12, while
                    // input like "1a" leaves choicnum unchanged and sends nothing.
                    if (s.toString().length() > 1) {
                        try {
                            list.get(index).choicnum = Integer.parseInt(position1);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        tohavegoodssave.notifysetdata(list, index, list.get(index).choicnum);

                    } else if (s.toString().length() == 1) {
                        list.get(index).choicnum = Integer.parseInt(position1);
                        tohavegoodssave.notifysetdata(list, index, list.get(index).choicnum);
                    }
                } else if (index == 0 && s.toString().length() == 0) {
                    tohavegoodssave.notifysetdata(list, -100, -100);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                }
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(list.get(position).productCount) && "online".equals(type)) {
                    ToastUtils.show("库存不足");
                } else {
                    mOnItemClickLitener.onItemClick(v, position, type);
                }
            }
        });
        // Any count of zero or below is shown as "0". The watcher is already attached, so this
        // setText fires onTextChanged too, and for the row equal to index it re-sends the current
        // count to tohavegoodssave.
        if (itemBean.choicnum > 0) {
            holder.tv_choic_goods_num.setText(itemBean.choicnum + "");
        } else {
            holder.tv_choic_goods_num.setText(0 + "");
        }
        // Rows are rebuilt on every notifyDataSetChanged, so focus is cleared here and handed back
        // only to the row recorded in index; this keeps the field being typed in focused across
        // redraws.
        holder.tv_choic_goods_num.clearFocus();
        if (index != -1) {
            if (index == position) {
                holder.tv_choic_goods_num.requestFocus();
            }
        }
        return inflate;
    }

    /**
     * Looks up the row's views once; the owned-count text and the mark image start hidden, and
     * getView shows the mark only when a flag calls for it.
     */
    public static class ViewHolder {
        RelativeLayout llItem;
        LinearLayout img_edit_numlay;
        RelativeLayout totallay_purchase_goods;
        ImageView img_purchase_goods, img_add_num, img_jian_num;
        TextView tv_purchase_goodsname, tv_purchase_good_price, tv_purchase_good_nums, tv_purchase_good_type;
        EditText tv_choic_goods_num;
        TextView GAlready_existing;
        ImageView tv_mark_img;

        public ViewHolder(View view) {
            llItem = (RelativeLayout) view.findViewById(R.id.ll_item);
            img_edit_numlay = (LinearLayout) view.findViewById(R.id.img_edit_numlay);
            totallay_purchase_goods = (RelativeLayout) view.findViewById(R.id.tv_purchase_goodsnameLay);
            img_purchase_goods = (ImageView) view.findViewById(R.id.img_purchase_goods);
            img_add_num = (ImageView) view.findViewById(R.id.img_add_num);
            img_jian_num = (ImageView) view.findViewById(R.id.img_jian_num);

            tv_purchase_goodsname = (TextView) view.findViewById(R.id.tv_purchase_goodsname);
            tv_purchase_good_type = (TextView) view.findViewById(R.id.tv_purchase_good_type);
            tv_purchase_good_nums = (TextView) view.findViewById(R.id.tv_purchase_good_nums);
            tv_purchase_good_price = (TextView) view.findViewById(R.id.tv_purchase_good_price);
            tv_choic_goods_num = (EditText) view.findViewById(R.id.tv_choic_goods_num);
            GAlready_existing = (TextView) view.findViewById(R.id.tv_purchase_good_Already_existing);
            GAlready_existing.setVisibility(View.GONE);
            tv_mark_img = view.findViewById(R.id.mark_img);
            tv_mark_img.setVisibility(View.GONE);

        }
    }

    /**
     * Receives the whole list, the edited row and its new count each time a typed count is
     * accepted, or -100 and -100 when the first row's field is cleared.
     */
    public interface toHaveGoodsSave {
        void notifysetdata(ArrayList<DiliverTpeGoodsListGiftBean> list, int pos, int num);
    }

    public toHaveGoodsSave tohavegoodssave;

    public void setTohavegoodssave(toHaveGoodsSave save) {
        this.tohavegoodssave = save;
    }


    /**
     * @description 添加Item点击事件，回调接口编写
     **/
    public interface OnItemClickLitener {
        /**
         * view is the add button, the subtract button or the row that was tapped; type is the
         * adapter's current mode.
         */
        void onItemClick(View view, int position, String type);
    }

    public void setOnItemClickLitener(OnItemClickLitener OnItemClickLitener) {
        this.mOnItemClickLitener = OnItemClickLitener;
    }

}
