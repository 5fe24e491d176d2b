/*
 * Text field that keeps the system keyboard away and takes clicks on the first tap.
 */
package com.velralio.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 配合自定义数字键盘使用的输入框：不弹系统软键盘，点一下就触发点击监听（不需要先获得焦点）。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
        // Without focus in touch mode, the first tap reaches the click listener instead of being
        // spent on requesting focus.
        setFocusableInTouchMode(false);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning false tells the input method framework this view is not a text editor, so no
        // keyboard is shown for it.
        return false;
    }
}
