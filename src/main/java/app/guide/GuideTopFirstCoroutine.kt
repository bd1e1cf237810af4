package app.guide

import com.rentetix.hellomovie.GuideTopActivity
import com.rentetix.hellomovie.TopApplication

class GuideTopFirstCoroutine(
    private val activity: GuideTopActivity
) {
    /**
     * The invoke operator lets callers write instance() inside a coroutine; index 0 goes with
     * guideTopFirstSource.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.guideTopFirstSource.dispatch(
        GuideTopCallback2(
            activity,
            0
        )
    )
}
