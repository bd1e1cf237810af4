/*
 * Collects the caption contact flow from the recognition manager and forwards each value to a
 * CaptionFileCallback tied to the caption guide activity.
 */
package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Typed as a suspend block over CoroutineScope, so an instance can be passed straight to a
 * coroutine builder such as launch.
 */
class CaptionContactCollector(
    private val activity: CaptionGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CaptionGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Caption index 2 goes with captionContactSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.captionContactSource.collect(
        CaptionFileCallback(
            activity,
            2
        )
    )
}
