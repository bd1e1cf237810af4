package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects audioGuideTimeoutSource into AudioGuideCallback kind 0; each value means the recognizer gave up listening (no
 * detection within its timeout): the exit confirmation is shown.
 */
class AudioGuideTimeoutCollector(
    private val activity: AudioGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AudioGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.audioGuideTimeoutSource.collect(AudioGuideCallback(activity, 0))
}
