/*
 * Lists recharge entries as plain strings in a RecyclerView, one per row in tv_recharge_type, with
 * the divider view tv_lins hidden under the last entry. The adapter reads whatever list it was
 * last given through the constructor or updateData.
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

public class Recharge_scheduleAdapter extends RecyclerView.Adapter<Recharge_scheduleAdapter.ViewHolder> {
    private ArrayList<String> list;
    private Context context;

    public Recharge_scheduleAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Stores the new list reference and calls notifyDataSetChanged so every row is bound again
     * from it.
     */
    public void updateData(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_schedule, parent, false);
        Recharge_scheduleAdapter.ViewHolder holder = new Recharge_scheduleAdapter.ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //赋值
        holder.tv_recharge_type.setText(list.get(position));
        // With 4 entries only position 3 hides line, so the final row has no divider below it;
        // other rows are not changed here.
        if (position == list.size()-1){
            holder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count: a null list shows an empty RecyclerView instead of throwing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_recharge_type, tv_recharge_type_money, tv_recharge_time,line;

        public ViewHolder(View view) {
            super(view);
            tv_recharge_type = (TextView) view.findViewById(R.id.tv_recharge_type);
            tv_recharge_type_money = (TextView) view.findViewById(R.id.tv_recharge_type_money);
            tv_recharge_time = (TextView) view.findViewById(R.id.tv_recharge_time);
            // The divider is the TextView with id tv_lins, kept as line for the last-row check in
            // onBindViewHolder.
            line = (TextView)view.findViewById(R.id.tv_lins);
        }
    }
}
