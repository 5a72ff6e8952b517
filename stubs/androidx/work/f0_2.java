// Stands in for androidx.work.WorkRequest.Builder under its minified name (f0_2): b is the work
// spec (j = constraints, e = input data), c the tags, a() builds through the served builder.
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class f0_2 {
    public static final class Spec {
        public d_2 j;
        public h_2 e;
    }

    public final Spec b = new Spec();
    public final Set<String> c = new LinkedHashSet<>();

    public abstract Object a();
}
