// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): ListenerSet: the Player.Listeners of a
// player, called on the application thread.
package player;

import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArrayList;

import events.PlayerEvent;

public final class ListenerSet {
    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean released;

    public void add(Object listener) {
        if (!released) {
            listeners.addIfAbsent((Player.Listener) listener);
        }
    }

    public void remove(Object listener) {
        listeners.remove(listener);
    }

    public void sendEvent(int eventFlag, PlayerEvent event) {
        for (Player.Listener listener : listeners) {
            event.invoke(listener);
        }
    }

    public void release() {
        listeners.clear();
        released = true;
    }
}
