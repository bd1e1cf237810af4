// Stand-in for aws.sdk.kotlin.services.cognitoidentity.model.GetIdRequest/GetIdResponse (not served): only the members this app calls.
package aws.sdk.kotlin.services.cognitoidentity.model

class GetIdRequest private constructor(val identityPoolId: String?) {
    class Builder {
        var identityPoolId: String? = null
    }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): GetIdRequest = GetIdRequest(Builder().apply(block).identityPoolId)
    }
}

class GetIdResponse(val identityId: String?)
