/*
 * Pairs a service's class reference with its type reference.
 */
package app.retry;

import app.functions.UnaryFunction;
import app.lang.ClassRef;
import app.lang.TypeRef;

public final class ServiceTypeRef {

    public final ClassRef serviceClass;
    public final TypeRef serviceKType;

    public ServiceTypeRef(ClassRef serviceClass, UnaryFunction serviceKType) {
        this.serviceClass = serviceClass;
        // The cast requires the passed function to be a TypeRef; anything else throws
        // ClassCastException.
        this.serviceKType = (TypeRef) serviceKType;
    }

}
