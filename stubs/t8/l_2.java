// Stands in for kotlin.collections.EmptySet under its minified name (t8.l_2): a is the instance.
package t8;

import java.util.Collections;
import java.util.Set;

public final class l_2 {
    public static final Set a = Collections.emptySet();
}
