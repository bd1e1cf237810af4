package app.guide

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by PlaybackTask when recognition finds the movie: the guide top screen opens the guide
 * (recognizedSource, GuideTopFlowCallback kind 0).
 */
class MovieFoundEmitter(
    private val manager: AudioRecognitionManager
) : suspend (CoroutineScope) -> Unit {
    constructor(manager: AudioRecognitionManager, continuation: Continuation<Unit>?) : this(manager)

    override suspend fun invoke(scope: CoroutineScope) = manager.recognizedSource.emit(true)
}
