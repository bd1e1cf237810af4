package app.events.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class IdleTimeoutLambda {
    // Flushes the cache every 30 seconds for as long as the scope's job is active.
    suspend fun CoroutineScope.idle() {
        // A context with no Job yields null, and `!= false` keeps looping in that case, so only a
        // Job that has become inactive ends the loop.
        while (coroutineContext[Job]?.isActive != false) {
            // The flush runs after the wait, so the first flush comes 30 s (30000 ms) after start.
            // Cancellation during the wait ends the loop with no final flush.
            delay(30000L)
            PinpointEventCache.flushEvents()
        }

    }
}
