package com.galsanix.yoikeny.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 二级列表的 RecyclerView.Adapter：每个 DataTree 是一组（组标题 + 子项列表）。
 * 组默认全部展开，点组标题展开 / 收起；子类只实现建 ViewHolder、绑定和点击回调。
 */
public abstract class SecondaryListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    private List<? extends DataTree> dt = new ArrayList<>();
    private final Set<Integer> collapsed = new HashSet<>(); // 收起的组

    /**
     * 换上新数据并刷新，所有组展开
     */
    public final void notifyNewData(List<? extends DataTree> data) {
        dt = data == null ? new ArrayList<DataTree>() : data;
        collapsed.clear();
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    private int subCount(int group) {
        List sub = dt.get(group).getSubItems();
        return !collapsed.contains(group) && sub != null ? sub.size() : 0;
    }

    // 列表位置 -> {组下标, 子项下标}，子项下标 -1 表示组标题
    private int[] locate(int position) {
        for (int g = 0; g < dt.size(); g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            position--;
            int n = subCount(g);
            if (position < n) {
                return new int[]{g, position};
            }
            position -= n;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < dt.size(); g++) {
            count += 1 + subCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] index = locate(position);
        final int group = index[0], sub = index[1];
        if (sub < 0) {
            onGroupItemBindViewHolder(holder, group);
            holder.itemView.setOnClickListener(v -> {
                boolean expand = collapsed.remove(group); // 原来收起的就展开
                if (!expand) {
                    collapsed.add(group);
                }
                notifyDataSetChanged();
                onGroupItemClick(expand, (GVH) holder, group);
            });
        } else {
            onSubItemBindViewHolder(holder, group, sub);
            holder.itemView.setOnClickListener(v -> onSubItemClick((SVH) holder, group, sub));
        }
    }

    /**
     * 一组数据：组标题和它的子项
     */
    public static class DataTree<K, V> implements Serializable {
        private final K groupItem;
        private final List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }
}
