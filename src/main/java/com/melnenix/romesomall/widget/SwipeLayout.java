/*
 * ViewDragHelper moves either child horizontally. onViewPositionChanged shifts the other child by
 * the same dx so both stay side by side, and records the content's left edge in mOffset. onLayout
 * places both children from mOffset, so a relayout keeps the row open or closed. On release the
 * row settles through smoothSlideViewTo, driven frame by frame in computeScroll, and each position
 * change runs dispatchSwipeEvent to report dragging and state changes.
 */
package com.melnenix.romesomall.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that drags open to the left. Its first child is the row's content, its second the
 * delete action, laid out to the right of the content and shown as the content slides away.
 */
public class SwipeLayout extends FrameLayout {
    private static final int CLOSE = 0;
    private static final int OPEN = 1;
    /**
     * Status is derived from mOffset in dispatchSwipeEvent: CLOSE at 0, OPEN at minus the menu
     * width, DRAGING anywhere between.
     */
    private static final int DRAGING = 2;

    private ViewDragHelper mDragHelper;
    private View mContentView;
    private View mMenuView;
    /**
     * The content's left edge: 0 when closed, minus the menu width when open.
     */
    private int mOffset;
    private int mStatus = CLOSE;
    private float mDownX;
    private float mDownY;
    private OnSwipeChangeListener mSwipeChangeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Either child may be grabbed; the clamp below keeps each one inside its own
                // range.
                return true;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets shouldInterceptTouchEvent capture a sideways drag once it
                // passes the touch slop.
                return mMenuView.getMeasuredWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int menuWidth = mMenuView.getMeasuredWidth();
                int base = child == mContentView ? 0 : getWidth();
                // The content's left edge is held in [-menuWidth, 0] and the menu's in [width -
                // menuWidth, width]; width 1080 and menu 200 give [-200, 0] and [880, 1080].
                return Math.max(base - menuWidth, Math.min(base, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The other child follows the dragged one.
                if (changedView == mContentView) {
                    mMenuView.offsetLeftAndRight(dx);
                } else {
                    mContentView.offsetLeftAndRight(dx);
                }
                // Updated here for drags and for the settle animation alike, since
                // continueSettling also reports each step through this callback.
                mOffset = mContentView.getLeft();
                dispatchSwipeEvent();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens and any rightward fling closes. With no velocity the row
                // opens past halfway: with a 200 menu, offset -120 < -100 opens and -80 closes.
                if (xvel < 0 || (xvel == 0 && mOffset < -mMenuView.getMeasuredWidth() / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        mMenuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The content fills the row from mOffset and the menu starts at its right edge; width 1080
        // and offset -200 put the content at [-200, 880] and the menu at [880, 1080].
        mContentView.layout(mOffset, 0, mOffset + width, height);
        mMenuView.layout(mOffset + width, 0, mOffset + width + mMenuView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag keeps the list from scrolling under the finger.
                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances a settle started by open() or close() by one frame, and asks for another frame
        // while it is still moving.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void open() {
        if (mDragHelper.smoothSlideViewTo(mContentView, -mMenuView.getMeasuredWidth(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        if (mDragHelper.smoothSlideViewTo(mContentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchSwipeEvent() {
        int lastStatus = mStatus;
        if (mOffset == 0) {
            mStatus = CLOSE;
        } else if (mOffset == -mMenuView.getMeasuredWidth()) {
            mStatus = OPEN;
        } else {
            mStatus = DRAGING;
        }
        // mStatus is updated before this check, so the state stays current even with no listener.
        if (mSwipeChangeListener == null) {
            return;
        }
        // Called on every position change, each settle frame included; the callbacks below fire
        // only when the status changes.
        mSwipeChangeListener.onDraging(this);
        if (lastStatus == mStatus) {
            return;
        }
        if (mStatus == CLOSE) {
            mSwipeChangeListener.onClose(this);
        } else if (mStatus == OPEN) {
            mSwipeChangeListener.onOpen(this);
        } else if (lastStatus == CLOSE) {
            mSwipeChangeListener.onStartOpen(this);
        } else {
            mSwipeChangeListener.onStartClose(this);
        }
    }

    public void setSwipeChangeListener(OnSwipeChangeListener swipeChangeListener) {
        mSwipeChangeListener = swipeChangeListener;
    }

    public interface OnSwipeChangeListener {
        void onStartOpen(SwipeLayout mSwipeLayout);

        void onOpen(SwipeLayout mSwipeLayout);

        void onStartClose(SwipeLayout mSwipeLayout);

        void onClose(SwipeLayout mSwipeLayout);

        void onDraging(SwipeLayout mSwipeLayout);
    }
}
