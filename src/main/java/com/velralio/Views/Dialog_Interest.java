/*
 * Asks for an interest tag name. Blank input gets a fixed toast; anything else closes the dialog
 * and hands the trimmed name to the callback.
 */
package com.velralio.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.R;

/**
 * 添加兴趣标签的输入对话框。确定时内容为空则提示，否则把标签名交给 EditTextContent 并关闭。
 */
public class Dialog_Interest extends Dialog {

    public interface EditTextContent {
        void getEditText(String text);
    }

    private EditText mEditText;

    public Dialog_Interest(Context context, int theme, final EditTextContent content) {
        super(context, theme);
        setContentView(R.layout.dialog_interest);
        mEditText = (EditText) findViewById(R.id.dialog_interest_input);
        findViewById(R.id.dialog_interest_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name made only of spaces is rejected and surrounding spaces
                // never reach the callback.
                String text = mEditText.getText().toString().trim();
                if ("".equals(text)) {
                    Toast.makeText(getContext(), "标签不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissed before the callback, as in Dialog_Editext; an empty entry returned
                // above and left the dialog open.
                dismiss();
                content.getEditText(text);
            }
        });
        findViewById(R.id.dialog_interest_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
