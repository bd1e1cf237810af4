package app.guide

import app.codec.CaptionDecoder
import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication

class CaptionGuideFourthCoroutine(
    private val activity: CaptionGuideActivity
) {
    /**
     * Runs on thirdSource, which GuideTopThirdCoroutine also uses, and passes a CaptionDecoder
     * with no activity or index.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.thirdSource.dispatch(
        CaptionDecoder()
    )
}
