package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.sendbean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物流列表：物流名和选中标记。
 */
public class ChoicWLAdapter extends BaseAdapter {
    private Context context;
    private List<LogisticsBean> list = new ArrayList<>();

    public ChoicWLAdapter(Context context) {
        this.context = context;
    }

    public void upData(List<LogisticsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    // 只标记选中的这一条
    public void choose(LogisticsBean bean) {
        for (LogisticsBean item : list) {
            item.isSelected = item == bean;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choic_logistics, parent, false);
        }
        LogisticsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_logistics_name)).setText(bean.name);
        ((ImageView) convertView.findViewById(R.id.img_logistics_choic))
                .setImageResource(bean.isSelected ? R.mipmap.sex_choic : R.mipmap.sex_no_choic);
        return convertView;
    }
}
