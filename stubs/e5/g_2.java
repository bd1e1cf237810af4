// R8's name for kotlin.collections.ArrayDeque, which is final: the JDK's deque under this name.
package e5;

import java.util.ArrayDeque;

public final class g_2 extends ArrayDeque<Object> {
}
