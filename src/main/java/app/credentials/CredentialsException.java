/*
 * Exception carrying a message and an optional cause; the int constructor ignores its argument and
 * passes a null cause.
 */
package app.credentials;

public final class CredentialsException extends D2.a_2 {
    public CredentialsException(String message, Throwable cause) {
        super(message, cause);
    }

    public CredentialsException(String message, int ignored) {
        this(message, (Throwable) null);
        s5.h.e("message", message);
    }
}
