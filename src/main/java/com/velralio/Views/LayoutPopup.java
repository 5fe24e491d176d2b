/*
 * A row of equal-width text items, rebuilt from the stored ActionItems on each show and placed
 * beside an anchor view. addAction collects the items, so items added after a show appear only at
 * the next show. The listener field is read at click time, so it can be set at any point before a
 * click.
 */
package com.velralio.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的小菜单弹框，显示在锚点左侧，每项是一个 ActionItem。点击某项先关闭弹框，
 * 再回调 onItemClick(item, position)，position 从 1 开始（第一项为 1）。
 */
public class LayoutPopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private Context mContext;
    private LinearLayout mItemLayout;
    /**
     * The order of addition sets the order on screen and the position given to the listener.
     */
    private List<ActionItem> mActions = new ArrayList<ActionItem>();
    private OnItemOnClickListener mListener;

    public LayoutPopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_actions, null);
        mItemLayout = (LinearLayout) view.findViewById(R.id.layoutPopup_items);
        setContentView(view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent background lets outside touches close the popup while only the layout's
        // own look shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(ActionItem action) {
        // Null items are dropped, so positions count only real items.
        if (action != null) {
            mActions.add(action);
        }
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        // Views are rebuilt on every show, so titles changed with setItemTv appear.
        mItemLayout.removeAllViews();
        for (int i = 0; i < mActions.size(); i++) {
            final ActionItem item = mActions.get(i);
            final int position = i + 1;
            TextView tv = new TextView(mContext);
            tv.setText(item.getTitle());
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            Drawable d = item.getDrawable();
            if (d != null) {
                // The icon is a square half as high as the height passed to the constructor.
                d.setBounds(0, 0, getHeight() / 2, getHeight() / 2);
                tv.setCompoundDrawables(d, null, null, null);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback runs, so the callback may open another
                    // popup or dialog.
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemClick(item, position);
                    }
                }
            });
            // Width 0 with weight 1 gives every item an equal share of the row.
            mItemLayout.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's right edge meets the anchor's left edge, and the two are centred vertically.
        // An anchor at (500, 300) with height 40 and a 300×60 popup gives x = 200 and y = 300 −
        // (60 − 40)/2 = 290.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getWidth(),
                location[1] - (getHeight() - anchor.getHeight()) / 2);
    }
}
