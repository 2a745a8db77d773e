// Stand-in for com.uis.groupadapter.GroupHolder (luiing's GroupAdapter, not served by any registry): a
// RecyclerView holder that inflates its layout into the parent (not attached) and binds one item with
// bindVH.
package com.uis.groupadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupHolder<T> extends RecyclerView.ViewHolder {

    public GroupHolder(int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void bindVH(T item);
}
