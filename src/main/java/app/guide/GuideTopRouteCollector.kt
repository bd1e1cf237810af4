/*
 * Forwards route-change emissions from the recognition manager to a GuideTopFlowCallback for the
 * guide top activity.
 */
package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only the activity, so no collection happens at construction; the work starts when invoke
 * is called inside a coroutine.
 */
class GuideTopRouteCollector(
    private val activity: GuideTopActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: GuideTopActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Index 1 goes with routeChangedSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.routeChangedSource.collect(
        GuideTopFlowCallback(
            activity,
            1
        )
    )
}
