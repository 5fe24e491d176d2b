/*
 * Builds a titled input dialog from the layout, checks the trimmed input on OK and passes it to
 * the caller's callback; the theme, title and both hint strings come straight from the constructor
 * arguments.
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
 * 输入对话框：标题 + 输入框。确定时内容为空则提示 emptyHint，否则把内容交给 EditTextContent 并关闭。
 */
public class Dialog_Editext extends Dialog {

    /**
     * Receives the trimmed, non-empty text once OK accepts it.
     */
    public interface EditTextContent {
        void getEditText(String text);
    }

    private EditText mEditText;

    public Dialog_Editext(Context context, int theme, String title, final String emptyHint, String inputHint,
                          final EditTextContent content) {
        super(context, theme);
        setContentView(R.layout.dialog_edittext);
        ((TextView) findViewById(R.id.dialog_edittext_title)).setText(title);
        mEditText = (EditText) findViewById(R.id.dialog_edittext_input);
        mEditText.setHint(inputHint);
        findViewById(R.id.dialog_edittext_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes input made only of spaces count as empty.
                String text = mEditText.getText().toString().trim();
                if ("".equals(text)) {
                    Toast.makeText(getContext(), emptyHint, Toast.LENGTH_SHORT).show();
                    // Returning here leaves the dialog open so the user can type again.
                    return;
                }
                // Dismissed before the callback runs, so the dialog is already closing when the
                // caller gets the text.
                dismiss();
                content.getEditText(text);
            }
        });
        findViewById(R.id.dialog_edittext_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
