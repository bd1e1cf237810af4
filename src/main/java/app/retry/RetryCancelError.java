/*
 * Stateless retry decision with one shared INSTANCE, compared by identity.
 */
package app.retry;

public final class RetryCancelError extends RetryDecision {
    public static final RetryCancelError INSTANCE = new RetryCancelError();
}
