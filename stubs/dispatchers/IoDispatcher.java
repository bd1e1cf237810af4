// Stands for kotlinx.coroutines.Dispatchers.IO under the names the recovered code reads.
package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();
    public static final CoroutineDispatcher instance = INSTANCE;
    public static final CoroutineDispatcher dispatcher = INSTANCE;

    private IoDispatcher() {
    }
}
