package app.logging.model;

import kotlinx.serialization.KSerializer;

/**
 * Hands out the one shared ClientDataSerializer through its static INSTANCE.
 */
public final class ClientDataCompanion {
    public final KSerializer serializer() {
        return ClientDataSerializer.INSTANCE;
    }
}
