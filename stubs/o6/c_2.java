// An R8 outline class: g appends two strings to a builder and returns its text.
package o6;

public final class c_2 {
    private c_2() {
    }

    public static String g(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
