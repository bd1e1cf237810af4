package app.guide;

public final class ContentInfoModelCompanion {
    /**
     * Always returns the single shared ContentInfoModelSerializer instance.
     */
    public final L5.a_2 serializer() {
        return ContentInfoModelSerializer.INSTANCE;
    }
}
