/*
 * A FrameLayout row that places its first child over its whole bounds and its second child just
 * past its right edge, then scrolls horizontally so that a leftward drag reveals the second child.
 * onInterceptTouchEvent claims a gesture once horizontal travel passes both the touch slop and the
 * vertical travel, and onTouchEvent keeps the scroll between 0 and the second child's width and
 * snaps it open or shut on release. A static list shared by all instances lets open() close every
 * other registered row.
 */
package com.velralio.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑删除的列表行：第一个子 View 是内容，第二个是藏在右侧的删除区，左滑露出。
 * 登记过（addSwipeView）的行中，一行打开时其余的自动合上；removeSwipeView 合上并取消登记。
 */
public class SwipeLayout_Views extends FrameLayout {

    /**
     * Shared by all instances, and open() closes every entry except the caller, so only rows added
     * through addSwipeView take part in the one-open-row rule.
     */
    private static final List<SwipeLayout_Views> sViews = new ArrayList<SwipeLayout_Views>();

    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public SwipeLayout_Views(Context context) {
        this(context, null);
    }

    public SwipeLayout_Views(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void addSwipeView(SwipeLayout_Views view) {
        if (view != null && !sViews.contains(view)) {
            sViews.add(view);
        }
    }

    public static void removeSwipeView(SwipeLayout_Views view) {
        if (view != null) {
            view.close();
            sViews.remove(view);
        }
    }

    /**
     * Returns 0 when there is no second child, so every clamp and snap pins scrollX to 0 and the
     * row can never open.
     */
    private int deleteWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, w, h);
        }
        if (getChildCount() > 1) {
            View delete = getChildAt(1);
            // Laid out at x = w, outside the visible area; scrolling by its width shifts both
            // children left, e.g. a 200px row with an 80px delete child shows it fully at scrollX
            // 80.
            delete.layout(w, 0, w + delete.getMeasuredWidth(), h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Horizontal travel must exceed the slop and also the vertical travel, so mostly
                // vertical moves are left to the parent list.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Once this row claims the drag, the parent is kept from taking the rest of
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers getX and so raises scrollX, e.g. scrollX 10, last x
                // 100 and current x 70 give 40.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                // The clamp to [0, deleteWidth()] keeps the content from moving right of its
                // origin or past the end of the delete area.
                scrollTo(Math.max(0, Math.min(deleteWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Past half the delete width the row opens, otherwise it closes: with a width of
                // 80, scrollX 41 opens and scrollX 40 closes.
                if (getScrollX() > deleteWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    //露出删除区，并合上其他行
    private void open() {
        for (SwipeLayout_Views v : sViews) {
            if (v != this) {
                v.close();
            }
        }
        scrollTo(deleteWidth(), 0);
    }

    private void close() {
        scrollTo(0, 0);
    }
}
