/*
 * Payment keypad popup that shows an amount and one dot per entered digit. Digit keys, found
 * through MyNumber_Pop.keyId, append up to four digits and redraw the dots; the fourth digit sends
 * the entry to Num. Delete works only before the entry is full, and setNumText clears it for
 * another try.
 */
package com.velralio.Views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.R;

/**
 * 支付密码键盘：显示支付金额和已输入位数，输满 4 位时把密码交给 Num.num。setNumText 清空后可重新输入。
 */
public class RechangeNumber_Pop extends BottomPopup {

    /**
     * Called with the four-digit string each time the fourth digit is entered, never for shorter
     * entries.
     */
    public interface Num {
        void num(String text);
    }

    private static final int MAX = 4;
    private StringBuilder mBuffer = new StringBuilder();
    private TextView mDots;
    private Num mNum;

    public RechangeNumber_Pop(Activity context, String amount) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_rechange_number, null);
        ((TextView) view.findViewById(R.id.rechange_number_amount)).setText("￥" + amount);
        // Text view that showDots fills with filled and hollow circles.
        mDots = (TextView) view.findViewById(R.id.rechange_number_dots);
        for (int i = 0; i <= 9; i++) {
            // The layout must use the same number_key ids as MyNumber_Pop's keypad.
            final TextView key = (TextView) view.findViewById(MyNumber_Pop.keyId(i));
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuffer.length() < MAX) {
                        mBuffer.append(key.getText());
                        showDots();
                        // Fires on reaching the fourth digit; further taps are ignored until the
                        // entry is cleared.
                        if (mBuffer.length() == MAX && mNum != null) {
                            mNum.num(mBuffer.toString());
                        }
                    }
                }
            });
        }
        view.findViewById(R.id.number_key_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four digits entered delete does nothing; only setNumText empties a full
                // entry.
                if (mBuffer.length() > 0 && mBuffer.length() < MAX) {
                    mBuffer.deleteCharAt(mBuffer.length() - 1);
                    showDots();
                }
            }
        });
        // Cancel calls dismiss and sends nothing to the listener.
        view.findViewById(R.id.rechange_number_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public void setNum(Num num) {
        mNum = num;
    }

    //清空已输入的密码
    public void setNumText() {
        // Also redraws the dots so the display matches the empty buffer.
        mBuffer.setLength(0);
        showDots();
    }

    /**
     * Filled circles for entered digits and hollow ones for the rest, space-separated, e.g. 2
     * digits give ● ● ○ ○.
     */
    private void showDots() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < MAX; i++) {
            s.append(i < mBuffer.length() ? "●" : "○");
            if (i < MAX - 1) {
                s.append(' ');
            }
        }
        mDots.setText(s.toString());
    }
}
