// Stand-in for aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest/Response and Credentials (not served): only the members this app calls.
package aws.sdk.kotlin.services.cognitoidentity.model

import aws.smithy.kotlin.runtime.time.Instant

class GetCredentialsForIdentityRequest private constructor(val identityId: String?) {
    class Builder {
        var identityId: String? = null
    }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): GetCredentialsForIdentityRequest =
            GetCredentialsForIdentityRequest(Builder().apply(block).identityId)
    }
}

class GetCredentialsForIdentityResponse(val identityId: String?, val credentials: Credentials?)

class Credentials(val accessKeyId: String?, val secretKey: String?, val sessionToken: String?, val expiration: Instant?)
