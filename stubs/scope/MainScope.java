// Stands for kotlinx.coroutines' ContextScope: a CoroutineScope over one context.
package scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class MainScope implements CoroutineScope {
    private final CoroutineContext context;

    public MainScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
