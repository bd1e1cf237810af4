package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Collects audioGuideOffsetSource into AudioGuideCallback kind 4; each value means the current content offset in
 * seconds: the offset event is recorded.
 */
class AudioGuideOffsetCollector(
    private val activity: AudioGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AudioGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) =
        TopApplication.recognitionManager.audioGuideOffsetSource.collect(AudioGuideCallback(activity, 4))
}
