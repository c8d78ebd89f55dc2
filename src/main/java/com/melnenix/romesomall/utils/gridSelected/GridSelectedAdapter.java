/*
 * Shows the caller's path list as image cells, plus one trailing add cell whose presence
 * getItemCount decides from showSelect and the limit. onBindViewHolder picks image or add by
 * position, and taps on both kinds of cell go to one listener with the live adapter position.
 */
package com.melnenix.romesomall.utils.gridSelected;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnenix.romesomall.R;
import com.melnenix.romesomall.utils.ImageLoader;

import java.util.List;

/**
 * Square cells for the picked images, plus an add cell after them while showSelect is on and the
 * limit is not reached. The list is the caller's own; it changes it and calls notifyDataSetChanged.
 */
public class GridSelectedAdapter extends RecyclerView.Adapter<GridSelectedAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so the caller's edits show once it notifies the adapter.
     */
    private List<String> mPaths;
    private int mMaxCount;
    private boolean mShowSelect;
    private OnImgClickListener mOnImgClickListener;

    public GridSelectedAdapter(Context context, List<String> paths, int maxCount) {
        mContext = context;
        mPaths = paths;
        mMaxCount = maxCount;
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        mOnImgClickListener = onImgClickListener;
    }

    public void setShowSelect(boolean showSelect) {
        mShowSelect = showSelect;
        // A full refresh is needed because toggling can add or remove the trailing add cell, which
        // changes the item count.
        notifyDataSetChanged();
    }

    public boolean getShowSelect() {
        return mShowSelect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_selected, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions 0 to size-1 are images and the position equal to size is the add cell; with 3
        // paths, position 3 is the add cell.
        boolean isImage = position < mPaths.size();
        holder.iv_photo.setVisibility(isImage ? View.VISIBLE : View.GONE);
        holder.tv_add.setVisibility(isImage ? View.GONE : View.VISIBLE);
        if (isImage) {
            ImageLoader.loadToUrl(mContext, holder.iv_photo, mPaths.get(position));
        }
        // Reads getAdapterPosition() at click time rather than the bound position, so a tap after
        // the list shifted reports the current index. That index may be RecyclerView.NO_POSITION
        // (-1) while the holder is being removed, and it equals the path count when the add cell
        // is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImgClickListener != null) {
                    mOnImgClickListener.onClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 3 paths, limit 9 and showSelect on, there are 4 items; at 9 paths the add cell
        // drops out and the count stays 9.
        return mPaths.size() + (mShowSelect && mPaths.size() < mMaxCount ? 1 : 0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_photo;
        public TextView tv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
