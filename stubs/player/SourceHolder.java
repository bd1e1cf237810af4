// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaSourceList.MediaSourceHolder.
package player;

import source.PlayableSource;

public final class SourceHolder {
    public final Object uid = new Object();
    public final PlayableSource source;
    public final boolean useLazyPreparation;

    public SourceHolder(PlayableSource source, boolean useLazyPreparation) {
        this.source = source;
        this.useLazyPreparation = useLazyPreparation;
    }
}
