// Stand-in for hongyangAndroid's FlowLayout: a FlowLayout of tags from a TagAdapter; a tap selects a tag (setSelected) within the maximum count and is reported to the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes are not read here, so the selection limit stays -1 (no limit) until
     * setMaxSelectCount is called, unlike the library, which takes max_select from the layout's
     * attributes.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        showTags();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** At most this many tags selected; a negative count means no limit. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        Set<Integer> selected = mTagAdapter.getSelectedList();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (tag.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            // Each tag view is added as it is, unlike the library, which wraps every tag in its
            // own checkable container view.
            addView(tag);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(View tag, int position) {
        Set<Integer> selected = mTagAdapter.getSelectedList();
        if (selected.remove(position)) {
            tag.setSelected(false);
            return;
        }
        if (mSelectedMax == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            selected.clear();
            getChildAt(previous).setSelected(false);
        } else if (mSelectedMax > 0 && selected.size() >= mSelectedMax) {
            return;
        }
        selected.add(position);
        tag.setSelected(true);
    }
}
