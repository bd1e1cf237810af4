package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication

class CaptionGuideThirdCoroutine(
    private val activity: CaptionGuideActivity
) {
    /**
     * Caption index 2 goes with captionThirdSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.captionThirdSource.dispatch(
        CaptionFileCallback(
            activity,
            2
        )
    )
}
