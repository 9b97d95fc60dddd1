/*
 * Lets an ImageView be zoomed and panned by touch while keeping the image placed within the view.
 * baseMatrix fits the drawable to the view according to scaleType, and suppMatrix holds the user's
 * zoom and pan on top of it. getDrawMatrix combines the two into the matrix applied to the view.
 * Touches go through onTouch to a MultiTouchDetector and a GestureDetector, whose listeners hold
 * this object. After changes, checkMatrixBounds shifts suppMatrix so the content is centred or
 * flush with the view edges, and records which edges are reached. Layout changes and update()
 * rebuild the base matrix and clear the user zoom.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.garrilix.tool2.databinding.Tool2ScanActivityPhotoBinding;

import java.util.Objects;

import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity;

/**
 * Must be built with the target ImageView, because the constructor installs this object as that
 * view's touch and layout listener.
 */
public final class ImageZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
   public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
   public int duration = 200;
   /**
    * Scale bounds for suppMatrix: onTouch snaps back into [minScale, maxScale] on release, and
    * setScale rejects values outside it.
    */
   public float minScale = 1.0F;
   public float midScale = 1.75F;
   public float maxScale = 3.0F;
   public boolean fittingEnabled = true;
   /**
    * True after a touch event in which neither scaling nor dragging was in progress, either before
    * or after the event.
    */
   public boolean scrolling = false;
   /**
    * Fit of the drawable's intrinsic size to the padded view area; it is rebuilt only by
    * resetBaseMatrix.
    */
   public final Matrix baseMatrix = new Matrix();
   public final Matrix drawMatrix = new Matrix();
   /**
    * User zoom and pan, applied after baseMatrix; it is reset whenever the base is rebuilt.
    */
   public final Matrix suppMatrix = new Matrix();
   /**
    * Shared output object of getDisplayRect, overwritten on every call.
    */
   public final RectF displayRect = new RectF();
   /**
    * Scratch buffer for reading suppMatrix values in getScale.
    */
   public final float[] matrixValues = new float[9];
   // 2: content fits the view, 0: aligned to top/left, 1: aligned to bottom/right, -1: overflows both sides
   public int horizontalEdge = 2;
   public int verticalEdge = 2;
   public final ImageView imageView;
   public GestureDetector gestureDetector;
   public MultiTouchDetector multiTouchDetector;
   public ActivityCallback photoTapListener;
   public View.OnClickListener clickListener;
   public boolean zoomEnabled = true;
   public ImageView.ScaleType scaleType;
   public MarkerInterface4 callback;
   public View.OnLongClickListener longClickListener;
   public PhotoViewCallback listener;
   /**
    * Fling in progress; it is cancelled and cleared when a new touch goes down.
    */
   public FlingRunnable flingRunnable;
   public final ScaleListener gestureListener = new ScaleListener(this);

   public ImageZoomAttacher(ImageView imageView) {
      this.scaleType = ImageView.ScaleType.FIT_CENTER;
      this.imageView = imageView;
      imageView.setOnTouchListener(this);
      imageView.addOnLayoutChangeListener(this);
      // Detectors are not created in the layout editor, so gestureDetector and multiTouchDetector
      // stay null there, and onTouch checks both for null.
      if(!imageView.isInEditMode()) {
         this.multiTouchDetector = new MultiTouchDetector(imageView.getContext(), this.gestureListener);
         this.gestureDetector = new GestureDetector(imageView.getContext(), new GestureListenerAdapter(this, 0));
         this.gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
      }

   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Only a real change of bounds triggers a rebuild, so the user's zoom survives layout passes
      // that keep the same size.
      boolean changed = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
      if(changed) {
         this.resetBaseMatrix(this.imageView.getDrawable());
      }

   }

   @Override
   public final boolean onTouch(View v, MotionEvent ev) {
      boolean handled = false;
      // With zoom disabled or no drawable, nothing is handled and false lets the view's normal
      // touch handling proceed.
      if(this.zoomEnabled && ((ImageView)v).getDrawable() != null) {
         boolean animating;
         switch(ev.getAction()) {
         // ACTION_DOWN: stops the parent (for example a pager or scroll view) from intercepting
         // the gesture, and halts any running fling.
         case 0:
            ViewParent parent = v.getParent();
            if(parent != null) {
               parent.requestDisallowInterceptTouchEvent(true);
            }

            if(this.flingRunnable != null) {
               this.flingRunnable.cancel();
               this.flingRunnable = null;
            }
            animating = false;
            break;
         // ACTION_UP or ACTION_CANCEL: if the user scale ended outside the bounds, a ScaleAnimator
         // is posted from the current scale back to the nearest bound, centred on the visible
         // image. For example, at scale 0.8 with minScale 1 it targets 1.0.
         case 1:
         case 3:
            if(this.getScale() < this.minScale) {
               RectF rect = this.getVisibleRect();
               if(rect == null) {
                  animating = false;
               } else {
                  v.post(new ScaleAnimator(this, this.getScale(), this.minScale, rect.centerX(), rect.centerY()));
                  animating = true;
               }
            } else if(this.getScale() > this.maxScale) {
               RectF rect2 = this.getVisibleRect();
               if(rect2 == null) {
                  animating = false;
               } else {
                  v.post(new ScaleAnimator(this, this.getScale(), this.maxScale, rect2.centerX(), rect2.centerY()));
                  animating = true;
               }
            } else {
               animating = false;
            }
            break;
         default:
            animating = false;
         }

         // Scaling and dragging state is sampled before and after feeding the event, so that
         // scrolling is true only when no multi-touch gesture was active at either point.
         if(this.multiTouchDetector != null) {
            ScaleGestureDetector scaleDetector = this.multiTouchDetector.scaleDetector;
            boolean wasScaling = scaleDetector.isInProgress();
            boolean wasDragging = this.multiTouchDetector.dragging;
            try {
               scaleDetector.onTouchEvent(ev);
               this.multiTouchDetector.handleTouchEvent(ev);
            } catch (IllegalArgumentException ignored) {
               // malformed multi-pointer events are ignored
            }
            boolean notScaling = !wasScaling && !scaleDetector.isInProgress();
            boolean notDragging = !wasDragging && !this.multiTouchDetector.dragging;
            this.scrolling = notScaling && notDragging;
            // Whenever the multi-touch detector exists, every event counts as handled; without it,
            // only a posted snap-back does.
            handled = true;
         } else {
            handled = animating;
         }

         // The gesture detector can also claim the event even if nothing else did.
         if(this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev)) {
            handled = true;
         }
      }

      return handled;
   }

   /**
    * With zoom enabled this rebuilds everything from the drawable; otherwise it only clears the
    * user zoom and pan and reapplies the base fit.
    */
   public void update() {
      if(this.zoomEnabled) {
         this.resetBaseMatrix(this.imageView.getDrawable());
      } else {
         this.suppMatrix.reset();
         this.suppMatrix.postRotate(0.0F);
         this.updateMatrixAndRect();
         this.setImageViewMatrix(this.getDrawMatrix());
         this.checkMatrixBounds();
      }

   }

   /**
    * Recomputes baseMatrix from the padded view size, the drawable's intrinsic size and scaleType,
    * then clears suppMatrix and applies the result. A null drawable leaves every matrix unchanged.
    */
   public final void resetBaseMatrix(Drawable drawable) {
      if(drawable == null) {
      } else {
         ImageView view = this.imageView;
         float viewWidth = (float)(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
         float viewHeight = (float)(view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
         int drawableWidth = drawable.getIntrinsicWidth();
         int drawableHeight = drawable.getIntrinsicHeight();
         this.baseMatrix.reset();
         float widthScale = viewWidth / (float)drawableWidth;
         float heightScale = viewHeight / (float)drawableHeight;
         RectF mTempSrc;
         // CENTER only translates the content, with no scaling: a 500x500 drawable in a 1080x1920
         // area is moved by (290, 710).
         if(this.scaleType == ImageView.ScaleType.CENTER) {
            this.baseMatrix.postTranslate((viewWidth - (float)drawableWidth) / 2.0F, (viewHeight - (float)drawableHeight) / 2.0F);
         } else if(this.scaleType == ImageView.ScaleType.CENTER_CROP) {
            // CENTER_CROP uses the larger ratio, so the image covers the area. For a 1000x1000
            // drawable in 1080x1920 the ratios are 1.08 and 1.92; scaling by 1.92 gives 1920x1920,
            // which is shifted by (-420, 0).
            float floatValue = Math.max(widthScale, heightScale);
            this.baseMatrix.postScale(floatValue, floatValue);
            this.baseMatrix.postTranslate((viewWidth - (float)drawableWidth * floatValue) / 2.0F, (viewHeight - (float)drawableHeight * floatValue) / 2.0F);
         } else if(this.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE uses the smaller ratio but caps it at 1, so it shrinks large images
            // and never enlarges small ones.
            float floatValue2 = Math.min((float)1, Math.min(widthScale, heightScale));
            this.baseMatrix.postScale(floatValue2, floatValue2);
            this.baseMatrix.postTranslate((viewWidth - (float)drawableWidth * floatValue2) / 2.0F, (viewHeight - (float)drawableHeight * floatValue2) / 2.0F);
         } else {
            mTempSrc = new RectF(0.0F, 0.0F, (float)drawableWidth, (float)drawableHeight);
            RectF mTempDst = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
            if((int)0.0F % 180 != 0) {
               mTempSrc = new RectF(0.0F, 0.0F, (float)drawableHeight, (float)drawableWidth);
            }

            // Fit modes map the drawable rectangle onto the view rectangle with setRectToRect; any
            // other scale type leaves baseMatrix at identity.
            switch(this.scaleType) {
            case FIT_CENTER:
               this.baseMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);
               break;
            case FIT_START:
               this.baseMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.START);
               break;
            case FIT_END:
               this.baseMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.END);
               break;
            case FIT_XY:
               this.baseMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.FILL);
               break;
            default:
               break;
            }
         }

         // The user's zoom and pan are discarded, so content starts at the base fit each time.
         this.suppMatrix.reset();
         this.suppMatrix.postRotate(0.0F);
         this.updateMatrixAndRect();
         this.setImageViewMatrix(this.getDrawMatrix());
         this.checkMatrixBounds();
      }
   }

   /**
    * Base first and user transform second; the returned Matrix is a shared instance that is
    * overwritten by the next call.
    */
   public final Matrix getDrawMatrix() {
      this.drawMatrix.set(this.baseMatrix);
      this.drawMatrix.postConcat(this.suppMatrix);
      return this.drawMatrix;
   }

   /**
    * Maps the drawable's intrinsic bounds through the given matrix, giving where the image lands
    * in view coordinates. Returns null when there is no drawable.
    */
   public final RectF getDisplayRect(Matrix matrix) {
      Drawable d = this.imageView.getDrawable();
      if(d != null) {
         this.displayRect.set(0.0F, 0.0F, (float)d.getIntrinsicWidth(), (float)d.getIntrinsicHeight());
         matrix.mapRect(this.displayRect);
         return this.displayRect;
      } else {
         return null;
      }
   }

   /**
    * The matrix is applied only when the bounds check ran, which requires a drawable.
    */
   public final void updateMatrixAndRect() {
      if(this.checkMatrixBounds()) {
         this.setImageViewMatrix(this.getDrawMatrix());
      }

   }

   /**
    * Computes the scale as sqrt(m[0]^2 + m[3]^2), taken from suppMatrix's first column, so
    * rotation does not change it. For example, an unrotated 2x zoom gives sqrt(4 + 0) = 2.
    */
   public final float getScale() {
      this.suppMatrix.getValues(this.matrixValues);
      float scaleXSquared = (float)Math.pow((double)this.matrixValues[0], 2.0D);
      this.suppMatrix.getValues(this.matrixValues);
      return (float)Math.sqrt((double)(scaleXSquared + (float)Math.pow((double)this.matrixValues[3], 2.0D)));
   }

   public final void setImageViewMatrix(Matrix matrix) {
      this.imageView.setImageMatrix(matrix);
      if(this.photoTapListener != null) {
         RectF displayRect = this.getDisplayRect(matrix);
         if(displayRect != null) {
            BaseVmDbActivity activity = ((PhotoViewCallbacks)this.photoTapListener).activity;
            ((Tool2ScanActivityPhotoBinding)activity.getMDatabind()).photoView.getHeight();
            ((Tool2ScanActivityPhotoBinding)activity.getMDatabind()).photoView.getWidth();
            Objects.toString(displayRect);
         }
      }

   }

   /**
    * Bounds are corrected first, so the rectangle reflects the position after clamping.
    */
   public final RectF getVisibleRect() {
      this.checkMatrixBounds();
      return this.getDisplayRect(this.getDrawMatrix());
   }

   /**
    * Scale is absolute, not relative to the current zoom; the animated path starts from
    * getScale().
    */
   public final void setScale(float scale, float focalX, float focalY, boolean animate) {
      // Throws when the scale is outside [minScale, maxScale] rather than clamping it.
      if(scale < this.minScale || scale > this.maxScale) {
         throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
      } else if(animate) {
         this.imageView.post(new ScaleAnimator(this, this.getScale(), scale, focalX, focalY));
      } else {
         // setScale replaces all of suppMatrix, dropping the current pan, then bounds are
         // corrected and applied.
         this.suppMatrix.setScale(scale, scale, focalX, focalY);
         this.updateMatrixAndRect();
      }
   }

   /**
    * Adds to suppMatrix the translation that keeps content in place, and sets the edge state for
    * each axis. It does not apply the matrix to the view itself; callers do that. Returns false
    * when there is no drawable.
    */
   public final boolean checkMatrixBounds() {
      RectF rect = this.getDisplayRect(this.getDrawMatrix());
      if(rect == null) {
         return false;
      } else {
         float height = rect.height();
         float width = rect.width();
         float deltaX = 0.0F;
         float deltaY = 0.0F;
         int viewHeight = this.imageView.getHeight() - this.imageView.getPaddingTop() - this.imageView.getPaddingBottom();
         // Content no taller than the view is aligned by scaleType. For example, FIT_CENTER with a
         // view height of 1000, content height 600 and top 100 gives deltaY = (1000-600)/2 - 100 =
         // 100.
         if(height <= (float)viewHeight) {
            switch(this.scaleType) {
            case FIT_START:
               deltaY = -rect.top;
               break;
            case FIT_END:
               deltaY = (float)viewHeight - height - rect.top;
               break;
            case CENTER:
            case CENTER_CROP:
            case CENTER_INSIDE:
            case FIT_CENTER:
            default:
               deltaY = ((float)viewHeight - height) / 2.0F - rect.top;
               break;
            }

            this.verticalEdge = 2;
         } else if(rect.top > 0.0F) {
            this.verticalEdge = 0;
            deltaY = -rect.top;
         } else if(rect.bottom < (float)viewHeight) {
            this.verticalEdge = 1;
            deltaY = (float)viewHeight - rect.bottom;
         } else {
            this.verticalEdge = -1;
         }

         int viewWidth = this.imageView.getWidth() - this.imageView.getPaddingLeft() - this.imageView.getPaddingRight();
         // The horizontal axis follows the same rules as the vertical one, using the padded view
         // width.
         if(width <= (float)viewWidth) {
            switch(this.scaleType) {
            case FIT_START:
               deltaX = -rect.left;
               break;
            case FIT_END:
               deltaX = (float)viewWidth - width - rect.left;
               break;
            case CENTER:
            case CENTER_CROP:
            case CENTER_INSIDE:
            case FIT_CENTER:
            default:
               deltaX = ((float)viewWidth - width) / 2.0F - rect.left;
               break;
            }

            this.horizontalEdge = 2;
         } else if(rect.left > 0.0F) {
            this.horizontalEdge = 0;
            deltaX = -rect.left;
         } else if(rect.right < (float)viewWidth) {
            deltaX = (float)viewWidth - rect.right;
            this.horizontalEdge = 1;
         } else {
            this.horizontalEdge = -1;
         }

         // The translation is post-applied, so it shifts content in view pixels after any scale.
         this.suppMatrix.postTranslate(deltaX, deltaY);
         return true;
      }
   }
}
