/*
 * Holds one menu entry's title and icon for LayoutPopup, which reads both each time it shows.
 */
package com.velralio.Views;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * LayoutPopup 中的一项：文字和左侧图标。
 */
public class ActionItem {

    private String mTitle;
    private Drawable mDrawable;

    public ActionItem(Context context, String title, int drawableId) {
        mTitle = title;
        // The icon is loaded once here; only the title can change later.
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    //修改显示的文字，下次弹出时生效
    public void setItemTv(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }
}
