package app.guide

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by the recognition watchdog (TaskRunner kind 4) once no detection came within the movie's timeout: the
 * recognizer has been stopped, and the guide screens are told so (the audio guide asks to leave, the caption guide
 * shows its playback error).
 */
class RecognitionTimeoutEmitter(
    private val manager: AudioRecognitionManager
) : suspend (CoroutineScope) -> Unit {
    constructor(manager: AudioRecognitionManager, continuation: Continuation<Unit>?) : this(manager)

    override suspend fun invoke(scope: CoroutineScope) {
        manager.audioGuideTimeoutSource.emit(true)
        manager.captionTimeoutSource.emit(true)
    }
}
