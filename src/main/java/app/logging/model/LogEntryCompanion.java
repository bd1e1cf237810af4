package app.logging.model;

/**
 * Hands callers the single shared serializer instance for LogEntry.
 */
public final class LogEntryCompanion {
    public final L5.a_2 serializer() {
        return LogEntrySerializer.INSTANCE;
    }
}
