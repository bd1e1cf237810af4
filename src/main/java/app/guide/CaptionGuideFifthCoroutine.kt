package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication

class CaptionGuideFifthCoroutine(
    private val activity: CaptionGuideActivity
) {
    /**
     * Index 3 runs on mainSource, the source shared with AudioGuideStartCoroutine and
     * GuideTopFourthCoroutine.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.mainSource.dispatch(
        CaptionFileCallback(
            activity,
            3
        )
    )
}
