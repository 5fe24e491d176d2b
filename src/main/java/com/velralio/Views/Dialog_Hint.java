/*
 * Shows one message with OK and cancel buttons; OK runs the caller's listener and does nothing
 * else.
 */
package com.velralio.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 确认对话框：一行提示文字，"确定"交给调用者的监听（id 为 hint_dialog_ok），"取消"关闭对话框。
 */
public class Dialog_Hint extends Dialog {

    public Dialog_Hint(Context context, int theme, String message, View.OnClickListener okListener) {
        super(context, theme);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.hint_dialog_message)).setText(message);
        // Unlike cancel, OK does not dismiss on its own, so the listener has to call dismiss if
        // the dialog should close.
        findViewById(R.id.hint_dialog_ok).setOnClickListener(okListener);
        findViewById(R.id.hint_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
