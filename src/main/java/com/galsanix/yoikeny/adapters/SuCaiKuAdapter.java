package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.person_info.source_material.MaterialContentActivity;
import com.galsanix.yoikeny.response.bean.ResponseSuCaiListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材库列表：标题、转发数、最多三张图，点击进入素材详情。
 */
public class SuCaiKuAdapter extends RecyclerView.Adapter<SuCaiKuAdapter.ViewHolder> {
    private Context context;
    private List<ResponseSuCaiListBean.SuCaiListBean> list = new ArrayList<>();

    public SuCaiKuAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<ResponseSuCaiListBean.SuCaiListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_materiallibrary, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResponseSuCaiListBean.SuCaiListBean item = list.get(position);
        holder.tv_su_title.setText(item.name);
        holder.relay_fire_number.setText(item.forward);
        ImageView[] imgs = {holder.img_su_one, holder.img_su_two, holder.img_su_three};
        for (int i = 0; i < imgs.length; i++) {
            if (item.imgs != null && i < item.imgs.size()) {
                imgs[i].setVisibility(View.VISIBLE);
                BindImageFactory.bindRoundImage(context, item.imgs.get(i), imgs[i]);
            } else {
                imgs[i].setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                imgs[i].setImageDrawable(null);
            }
        }
        /*跳转到素材详情*/
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MaterialContentActivity.class);
            intent.putExtra("id", item.id);
            if (item.imgs != null && item.imgs.size() > 0) {
                intent.putExtra("pic", item.imgs.get(0));
            }
            intent.putExtra("title", item.name);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_su_title, relay_fire_number;
        ImageView img_su_one, img_su_two, img_su_three;

        public ViewHolder(View item) {
            super(item);
            tv_su_title = (TextView) item.findViewById(R.id.tv_su_title);
            relay_fire_number = (TextView) item.findViewById(R.id.relay_fire_number);
            img_su_one = (ImageView) item.findViewById(R.id.img_su_one);
            img_su_two = (ImageView) item.findViewById(R.id.img_su_two);
            img_su_three = (ImageView) item.findViewById(R.id.img_su_three);
        }
    }
}
