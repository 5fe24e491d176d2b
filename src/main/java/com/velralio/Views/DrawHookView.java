/*
 * Draws a ring with a check mark inside, scaled to the view's smaller side and centred in it.
 */
package com.velralio.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画一个圆圈里的对勾（任务完成的标记）。
 */
public class DrawHookView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DrawHookView(Context context) {
        super(context);
        init();
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(0xFF2E8B57);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // A view not yet laid out, or with a zero side, draws nothing.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is size/16 wide and centred on the path, so taking size/16 off the half-size
        // keeps the ring inside the view. For size 160: stroke 10 and radius 70, so the outer edge
        // reaches 75 of the available 80.
        float r = size / 2f - size / 16f;
        mPaint.setStrokeWidth(size / 16f);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPath.reset();
        // The check points are fractions of r; with r = 70 the path runs from (cx−35, cy) down to
        // (cx−7, cy+28), then up to (cx+38.5, cy−24.5).
        mPath.moveTo(cx - r * 0.5f, cy);
        mPath.lineTo(cx - r * 0.1f, cy + r * 0.4f);
        mPath.lineTo(cx + r * 0.55f, cy - r * 0.35f);
        canvas.drawPath(mPath, mPaint);
    }
}
