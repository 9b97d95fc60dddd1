/*
 * Groups animated contents built from a container model, applies an optional transform to them,
 * and passes drawing, path building, bounds, key-path lookup and property changes on to the
 * children. Children are kept in model order but are drawn, pathed and bounded from last to first.
 * The matrix, path and rect fields are scratch buffers reused on every call. Construction builds
 * the children, then lets each list-iterator visitor rework the list before it is used.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public final class ContentGroup implements ContentDrawable, PathProvider, UpdateListener, DecisionListener {
   public final List contents;
   public final LottieDrawable drawable;
   public final boolean hidden;
   public final String name;
   public final Matrix matrix = new Matrix();
   public final Path path = new Path();
   public final FillPaint paint = new FillPaint();
   public final RectF boundsRect = new RectF();
   public final RectF contentBounds = new RectF();
   public TransformHolder animatableTransform;
   public ArrayList pathContents;

   /**
    * Returns the first GradientFillModel among the models, or null; the second constructor uses it
    * as the group's transform.
    */
   static GradientFillModel findShapeModel(List models) {
      for(int index = 0; index < models.size(); ++index) {
         Object model = models.get(index);
         if(model instanceof GradientFillModel) {
            return (GradientFillModel)model;
         }
      }

      return null;
   }

   /**
    * Turns each model into a child through its factory and drops null results; every model must be
    * an AnimationFactory or the cast fails.
    */
   private static ArrayList buildContents(LottieDrawable drawable, BaseLayer layer, List models, LottieComposition composition) {
      ArrayList result = new ArrayList(models.size());

      for(int index = 0; index < models.size(); ++index) {
         AnimationResult content = ((AnimationFactory)models.get(index)).create(drawable, composition, layer);
         if(content != null) {
            result.add(content);
         }
      }

      return result;
   }

   public ContentGroup(LottieDrawable drawable, BaseLayer layer, ContainerLayerModel model, LottieComposition composition) {
      this(drawable, layer, model.name, model.hidden, buildContents(drawable, layer, model.contents, composition), findShapeModel(model.contents));
   }

   public ContentGroup(LottieDrawable drawable, BaseLayer layer, String name, boolean hidden, ArrayList contents, GradientFillModel transform) {
      this.name = name;
      this.drawable = drawable;
      this.hidden = hidden;
      this.contents = contents;
      if(transform != null) {
         this.animatableTransform = new TransformHolder(transform);
         this.animatableTransform.setLayer(layer);
         this.animatableTransform.setOwner(this);
      }

      ArrayList visitors = new ArrayList();

      // Visitors are collected from last to first, and the next loop walks that list backwards, so
      // they run in forward list order, each given an iterator positioned after the last child.
      for(int index = contents.size() - 1; index >= 0; --index) {
         AnimationResult content = (AnimationResult)contents.get(index);
         if(content instanceof ListIteratorVisitor) {
            visitors.add((ListIteratorVisitor)content);
         }
      }

      for(int index = visitors.size() - 1; index >= 0; --index) {
         ((ListIteratorVisitor)visitors.get(index)).process(contents.listIterator(contents.size()));
      }

   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final Path getPath() {
      // The path ignores any parent matrix: it uses only this group's own transform, or the
      // identity when there is none.
      this.matrix.reset();
      if(this.animatableTransform != null) {
         this.matrix.set(this.animatableTransform.getMatrix());
      }

      this.path.reset();
      if(this.hidden) {
         return this.path;
      } else {
         for(int index = this.contents.size() - 1; index >= 0; --index) {
            AnimationResult content = (AnimationResult)this.contents.get(index);
            if(content instanceof PathProvider) {
               this.path.addPath(((PathProvider)content).getPath(), this.matrix);
            }
         }

         return this.path;
      }
   }

   @Override
   public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      // outBounds is only grown by union and never cleared, so callers reset it first, as draw
      // does with boundsRect.
      this.matrix.set(parentMatrix);
      if(this.animatableTransform != null) {
         this.matrix.preConcat(this.animatableTransform.getMatrix());
      }

      // contentBounds is one scratch rect handed to each drawable child in turn; each child's
      // result is then unioned into outBounds.
      this.contentBounds.set(0.0F, 0.0F, 0.0F, 0.0F);

      for(int index = this.contents.size() - 1; index >= 0; --index) {
         AnimationResult content = (AnimationResult)this.contents.get(index);
         if(content instanceof ContentDrawable) {
            ((ContentDrawable)content).getBounds(this.contentBounds, this.matrix, applyParents);
            outBounds.union(this.contentBounds);
         }
      }

   }

   @Override
   public final void onDecision(PropertyAnimator property, Object callback) {
      if(this.animatableTransform != null) {
         this.animatableTransform.onDecision(property, callback);
      }

   }

   @Override
   public final void invalidate() {
      this.drawable.invalidateSelf();
   }

   public final List getPathContents() {
      // The list is built once, in forward order, and never rebuilt, so it reflects the children
      // as they were on the first call.
      if(this.pathContents == null) {
         this.pathContents = new ArrayList();

         for(int index = 0; index < this.contents.size(); ++index) {
            AnimationResult content = (AnimationResult)this.contents.get(index);
            if(content instanceof PathProvider) {
               this.pathContents.add((PathProvider)content);
            }
         }
      }

      return this.pathContents;
   }

   @Override
   public final void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
      if(!this.hidden) {
         this.matrix.set(parentMatrix);
         if(this.animatableTransform != null) {
            this.matrix.preConcat(this.animatableTransform.getMatrix());
            BaseAnimation opacity = this.animatableTransform.opacity;
            // Opacity is a 0-100 percentage scaled onto the 0-255 alpha: opacity 50 with alpha 200
            // gives 0.5 * 200 / 255 * 255, truncated to 100.
            int opacityValue = opacity == null?100:((Integer)opacity.getValue()).intValue();
            alpha = (int)((float)opacityValue / 100.0F * (float)alpha / 255.0F * 255.0F);
         }

         // Several drawable children with a translucent alpha are drawn into one off-screen layer.
         boolean offScreen = false;
         if(this.drawable.ད) {
            int drawableCount = 0;

            for(int index = 0; index < this.contents.size(); ++index) {
               // Counting stops at the second drawable child, so a single child never triggers the
               // layer, and an alpha of 255 skips it as well.
               if(this.contents.get(index) instanceof ContentDrawable && ++drawableCount >= 2) {
                  if(alpha != 255) {
                     offScreen = true;
                  }
                  break;
               }
            }
         }

         if(offScreen) {
            this.boundsRect.set(0.0F, 0.0F, 0.0F, 0.0F);
            this.getBounds(this.boundsRect, this.matrix, true);
            this.paint.setAlpha(alpha);
            ScaleUtils.saveLayer(canvas, this.boundsRect, this.paint);
         }

         // The layer's paint already carries the alpha, so children draw fully opaque inside it
         // and the alpha is not applied twice.
         if(offScreen) {
            alpha = 255;
         }

         for(int index = this.contents.size() - 1; index >= 0; --index) {
            Object content = this.contents.get(index);
            if(content instanceof ContentDrawable) {
               ((ContentDrawable)content).draw(canvas, this.matrix, alpha);
            }
         }

         if(offScreen) {
            canvas.restore();
         }
      }

   }

   @Override
   public final void onResult(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
      // A group named __container is transparent to key paths: it matches at any depth, adds no
      // key and never resolves itself, but it can still pass the search on to its children.
      if(keyPath.matches(depth, this.name) || "__container".equals(this.name)) {
         KeyPath partialKeyPath = currentPartialKeyPath;
         if(!"__container".equals(this.name)) {
            partialKeyPath = new KeyPath(currentPartialKeyPath);
            partialKeyPath.keys.add(this.name);
            if(keyPath.fullyResolvesTo(depth, this.name)) {
               KeyPath resolved = new KeyPath(partialKeyPath);
               resolved.resolvedElement = this;
               accumulator.add(resolved);
            }
         }

         if(keyPath.propagateToChildren(depth, this.name)) {
            // Depth advances by the amount the key path reports for this name before the children
            // are searched, and the children extend partialKeyPath rather than the caller's path.
            depth += keyPath.incrementDepthBy(depth, this.name);

            for(int index = 0; index < this.contents.size(); ++index) {
               Object content = this.contents.get(index);
               if(content instanceof DecisionListener) {
                  ((DecisionListener)content).onResult(keyPath, depth, accumulator, partialKeyPath);
               }
            }
         }

      }
   }

   @Override
   public final void setContents(List contentsBefore, List contentsAfter) {
      // Children are visited from last to first. Each one gets the outer contents plus the
      // children after it as contentsBefore, and the children before it as contentsAfter. The same
      // growing list object is passed to all of them.
      ArrayList allContents = new ArrayList(contentsBefore.size() + this.contents.size());
      allContents.addAll(contentsBefore);
      int index = this.contents.size() - 1;

      while(true) {
         while(index >= 0) {
            AnimationResult content = (AnimationResult)this.contents.get(index);
            content.setContents(allContents, this.contents.subList(0, index));
            allContents.add(content);
            --index;
         }

         return;
      }
   }
}
