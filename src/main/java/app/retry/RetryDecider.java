/*
 * Maps one result object to a RetryDecision such as RetryError, RetryStopError or
 * RetryCancelError.
 */
package app.retry;

public interface RetryDecider {

    RetryDecision decide(Object result);

}
