/*
 * Hands out the one shared ApplicationDataSerializer through its static INSTANCE.
 */
package app.logging.model;

import kotlinx.serialization.KSerializer;

public final class ApplicationDataCompanion {
    public final KSerializer serializer() {
        return ApplicationDataSerializer.INSTANCE;
    }
}
