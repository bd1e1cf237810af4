// Stand-in for aws.sdk.kotlin.services.firehose.model.PutRecordRequest/Response and Record (not served): only the members this app calls.
package aws.sdk.kotlin.services.firehose.model

class PutRecordRequest private constructor(val deliveryStreamName: String?, val record: Record?) {
    class Builder {
        var deliveryStreamName: String? = null
        var record: Record? = null
    }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): PutRecordRequest =
            Builder().apply(block).let { PutRecordRequest(it.deliveryStreamName, it.record) }
    }
}

class Record private constructor(val data: ByteArray?) {
    class Builder {
        var data: ByteArray? = null
    }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): Record = Record(Builder().apply(block).data)
    }
}

class PutRecordResponse(val recordId: String?, val encrypted: Boolean?)
