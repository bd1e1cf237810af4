package compat;

/**
 * The screens' window insets listener under the name some screens use.
 */
public final class InsetsListener extends insets.InsetsListener {
    public InsetsListener(int kind) {
        super(kind);
    }
}
