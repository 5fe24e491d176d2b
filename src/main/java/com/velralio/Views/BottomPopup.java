/*
 * Wraps one full-width PopupWindow and forwards content, animation, show, isShowing and dismiss
 * calls to it.
 */
package com.velralio.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 屏幕底部弹框的公共部分：内部持有一个整宽的 PopupWindow，点外面关闭。
 * 不直接继承 PopupWindow：编译用的 android-all 里有隐藏的 showAtLocation(IBinder,...)，
 * 调用处传入 findViewById(...) 时会和 showAtLocation(View,...) 冲突。
 */
class BottomPopup {

    private final PopupWindow mPopup;

    BottomPopup(Context context) {
        mPopup = new PopupWindow(context);
        // The width fills the parent and the height follows the content.
        mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and having a non-null background lets the back key and touches outside
        // dismiss the popup.
        mPopup.setFocusable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Package-private; it has to be called before showAtLocation, because the window has no
     * content until then.
     */
    void setContentView(View view) {
        mPopup.setContentView(view);
    }

    public void setAnimationStyle(int animationStyle) {
        mPopup.setAnimationStyle(animationStyle);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void dismiss() {
        mPopup.dismiss();
    }
}
