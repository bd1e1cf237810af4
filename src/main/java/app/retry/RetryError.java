/*
 * Retry decision that carries the RetryReason behind it.
 */
package app.retry;

public final class RetryError extends RetryDecision {

    public final RetryReason reason;

    public RetryError(RetryReason reason) {
        this.reason = reason;
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof RetryError)) {
            return false;
        }

        RetryError o = (RetryError) other;

        // Two errors are equal only when they hold the same reason instance. hashCode delegates to
        // that reason, so equal errors hash alike.
        return reason == o.reason;
    }

    @Override
    public String toString() {
        return "RetryError(reason=" + reason + ")";
    }

}
