// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.LiveConfiguration.
package media;

public final class LiveSettings {
    public final long targetOffsetMs;

    public LiveSettings(LiveSettingsBuilder builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
    }
}
