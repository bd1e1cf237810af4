package app.guide

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by PlaybackTask on every detection during a caption guide: the caption guide re-syncs its captions
 * (captionSyncSource, CaptionFileCallback kind 0).
 */
class CaptionSyncEmitter(
    private val manager: AudioRecognitionManager
) : suspend (CoroutineScope) -> Unit {
    constructor(manager: AudioRecognitionManager, continuation: Continuation<Unit>?) : this(manager)

    override suspend fun invoke(scope: CoroutineScope) = manager.captionSyncSource.emit(true)
}
