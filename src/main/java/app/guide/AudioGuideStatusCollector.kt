package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects audioGuideRouteSource into AudioGuideCallback kind 3; each value means the audio route changed: the status
 * text is updated.
 */
class AudioGuideStatusCollector(
    private val activity: AudioGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AudioGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.audioGuideRouteSource.collect(AudioGuideCallback(activity, 3))
}
