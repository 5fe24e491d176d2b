/*
 * Builds three number pickers in the dialog and keeps the day range valid. The year runs from 1900
 * to the current year and the month from 1 to 12, and updateDays resets the day maximum whenever
 * year or month moves. setDate presets the wheels. The listener from setClosingdateListener is
 * read only when OK is pressed, so it can be set after construction.
 */
package com.velralio.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.velralio.R;

import java.util.Calendar;

/**
 * 生日选择对话框：年、月、日三个滚轮。确定时以字符串回调 OnClosingdateListener（月、日补足两位），然后关闭。
 * 构造参数里的 int 是原来的样式标记，这里统一使用 MyDialog 样式。
 */
public class ChangeBirthdayDialog extends Dialog {

    public interface OnClosingdateListener {
        void onClick(String year, String month, String day);
    }

    private NumberPicker mYear, mMonth, mDay;
    private OnClosingdateListener mListener;

    public ChangeBirthdayDialog(Context context, int flag) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_change_birthday);
        mYear = (NumberPicker) findViewById(R.id.birthday_year);
        mMonth = (NumberPicker) findViewById(R.id.birthday_month);
        mDay = (NumberPicker) findViewById(R.id.birthday_day);
        mYear.setMinValue(1900);
        mYear.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        // Only year and month affect the day count, so the day picker needs no listener.
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYear.setOnValueChangedListener(change);
        mMonth.setOnValueChangedListener(change);
        // Sets the day maximum for the starting year and month before the dialog is shown.
        updateDays();

        findViewById(R.id.birthday_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the choice is dropped, but the dialog still closes.
                if (mListener != null) {
                    mListener.onClick(String.valueOf(mYear.getValue()), twoDigits(mMonth.getValue()),
                            twoDigits(mDay.getValue()));
                }
                dismiss();
            }
        });
        findViewById(R.id.birthday_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDate(int year, int month, int day) {
        mYear.setValue(year);
        mMonth.setValue(month);
        // The day range must be updated before the day is set: NumberPicker does not keep a value
        // outside its current range, so setting 31 while the range still ends at 28 would not give
        // 31.
        updateDays();
        mDay.setValue(day);
    }

    public void setClosingdateListener(OnClosingdateListener listener) {
        mListener = listener;
    }

    //当月天数
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time of day and other fields, so only the year, the month and
        // day 1 count.
        c.clear();
        // Calendar months start at 0, so picker month 2 becomes 1 (February); that gives a maximum
        // of 29 for 2000 and 28 for 2001.
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static String twoDigits(int n) {
        // Pads single digits: 3 becomes "03", and 12 stays "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
