package app.logging.model;

/**
 * Hands callers the single shared serializer instance for ClientData.
 */
public final class ClientDataCompanion {
    public final L5.a_2 serializer() {
        return ClientDataSerializer.INSTANCE;
    }
}
