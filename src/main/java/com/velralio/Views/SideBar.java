/*
 * Vertical letter index drawn in equal rows, one per entry of letters. onTouchEvent maps the
 * finger's y to a row, and on each change of row records it for highlighting, calls the listener
 * and shows the letter in the optional TextView; releasing or cancelling clears the choice and
 * hides that TextView. onDraw reads the chosen row to colour it.
 */
package com.velralio.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：竖排 A-Z 和 #，按住滑动时选中字母，在 setTextView 给的 TextView 中显示，
 * 并回调 OnTouchingLetterChangedListener。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Public and static, so a change affects every SideBar; drawing and touch mapping both divide
     * by its length.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is held.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Height is split evenly, e.g. 540px over 27 letters gives 20px per row.
        float singleHeight = getHeight() / (float) letters.length;
        // Text size is 80% of the smaller of row height and view width.
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        for (int i = 0; i < letters.length; i++) {
            // The held letter is drawn in a different colour from the rest.
            mPaint.setColor(i == mChoose ? 0xFF2E8B57 : 0xFF666666);
            // Centres each letter horizontally by its measured width.
            float x = width / 2f - mPaint.measureText(letters[i]) / 2f;
            // Baseline sits at the bottom of row i, e.g. 20px for row 0 with 20px rows.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same even split as drawing: y 110 of 540 gives 110 / 540 * 27 = 5.5, truncated to 5,
        // which is F.
        int c = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing clears the highlight.
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Rows outside the list are ignored, and the listener fires only when the row
                // changes, not on every move.
                if (c != mChoose && c >= 0 && c < letters.length) {
                    mChoose = c;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(letters[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Always true so the bar keeps receiving the whole gesture after ACTION_DOWN.
        return true;
    }
}
