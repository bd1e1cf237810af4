package com.rentetix.hellomovie.moviemanager

import android.content.Context
import auth.AuthManager
import aws.sdk.kotlin.services.cognitoidentity.CognitoIdentityClient
import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.Attributes
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * AWS authentication manager that handles Cognito Identity and AWS Credentials
 */
class AWSAuthManager(private val context: Context) : AuthManager {

    // JSON parser for configuration files
    private val json = Json {
        ignoreUnknownKeys = true
    }
    /**
     * An empty pool ID means "not initialized"; getConfig, getCredentials and getCognitoIdentityId
     * all return null while it is empty.
     */
    private var identityPoolId: String = ""
    private var region: String = ""
    /**
     * Fixed, and separate from the configured region: getConfig hands out this value, not the
     * Cognito region.
     */
    private val firehoseRegion: String = "ap-northeast-1"

    // Cached credentials to avoid repeated API calls
    private var cachedCredentials: CachedAwsCredentials? = null
    private var cachedCognitoId: String? = null

    /**
     * Data class for caching credentials
     */
    data class CachedAwsCredentials(
        val accessKeyId: String,
        val secretKey: String,
        val sessionToken: String?,
        val expiresAt: Long // Expiration timestamp in milliseconds
    ) {
        fun isExpired(): Boolean = System.currentTimeMillis() >= expiresAt

        fun isNearExpiry(minutesBeforeExpiry: Long = CREDENTIALS_SAFETY_MARGIN_MINUTES): Boolean {
            // For the default 5 minutes this is 300,000 ms.
            val safetyMargin = minutesBeforeExpiry * 60 * 1000 // Convert to milliseconds
            return System.currentTimeMillis() >= (expiresAt - safetyMargin)
        }
    }

    var cognitoClient: CognitoIdentityClient? = null
        get() {
            return field
        }
        private set

    /**
     * Clean up resources when the manager is no longer needed
     */
    fun cleanup() {
        // Clearing both caches makes the next use fetch a new identity ID and credentials.
        // identityPoolId is kept, but the null client blocks fetches until initialize is called
        // again.
        cognitoClient?.close()
        cognitoClient = null
        cachedCognitoId = null
        cachedCredentials = null
    }

    /**
     * Initialize AWS configuration
     * Must be called before using any other methods
     */

    override suspend fun initialize() {
        // A missing resource, unreadable file or bad JSON lands in the catch, which resets every
        // field so getConfig returns null.
        try {

            // Load configuration from raw resources
            val configStream = context.resources.openRawResource(
                context.resources.getIdentifier(
                    "awsconfiguration",
                    "raw",
                    context.packageName
                )
            )
            val configJson = configStream.bufferedReader().use { it.readText() }
            val config = json.decodeFromString(
                    JsonObject.serializer(), configJson)
            MMLog.d("Loaded AWS configuration: $configJson")

            
            // Extract configuration values directly
            val credentialsProvider = config["CredentialsProvider"]?.jsonObject
            val cognitoIdentity = credentialsProvider?.get("CognitoIdentity")?.jsonObject
            val defaultConfig = cognitoIdentity?.get("Default")?.jsonObject
            
            // Missing keys leave an empty string instead of throwing.
            identityPoolId = defaultConfig?.get("PoolId")?.jsonPrimitive?.content ?: ""
            region = defaultConfig?.get("Region")?.jsonPrimitive?.content ?: ""
            MMLog.d("Identity Pool ID: $identityPoolId, Region: $region")

            // Create CognitoIdentityClient
            cognitoClient = CognitoIdentityClient {
                // The qualified this is needed because the builder has its own region property.
                this.region = this@AWSAuthManager.region
            }
            
            MMLog.d("AWS CognitoIdentityClient initialized successfully with region: $region")
        } catch (e: Exception) {
            MMLog.d("Failed to initialize AWS credentials: ${e.message}")
            // Configuration failed - cannot proceed without AWS configuration

            MMLog.d("Cannot proceed without AWS configuration - initialization failed")
            identityPoolId = ""
            region = ""
            cognitoClient = null
        }
    }

    override fun getConfig(): Pair<String, String>? {
        if (identityPoolId.isNotEmpty()) {
            return Pair(
                identityPoolId,
                firehoseRegion
            )
        } else {
            return null
        }
    }
    
    /**
     * Refresh AWS credentials if needed and return valid credentials
     * Uses smart caching based on expiration time
     */
    suspend fun getCredentials(): Triple<String, String, String?>? {
        // Every failure path returns null; this method never throws.
        return try {
            
            // Check if configuration is valid
            if (identityPoolId.isEmpty()) {
                MMLog.d("AWS configuration not properly initialized - identityPoolId is empty")
                return null
            }
            
            // Try to refresh credentials if needed
            val freshCredentials = refreshAwsCredentialsIfNeeded()
            freshCredentials?.let {
                Triple(
                    it.accessKeyId,
                    it.secretKey,
                    it.sessionToken
                )
            }

        } catch (e: Exception) {
            MMLog.d("Error in getCredentials: ${e.message}")
            null
        }
    }
    
    /**
     * Get CredentialsProvider that always provides fresh AWS credentials
     * Creates a dynamic provider that fetches credentials on each access
     */
    override suspend fun getCredentialsProvider(): CredentialsProvider? {
        return try {
            // Verify we can get valid credentials
            getCredentials() ?: return null
            
            // Create a dynamic credentials provider that fetches fresh credentials each time
            object : CredentialsProvider {
                override suspend fun resolve(attributes: Attributes): Credentials {
                    // resolve cannot return null, so a failed fetch is raised as an exception to
                    // the caller of resolve.
                    val credentials = getCredentials() ?: throw RuntimeException("Failed to get current AWS credentials")
                    return Credentials(
                        credentials.first,
                        credentials.second,
                        credentials.third
                    )
                }
            }
            
        } catch (e: Exception) {
            MMLog.d("Failed to create dynamic CredentialsProvider: ${e.message}")
            null
        }
    }
    
    /**
     * Get CredentialsProvider with static credentials (use with caution for long-running services)
     */
    suspend fun getStaticCredentialsProvider(): CredentialsProvider? {
        return try {
            // Captures one set of credentials; this provider never refreshes them, whatever their
            // expiry.
            val credentials = getCredentials() ?: return null
            
            object : CredentialsProvider {
                override suspend fun resolve(attributes: Attributes): Credentials {
                    return Credentials(
                        credentials.first,
                        credentials.second,
                        credentials.third
                    )
                }
            }
        } catch (e: Exception) {
            MMLog.d("Failed to create static CredentialsProvider: ${e.message}")
            null
        }
    }

    
    /**
     * Get Cognito Identity ID (should be called from coroutine scope)
     */
    override suspend fun getCognitoIdentityId(): String? {
        // Return cached ID if available
        cachedCognitoId?.let { return it }

        // Fetch fresh Identity ID
        if (identityPoolId.isEmpty()) {
            MMLog.d("AWS configuration not properly initialized - identityPoolId is empty")
            return null
        }
        // Once cached, the ID is reused until cleanup. Only credentials are refetched on expiry,
        // not the identity.
        return try {
            // Use coroutine to call the suspend function properly
            val client = cognitoClient
            if (client == null || identityPoolId.isEmpty()) {
                MMLog.d("CognitoIdentityClient or identityPoolId not available")
                return null
            }
            
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                try {
                    val response = client.getId(GetIdRequest {
                        this.identityPoolId = this@AWSAuthManager.identityPoolId
                    })
                    // Only a non-null ID is cached, so a failed or empty response is retried on
                    // the next call.
                    response.identityId?.let { idResponse ->
                        cachedCognitoId = idResponse
                        MMLog.d("Cognito Identity ID cached: $idResponse")
                        idResponse
                    } ?: run {
                        MMLog.d("Received null identity ID from Cognito")
                        null
                    }
                } catch (e: Exception) {
                    MMLog.d("Failed to fetch Cognito Identity ID: ${e.message}")
                    null
                }
            }
            
        } catch (e: Exception) {
            MMLog.d("Error in getCognitoIdentityId: ${e.message}")
            null
        }
    }
    
    /**
     * Refresh AWS credentials if cached credentials are near expiry
     * Returns cached credentials if still valid, otherwise fetches new ones
     */
    private suspend fun refreshAwsCredentialsIfNeeded(): CachedAwsCredentials? {
        return try {
            // Check if we have valid cached credentials
            val cached = cachedCredentials
            if (cached != null) {
                if (!cached.isNearExpiry()) {
                    MMLog.d("Using cached AWS credentials (not near expiry)")
                    return cached
                }
                MMLog.d("Cached credentials near expiry, refreshing...")
            }
            
            // The client is checked before the identity lookup, so after cleanup this returns null
            // until initialize runs again.
            val client = cognitoClient ?: return null

            // Get fresh Cognito Identity ID
            val cognitoId = getCognitoIdentityId()
            if (cognitoId == null) {
                return null
            }
            
            // Fetch fresh AWS credentials
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                try {
                    val response = client.getCredentialsForIdentity(GetCredentialsForIdentityRequest {
                        this.identityId = cognitoId
                    })
                    
                    // A response without a credentials block yields null and leaves any earlier
                    // cache in place.
                    response.credentials?.let { credentials ->
                        val accessKeyId = credentials.accessKeyId
                        val secretKey = credentials.secretKey
                        
                        // Both keys are required before anything is cached; sessionToken may stay
                        // null.
                        if (accessKeyId.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
                            MMLog.d("Invalid credentials received from AWS")
                            return@withContext null
                        }
                        
                        // Calculate expiration timestamp
                        val expirationTime = credentials.expiration?.let { expiration ->
                            expiration.epochSeconds * 1000 - (CREDENTIALS_SAFETY_MARGIN_MINUTES * 60 * 1000)
                        } ?: run {
                            MMLog.d("AWS expiration not available, using default validity period")
                            // With no expiration in the response, the credentials are treated as
                            // valid for 55 minutes from now, with no margin taken off here.
                            System.currentTimeMillis() + (CREDENTIALS_DEFAULT_VALIDITY_MINUTES * 60 * 1000)
                        }
                        
                        // expiresAt already has the 5-minute margin taken off, and isNearExpiry
                        // takes off another 5, so cached values are reused only until 10 minutes
                        // before the real expiry. For an expiration at 3,600 s, expiresAt is
                        // 3,300,000 ms and a refresh starts at 3,000,000 ms.
                        val validCredentials = CachedAwsCredentials(
                            accessKeyId = accessKeyId,
                            secretKey = secretKey,
                            sessionToken = credentials.sessionToken,
                            expiresAt = expirationTime
                        )
                        
                        // Cache the new credentials
                        cachedCredentials = validCredentials
                        MMLog.d("AWS credentials refreshed and cached with expiration: ${java.util.Date(expirationTime)}")
                        
                        validCredentials
                    } ?: run {
                        MMLog.d("Invalid credentials received from AWS")
                        null
                    }
                } catch (e: Exception) {
                    MMLog.d("Failed to refresh AWS credentials: ${e.message}")
                    null
                }
            }
            
        } catch (e: Exception) {
            MMLog.d("Error in refreshAwsCredentialsIfNeeded: ${e.message}")
            null
        }
    }
    
    
    
    companion object {

        // AWS credentials configuration constants
        private const val CREDENTIALS_DEFAULT_VALIDITY_MINUTES = 55L  // Default 55 minutes for credentials
        /**
         * Used both when computing expiresAt and as the default margin in isNearExpiry.
         */
        private const val CREDENTIALS_SAFETY_MARGIN_MINUTES = 5L  // Credentials safety margin (refresh before actual expiry)
    }
}
