// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.RequestMetadata.
package media;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();

    private RequestInfo() {
    }
}
