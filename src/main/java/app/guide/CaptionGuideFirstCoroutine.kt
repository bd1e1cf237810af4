package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication

class CaptionGuideFirstCoroutine(
    private val activity: CaptionGuideActivity
) {
    /**
     * Caption index 0 goes with captionFirstSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.captionFirstSource.dispatch(
        CaptionFileCallback(
            activity,
            0
        )
    )
}
