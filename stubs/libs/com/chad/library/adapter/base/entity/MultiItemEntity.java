// Replacement for the BaseRecyclerViewAdapterHelper 2.x API used by the app: an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
