/*
 * InsetProvider that decides whether a notch exists from a system property and sizes it from a
 * platform dimension resource. hasNotch reads the property through getSystemProperty, which
 * resolves a class by the name in lookupClassName and calls its two-string static getter
 * reflectively. getNotchInsets passes a nonzero resource size to the inherited getRotatedInset and
 * otherwise defers to the superclass.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import app.util.strings.codec.decode.SecondaryStringDecoder;
import app.util.strings.codec.decode.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public final class PropertyCutoutProvider extends InsetProvider {
   /**
    * Fixed at construction and resolved again on every getSystemProperty call.
    */
   public final String lookupClassName;

   public PropertyCutoutProvider() {
      super();
      this.lookupClassName = SecondaryStringDecoder.decode(new byte[]{}, 211);
   }

   @Override
   public boolean hasNotch(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 0));
      // A notch is reported only when the returned value equals the decoded constant. A failed
      // lookup returns the passed default, which goes through the same comparison.
      return Intrinsics.areEqual(this.getSystemProperty(SecondaryStringDecoder.decode(new byte[]{}, 120), SecondaryStringDecoder.decode(new byte[]{}, 241)), StringDecoder.decode(new byte[]{}, 249));
   }

   @Override
   public Rect getNotchInsets(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 178));
      String name = SecondaryStringDecoder.decode(new byte[]{}, 170);
      String defType = SecondaryStringDecoder.decode(new byte[]{}, 38);
      String defPackage = StringDecoder.decode(new byte[]{}, 47);
      Resources resources = context.getResources();
      // getIdentifier returns 0 when no matching resource exists, so the guard below skips the
      // size lookup.
      int identifier = resources.getIdentifier(name, defType, defPackage);
      int size = 0;
      if(identifier > 0) {
         size = context.getResources().getDimensionPixelSize(identifier);
      }

      // Zero covers both a missing resource and one defined as zero pixels, and either way the
      // superclass supplies the insets.
      if(size == 0) {
         return super.getNotchInsets(context);
      }

      return this.getRotatedInset(context, size);
   }

   // Reads a value through a static getter of a class looked up by reflection; any failure yields the default.
   @SuppressLint(value={"PrivateApi"})
   public final String getSystemProperty(String key, String defaultValue) {
      Intrinsics.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, 126));
      Intrinsics.checkNotNullParameter(defaultValue, StringDecoder.decode(new byte[]{}, 245));
      Class<?> propertiesClass;
      try {
         // A class that cannot be found lands in the first catch and returns the default before
         // any method lookup.
         propertiesClass = Class.forName(this.lookupClassName);
         Intrinsics.checkNotNullExpressionValue(propertiesClass, StringDecoder.decode(new byte[]{}, 52));
      }
      catch(Exception e) {
         try {
            e.printStackTrace();
         }
         catch(Throwable ignored) {
         }
         return defaultValue;
      }
      catch(Throwable t) {
         return defaultValue;
      }

      String getterName = SecondaryStringDecoder.decode(new byte[]{}, 139);
      try {
         Method getter = propertiesClass.getMethod(getterName, String.class, String.class);
         Intrinsics.checkNotNullExpressionValue(getter, StringDecoder.decode(new byte[]{}, 192));
         // Invoked as a static method, so the receiver argument is not used. A null result throws
         // the NullPointerException below, which catch(Exception) turns into the default, and a
         // non-String result fails the cast the same way.
         Object value = getter.invoke(propertiesClass, key, defaultValue);
         if(value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 251));
         }

         return (String) value;
      }
      catch(Exception e) {
         // printStackTrace is wrapped so that even a failure while logging still returns the
         // default.
         try {
            e.printStackTrace();
         }
         catch(Throwable ignored) {
         }
         return defaultValue;
      }
      catch(Throwable t) {
         return defaultValue;
      }
   }
}
