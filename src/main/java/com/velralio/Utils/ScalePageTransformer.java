/*
 * Shrinks ViewPager pages linearly with their distance from the centre, from full size at offset 0
 * to 0.9 at one page away or more.
 */
package com.velralio.Utils;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 实现ViewPager中的页面切换时的缩放效果。
 * 此实现方式为实现PageTransformer接口
 */
public class ScalePageTransformer implements ViewPager.PageTransformer{
    /**
     * 定义的最大放大尺度。ViewPager中中间的页面被最大缩放。
     */
    public static final float MAX_SCALE = 1;
    /**
     * 定义的最大缩小尺度。ViewPager中两边的页面将被缩小。
     */
    public static final float MIN_SCALE = 0.9f;
    @Override
    public void transformPage(View page, float position) {
        /**
         * ViewPager中每个子项都是相对其位置作为参照进行偏移的
         * 其参照系为其中到与其不相邻的那个页面的距离为准，此处就表现为最终定义为1或者-1
         * 而其直接相邻的两个页面相对其中心点的偏移值就近似为0，以此作为切换左右页面的分界线（0值）
         */
        if(position < -1) {
            // Clamping keeps pages more than one slot away at MIN_SCALE instead of shrinking them
            // further.
            position = -1;
        } else if(position > 1) {
            position = 1;
        }
        // tempScale is 1 minus the absolute offset; at position -0.25 it is 0.75, so the scale is
        // 0.9 + 0.75 × 0.1 = 0.975.
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        //通过线性方程来提供缩放的比例尺度
        float scaleValue = MIN_SCALE + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }
}
