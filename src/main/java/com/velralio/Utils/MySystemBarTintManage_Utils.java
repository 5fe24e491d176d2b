/*
 * Colours the status bar. Both public methods go through setStatusBarColor, which does nothing
 * below API 21.
 */
package com.velralio.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置状态栏颜色（API 21 及以上）
 */
public class MySystemBarTintManage_Utils {

    public MySystemBarTintManage_Utils() {
    }

    /**
     * 状态栏设为 colorRes 指定的颜色
     */
    public void setSystemBarTintManage(Activity activity, int colorRes) {
        // colorRes must be a colour resource id; it is resolved to an ARGB value before it is
        // applied.
        setStatusBarColor(activity, activity.getResources().getColor(colorRes));
    }

    /**
     * 状态栏透明
     */
    public void setSystemBarTintManage_noColor(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    private void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent-status flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // set, or setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
