/*
 * Hides the soft keyboard for an activity, using the window token of whichever view holds focus.
 */
package com.velralio.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class HideInputManager_Utils {

    public static void hideInputManager(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no token to pass, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS still keeps a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
