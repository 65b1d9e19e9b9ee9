// Stand-in for BaseRecyclerViewAdapterHelper 2.x: MultiItemEntity (not the real library).
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-item adapter which row layout it needs. */
public interface MultiItemEntity {
    int getItemType();
}
