// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served):
// AudioBecomingNoisyManager. The app does not ask to pause when headphones are unplugged, so no receiver is ever
// registered and releasing has nothing to undo.
package player;

public final class NoisyReceiver {
    public void release() {
    }
}
