/*
 * Declares a RecyclerView adapter with no rows: getItemCount returns 0, so RecyclerView never asks
 * it to create or bind a holder.
 */
package com.galsanix.yoikeny.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialLibraryAdapter extends RecyclerView.Adapter<MaterialLibraryAdapter.ViewHolder> {
    @Override
    public MaterialLibraryAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return null;
    }

    @Override
    public void onBindViewHolder( MaterialLibraryAdapter.ViewHolder holder, int position ) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
