// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): IllegalSeekPositionException.
package media;

public final class IllegalSeekException extends IllegalStateException {
}
