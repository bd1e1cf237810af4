package app.window;

/**
 * The constructor fixes kind: 0 when given a streamId, 1 when given none. toString prints the
 * fields only for kind 0. computeSunTimes can run on either kind and overwrites streamId, total
 * and acknowledged.
 */
public final class WindowCounter {
    public static WindowCounter instance;
    public int streamId;
    public long total;
    public long acknowledged;
    public final int kind;

    public WindowCounter() {
        this.kind = 1;
    }

    public WindowCounter(int streamId) {
        this.kind = 0;
        this.streamId = streamId;
    }

    /**
     * Bit 1 of mode zeroes totalDelta and bit 2 zeroes acknowledgedDelta, so mode 3 adds nothing
     * to either field. Deltas must not be negative, and afterwards acknowledged may not exceed
     * total. Any breach throws IllegalStateException.
     */
    public static void addCounts(WindowCounter counter, long totalDelta, long acknowledgedDelta, int mode) {
        // A set bit in mode replaces the matching delta with its default of zero
        if ((mode & 1) != 0) {
            totalDelta = 0L;
        }
        if ((mode & 2) != 0) {
            acknowledgedDelta = 0L;
        }
        synchronized (counter) {
            if (totalDelta < 0L) {
                throw new IllegalStateException("Check failed.");
            }
            if (acknowledgedDelta < 0L) {
                throw new IllegalStateException("Check failed.");
            }
            long newTotal = counter.total + totalDelta;
            counter.total = newTotal;
            counter.acknowledged += acknowledgedDelta;
            // Both fields are already written when this check runs, so when it throws they hold
            // the summed values.
            if (counter.acknowledged > newTotal) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    /**
     * On return, total holds the sunset epoch millis and acknowledged holds the sunrise epoch
     * millis. streamId is 0 while now lies strictly between them and 1 otherwise. Both times are
     * -1 when the sun never crosses the horizon that day.
     */
    public final void computeSunTimes(double latitude, double longitude, long currentTimeMillis) {
        // 946728000000 ms = 2000-01-01 12:00 UTC (J2000.0 epoch base)
        float n = ((float)(currentTimeMillis - 946728000000L)) / 8.64E7f;
        float g = 6.24006f + 0.01720197f * n;
        double m = g;
        double firstTerm = Math.sin(m) * 0.03341960161924362 + m;
        double secondTerm = Math.sin(2.0f * g) * 0.00034906598739326 + firstTerm;
        double L0 = Math.sin(g * 3.0f) * 5.236000106378924e-06 + secondTerm + 1.796593063 + Math.PI;
        // Longitude as a fraction of a day, with the sign flipped. For example, 90 gives -0.25.
        double d = -longitude / 360.0;
        double J_star = Math.round(n - 0.0009f - d) + 0.0009f + d;
        double J = Math.sin(2.0 * L0) * -0.0069 + (Math.sin(m) * 0.0053 + J_star);
        double lambda = Math.sin(L0);
        double delta = Math.asin(Math.sin(0.4092797040939331) * lambda);
        // Converts latitude from degrees to radians.
        double phi = 0.01745329238474369 * latitude;
        double cosArg = (Math.sin(-0.10471975803375244) - Math.sin(delta) * Math.sin(phi)) / (Math.cos(delta) * Math.cos(phi));

        if (cosArg >= 1.0) {
            // Sun never rises (polar night)
            this.streamId = 1;
            total = -1L;
            acknowledged = -1L;
        } else if (cosArg <= -1.0) {
            // Sun never sets (polar day)
            this.streamId = 0;
            total = -1L;
            acknowledged = -1L;
        } else {
            double omega = (float)(Math.acos(cosArg) / (2 * Math.PI));
            // Epoch milliseconds of sunset (J + omega) and sunrise (J - omega)
            total       = 946728000000L + Math.round((J + omega) * 8.64E7);
            acknowledged = 946728000000L + Math.round((J - omega) * 8.64E7);
            if (acknowledged < currentTimeMillis && total > currentTimeMillis) {
                this.streamId = 0; // currently daytime / within solar hours
            } else {
                this.streamId = 1;
            }
        }
    }

    /**
     * Holds the same lock as addCounts, so it never sees a half-applied update. For example, total
     * 10 and acknowledged 4 give 6, and the polar -1/-1 case gives 0.
     */
    public final synchronized long getUnacknowledged() {
        return total - acknowledged;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "WindowCounter(streamId=" + streamId
                        + ", total=" + total
                        + ", acknowledged=" + acknowledged
                        + ", unacknowledged=" + getUnacknowledged() + ")";
            default:
                return super.toString();
        }
    }
}
