package app.guide

import com.rentetix.hellomovie.CaptionGuideActivity
import com.rentetix.hellomovie.TopApplication

class CaptionGuideSecondCoroutine(
    private val activity: CaptionGuideActivity
) {
    /**
     * Caption index 1 goes with captionSecondSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.captionSecondSource.dispatch(
        CaptionFileCallback(
            activity,
            1
        )
    )
}
