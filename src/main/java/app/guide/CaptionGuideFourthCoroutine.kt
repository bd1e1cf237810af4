package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CaptionGuideFourthCoroutine(
    private val activity: CaptionGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CaptionGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Runs on silenceSource, which GuideTopThirdCoroutine also uses, and passes a CaptionDecoder
     * with no activity or index.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.silenceSource.collect(
        CaptionDecoder()
    )
}
