package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.ResponseRecordtionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表：标题、时间、内容（Operation_RecorAdapter 共用）。
 */
public class GetMessageAdapter extends BaseAdapter {
    private Context context;
    private List<ResponseRecordtionBean.RecordtionBean> list = new ArrayList<>();

    public GetMessageAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<ResponseRecordtionBean.RecordtionBean> list) {
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResponseRecordtionBean.RecordtionBean bean = list.get(position);
        holder.tv_record_title.setText(bean.title);
        holder.tv_record_time.setText(bean.createTime);
        holder.tv_record_remark.setText(bean.remark);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_record_title, tv_record_time, tv_record_remark;

        ViewHolder(View item) {
            tv_record_title = (TextView) item.findViewById(R.id.tv_record_title);
            tv_record_time = (TextView) item.findViewById(R.id.tv_record_time);
            tv_record_remark = (TextView) item.findViewById(R.id.tv_record_remark);
        }
    }
}
