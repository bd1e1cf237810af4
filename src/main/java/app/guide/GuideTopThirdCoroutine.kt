package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication

class GuideTopThirdCoroutine(
    private val activity: GuideTopActivity
) {
    /**
     * Runs on thirdSource, which CaptionGuideFourthCoroutine also dispatches on.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.thirdSource.dispatch(
        GuideTopCallback2(
            activity,
            2
        )
    )
}
