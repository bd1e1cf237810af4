package app.guide

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by PlaybackTask when a voice guide passes its contact time: the audio guide records the contact
 * (audioGuideContactSource, AudioGuideCallback kind 1).
 */
class AudioGuideContactEmitter(
    private val manager: AudioRecognitionManager
) : suspend (CoroutineScope) -> Unit {
    constructor(manager: AudioRecognitionManager, continuation: Continuation<Unit>?) : this(manager)

    override suspend fun invoke(scope: CoroutineScope) = manager.audioGuideContactSource.emit(true)
}
