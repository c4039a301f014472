/*
 * Shows return or exchange entries as strings in a RecyclerView, writing each one into
 * tv_return_type. Tapping a row's lin_to_content area opens ReturnOrderContentActivity. The list
 * and context come from the constructor, and updateData replaces the list and redraws every row.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.person_info.ReturnOrderContentActivity;

import java.util.ArrayList;

public class Return_Or_ReturnsListAdapter extends RecyclerView.Adapter<Return_Or_ReturnsListAdapter.ViewHolder> {
    private ArrayList<String> list;
    /**
     * Used in onBindViewHolder to start ReturnOrderContentActivity, so it must be a context that
     * can launch activities.
     */
    private Context context;

    public Return_Or_ReturnsListAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Stores the given list itself rather than a copy, then rebinds all rows through
     * notifyDataSetChanged.
     */
    public void updateData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Return_Or_ReturnsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_returns, parent, false);
        Return_Or_ReturnsListAdapter.ViewHolder holder = new Return_Or_ReturnsListAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //赋值
        holder.tv_return_type.setText(list.get(position));

        // Every row launches the same activity with a plain Intent carrying no extras, so the
        // opened screen receives no position or entry from this adapter.
        holder.lin_to_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ReturnOrderContentActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so binding never indexes into it.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_return_type,tv_returns_goods_num;
        ImageView img_return_goods_one, img_return_goods_two, img_return_goods_three;
        LinearLayout lin_to_content;

        public ViewHolder(View view) {
            super(view);
            tv_return_type = (TextView) view.findViewById(R.id.tv_return_type);
            tv_returns_goods_num = (TextView) view.findViewById(R.id.tv_returns_goods_num);
            img_return_goods_one = (ImageView) view.findViewById(R.id.img_return_goods_one);
            img_return_goods_two = (ImageView) view.findViewById(R.id.img_return_goods_two);
            img_return_goods_three = (ImageView) view.findViewById(R.id.img_return_goods_three);
            lin_to_content = (LinearLayout) view.findViewById(R.id.lin_to_content);
        }
    }
}
