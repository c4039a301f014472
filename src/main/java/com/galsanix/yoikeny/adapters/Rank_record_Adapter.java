/*
 * Displays a list of strings as record rows in a RecyclerView, putting each string into the row's
 * tv_grade_type text and hiding the divider view on the last row. updateData swaps the list
 * reference and redraws every row.
 */
package com.galsanix.yoikeny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;

import java.util.ArrayList;

public class Rank_record_Adapter extends RecyclerView.Adapter<Rank_record_Adapter.ViewHolder> {
    private ArrayList<String> list;
    private Context context;

    public Rank_record_Adapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference instead of copying it; notifyDataSetChanged then rebinds
     * every row from it.
     */
    public void updateData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Rank_record_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_record, parent, false);
        Rank_record_Adapter.ViewHolder holder = new Rank_record_Adapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //赋值
        holder.tv_grade_type.setText(list.get(position));
        // Only the row at the final index hides tv_rank_lins; with 3 items, position 2 loses its
        // divider. Other rows leave its visibility as inflated.
        if (position == list.size() - 1) {
            holder.tv_rank_lins.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_grade_type, tv_grade_money, tv_grade_time, tv_rank_lins;

        public ViewHolder(View view) {
            super(view);
            tv_grade_type = (TextView) view.findViewById(R.id.tv_grade_type);
            tv_grade_money = (TextView) view.findViewById(R.id.tv_grade_money);
            tv_grade_time = (TextView) view.findViewById(R.id.tv_grade_time);
            tv_rank_lins = (TextView) view.findViewById(R.id.tv_rank_lins);
        }
    }
}
