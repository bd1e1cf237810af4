// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.
package media;

public final class PlaybackItem {
    public final String mediaId;
    public final ClipRange clippingConfiguration;
    public final PlaybackSource localConfiguration;
    public final LiveSettings liveConfiguration;
    public final PlaybackMetadata mediaMetadata;
    public final RequestInfo requestMetadata;

    public PlaybackItem(String mediaId, ClipRange clippingConfiguration, PlaybackSource localConfiguration,
            LiveSettings liveConfiguration, PlaybackMetadata mediaMetadata, RequestInfo requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }
}
