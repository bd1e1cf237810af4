/*
 * Exception type built on D2.a_2, with constructors taking a message alone, a message with a
 * cause, or a message with an int.
 */
package sdk.deferred;

public class SsoException extends D2.a_2 {
   /**
    * The int argument is not passed on, and the cause is set to null.
    */
   public SsoException(String message, int mask) {
      s5.h.e("message", message);
      super(message, (Throwable)null);
   }

   public SsoException(String message) {
      super(message);
   }

   public SsoException(String message, Throwable cause) {
      super(message, cause);
   }
}
