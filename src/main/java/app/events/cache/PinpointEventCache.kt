package app.events.cache

import android.content.Context
import android.util.Log
import app.analytics.AnalyticsEvent
import app.context.AppContextHolder
import app.logging.model.ApplicationData
import app.logging.model.ClientData
import app.logging.model.DeviceData
import app.logging.model.LocaleData
import app.logging.model.LogEntry
import app.logging.model.Platform
import android.preference.PreferenceManager
import aws.sdk.kotlin.services.firehose.FirehoseClient
import aws.sdk.kotlin.services.firehose.model.PutRecordRequest
import aws.sdk.kotlin.services.firehose.model.Record
import aws.smithy.kotlin.runtime.net.url.Url
import com.rentetix.hellomovie.R
import com.rentetix.hellomovie.moviemanager.AWSAuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import java.util.Locale
import java.util.UUID

/**
 * Collects analytics events until a flush sends them, each as a LogEntry record, to the app's Firehose delivery
 * stream; an event that cannot be sent stays, with those after it, for the next flush. The client summary (the
 * address the cookie signer saw) is attached to every event recorded after it is known, the stored segments to every
 * event sent.
 */
object PinpointEventCache {

    data class Event(
        val titleId: Int,
        val type: AnalyticsEvent,
        val content: String,
        val attributes: Map<String, Boolean>,
        val summary: String?,
        val timeMillis: Long
    )

    private const val TAG = "PinpointEventCache"
    private const val SEGMENTS = "logging_segments"
    private const val CLIENT_ID = "logging_client_id"

    private val pending = mutableListOf<Event>()

    @Volatile
    private var cachedSummary: String? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val sending = Mutex()
    private var idleJob: Job? = null
    private var authManager: AWSAuthManager? = null

    fun setCachedSummary(summary: String) {
        cachedSummary = summary
    }

    fun setEvent(titleId: Int, type: AnalyticsEvent, content: String, attributes: Map<String, Boolean>) {
        synchronized(this) {
            pending.add(Event(titleId, type, content, attributes, cachedSummary, System.currentTimeMillis()))
        }
    }

    fun pendingEvents(): List<Event> = synchronized(this) { pending.toList() }

    /** Stores a named segment (the genre ids of the title recognised last) in the logging_segments preference. */
    fun setSegment(name: String, values: List<String>) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
        val segments = segments(preferences.getString(SEGMENTS, null)) + (name to JsonArray(values.map(::JsonPrimitive)))
        preferences.edit().putString(SEGMENTS, JsonObject(segments).toString()).apply()
    }

    /** The stored segments; none when nothing or something unreadable is stored. */
    private fun segments(stored: String?): Map<String, JsonElement> =
        try {
            stored?.let { Json.parseToJsonElement(it).jsonObject } ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }

    /** Starts the flush every 30 s (IdleTimeoutLambda) for the app's run, in place of any earlier one. */
    fun start() {
        synchronized(this) {
            idleJob?.cancel()
            idleJob = scope.launch { with(IdleTimeoutLambda()) { idle() } }
        }
    }

    /** Sends the pending events in the background. */
    fun flush() {
        scope.launch { flushEvents() }
    }

    /** Sends the pending events in order, as long as the collector takes them. */
    suspend fun flushEvents() {
        sending.withLock { send() }
    }

    private suspend fun send() {
        val context = AppContextHolder.getContext()
        val auth = authManager ?: AWSAuthManager(context).apply { initialize() }
        // Until the app's identity pool is configured there is no region to send to, and the events wait.
        val region = auth.getConfig()?.second ?: return
        authManager = auth
        val cognitoId = auth.getCognitoIdentityId()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val clientId = preferences.getString(CLIENT_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(CLIENT_ID, it).apply() }
        val segments = segments(preferences.getString(SEGMENTS, null))
        FirehoseClient {
            this.region = region
            endpointUrl = Url.parse(context.getString(R.string.moviemanager_server_url))
        }.use { client ->
            for (event in pendingEvents()) {
                val entry = logEntry(context, event, ClientData(clientId, cognitoId, event.summary ?: ""), segments)
                try {
                    client.putRecord(PutRecordRequest {
                        deliveryStreamName = context.getString(R.string.analytics_delivery_stream)
                        record = Record { data = entry.encodeToString(Json).toByteArray() }
                    })
                } catch (e: Exception) {
                    Log.i(TAG, "${pendingEvents().size} events kept for the next flush: $e")
                    return@use
                }
                synchronized(this) { pending.remove(event) }
            }
        }
    }

    private fun logEntry(context: Context, event: Event, client: ClientData, segments: Map<String, JsonElement>): LogEntry {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val locale = Locale.getDefault()
        val attributes = mapOf("title_id" to JsonPrimitive(event.titleId), "content" to JsonPrimitive(event.content)) +
            event.attributes.mapValues { JsonPrimitive(it.value) } + segments
        return LogEntry(
            event.type.name,
            event.timeMillis,
            ApplicationData(context.packageName, info.versionName, info.longVersionCode.toString()),
            client,
            DeviceData(LocaleData(locale.toLanguageTag(), locale.country, locale.language), Platform.ANDROID),
            JsonObject(attributes),
            JsonObject(emptyMap())
        )
    }
}
