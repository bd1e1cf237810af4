// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.LocalConfiguration: where the
// item is played from.
package media;

import android.net.Uri;

import java.util.List;

import lists.FixedList;

public final class PlaybackSource {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final FixedList subtitleConfigurations;
    public final long imageDurationMs;

    public PlaybackSource(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            FixedList subtitleConfigurations, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.subtitleConfigurations = subtitleConfigurations;
        this.imageDurationMs = imageDurationMs;
    }
}
