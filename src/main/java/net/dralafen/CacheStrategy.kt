/*
 * Implements a CacheEventListener whose intercept behavior is chosen by the integer mode. Mode 0
 * rebuilds the response so a raw Expires value is kept under ExpiresString, and Expires is dropped
 * when it cannot be parsed as an HTTP date. Every other mode scans the body of responses whose
 * request permits a body, and swaps in Request.ERROR when the first Envelope found is named Error.
 * The extract methods hand back a field of the event they receive. Instances carry no state beyond
 * mode, so the two companion instances can be shared across calls.
 */
package net.dralafen

import C0.Buffer
import D3.Timestamp
import E4.AppHelper
import M2.CacheEventListener
import T1.Helpers
import V2.EmptyBody
import V2.Headers
import V2.HeadersBuilder
import V2.Request
import X2.ByteBody
import b3.CallContext
import b3.CallEvent
import b3.ConnectionEvent
import b3.ExchangeEvent
import b3.SocketEvent
import b3.StreamEvent
import b3.UrlContext
import c4.Reader
import d3.PrefsHelper
import e6.PreferenceStore
import f3.ResponseGuts
import t3.Envelope
import t3.Node
import u2.HttpMethod
import kotlin.coroutines.coroutineContext

/**
 * mode picks the intercept path: 0 is the Expires rewrite, and any other value, not only 1, is the
 * body inspection.
 */
class CacheStrategy(@JvmField val mode: Int) : CacheEventListener {
    companion object {
        /**
         * Shared instance for the Expires rewrite path.
         */
        @JvmField
        val ZERO_MODE = CacheStrategy(0)
        /**
         * Shared instance for the body inspection path; every non-zero mode behaves the same way.
         */
        @JvmField
        val ONE_MODE = CacheStrategy(1)
    }


    private fun onRequestStart(event: CallEvent) {

    }

    private fun onRequestEnd(event: CallEvent) {

    }

    private fun onCallStart(event: CallEvent) {

    }

    private fun onCallEnd(context: CallContext) {

    }

    private fun onCallFailed(context: CallContext) {

    }

    private fun onDnsStart(event: CallEvent) {

    }

    private fun onDnsEnd(event: CallEvent) {

    }

    private fun onConnectStart(context: CallContext) {

    }

    private fun onConnectEnd(context: CallContext) {

    }

    private fun onSecureStart(event: ExchangeEvent) {

    }

    private fun onSecureEnd(event: ExchangeEvent) {

    }

    private fun onResponseStart(event: ExchangeEvent) {

    }

    private fun onResponseEnd(event: ExchangeEvent) {

    }

    private fun onRequestBodyStart(event: CallEvent) {

    }

    private fun onRequestBodyEnd(event: CallEvent) {

    }

    private fun onResponseHeadersStart(event: CallEvent) {

    }

    private fun onResponseHeadersEnd(event: CallEvent) {

    }

    private fun onSocketOpen(event: SocketEvent) {

    }

    private fun onSocketClose(event: SocketEvent) {

    }

    private fun onConnectionAcquired(event: ConnectionEvent) {

    }

    private fun onConnectionReleased(event: ConnectionEvent) {

    }

    private fun onRequestHeaders(event: StreamEvent) {

    }

    private fun onResponseBody(event: StreamEvent) {

    }

    private fun onFirstByte(event: CallEvent) {

    }

    /**
     * Returns the event's trailers; both when branches yield the same field, so mode does not
     * change the result.
     */
    override suspend fun readTrailer(event: StreamEvent): Any? {
        return when(mode) {
            0 -> event.trailers
            else -> event.trailers
        }

    }

    override suspend fun extractBody(event: SocketEvent): Any? {
        return when(mode) {
            0 -> event.body
            else -> event.body
        }

    }

    /**
     * Suspends because the mode 0 path reads coroutineContext to obtain a logger; the result is a
     * response, either rebuilt or passed through.
     */
    override suspend fun intercept(chain: CallContext): Any? {
        when (mode) {
            0 -> {
                // c is the incoming response whose request, headers and body are carried into the
                // new builder.
                val c = chain.response
                val retV = run {
                    val HTTP_1_1 = Request.HTTP_1_1
                    val value = HeadersBuilder(1)
                    val emptyBody = EmptyBody
                    val headersBuilder = value
                    ResponseGuts(HTTP_1_1, headersBuilder, emptyBody).let { builder ->
                        builder.request = c.request
                        // Headers are appended before the Expires check, so the check sees the
                        // response's own values.
                        headersBuilder.addAll(c.headers)
                        builder.body = c.body
                        // Keep the raw Expires value; drop the header if it can't be parsed as a date.
                        if (headersBuilder.containsName("Expires")) {
                            val oldValue = headersBuilder["Expires"]!!
                            // The raw value is stored under ExpiresString before parsing, so it
                            // survives even if Expires is removed on a parse failure.
                            headersBuilder["ExpiresString"] = oldValue
                            try {
                                Timestamp.formatter
                                // Only whether parsing succeeds matters; the parsed date is
                                // discarded, and any exception lands in the catch below.
                                AppHelper.parseHttpDate(headersBuilder["Expires"]!!)
                            } catch (ignored: Exception) {
                                val context = coroutineContext
                                val loggerName = CacheStrategy::class.qualifiedName
                                    ?: throw IllegalArgumentException("logger<T> cannot be used on an anonymous object")
                                // The warning text is the builder's string form, logged under this
                                // class's qualified name.
                                PrefsHelper.logger(context, loggerName).warn(null) { builder.toString() }
                                headersBuilder.namesAndValues.remove("Expires")
                            }
                        }
                        // An empty name/value list yields Headers.EMPTY instead of building an
                        // empty set; the request and body pass through unchanged.
                        return@let Helpers.buildResponse(builder.request, (if (headersBuilder.namesAndValues.isEmpty()) {
                            Headers.EMPTY
                        } else {
                            headersBuilder.build()
                        }), builder.body) }
                }
                // Mode 0 returns here, so everything below runs only for other modes.
                return retV

            }
        }


        val request0 = chain.response




        // Responses whose request may not carry a body are returned untouched, without reading the
        // body.
        if (!HttpMethod.permitsRequestBody(request0.request)) {
            return request0
        }

        // A null result means there are no body bytes to inspect, and the response is returned as
        // is.
        var bodyBytes: ByteArray? = PreferenceStore.readBody(request0.body)

        return if (bodyBytes == null) {
            request0
        } else {

            // Look for the first element in the body; an "Error" element marks the response as failed.
            val reader = Reader(Buffer(bodyBytes.decodeToString()))
            // pending is never filled here, so every node comes from reader.readNode().
            val pending = ArrayDeque<Node>()
            // runCatching turns any exception thrown while reading nodes into null, so a malformed
            // body falls back to the original request.
            val safeParse: Envelope? = runCatching {
                var node: Node? = null
                // Nodes that are not an Envelope are skipped. The first Envelope ends the loop on
                // the next pass through found, and a null node means the input ran out. For
                // example, with nodes text then an Envelope named Error, the loop reads the text,
                // then the Envelope, and returns it.
                while (true) {
                    val found = node is Envelope
                    if (!found) {
                        node = pending.removeFirstOrNull() ?: reader.readNode()
                    }
                    if (node == null || found) {
                        break
                    }
                }
                node as Envelope?
            }.getOrNull()

            // Only the first Envelope's local name decides the outcome; no Envelope or a parse
            // failure gives null and keeps the original request.
            val finalRequest: Request = if (safeParse?.name?.local == "Error") {
                Request.ERROR
            } else {
                request0.request
            }

            // The copy pairs the chosen request with a new ByteBody built from the bytes already
            // read.
            return Helpers.copyResponse(request0, finalRequest,
                ByteBody(bodyBytes))
        }
    }

    override fun recordRequestSent(event: ExchangeEvent) {
        when (mode) {
            0 -> {}
            else -> {

            }
        }

    }

    /**
     * Returns the event's headers whatever the mode.
     */
    override fun extractHeaders(event: ExchangeEvent): Any? {
        return when(mode) {
            0 -> event.headers
            else -> event.headers
        }

    }

    override fun extractUrl(
        event: CallEvent,
        context: UrlContext
    ): Any? {
        return when(mode) {
            0 -> event.value
            else -> event.value
        }

    }


    override fun recordWebSocketEvent(event: SocketEvent) {
        when (mode) {
            0 -> {}
            else -> {

            }
        }

    }

    override fun recordResponseEvent(event: CallEvent) {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }

    /**
     * Returns event.value whatever the mode, the same field that extractUrl and extractMessage
     * return.
     */
    override fun extractCode(event: CallEvent): Any? {
        return when(mode) {
            0 -> event.value
            else -> event.value
        }

    }

    override fun recordCallAbort(
        context: CallContext
    ):  Unit  {
        when (mode) {
            0 -> {}
            else -> {

            }
        }

    }

    override fun extractMessage(event: CallEvent): Any? {
        return when(mode) {
            0 -> event.value
            else -> event.value
        }

    }

    override fun recordSent(event: ExchangeEvent) {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }

    override fun recordFailure(context: CallContext): Unit {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }

    override fun recordRetry(event: CallEvent) {
        when (mode) {
            0 -> {}
            else -> {

            }
        }

    }

    override fun recordClose(context: ConnectionEvent) {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }

    override fun recordPing(event: CallEvent) {
        when (mode) {
            0 -> {}
            else -> {

            }
        }

    }

    override fun recordRead(event: CallEvent) {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }

    override fun recordWrite(event: CallEvent) {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }

    override fun recordCancel(event: StreamEvent) {
        when (mode) {
            0 -> {}
            else -> {}
        }

    }
}
