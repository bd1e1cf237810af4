package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication

class GuideTopFourthCoroutine(
    private val activity: GuideTopActivity
) {
    /**
     * Index 3 runs on mainSource, not on a source of its own like indices 0 and 1.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.mainSource.dispatch(
        GuideTopCallback2(
            activity,
            3
        )
    )
}
