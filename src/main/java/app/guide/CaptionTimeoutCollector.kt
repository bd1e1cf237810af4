/*
 * Routes the recognition manager's caption timeout flow into a CaptionFileCallback bound to the
 * caption guide activity.
 */
package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The activity is the only state kept, and each invoke builds a fresh callback, so launching this
 * twice gives two independent collectors.
 */
class CaptionTimeoutCollector(
    private val activity: CaptionGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CaptionGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Caption index 1 goes with captionTimeoutSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.captionTimeoutSource.collect(
        CaptionFileCallback(
            activity,
            1
        )
    )
}
