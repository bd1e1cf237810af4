// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.LiveConfiguration.Builder: no
// live settings.
package media;

public final class LiveSettingsBuilder {
    public long targetOffsetMs = -9223372036854775807L;
}
