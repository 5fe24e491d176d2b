/*
 * Vertical layout that wraps one content child with refresh indicators above and below it.
 * onFinishInflate picks the content and adds the indicators; onInterceptTouchEvent claims a
 * gesture as HEADER or FOOTER once the finger passes touch slop with the content at the matching
 * end; onTouchEvent then drags the content and, on release past the threshold, shows the indicator
 * and calls the listener. An indicator stays visible, blocking new pulls, until the matching
 * complete method hides it.
 */
package com.velralio.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上下拉刷新容器（竖向 LinearLayout，内含一个列表）。列表在顶部时下拉超过阈值松手，回调 OnHeaderRefreshListener；
 * 在底部时上拉超过阈值松手，回调 OnFooterRefreshListener。刷新中显示提示条，调用 on...RefreshComplete 后隐藏。
 */
public class PullToRefresh extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefresh view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefresh view);
    }

    /**
     * Which end, if any, this layout has claimed for the current gesture.
     */
    private static final int NONE = 0, HEADER = 1, FOOTER = 2;

    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterRefreshListener mFooterListener;
    private TextView mHeaderView, mFooterView;
    private View mContent;
    /**
     * System touch slop in pixels; smaller movements never start a pull.
     */
    private final int mTouchSlop;
    /**
     * 60dp in pixels: the finger distance needed to trigger a refresh; a quarter of it pads each
     * indicator.
     */
    private final int mThreshold;
    private float mDownY;
    private int mPull = NONE;

    public PullToRefresh(Context context) {
        this(context, null);
    }

    public PullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first AdapterView child as content, else the first child, e.g. children
        // TextView, ListView give the ListView.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView || mContent == null) {
                mContent = child;
            }
            if (child instanceof AdapterView) {
                break;
            }
        }
        // The cast assumes LinearLayout params, which children inflated into this layout carry.
        if (mContent != null && mContent.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            // 列表占满剩余空间，提示条才能显示在上下两端
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        mHeaderView = makeIndicator("正在刷新...");
        // Indicators are added after the content search, so they are never chosen as content.
        addView(mHeaderView, 0);
        mFooterView = makeIndicator("正在加载...");
        addView(mFooterView);
    }

    private TextView makeIndicator(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
        tv.setVisibility(GONE);
        return tv;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mFooterListener = listener;
    }

    /**
     * Only hides the indicator; while it is visible no new pull can start.
     */
    public void onHeaderRefreshComplete() {
        mHeaderView.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        mFooterView.setVisibility(GONE);
    }

    /**
     * An empty list counts as top; otherwise item 0 must be visible and its top not above the top
     * padding. Non-list content is at top when scrollY is at most 0.
     */
    private boolean isTop() {
        if (mContent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) mContent;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return mContent == null || mContent.getScrollY() <= 0;
    }

    /**
     * Non-list content always counts as bottom; a list needs its last item fully above the bottom
     * padding.
     */
    private boolean isBottom() {
        if (mContent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) mContent;
            int n = list.getChildCount();
            return n == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }
        return true;
    }

    /**
     * Indicator visibility doubles as the refreshing flag.
     */
    private boolean refreshing() {
        return mHeaderView.getVisibility() == VISIBLE || mFooterView.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN records the start and clears any claim, so each gesture starts unclaimed and
        // children get events until a pull is claimed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!refreshing()) {
                    // Claims only past slop, with that end's listener set and the content at that
                    // end, e.g. slop 24 and a 30px downward move at top gives HEADER.
                    if (dy > mTouchSlop && mHeaderListener != null && isTop()) {
                        mPull = HEADER;
                    } else if (dy < -mTouchSlop && mFooterListener != null && isBottom()) {
                        mPull = FOOTER;
                    }
                }
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent and the child receives
        // ACTION_CANCEL.
        return mPull != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a claimed pull, plain LinearLayout touch handling applies.
        if (mPull == NONE) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mContent != null) {
                    // Content moves half the finger distance, e.g. a 200px drag shifts it 100px.
                    mContent.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContent != null) {
                    mContent.setTranslationY(0);
                }
                // The claim is cleared before any listener runs.
                int pull = mPull;
                mPull = NONE;
                // Cancel only resets; only a release can trigger. The threshold is checked against
                // the full finger distance, not the halved shift: at density 3 it is 180px, so a
                // 200px pull triggers.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    if (pull == HEADER && dy > mThreshold) {
                        mHeaderView.setVisibility(VISIBLE);
                        mHeaderListener.onHeaderRefresh(this);
                    } else if (pull == FOOTER && -dy > mThreshold) {
                        mFooterView.setVisibility(VISIBLE);
                        mFooterListener.onFooterRefresh(this);
                    }
                }
                break;
        }
        // Consumes every event of a claimed gesture.
        return true;
    }
}
