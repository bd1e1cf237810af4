/*
 * Gives access to the shared ContentInfoModelSerializer instance.
 */
package app.guide;

public final class ContentInfoModelCompanion {
    public final kotlinx.serialization.KSerializer<ContentInfoModel> serializer() {
        return ContentInfoModelSerializer.INSTANCE;
    }
}
