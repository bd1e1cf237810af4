// Stands for kotlin.collections.EmptyList under the name the movie list reads it by: the shared empty list.
package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyListHolder {
    public static final List EMPTY = CollectionsKt.emptyList();

    private EmptyListHolder() {
    }
}
