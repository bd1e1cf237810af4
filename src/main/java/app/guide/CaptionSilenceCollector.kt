package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CaptionSilenceCollector(
    private val activity: CaptionGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: CaptionGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Runs on silenceSource, which GuideTopSilenceCollector also uses, and passes a CaptionDecoder
     * with no activity or index.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.silenceSource.collect(
        CaptionDecoder()
    )
}
