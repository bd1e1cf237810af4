// R8's name for kotlinx.coroutines.flow.FlowCollector, whose emit the recovered code calls h().
package F5;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface a_2 extends FlowCollector<Object> {
    Object h(Object value, Continuation continuation);

    @Override
    default Object emit(Object value, Continuation continuation) {
        return h(value, continuation);
    }
}
