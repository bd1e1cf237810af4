package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication

class AudioGuideStartCoroutine(
    private val activity: AudioGuideActivity
) {
    /**
     * Passes index 5 on mainSource, while the guide-top and caption indices stay within 0 to 3.
     */
    suspend operator fun invoke(): Unit = TopApplication.initializer.mainSource.dispatch(AudioGuideCallback(activity, 5))
}
