// Stand-in for aws.sdk.kotlin.services.firehose.FirehoseClient (firehose-jvm, not served): only the members this app calls.
package aws.sdk.kotlin.services.firehose

import aws.sdk.kotlin.services.firehose.model.PutRecordRequest
import aws.sdk.kotlin.services.firehose.model.PutRecordResponse
import aws.smithy.kotlin.runtime.net.url.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.Closeable
import java.io.IOException
import java.util.Base64

/**
 * Firehose's PutRecord in the service's JSON 1.1 protocol: the record's data, Base64-encoded, and its delivery
 * stream's name are posted to the client's endpoint (its endpointUrl, else the region's service address). Requests
 * go unsigned: the collector this app is pointed at (stubserver.SignerCdnServer) takes them as they are.
 */
class FirehoseClient private constructor(val config: Config) : Closeable {

    class Config(val region: String?, val endpointUrl: Url?) {
        class Builder {
            var region: String? = null
            var endpointUrl: Url? = null
        }
    }

    suspend fun putRecord(input: PutRecordRequest): PutRecordResponse {
        val region = requireNotNull(config.region) { "region is required" }
        val body = buildJsonObject {
            put("DeliveryStreamName", requireNotNull(input.deliveryStreamName) { "DeliveryStreamName is required" })
            putJsonObject("Record") { put("Data", Base64.getEncoder().encodeToString(input.record?.data ?: ByteArray(0))) }
        }
        val request = Request.Builder()
            .url(config.endpointUrl?.toString() ?: "https://firehose.$region.amazonaws.com/")
            .header("X-Amz-Target", "Firehose_20150804.PutRecord")
            .post(body.toString().toRequestBody("application/x-amz-json-1.1".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) {
            http.newCall(request).execute().use { response ->
                val text = response.body.string()
                if (!response.isSuccessful) {
                    throw IOException("PutRecord failed: HTTP ${response.code} $text")
                }
                val answer = Json.parseToJsonElement(text).jsonObject
                PutRecordResponse(answer["RecordId"]?.jsonPrimitive?.content, answer["Encrypted"]?.jsonPrimitive?.booleanOrNull)
            }
        }
    }

    override fun close() {
    }

    companion object {
        private val http = OkHttpClient()

        operator fun invoke(block: Config.Builder.() -> Unit): FirehoseClient {
            val builder = Config.Builder().apply(block)
            return FirehoseClient(Config(builder.region, builder.endpointUrl))
        }
    }
}
