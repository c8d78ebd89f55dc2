/*
 * Callback that receives a grid adapter's ViewHolder and the item position.
 */
package com.melnenix.romesomall.utils.gridSelected;

public interface OnImgClickListener {
    void onClick(GridSelectedAdapter.ViewHolder holder, int position);
}
