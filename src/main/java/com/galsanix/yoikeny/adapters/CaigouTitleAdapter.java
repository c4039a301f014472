/*
 * Fills a list of category rows from DiliverTpeGoodsBean items, showing each catName, and
 * highlights rows whose positions were passed to recordPosition. getView inflates
 * item_choic_caigou_title only when no recycled view is given, and stores a ViewHolder in the
 * view's tag. That holder is also the click listener for the title text, so a tap reports the
 * holder's current row index to the SetOnChoicType listener. Choosing which positions to record,
 * and when to refresh, is left to the caller.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsBean.ResponseDiliverTpeGoodsBean_ItemBean.DiliverTpeGoodsBean;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 选择分类type
* */
public class CaigouTitleAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<DiliverTpeGoodsBean> TpeGoodsBeanlist = new ArrayList<>();
    /**
     * Positions handed to recordPosition, in call order; entries are never removed and duplicates
     * are kept.
     */
    private List<Integer> pList = new ArrayList<>();
    public CaigouTitleAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces the list reference with the caller's list and redraws; a null list makes getCount
     * report 0.
     */
    public void setdata(ArrayList<DiliverTpeGoodsBean> tpeGoodsBeanlist) {
        TpeGoodsBeanlist = tpeGoodsBeanlist;
        notifyDataSetChanged();
         }

    @Override
    public int getCount() {
        return TpeGoodsBeanlist == null ? 0 :TpeGoodsBeanlist.size();
    }

    @Override
    public Object getItem(int i) {
        return TpeGoodsBeanlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Appends without refreshing, so the colours change only when getView next runs for that row.
     */
    public void recordPosition(int position) {
        pList.add (position);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_choic_caigou_title, null);
            holder = new ViewHolder(view);
            holder.tv_itemtitle_choictitle_choic.setOnClickListener(holder);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        // Set on every bind, because a recycled holder would otherwise report the row it showed
        // before when tapped.
        holder.index=i;
        goodstypebean=TpeGoodsBeanlist.get(i);
        // When TextUtils.isNull returns false the text is not touched, so a recycled row keeps the
        // title it showed before.
        if (TextUtils.isNull(goodstypebean.catName)){
            holder.tv_itemtitle_choictitle_choic.setText(goodstypebean.catName);
        }
        // Each entry overwrites the style set by the one before, so only the last recorded
        // position counts: with pList [2, 5], row 5 is highlighted and row 2 ends unselected. With
        // pList empty no style is applied at all.
        for (int index = 0; index < pList.size(); index++) {
            if (pList.get(index) == i) {
              view.setBackgroundResource(R.color.danjin);
                holder.tv_itemtitle_choictitle_choic.setTextColor(ContextCompat .getColor(context,R.color.white));
                holder.tv_show_line .setVisibility(View.VISIBLE);
            } else {
                view.setBackgroundResource(R.color.behui250);
                holder.tv_itemtitle_choictitle_choic.setTextColor(ContextCompat
                        .getColor(context,R.color.black));
                holder.tv_show_line .setVisibility(View.INVISIBLE);
            }
        }


        return view;
    }

    /**
     * Scratch field reused by each getView call; it holds only the bean of the row bound last.
     */
    DiliverTpeGoodsBean goodstypebean;
    public class ViewHolder implements View.OnClickListener {
        int index;
        TextView tv_itemtitle_choictitle_choic;
        TextView tv_show_line;
        LinearLayout lin_bg;
        public ViewHolder(View view) {
            tv_itemtitle_choictitle_choic = (TextView) view.findViewById(R.id.tv_itemtitle_choictitle_choic);
            tv_show_line = (TextView) view.findViewById(R.id.tv_show_line);
            lin_bg = (LinearLayout) view.findViewById(R.id.lin_bg);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_itemtitle_choictitle_choic:
                        // The loop matches at most once, when index is a valid position, and then
                        // colours lin_bg white and reports index. setSetonchoictype must have been
                        // called before any tap, since the listener is used without a null check.
                        for (int i = 0; i < TpeGoodsBeanlist.size(); i++) {
                            if (index==i){
                                lin_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                                setonchoictype.setChoic(index);
                            }
                        }
                    break;
            }

        }



    }

    public SetOnChoicType setonchoictype;

    public void setSetonchoictype(SetOnChoicType setonchoictype) {
        this.setonchoictype = setonchoictype;
    }

    public interface SetOnChoicType {
        void setChoic(int index);
    }
}
