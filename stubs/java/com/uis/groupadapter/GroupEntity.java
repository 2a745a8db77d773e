// Stand-in for com.uis.groupadapter.GroupEntity (luiing's GroupAdapter, not served by any registry): one
// row of a GroupAdapter, its view type (the first argument, which the adapters' onCreateViewHolder
// switches on) and the data its GroupHolder binds.
package com.uis.groupadapter;

public class GroupEntity {
    public int type;
    public Object data;

    public GroupEntity(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
