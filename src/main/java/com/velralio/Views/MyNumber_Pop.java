/*
 * Digit keypad popup that builds up to four digits in a buffer and pushes the whole entry to a Num
 * listener on every change. Key views 0-9 are found through keyId and append their own label text;
 * the delete key removes the last digit. setNumText clears the buffer without notifying anyone.
 */
package com.velralio.Views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 4 位数字密码键盘。每按一个数字或删除键，都把当前拼好的数字交给 Num.num；最多 4 位。
 */
public class MyNumber_Pop extends BottomPopup {

    /**
     * Receives the full current entry after each change, from empty up to four digits, not just
     * the key pressed.
     */
    public interface Num {
        void num(String text);
    }

    private static final int MAX = 4;
    /**
     * Digits typed so far; never longer than MAX.
     */
    private StringBuilder mBuffer = new StringBuilder();
    private Num mNum;

    public MyNumber_Pop(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_number, null);
        // The digit appended is taken from the key's label text, not from i; i only selects the
        // view id.
        for (int i = 0; i <= 9; i++) {
            final TextView key = (TextView) view.findViewById(keyId(i));
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps past the fourth digit are ignored and produce no callback.
                    if (mBuffer.length() < MAX) {
                        mBuffer.append(key.getText());
                        changed();
                    }
                }
            });
        }
        view.findViewById(R.id.number_key_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on an empty entry does nothing and reports nothing.
                if (mBuffer.length() > 0) {
                    mBuffer.deleteCharAt(mBuffer.length() - 1);
                    changed();
                }
            }
        });
        setContentView(view);
    }

    public void setNum(Num num) {
        mNum = num;
    }

    //清空已输入的数字
    public void setNumText() {
        // No callback is made here, so the listener keeps the last text it was given until the
        // next key press.
        mBuffer.setLength(0);
    }

    private void changed() {
        if (mNum != null) {
            mNum.num(mBuffer.toString());
        }
    }

    /**
     * Package-visible so RechangeNumber_Pop shares the same key ids. Any value other than 0-8,
     * including negatives, maps to key 9.
     */
    static int keyId(int digit) {
        switch (digit) {
            case 0: return R.id.number_key_0;
            case 1: return R.id.number_key_1;
            case 2: return R.id.number_key_2;
            case 3: return R.id.number_key_3;
            case 4: return R.id.number_key_4;
            case 5: return R.id.number_key_5;
            case 6: return R.id.number_key_6;
            case 7: return R.id.number_key_7;
            case 8: return R.id.number_key_8;
            default: return R.id.number_key_9;
        }
    }
}
