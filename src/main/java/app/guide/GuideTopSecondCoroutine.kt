package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication

class GuideTopSecondCoroutine(
    private val activity: GuideTopActivity
) {
    /**
     * Index 1 goes with guideTopSecondSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.guideTopSecondSource.dispatch(
        GuideTopCallback2(
            activity,
            1
        )
    )
}
