// Stand-in for aws.sdk.kotlin.services.cognitoidentity.CognitoIdentityClient (cognitoidentity-jvm, not served): only the members this app calls.
package aws.sdk.kotlin.services.cognitoidentity

import aws.sdk.kotlin.services.cognitoidentity.model.Credentials
import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityResponse
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdResponse
import aws.smithy.kotlin.runtime.time.Instant
import java.io.Closeable
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

/**
 * A sign-in service worked out on the device: an identity id is derived from the identity pool id
 * (the same pool gives the same identity), and the temporary credentials for an identity are fresh
 * random keys valid for an hour. A pool id must read "<region>:<id>" in the client's region, as the
 * service requires.
 */
class CognitoIdentityClient private constructor(val config: Config) : Closeable {

    class Config(val region: String?) {
        class Builder {
            var region: String? = null
        }
    }

    @Volatile
    private var closed = false

    suspend fun getId(input: GetIdRequest): GetIdResponse {
        val poolId = input.identityPoolId ?: throw IllegalArgumentException("IdentityPoolId is required")
        val region = checkRegion(poolId)
        return GetIdResponse(region + ":" + UUID.nameUUIDFromBytes(poolId.toByteArray(Charsets.UTF_8)))
    }

    suspend fun getCredentialsForIdentity(input: GetCredentialsForIdentityRequest): GetCredentialsForIdentityResponse {
        val identityId = input.identityId ?: throw IllegalArgumentException("IdentityId is required")
        checkRegion(identityId)
        return GetCredentialsForIdentityResponse(
            identityId,
            Credentials(
                "ASIA" + randomHex(8),
                randomText(30),
                randomText(64),
                Instant.fromEpochSeconds(System.currentTimeMillis() / 1000 + CREDENTIALS_SECONDS)
            )
        )
    }

    override fun close() {
        closed = true
    }

    private fun checkRegion(id: String): String {
        check(!closed) { "client is closed" }
        val region = id.substringBefore(':', "")
        if (region.isEmpty() || id.length == region.length + 1) {
            throw IllegalArgumentException("invalid id: $id")
        }
        if (region != config.region) {
            throw IllegalArgumentException("$id is not in region ${config.region}")
        }
        return region
    }

    private fun randomHex(bytes: Int): String {
        val data = ByteArray(bytes)
        random.nextBytes(data)
        return data.joinToString("") { "%02X".format(it) }
    }

    private fun randomText(bytes: Int): String {
        val data = ByteArray(bytes)
        random.nextBytes(data)
        return Base64.getEncoder().withoutPadding().encodeToString(data)
    }

    companion object {
        private const val CREDENTIALS_SECONDS = 3600L
        private val random = SecureRandom()

        operator fun invoke(block: Config.Builder.() -> Unit): CognitoIdentityClient {
            return CognitoIdentityClient(Config(Config.Builder().apply(block).region))
        }
    }
}
