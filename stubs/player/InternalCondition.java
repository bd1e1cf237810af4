// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): the conditions ExoPlayerImplInternal
// waits for; kind 0: the playback thread has released the player.
package player;

public final class InternalCondition {
    public final int kind;
    public final InternalPlayer internalPlayer;

    public InternalCondition(int kind, InternalPlayer internalPlayer) {
        this.kind = kind;
        this.internalPlayer = internalPlayer;
    }

    public boolean get() {
        return internalPlayer.released;
    }
}
