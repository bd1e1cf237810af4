// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaLibraryInfo.
package media;

public final class ModuleRegistry {
    public static final String modulesString = "media3.common, media3.exoplayer, media3.ui";

    private ModuleRegistry() {
    }
}
