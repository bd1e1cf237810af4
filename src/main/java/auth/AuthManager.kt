package auth

import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider

/**
 * Sign-in to the app's identity pool: an identity id for the cookie signer, AWS credentials for
 * direct S3 access.
 */
interface AuthManager {
    suspend fun initialize()
    fun getConfig(): Pair<String, String>?
    suspend fun getCredentialsProvider(): CredentialsProvider?
    suspend fun getCognitoIdentityId(): String?
}
