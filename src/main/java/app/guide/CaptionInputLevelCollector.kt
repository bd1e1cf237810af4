/*
 * Feeds input-level values from the recognition manager into a CaptionFileCallback for the caption
 * guide activity, collecting the same flow that the audio guide and guide top screens also
 * collect.
 */
package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CaptionInputLevelCollector(
    private val activity: CaptionGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CaptionGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    /**
     * Drops the scope and delegates, so collection runs in whichever coroutine invoked this block
     * and lasts until collect returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Index 3 runs on inputLevelSource, the source shared with AudioGuideInputLevelCollector and
     * GuideTopInputLevelCollector.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.inputLevelSource.collect(
        CaptionFileCallback(
            activity,
            3
        )
    )
}
