/*
 * Collects the recognition manager's input-level flow for the audio guide screen, handing each
 * emitted value to an AudioGuideCallback built from the activity.
 */
package app.guide

import com.rentetix.hellomovie.AudioGuideActivity
import com.rentetix.hellomovie.TopApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AudioGuideInputLevelCollector(
    private val activity: AudioGuideActivity
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: AudioGuideActivity, continuation: Continuation<Unit>?) : this(activity)

    /**
     * Ignores the scope and delegates to the no-argument invoke, so the calling coroutine stays
     * suspended inside collect until the flow finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Passes index 5 on inputLevelSource, while the guide-top and caption indices stay within 0 to 3.
     */
    suspend operator fun invoke(): Unit = TopApplication.recognitionManager.inputLevelSource.collect(AudioGuideCallback(activity, 5))
}
