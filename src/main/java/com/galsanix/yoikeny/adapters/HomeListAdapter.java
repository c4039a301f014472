package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.response.bean.ResponseHomeLayoutBannerListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;

import java.util.List;

/**
 * 首页图片入口列表，点击把位置交给 ItemPress。
 */
public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {
    private List<ResponseHomeLayoutBannerListBean.Data.LayoutBannerList> mList;
    private Context mContext;
    private ItemPress itemPress;

    public interface ItemPress {
        void onItemPress(int position);
    }

    public HomeListAdapter(List<ResponseHomeLayoutBannerListBean.Data.LayoutBannerList> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setItemPress(ItemPress itemPress) {
        this.itemPress = itemPress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BindImageFactory.lodingRoundImage(mContext, mList.get(position).imgUrl, holder.mImageView, R.mipmap.img_bg, R.mipmap.img_bg, 0);
        holder.itemView.setOnClickListener(v -> {
            if (itemPress != null) {
                itemPress.onItemPress(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.ivItemHome);
        }
    }
}
