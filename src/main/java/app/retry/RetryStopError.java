/*
 * Stateless stop decision shared through INSTANCE; with no equals override, comparison is by
 * identity.
 */
package app.retry;

public final class RetryStopError extends RetryDecision {
    public static final RetryStopError INSTANCE = new RetryStopError();
}
