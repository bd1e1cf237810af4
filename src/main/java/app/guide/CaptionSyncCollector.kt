/*
 * Collects the caption sync flow and passes each emission to a CaptionFileCallback for the caption
 * guide activity.
 */
package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CaptionSyncCollector(
    private val activity: CaptionGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CaptionGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    /**
     * Discards the scope; the coroutine that calls this stays suspended inside collect until the
     * flow finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Caption index 0 goes with captionSyncSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.captionSyncSource.collect(
        CaptionFileCallback(
            activity,
            0
        )
    )
}
