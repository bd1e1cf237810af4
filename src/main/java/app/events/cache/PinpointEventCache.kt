package app.events.cache

import android.util.Log
import app.analytics.AnalyticsEvent

/**
 * Collects analytics events until flush hands them on (to the log: no analytics service is
 * served). The client summary (the address the cookie signer saw) is attached to every event
 * recorded after it is known.
 */
object PinpointEventCache {

    data class Event(
        val titleId: Int,
        val type: AnalyticsEvent,
        val content: String,
        val attributes: Map<String, Any>,
        val summary: String?,
        val timeMillis: Long
    )

    private val pending = mutableListOf<Event>()

    @Volatile
    private var cachedSummary: String? = null

    fun setCachedSummary(summary: String) {
        cachedSummary = summary
    }

    fun setEvent(titleId: Int, type: AnalyticsEvent, content: String, attributes: Map<String, Any>) {
        synchronized(this) {
            pending.add(Event(titleId, type, content, attributes, cachedSummary, System.currentTimeMillis()))
        }
    }

    fun pendingEvents(): List<Event> = synchronized(this) { pending.toList() }

    fun flush() {
        val events = synchronized(this) {
            val copy = pending.toList()
            pending.clear()
            copy
        }
        events.forEach {
            Log.i("PinpointEventCache", "${it.type} title=${it.titleId} ${it.content} ${it.attributes}")
        }
    }
}
