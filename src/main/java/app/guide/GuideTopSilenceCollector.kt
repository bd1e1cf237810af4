/*
 * Collects the silence flow for the guide top activity through a GuideTopFlowCallback with index
 * 2.
 */
package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GuideTopSilenceCollector(
    private val activity: GuideTopActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: GuideTopActivity, continuation: Continuation<Unit>?) : this(activity)

    /**
     * Ignores the scope and suspends in collect; the caption screen collects the same flow with a
     * CaptionDecoder instead of an activity-bound callback.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Runs on silenceSource, which CaptionSilenceCollector also collects on.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.silenceSource.collect(
        GuideTopFlowCallback(
            activity,
            2
        )
    )
}
