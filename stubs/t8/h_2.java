// Stands in for kotlin.collections.CollectionsKt under its minified name (t8.h_2).
package t8;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    // toSet
    public static Set D(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
