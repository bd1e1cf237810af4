package app.guide

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by PlaybackTask when a caption guide passes its contact time: the caption guide records the contact
 * (captionContactSource, CaptionFileCallback kind 2).
 */
class CaptionContactEmitter(
    private val manager: AudioRecognitionManager
) : suspend (CoroutineScope) -> Unit {
    constructor(manager: AudioRecognitionManager, continuation: Continuation<Unit>?) : this(manager)

    override suspend fun invoke(scope: CoroutineScope) = manager.captionContactSource.emit(true)
}
