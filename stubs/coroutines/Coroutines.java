// Stands for kotlinx.coroutines' CoroutineScope(...), cancel and launch$default under the names the recovered code calls.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import scope.MainScope;

public final class Coroutines {
    private Coroutines() {
    }

    public static MainScope createScope(CoroutineContext context) {
        return new MainScope(context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null)));
    }

    public static MainScope newScope(CoroutineContext context) {
        return createScope(context);
    }

    public static void cancel(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    public static void cancelScope(CoroutineScope scope) {
        cancel(scope);
    }

    /** launch with the default context (when null) and start, as R8's launch$default with mask 3. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * The same for a block written in Kotlin as a suspend lambda class (a suspend function type, which Kotlin callers
     * cannot pass as Function2 although it compiles to one).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return launch(scope, context, (Function2) block, defaults);
    }
}
