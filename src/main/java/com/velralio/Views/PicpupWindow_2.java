/*
 * Bottom popup with a clear-chat button handled by the caller's listener and a cancel button that
 * calls dismiss.
 */
package com.velralio.Views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.R;

/**
 * 清除聊天记录的底部确认弹框："清空聊天记录"（id Chat_Clear）交给调用者的监听，"取消"只关闭弹框。
 */
public class PicpupWindow_2 extends BottomPopup {

    public PicpupWindow_2(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_chat_clear, null);
        // This popup does not dismiss itself on this button; the listener decides what happens.
        view.findViewById(R.id.Chat_Clear).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.Chat_Clear_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
