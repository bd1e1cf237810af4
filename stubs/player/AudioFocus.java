// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): AudioFocusManager. The caption video is
// played without audio-focus handling, so playback follows playWhenReady alone.
package player;

public final class AudioFocus {
    public static final int PLAYER_COMMAND_DO_NOT_PLAY = -1;
    public static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    public Object playerControl;
    public int state;

    public AudioFocus(Object playerControl) {
        this.playerControl = playerControl;
    }

    public int updateFocus(int playbackState, boolean playWhenReady) {
        abandonFocus();
        return playWhenReady ? PLAYER_COMMAND_PLAY_WHEN_READY : PLAYER_COMMAND_DO_NOT_PLAY;
    }

    public void abandonFocus() {
    }

    public void setState(int state) {
        this.state = state;
    }
}
