/*
 * Credentials source that passes each resolve request to one shared E3.c_2 instance and can be
 * shut down once. The volatile s flag goes from 0 to 1 through CLOSED_UPDATER. That lets only the
 * first close call run the teardown, and makes every later resolve call throw.
 */
package app.credentials;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CachedCredentialsProvider implements CloseableCredentialsProvider {
    // Updates the field "s" by name
    public static final AtomicIntegerFieldUpdater CLOSED_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(CachedCredentialsProvider.class, "s");
    public final HttpClient client;
    public final long cacheTtl;
    public final D3.a_2 clock;
    public final E3.c_2 cache;
    // 0 while open, 1 once closed
    public volatile int s;

    public CachedCredentialsProvider(HttpClient client) {
        int durationField = A5.a_2.r;
        A5.c_2 seconds = A5.c_2.SECONDS;
        // Both durations are built with the SECONDS unit. Only the 10-second value and the clock
        // reach the E3.c_2 instance; the 900-second value is kept in cacheTtl.
        long cacheTtl = A5.g_2.q(900, seconds);
        long refreshTtlMargin = A5.g_2.q(10, seconds);
        D3.a_2 clock = D3.a_2.a;
        this.client = client;
        this.cacheTtl = cacheTtl;
        this.clock = clock;
        this.cache = new E3.c_2(refreshTtlMargin, this.clock);
        s = 0;
    }

    @Override
    public void close() throws IOException {
        // compareAndSet lets exactly one thread win the 0-to-1 transition, so the cache and client
        // are closed at most once even when close calls race.
        if (!CLOSED_UPDATER.compareAndSet(this, 0, 1)) {
            return;
        }
        this.cache.close();
        h3.r_2.c(this.client);
    }

    @Override
    public Object resolve(Q2.b_2 attributes, i5.d_2 callback) {
        // The flag is checked before delegating, so a call after close throws instead of reaching
        // the closed cache.
        if (this.s != 0) {
            throw new IllegalStateException("Credentials provider is closed");
        }
        return this.cache.a(new ResolveAction(this, attributes, null), (k5.c_2) callback);
    }
}
