/*
 * Drawable that paints a bitmap through a BitmapShader, clipped to a circle when borderInside is
 * true and to a rounded rectangle otherwise, with an optional stroked border. fromDrawable
 * converts other drawables into this type. On each bounds change, onBoundsChange runs
 * updateDrawableMatrix, which fits the bitmap to the bounds by scaleType and fills matrix,
 * destRect and borderBounds, and then updateCornerRadii, which fills radii. draw rebuilds the
 * shader only when shaderDirty is set. Edits to the configuration fields take effect only after
 * these update methods run again.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RoundedBitmapDrawable extends Drawable {

    public static final int NONE = 0;

    // ---- 绘制状态：位图与画笔 ----
    public final Bitmap bitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;

    @NonNull
    public final Paint bitmapPaint;
    @NonNull
    public final Paint borderPaint;

    // ---- 可变工作矩形 ----
    /** 位图自身尺寸矩形 (0, 0, bitmapWidth, bitmapHeight) */
    @NonNull
    public final RectF bounds = new RectF();

    /** 边框矩形：borderInside 时为 displayRect 外扩 borderWidth/2，否则为 boundsRect 内缩 borderWidth/2 */
    @NonNull
    public final RectF borderBounds = new RectF();

    /** 位图实际显示区域，由 updateDrawableMatrix 写入 */
    @NonNull
    public final RectF destRect = new RectF();

    /** 绘制 Path，复用以避免 GC */
    @NonNull
    public final Path path = new Path();

    // ---- 矩阵变换工作区 ----
    public RectF displayRect = new RectF();
    /**
     * Working copy of boundsRect; it is reset on every update, and the fit cases inset it by the
     * border before fitting.
     */
    public final RectF viewRect = new RectF();
    /**
     * Drawable bounds from the last onBoundsChange; every matrix computation reads them.
     */
    public final RectF boundsRect = new RectF();

    // ---- Shader 状态：为 true 时在 draw 中重建 Shader ----
    public boolean shaderDirty = true;

    // ---- 位图变换矩阵 ----
    @NonNull
    public final Matrix matrix = new Matrix();

    // ---- 配置项 ----
    @NonNull
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * A value of zero or more applies one radius to all corners. Any negative value, including the
     * default -1, switches to the four per-corner fields.
     */
    public float cornerRadius = -1f;

    /** 每角半径 */
    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomLeftRadius = 0;
    public float bottomRightRadius = 0;

    /** {@link Path#addRoundRect} 使用的 8 元素半径数组，按 [x,y] 对顺序排列 */
    @NonNull
    public final float[] radii = new float[8];

    /**
     * Stroke width of the border. The content is also inset by this full width when borderInside
     * is true, or by half of it otherwise.
     */
    public float borderWidth = 0;
    @ColorInt
    public int borderColor = Color.BLACK;

    /**
     * Also picks the shape in draw: true draws circles, false draws rounded rectangles using
     * radii.
     */
    public boolean borderInside = true;

    /**
     * 将任意 {@link Drawable} 转换为 {@link RoundedBitmapDrawable}。
     *
     * <ul>
     *   <li>已是 {@link RoundedBitmapDrawable} → 直接返回（幂等）。</li>
     *   <li>{@link LayerDrawable} → 递归替换每个子层，返回层叠结果。</li>
     *   <li>{@link BitmapDrawable} → 直接提取 Bitmap。</li>
     *   <li>其他 Drawable → 渲染到 Bitmap 后转换。</li>
     * </ul>
     *
     * @param drawable 源 Drawable，可为 {@code null}
     * @return 转换结果；若输入为 {@code null} 则原样返回；转换失败返回原 Drawable
     */
    @Nullable
    public static Drawable fromDrawable(@Nullable Drawable drawable) {
        // A null input is passed back as null.
        if (drawable == null) {
            return null;
        }

        // A drawable that is already converted is returned as is, so repeated calls do not wrap it
        // again.
        if (drawable instanceof RoundedBitmapDrawable) {
            return drawable;

        }

        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            // mutate and a fresh copy from the constant state keep the layer swaps from changing
            // the shared original. Without a constant state, the given LayerDrawable is changed in
            // place.
            final Drawable.ConstantState state = drawable.mutate().getConstantState();
            if (state != null) {
                ld = (LayerDrawable) state.newDrawable();
            }

            final int count = ld.getNumberOfLayers();
            for (int i = 0; i < count; i++) {
                final Drawable child = ld.getDrawable(i);
                // Each child is converted recursively, so nested layer drawables are converted
                // too. A child that cannot be converted is put back unchanged.
                ld.setDrawable(i, fromDrawable(child));
            }
            return ld;
        }

        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();

        } else {
            // 渲染前确保宽高至少为 2，避免 createBitmap 收到无效尺寸
            final int widthPx  = Math.max(drawable.getIntrinsicWidth(), 2);
            final int heightPx = Math.max(drawable.getIntrinsicHeight(), 2);
            // For example, a drawable that reports an intrinsic size of -1 is rendered into a 2 by
            // 2 bitmap.
            try {
                bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (final Throwable ignored) {
                bitmap = null;
            }
        }

        return bitmap != null
                ? new RoundedBitmapDrawable(bitmap)
                : drawable;
    }

    /**
     * destRect stays empty and radii stay zero until updateDrawableMatrix and updateCornerRadii
     * run, so a draw before the first bounds change paints nothing.
     */
    public RoundedBitmapDrawable(@NonNull final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapWidth  = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.bounds.set(0, 0, bitmapWidth, bitmapHeight);

        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setStyle(Paint.Style.FILL);
        this.bitmapPaint.setAntiAlias(true);

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        // The border paint starts black with zero width; updateDrawableMatrix copies borderColor
        // and borderWidth into it again on every update.
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Drawable 透明度。
     *
     * @see #setAlpha(int)
     */
    @Override
    public int getOpacity() {
        // Always reported as translucent, because pixels outside the circle or rounded rectangle
        // are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 边界变化时重新计算变换矩阵与圆角半径。
     */
    @Override
    public void onBoundsChange(@NonNull final Rect bounds) {
        super.onBoundsChange(bounds);

        // boundsRect must be set before updateDrawableMatrix runs, because that method reads it.
        boundsRect.set(bounds);
        updateDrawableMatrix();
        updateCornerRadii();
    }

    // =========================================================================
    // Drawable 接口实现
    // =========================================================================

    @Override
    public void setAlpha(final int alpha) {
        // Alpha and the color filter apply only to the bitmap paint; the border paint keeps its
        // own alpha and has no filter.
        this.bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
        this.bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * 将圆角数据写入 {@link #radii} 数组，供 {@link Path#addRoundRect} 使用。
     * 若 {@link #cornerRadius} 为统一模式则填充全部 8 个槽；否则按各角独立半径填充。
     */
    public void updateCornerRadii() {

        // Per-corner mode fills x,y pairs clockwise from top-left, as addRoundRect expects, so
        // bottom-right comes before bottom-left.
        if (cornerRadius >= 0) {
            for (int i = 0, len = this.radii.length; i < len; i++) {
                this.radii[i] = this.cornerRadius;
            }
        } else if (cornerRadius < 0) {
            this.radii[0] = this.radii[1] = this.topLeftRadius;
            this.radii[2] = this.radii[3] = this.topRightRadius;
            this.radii[4] = this.radii[5] = this.bottomRightRadius;
            this.radii[6] = this.radii[7] = this.bottomLeftRadius;
        }
    }

    /**
     * 根据当前 {@link #scaleType} 与 {@link #boundsRect} 重新计算位图变换矩阵，
     * 并同步更新 {@link #destRect} 和 {@link #borderBounds}，标记 Shader 需重建。
     *
     * <p><b>调用链</b>：{@link #onBoundsChange} → here → {@link #draw}。</p>
     */
    public void updateDrawableMatrix() {

        final float halfBorder = borderWidth / 2;
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // With borderInside the content shrinks by the full width on each side, otherwise by half.
        // For a width of 8, that is an inset of 8 or 4.
        final float borderH    = borderInside ? borderWidth : halfBorder;
        final float borderV    = borderInside ? borderWidth : halfBorder;

        viewRect.set(boundsRect);
        switch (scaleType) {
            case CENTER: {
                // Centers the bitmap without scaling. For a 100 by 100 view and a 60 by 40 bitmap,
                // dx is 20 and dy is 30, giving displayRect 20,30 to 80,70 before the border
                // inset. A larger bitmap gets negative offsets, which are clamped to 0 only for
                // displayRect.
                final float dx = (viewRect.width() - bounds.width()) / 2;
                final float dy = (viewRect.height() - bounds.height()) / 2;
                final float left = dx > 0 ? dx : 0;
                final float top  = dy > 0 ? dy : 0;
                this.displayRect = new RectF(
                        left,
                        top,
                        Math.min(viewRect.width(), bounds.width()) + left,
                        Math.min(viewRect.height(), bounds.height()) + top);
                displayRect.inset(borderH, borderV);
                this.matrix.reset();
                this.matrix.postTranslate((int) (dx + 0.5f) + halfBorder, (int) (dy + 0.5f) + halfBorder);
            }
            break;

            // Scales by the axis that leaves no gap and centers the overflow. For a 100 by 50
            // display and a 50 by 50 bitmap, 50*50 is not greater than 100*50, so scale is 100/50
            // = 2 and dy = (50 - 100) * 0.5 = -25.
            case CENTER_CROP: {
                displayRect.set(viewRect);
                displayRect.inset(borderH, borderV);

                final float scale;
                float dx = 0;
                float dy = 0;
                if (displayRect.height() * bitmapWidth > displayRect.width() * bitmapHeight) {
                    scale = displayRect.height() / bitmapHeight;
                    dx = (displayRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = displayRect.width() / bitmapWidth;
                    dy = (displayRect.height() - bitmapHeight * scale) * 0.5f;
                }

                this.matrix.reset();
                this.matrix.setScale(scale, scale);
                this.matrix.postTranslate((int) (dx + 0.5f) + borderH, (int) (dy + 0.5f) + borderV);
            }
            break;

            case CENTER_INSIDE: {

                float scale;
                float right;
                float bottom;

                // A bitmap that already fits keeps scale 1; a larger one shrinks by the smaller
                // axis ratio. For example, a 200 by 100 bitmap in a 100 by 100 view gets scale
                // 0.5, size 100 by 50, dx 0 and dy 25.
                if (bitmapWidth <= viewRect.width() && bitmapHeight <= viewRect.height()) {
                    scale  = 1;
                    right  = bitmapWidth;
                    bottom = bitmapHeight;
                } else {
                    final float heightScale = viewRect.height() / (float) bitmapHeight;
                    final float widthScale  = viewRect.width() / (float) bitmapWidth;
                    scale = Math.min(widthScale, heightScale);
                    if (viewRect.height() < viewRect.width()) {
                        right  = scale * bitmapWidth;
                        bottom = scale * bitmapHeight;
                    } else if (viewRect.height() > viewRect.width()) {
                        right  = scale * bitmapWidth;
                        bottom = scale * bitmapHeight;
                    } else {
                        right  = scale * bitmapWidth;
                        bottom = scale * bitmapHeight;
                    }
                }
                final float dx = (int) ((viewRect.width() - bitmapWidth * scale) * 0.5f + 0.5f);
                final float dy = (int) ((viewRect.height() - bitmapHeight * scale) * 0.5f + 0.5f);

                this.displayRect = new RectF(dx, dy, right + dx, bottom + dy);
                displayRect.inset(borderH, borderV);
                this.matrix.reset();
                this.matrix.setScale(scale, scale);
                this.matrix.postTranslate(dx, dy);
            }
            break;

            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
            // MATRIX and any other scale type not listed above falls through to here and is
            // treated as FIT_CENTER.
            default: {
                viewRect.inset(borderH, borderV);
                displayRect.set(bounds);
                // 按 ScaleType 选择对应的 Matrix.ScaleToFit
                @NonNull final Matrix.ScaleToFit fit;
                switch (scaleType) {
                    case FIT_START:
                        fit = Matrix.ScaleToFit.START;
                        break;
                    case FIT_END:
                        fit = Matrix.ScaleToFit.END;
                        break;
                    case FIT_XY:
                        fit = Matrix.ScaleToFit.FILL;
                        break;
                    case FIT_CENTER:
                    default:
                        fit = Matrix.ScaleToFit.CENTER;
                        break;
                }
                // The bitmap rectangle is first mapped into the inset view with the chosen fit.
                // The matrix is then rebuilt to fill exactly that mapped rectangle, so the shader
                // and displayRect agree.
                matrix.setRectToRect(bounds, viewRect, fit);
                matrix.mapRect(displayRect);
                this.matrix.setRectToRect(bounds, displayRect, Matrix.ScaleToFit.FILL);
            }
            break;

            // Stretches the bitmap to the inset view on both axes, ignoring its aspect ratio.
            case FIT_XY: {
                viewRect.inset(borderH, borderV);
                displayRect.set(viewRect);
                this.matrix.reset();
                this.matrix.setRectToRect(bounds, displayRect, Matrix.ScaleToFit.FILL);
            }
            break;
        }

        // ── 更新边框矩形与目标渲染区域 ─────────────────────────────────────────
        // borderInside：边框为 displayRect 向外扩 halfBorder；否则为 boundsRect 向内缩 halfBorder
        if (borderInside) {
            borderBounds.set(
                    displayRect.left - halfBorder,
                    displayRect.top - halfBorder,
                    displayRect.right + halfBorder,
                    displayRect.bottom + halfBorder);
        } else {
            // In outside mode the stroke is centered half a width inside the bounds, so its outer
            // edge meets the drawable bounds.
            borderBounds.set(boundsRect);
            borderBounds.inset(halfBorder, halfBorder);
        }

        // destRect is the area draw fills. Setting shaderDirty makes the next draw pick up the new
        // matrix.
        destRect.set(displayRect);
        shaderDirty = true;
    }

    // =========================================================================
    // Drawable 接口 —— 绘制
    // =========================================================================

    @Override
    public void draw(@NonNull final Canvas canvas) {

        // The shader is rebuilt only after a matrix update, not on every frame.
        if (shaderDirty) {
            final Shader shader = new BitmapShader(
                    bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(this.matrix);
            bitmapPaint.setShader(shader);
            this.shaderDirty = false;
        }

        if (borderInside) {
            // The radius is the smaller of half the dest width and half its height, capped by the
            // bitmap's smaller side. A 300 by 200 dest with a 100 by 80 bitmap gives min(80, 100)
            // = 80.
            canvas.drawCircle(
                    destRect.width() / 2 + destRect.left,
                    destRect.height() / 2 + destRect.top,
                    Math.min(Math.min(bitmapHeight, bitmapWidth),
                            Math.min(destRect.width() / 2, destRect.height() / 2)),
                    bitmapPaint);
            // The border circle is centered on borderBounds and drawn only when the width is
            // positive.
            if (borderWidth > 0) {
                canvas.drawCircle(
                        borderBounds.width() / 2 + borderBounds.left,
                        borderBounds.height() / 2 + borderBounds.top,
                        Math.min(Math.min(bitmapHeight, bitmapWidth),
                                Math.min(borderBounds.width() / 2, borderBounds.height() / 2)),
                        borderPaint);
            }
        } else {
            // The shared path is reset before each use, so shapes from earlier draws do not pile
            // up.
            path.reset();
            path.addRoundRect(destRect, radii, Path.Direction.CCW);
            canvas.drawPath(path, bitmapPaint);
            if (borderWidth > 0) {
                path.reset();
                path.addRoundRect(borderBounds, radii, Path.Direction.CCW);
                canvas.drawPath(path, borderPaint);
            }
        }
    }
}
