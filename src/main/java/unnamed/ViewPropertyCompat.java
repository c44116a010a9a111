/*
 * Gives one static entry point for reading and writing a View's transform, alpha and scroll
 * properties. Each method checks ViewAnimationProxy.NEEDS_PROXY on every call: when set, the work
 * goes to the object ViewAnimationProxy.wrap returns for the view; otherwise the nested
 * DirectViewAccessor calls the matching View method directly. Callers never choose the path, so
 * both paths must expose the same set of properties.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyCompat {
   /**
    * Private so the class holds only static helpers and is never instantiated.
    */
   private ViewPropertyCompat() {
   }

   /**
    * Every setter follows this shape: one branch per path, nothing returned, and the value passed
    * through unchanged.
    */
   public static void setRotationY(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setRotationY(value);
      } else {
         DirectViewAccessor.setRotationY(view, value);
      }

   }

   /**
    * Getters use a ternary over the same flag; on the direct path getX is the view's left edge
    * plus translationX, so a view with left 100 and translationX 20 gives 120.
    */
   public static float getX(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getX() : DirectViewAccessor.getX(view);
   }

   /**
    * On the direct path this is the x coordinate, relative to the view, that rotation and scale
    * are applied around.
    */
   public static void setPivotX(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setPivotX(value);
      } else {
         DirectViewAccessor.setPivotX(view, value);
      }

   }

   public static float getRotationX(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getRotationX() : DirectViewAccessor.getRotationX(view);
   }

   public static float getPivotX(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getPivotX() : DirectViewAccessor.getPivotX(view);
   }

   public static float getRotation(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getRotation() : DirectViewAccessor.getRotation(view);
   }

   /**
    * Alpha runs from 0 (fully transparent) to 1 (opaque) on the direct path.
    */
   public static float getAlpha(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getAlpha() : DirectViewAccessor.getAlpha(view);
   }

   public static void setScaleX(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setScaleX(value);
      } else {
         DirectViewAccessor.setScaleX(view, value);
      }

   }

   public static float getScaleX(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getScaleX() : DirectViewAccessor.getScaleX(view);
   }

   public static void setRotationX(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setRotationX(value);
      } else {
         DirectViewAccessor.setRotationX(view, value);
      }

   }

   /**
    * View scroll offsets are ints; this getter widens the value to float, while setScrollY below
    * takes an int.
    */
   public static float getScrollY(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getScrollY() : DirectViewAccessor.getScrollY(view);
   }

   /**
    * On the direct path setX stores x minus the view's left edge as translationX: a view with left
    * 100 moved to x 150 gets translationX 50.
    */
   public static void setX(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setX(value);
      } else {
         DirectViewAccessor.setX(view, value);
      }

   }

   public static float getTranslationY(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getTranslationY() : DirectViewAccessor.getTranslationY(view);
   }

   public static float getTranslationX(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getTranslationX() : DirectViewAccessor.getTranslationX(view);
   }

   /**
    * Same as setX for the vertical axis, using the top edge: top 40 and y 100 give translationY
    * 60.
    */
   public static void setY(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setY(value);
      } else {
         DirectViewAccessor.setY(view, value);
      }

   }

   /**
    * The direct path hands the value to View.setAlpha unchanged; nothing here clamps it.
    */
   public static void setAlpha(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setAlpha(value);
      } else {
         DirectViewAccessor.setAlpha(view, value);
      }

   }

   /**
    * Scroll setters take int, matching View, so fractional offsets must be rounded by the caller.
    */
   public static void setScrollY(View view, int value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setScrollY(value);
      } else {
         DirectViewAccessor.setScrollY(view, value);
      }

   }

   public static float getScaleY(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getScaleY() : DirectViewAccessor.getScaleY(view);
   }

   public static float getRotationY(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getRotationY() : DirectViewAccessor.getRotationY(view);
   }

   /**
    * Translation offsets the view from its laid-out position without changing layout, and it is
    * what setX and setY end up writing on the direct path.
    */
   public static void setTranslationX(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setTranslationX(value);
      } else {
         DirectViewAccessor.setTranslationX(view, value);
      }

   }

   public static float getY(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getY() : DirectViewAccessor.getY(view);
   }

   /**
    * Widened from int to float like getScrollY.
    */
   public static float getScrollX(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getScrollX() : DirectViewAccessor.getScrollX(view);
   }

   public static void setScrollX(View view, int value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setScrollX(value);
      } else {
         DirectViewAccessor.setScrollX(view, value);
      }

   }

   /**
    * Rotation is in degrees around the pivot; setRotationX and setRotationY turn around the
    * horizontal and vertical axes instead.
    */
   public static void setRotation(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setRotation(value);
      } else {
         DirectViewAccessor.setRotation(view, value);
      }

   }

   /**
    * Scale factors multiply the view's size around the pivot, so 1 leaves it unchanged and 0.5
    * halves it.
    */
   public static void setScaleY(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setScaleY(value);
      } else {
         DirectViewAccessor.setScaleY(view, value);
      }

   }

   public static void setTranslationY(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setTranslationY(value);
      } else {
         DirectViewAccessor.setTranslationY(view, value);
      }

   }

   /**
    * Vertical counterpart of setPivotX: the y coordinate, relative to the view, for rotation and
    * scale.
    */
   public static void setPivotY(View view, float value) {
      if (ViewAnimationProxy.NEEDS_PROXY) {
         ViewAnimationProxy.wrap(view).setPivotY(value);
      } else {
         DirectViewAccessor.setPivotY(view, value);
      }

   }

   public static float getPivotY(View view) {
      return ViewAnimationProxy.NEEDS_PROXY ? ViewAnimationProxy.wrap(view).getPivotY() : DirectViewAccessor.getPivotY(view);
   }

   /**
    * Each member forwards straight to the View method of the same name; this is the path used when
    * NEEDS_PROXY is false.
    */
   private static final class DirectViewAccessor {
      static void setRotationY(View view, float value) {
         view.setRotationY(value);
      }

      static float getX(View view) {
         return view.getX();
      }

      static void setPivotX(View view, float value) {
         view.setPivotX(value);
      }

      static float getRotationX(View view) {
         return view.getRotationX();
      }

      static float getPivotX(View view) {
         return view.getPivotX();
      }

      static float getRotation(View view) {
         return view.getRotation();
      }

      static float getAlpha(View view) {
         return view.getAlpha();
      }

      static void setScaleX(View view, float value) {
         view.setScaleX(value);
      }

      static float getScaleX(View view) {
         return view.getScaleX();
      }

      static void setRotationX(View view, float value) {
         view.setRotationX(value);
      }

      static float getScrollY(View view) {
         return view.getScrollY();
      }

      static void setX(View view, float value) {
         view.setX(value);
      }

      static float getTranslationY(View view) {
         return view.getTranslationY();
      }

      static float getTranslationX(View view) {
         return view.getTranslationX();
      }

      static void setY(View view, float value) {
         view.setY(value);
      }

      static void setAlpha(View view, float value) {
         view.setAlpha(value);
      }

      static void setScrollY(View view, int value) {
         view.setScrollY(value);
      }

      static float getScaleY(View view) {
         return view.getScaleY();
      }

      static float getRotationY(View view) {
         return view.getRotationY();
      }

      static void setTranslationX(View view, float value) {
         view.setTranslationX(value);
      }

      static float getY(View view) {
         return view.getY();
      }

      static float getScrollX(View view) {
         return view.getScrollX();
      }

      static void setScrollX(View view, int value) {
         view.setScrollX(value);
      }

      static void setRotation(View view, float value) {
         view.setRotation(value);
      }

      static void setScaleY(View view, float value) {
         view.setScaleY(value);
      }

      static void setTranslationY(View view, float value) {
         view.setTranslationY(value);
      }

      static void setPivotY(View view, float value) {
         view.setPivotY(value);
      }

      /**
       * Returns the stored pivot; for a view whose pivot was never set this is the view's centre.
       */
      static float getPivotY(View view) {
         return view.getPivotY();
      }
   }
}
