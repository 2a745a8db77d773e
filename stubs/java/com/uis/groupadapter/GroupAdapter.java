// Stand-in for com.uis.groupadapter.GroupAdapter (luiing's GroupAdapter, not served by any registry): a
// RecyclerView adapter over groups of GroupEntity rows. The app keeps all rows in group 0: addEntity
// appends there, data[0] is that list, getSize(0) its length. Positions count across the groups in order;
// each row's view type is its entity's type and its holder binds the entity's data. Subclasses create
// the holders in onCreateViewHolder.
package com.uis.groupadapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupAdapter extends RecyclerView.Adapter<GroupHolder<?>> {
    private final ArrayList<ArrayList<GroupEntity>> data = new ArrayList<>();

    public GroupAdapter() {
        data.add(new ArrayList<>());
    }

    public ArrayList<ArrayList<GroupEntity>> getData() {
        return data;
    }

    public int getSize(int group) {
        return group < data.size() ? data.get(group).size() : 0;
    }

    public void addEntity(GroupEntity entity) {
        data.get(0).add(entity);
        notifyItemInserted(getItemCount() - 1);
    }

    public void addEntity(List<GroupEntity> entities) {
        int start = getItemCount();
        data.get(0).addAll(entities);
        notifyItemRangeInserted(start, entities.size());
    }

    public void removeAllEntity() {
        for (ArrayList<GroupEntity> group : data) group.clear();
        notifyDataSetChanged();
    }

    /** Removes the row at the adapter position; a position past the end removes nothing. */
    public void removePositonEntity(int position) {
        int offset = position;
        for (ArrayList<GroupEntity> group : data) {
            if (offset < group.size()) {
                group.remove(offset);
                notifyItemRemoved(position);
                return;
            }
            offset -= group.size();
        }
    }

    private GroupEntity entityAt(int position) {
        for (ArrayList<GroupEntity> group : data) {
            if (position < group.size()) return group.get(position);
            position -= group.size();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ArrayList<GroupEntity> group : data) count += group.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return entityAt(position).type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull GroupHolder<?> holder, int position) {
        ((GroupHolder<Object>) holder).bindVH(entityAt(position).data);
    }
}
