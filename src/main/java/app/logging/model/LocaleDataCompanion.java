package app.logging.model;

import kotlinx.serialization.KSerializer;

/**
 * Hands out the one shared LocaleDataSerializer through its static INSTANCE.
 */
public final class LocaleDataCompanion {
    public final KSerializer serializer() {
        return LocaleDataSerializer.INSTANCE;
    }
}
