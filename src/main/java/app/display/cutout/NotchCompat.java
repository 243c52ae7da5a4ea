/*
 * Reports whether the display has a notch and computes a safe-area rectangle, choosing the data
 * source by API level. On API 28 and above, cutout data comes from the decor view's root window
 * insets. On API 26 and 27, it comes from an InsetProvider chosen by the build brand. Below 26,
 * there is no notch and the insets are zero. getSafeAreaRect shrinks the visible window frame by
 * whichever insets apply.
 */
package app.display.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.util.strings.codec.decode.SecondaryStringDecoder;
import app.util.strings.codec.decode.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class NotchCompat {
   /**
    * Shared instance that the static entry points route through; the class holds no other state.
    */
   public static final NotchCompat instance = new NotchCompat();

   public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
      Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, 208));
      if(Build.VERSION.SDK_INT >= 28) {
         // On API 28 and above, a null cutout does not return here. It falls through to the final
         // false, so the brand provider is never consulted on these versions.
         if(NotchCompat.instance.getDisplayCutout(activity) != null) {
            return true;
         }
      }
      else if(Build.VERSION.SDK_INT >= 26) {
         return NotchCompat.instance.getProvider().hasNotch(activity);
      }

      return false;
   }

   @RequiresApi(api=26)
   public final Rect getProviderRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
      InsetProvider provider = this.getProvider();
      // A provider that reports no notch yields an empty Rect with all sides zero, so subtracting
      // it leaves the frame unchanged.
      return !provider.hasNotch(activity) ? new Rect() : provider.getNotchInsets(activity);
   }

   public static final Rect getSafeAreaRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
      Rect insets;
      Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, 139));
      // getVisibleFrame builds a new Rect on each call, so adjusting it in place below touches no
      // shared object.
      Rect rect = NotchCompat.instance.getVisibleFrame(activity);
      if(Build.VERSION.SDK_INT >= 28) {
         insets = NotchCompat.instance.getCutoutRect(activity);
      }
      else {
         if(Build.VERSION.SDK_INT >= 26) {
            insets = NotchCompat.instance.getProviderRect(activity);
         }
         else {
            insets = new Rect(0, 0, 0, 0);
         }
      }

      // Example: a visible frame (0, 0, 1080, 2280) with a top inset of 80 becomes (0, 80, 1080,
      // 2280). Left and top move inward by adding, right and bottom by subtracting.
      rect.left += insets.left;
      rect.top += insets.top;
      rect.right -= insets.right;
      rect.bottom -= insets.bottom;
      return rect;
   }

   public final Rect getVisibleFrame(Activity activity) {
      Rect frame = new Rect();
      Window window = activity.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, SecondaryStringDecoder.decode(new byte[]{}, 181));
      // Fills frame with the visible display area of the window this decor view belongs to.
      window.getDecorView().getWindowVisibleDisplayFrame(frame);
      return frame;
   }

   @RequiresApi(api=28)
   public final Rect getCutoutRect(Activity activity) {
      DisplayCutout cutout = this.getDisplayCutout(activity);
      // Only the safe insets are kept, so an absent cutout maps to an empty Rect rather than null.
      return cutout == null ? new Rect() : new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
   }

   @RequiresApi(api=28)
   public final DisplayCutout getDisplayCutout(Activity activity) {
      Window window = activity.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decode(new byte[]{}, 95));
      View decorView = window.getDecorView();
      Intrinsics.checkNotNullExpressionValue(decorView, StringDecoder.decode(new byte[]{}, 249));
      WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
      // Null root insets produce a null cutout, which hasNotch treats as no notch and
      // getCutoutRect treats as zero insets.
      return rootWindowInsets == null ? null : rootWindowInsets.getDisplayCutout();
   }

   // Chooses a brand-specific provider by the upper-cased build brand.
   @RequiresApi(api=26)
   public final InsetProvider getProvider() {
      String brand = this.getBrand();
      Locale locale = Locale.ROOT;
      Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, 171));
      // Checked before upper-casing so that a null brand fails with this NullPointerException
      // rather than inside toUpperCase.
      if(brand == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, 154));
      }

      // Locale.ROOT keeps upper-casing independent of the device language, so the comparisons
      // below behave the same on every device.
      String upperBrand = brand.toUpperCase(locale);
      Intrinsics.checkNotNullExpressionValue(upperBrand, SecondaryStringDecoder.decode(new byte[]{}, 128));
      // The hash only narrows the candidates. Each branch still calls equals because distinct
      // strings can share a hash, and a mismatch breaks out to the default.
      switch(upperBrand.hashCode()) {
         case -1706170181: {
            if(upperBrand.equals(SecondaryStringDecoder.decode(new byte[]{}, 62))) {
               return new PropertyCutoutProvider();
            }

            break;
         }
         case 2141820391: {
            if(upperBrand.equals(SecondaryStringDecoder.decode(new byte[]{}, 219))) {
               return new RectChecker();
            }

            break;
         }
         case 2634924: {
            if(upperBrand.equals(SecondaryStringDecoder.decode(new byte[]{}, 238))) {
               return new FlagChecker();
            }

            break;
         }
         case 2432928: {
            if(upperBrand.equals(StringDecoder.decode(new byte[]{}, 249))) {
               return new NotchInsetProvider();
            }

            break;
         }
      }

      // Any brand that matches no case, including a hash hit that fails equals, gets the base
      // InsetProvider.
      return new InsetProvider();
   }

   public final String getBrand() {
      String brand = Build.BRAND;
      Intrinsics.checkNotNullExpressionValue(brand, SecondaryStringDecoder.decode(new byte[]{}, 245));
      return brand;
   }
}
