/*
 * ViewGroup that turns a NineGridViewAdapter's list into square image cells. setAdapter rebuilds
 * the children and picks the column count, onMeasure sizes every cell to a third of the inner
 * width and stacks rows with gaps, and onLayout places children row by row. Taps go back to the
 * adapter with the tapped index.
 */
package com.velralio.Views.NineGridview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 九宫格图片：最多显示 9 张缩略图，每行 3 张（4 张时每行 2 张），点击交给 NineGridViewAdapter。
 */
public class NineGridView extends ViewGroup {

    /**
     * Images beyond the ninth get no cell but stay in the list passed to clicks.
     */
    private static final int MAX = 9;
    private NineGridViewAdapter mAdapter;
    private int mGap;
    private int mColumns = 3;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells is 4dp in pixels, e.g. 12px at density 3.
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds every child view on each call; adapter must be non-null, while a null list just
     * shows nothing.
     */
    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<ImageInfo> list = adapter.getImageInfo();
        int count = list == null ? 0 : Math.min(list.size(), MAX);
        // Four images use two columns, any other count uses three, e.g. 5 images give rows of 3
        // and 2.
        mColumns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            String url = list.get(i).getThumbnailUrl();
            // A null address is parsed as an empty string.
            image.setImageURI(Uri.parse(url == null ? "" : url));
            // Captured per cell so the click reports that image's position in the list.
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, list);
                }
            });
            addView(image);
        }
        requestLayout();
    }

    /**
     * Always divides the inner width into three cells with two gaps, also in two-column mode. E.g.
     * width 300, no padding, gap 12: (300 - 24) / 3 = 92.
     */
    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * 2) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec unchanged; only the height is computed here.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            int cell = cellSize(width);
            // Rows round up: 7 images in 3 columns give (7 + 2) / 3 = 3 rows.
            int rows = (count + mColumns - 1) / mColumns;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Gaps fall only between rows: 3 rows of 92 with gap 12 give 300 plus padding.
            height += rows * cell + (rows - 1) * mGap;
        }
        // With no children the height is only the vertical padding.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width so cells match the size measured in onMeasure.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % mColumns and row i / mColumns, e.g. in the 2x2 case child
            // 3 sits at column 1, row 1.
            int left = getPaddingLeft() + (i % mColumns) * (cell + mGap);
            int top = getPaddingTop() + (i / mColumns) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
