/*
 * A RelativeLayout that always measures itself square, with its height set equal to the width the
 * parent allows.
 */
package com.melnenix.romesomall.utils.gridSelected;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareItemLayout extends RelativeLayout {

    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemLayout(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a zero minimum gives the spec's size for EXACTLY and AT_MOST, and 0
        // for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0,heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);

        // Passing the EXACTLY width spec as the height spec too makes the layout and its children
        // measure square, so 300 px wide gives 300 × 300.
        super.onMeasure(childWidthSpec, childWidthSpec);//宽度定好高度与宽度相同
    }
}
