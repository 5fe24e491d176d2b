/*
 * Bottom popup with up to three option rows, a title and a cancel row. Each row is filled by
 * setItem, which hides rows whose text is null or empty; the option rows share the caller's
 * listener, while cancel calls dismiss.
 */
package com.velralio.Views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 底部选项弹框。top/center/bottom 是三个选项的文字（id lookPhoto_dialog_Top/Center/Bottom，点击交给调用者的监听），
 * title 是选项上方的说明；文字为空的行不显示。"取消"只关闭弹框。
 */
public class MyPicPopupWindow extends BottomPopup {

    public MyPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String top, String center,
                            String bottom, String title) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pic, null);
        // The title gets no listener; the three options share one listener, which has to tell them
        // apart by view id.
        setItem(view, R.id.lookPhoto_dialog_Title, title, null);
        setItem(view, R.id.lookPhoto_dialog_Top, top, itemsOnClick);
        setItem(view, R.id.lookPhoto_dialog_Center, center, itemsOnClick);
        setItem(view, R.id.lookPhoto_dialog_Bottom, bottom, itemsOnClick);
        view.findViewById(R.id.lookPhoto_dialog_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * GONE removes an empty row from layout so the remaining rows close up; a listener is attached
     * only to rows that have text.
     */
    private static void setItem(View parent, int id, String text, View.OnClickListener listener) {
        TextView item = (TextView) parent.findViewById(id);
        if (text == null || "".equals(text)) {
            item.setVisibility(View.GONE);
        } else {
            item.setText(text);
            if (listener != null) {
                item.setOnClickListener(listener);
            }
        }
    }
}
