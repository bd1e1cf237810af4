package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects audioGuideContactSource into AudioGuideCallback kind 1; each value means the movie passed the contact point:
 * the contact is recorded.
 */
class AudioGuideContactCollector(
    private val activity: AudioGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AudioGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.audioGuideContactSource.collect(AudioGuideCallback(activity, 1))
}
