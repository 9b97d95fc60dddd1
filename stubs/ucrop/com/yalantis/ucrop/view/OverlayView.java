// Stand-in for uCrop (Yalantis, com.yalantis.ucrop), not served by any registry:
// the crop frame drawn over the image (free-style: the frame is the view's padded area).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;

    private final RectF mCropViewRect = new RectF();
    private final Paint mCropFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCropFrameCornersPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCropRectCornerTouchAreaLineLength = 30;
    private int freestyleCropMode = FREESTYLE_CROP_MODE_DISABLE;
    private boolean showCropGrid = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCropFramePaint.setStyle(Paint.Style.STROKE);
        mCropFramePaint.setColor(Color.WHITE);
        mCropFrameCornersPaint.setStyle(Paint.Style.STROKE);
        mCropFrameCornersPaint.setColor(Color.WHITE);
    }

    public int getFreestyleCropMode() { return freestyleCropMode; }
    public void setFreestyleCropMode(int mode) { freestyleCropMode = mode; }
    public void setShowCropGrid(boolean show) { showCropGrid = show; }

    public RectF getCropViewRect() { return mCropViewRect; }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mCropViewRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mCropViewRect, mCropFramePaint);
        float l = mCropRectCornerTouchAreaLineLength;
        RectF r = mCropViewRect;
        canvas.drawLine(r.left, r.top, r.left + l, r.top, mCropFrameCornersPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + l, mCropFrameCornersPaint);
        canvas.drawLine(r.right, r.bottom, r.right - l, r.bottom, mCropFrameCornersPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - l, mCropFrameCornersPaint);
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, mCropFramePaint);
                canvas.drawLine(r.left, y, r.right, y, mCropFramePaint);
            }
        }
    }
}
