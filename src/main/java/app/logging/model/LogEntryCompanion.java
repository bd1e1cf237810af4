package app.logging.model;

import kotlinx.serialization.KSerializer;

/**
 * Hands out the one shared LogEntrySerializer through its static INSTANCE.
 */
public final class LogEntryCompanion {
    public final KSerializer serializer() {
        return LogEntrySerializer.INSTANCE;
    }
}
