/*
 * Collects recognized results from the recognition manager and hands them to a
 * GuideTopFlowCallback for the guide top activity.
 */
package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GuideTopRecognizedCollector(
    private val activity: GuideTopActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: GuideTopActivity, continuation: Continuation<Unit>?) : this(activity)

    /**
     * Matches the CoroutineScope block signature without using the scope; control stays in collect
     * until the flow completes.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * The invoke operator lets callers write instance() inside a coroutine; index 0 goes with
     * recognizedSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.recognizedSource.collect(
        GuideTopFlowCallback(
            activity,
            0
        )
    )
}
