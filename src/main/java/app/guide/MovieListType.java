package app.guide;

/**
 * The kind of list MovieListActivity shows; value is what travels in the intent's "type" extra.
 */
public enum MovieListType {
    Audio(0),
    Caption(1),
    ComingSoon(2),
    Undefined(3);

    public final int value;

    MovieListType(int value) {
        this.value = value;
    }
}
