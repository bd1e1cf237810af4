/*
 * Static helpers for building strings, putting boxed ints into maps, combining hash values and
 * turning Android view visibility into a small state code. Most are straight-line StringBuilder
 * chains. The visibility pair is the only place where one method calls another.
 */
package sdk.deferred;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public abstract class MiscUtilsKt {
   /**
    * The element at index is read only to call getClass() on it. The exception is returned, not
    * thrown, so the caller decides whether to throw it. An out-of-range index fails in list.get
    * before any exception is built.
    */
   public static ClassCastException indexCastException(int index, ArrayList list) {
      list.get(index).getClass();
      return new ClassCastException();
   }

   /**
    * Both ints are autoboxed. If firstKey equals secondKey, the second put overwrites the first
    * value.
    */
   public static void putEntries(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
      map.put(firstKey, firstValue);
      map.put(secondKey, secondValue);
   }

   /**
    * Null passes silently. Any non-null value throws ClassCastException with no message.
    */
   public static void throwIfNotNull(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   /**
    * Appends the four values in order. The number is written in decimal, and a null string appends
    * the text "null".
    */
   public static void appendIntAndStrings(StringBuilder builder, int number, String first, String second, String third) {
      builder.append(number);
      builder.append(first);
      builder.append(second);
      builder.append(third);
   }

   /**
    * Maps Android visibility constants to state codes: VISIBLE (0) gives 2, INVISIBLE (4) gives 4,
    * GONE (8) gives 3. Any other value, for example 1, throws IllegalArgumentException("Unknown
    * visibility 1").
    */
   public static int visibilityToState(int visibility) {
      if (visibility != 0) {
         if (visibility != 4) {
            if (visibility != 8) {
               StringBuilder builder = new StringBuilder("Unknown visibility ");
               builder.append(visibility);
               throw new IllegalArgumentException(builder.toString());
            } else {
               return 3;
            }
         } else {
            return 4;
         }
      } else {
         return 2;
      }
   }

   public static int getVisibilityState(View view) {
      // A view that is VISIBLE but fully transparent (alpha exactly 0.0) reports 4, the same code
      // as INVISIBLE. Otherwise the code comes from visibilityToState.
      return view.getAlpha() == 0.0F && view.getVisibility() == 0 ? 4 : visibilityToState(view.getVisibility());
   }

   /**
    * Integer.hashCode(value) is value itself, so hashCombine(5, 0, 31) is (5 + 0) * 31 = 155.
    * Large products wrap around in int arithmetic.
    */
   public static int hashCombine(int value, int offset, int multiplier) {
      return (Integer.hashCode(value) + offset) * multiplier;
   }

   /**
    * Same pattern using the string's hash. A null text throws NullPointerException.
    */
   public static int hashStringCombine(int offset, int multiplier, String text) {
      return (text.hashCode() + offset) * multiplier;
   }

   /**
    * Produces prefix + first + middle + second. For example, ("x=", "..") with 1 and 2 gives
    * "x=1..2".
    */
   public static String concatWithInts(int first, int second, String prefix, String middle) {
      return (new StringBuilder(prefix)).append(first).append(middle).append(second).toString();
   }

   public static String prefixInt(int number, String prefix) {
      return (new StringBuilder(prefix)).append(number).toString();
   }

   public static String concatInt(String prefix, int number, String suffix) {
      return (new StringBuilder(prefix)).append(number).append(suffix).toString();
   }

   public static String concatLong(String prefix, long number) {
      return (new StringBuilder(prefix)).append(number).toString();
   }

   public static String concatChar(String prefix, String text, char suffix) {
      return (new StringBuilder(prefix)).append(text).append(suffix).toString();
   }

   public static String concatThree(String first, String second, String third) {
      return (new StringBuilder(first)).append(second).append(third).toString();
   }

   public static String appendCharAndGet(StringBuilder builder, String text, char suffix) {
      builder.append(text);
      builder.append(suffix);
      return builder.toString();
   }

   /**
    * text is appended to builder, then the whole of builder goes into target, followed by suffix.
    * Both builders stay modified. name is only the label used by Intrinsics when it reports a null
    * result.
    */
   public static String appendAndLogSection(StringBuilder builder, String text, StringBuilder target, String suffix, String name) {
      builder.append(text);
      target.append(builder.toString());
      target.append(suffix);
      text = target.toString();
      Intrinsics.checkNotNullExpressionValue(text, name);
      return text;
   }

   public static StringBuilder newBuilderWithInt(String prefix, int number, String suffix) {
      return (new StringBuilder(prefix)).append(number).append(suffix);
   }

   public static StringBuilder newBuilderWithInts(String prefix, int first, String middle, int second, String suffix) {
      return (new StringBuilder(prefix)).append(first).append(middle).append(second).append(suffix);
   }

   public static StringBuilder newBuilderWithStrings(String first, String second, String third) {
      return (new StringBuilder(first)).append(second).append(third);
   }

   public static StringBuilder newBuilderWithFour(String first, String second, String third, String fourth, String fifth) {
      return (new StringBuilder(first)).append(second).append(third).append(fourth).append(fifth);
   }

   /**
    * A null flag appends "null". The returned builder is new and seeded with next, while builder
    * and target keep what was appended.
    */
   public static StringBuilder appendBoolAndChain(StringBuilder builder, Boolean flag, char separator, StringBuilder target, String next) {
      builder.append(flag);
      builder.append(separator);
      target.append(builder.toString());
      return new StringBuilder(next);
   }

   /**
    * Same chaining as appendBoolAndChain, but with a String in place of the Boolean.
    */
   public static StringBuilder appendStringAndChain(StringBuilder builder, String text, char separator, StringBuilder target, String next) {
      builder.append(text);
      builder.append(separator);
      target.append(builder.toString());
      return new StringBuilder(next);
   }

}
