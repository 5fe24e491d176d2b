/*
 * A ViewPager whose page-change animation length can be fixed. Through reflection it swaps the
 * pager's private scroller for one that ignores the requested duration.
 */
package com.velralio.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 画廊式 ViewPager（两侧露出相邻页），可设置翻页动画时长。
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置翻页动画时长（毫秒）：替换 ViewPager 内部的 mScroller
    public void setSpeedScroller(int duration) {
        try {
            // Depends on the support library's private field names mScroller and sInterpolator. If
            // a lookup or the assignment fails, the exception is printed and the pager keeps its
            // own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // sInterpolator is static, so it is read with a null instance; reusing it keeps the
            // easing curve and changes only the duration.
            field.set(this, new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both startScroll overloads substitute mDuration, so every scroll started through this
     * scroller lasts that many milliseconds, whatever the caller asked for.
     */
    private static class FixedSpeedScroller extends Scroller {
        private final int mDuration;

        FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
