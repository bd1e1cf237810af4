// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaMetadata.
package media;

public final class PlaybackMetadata {
    public static final PlaybackMetadata EMPTY = new PlaybackMetadata();

    private PlaybackMetadata() {
    }
}
