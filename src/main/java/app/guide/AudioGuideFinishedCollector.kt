package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects audioGuideFinishedSource into AudioGuideCallback kind 2; each value means the voice guide finished playing:
 * the watched event is recorded and the screen closes.
 */
class AudioGuideFinishedCollector(
    private val activity: AudioGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AudioGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.audioGuideFinishedSource.collect(AudioGuideCallback(activity, 2))
}
