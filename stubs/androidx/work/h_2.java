// Stands in for androidx.work.Data under its minified name (h_2): the served Data is built from
// the map and handed on when the request is built.
package androidx.work;

import java.util.Map;

public final class h_2 {
    // Data.EMPTY
    public static final h_2 c = new h_2(Data.EMPTY);

    public final Data data;

    public h_2(Map<String, ?> values) {
        this(new Data(values));
    }

    private h_2(Data data) {
        this.data = data;
    }

    // toByteArrayInternal: throws when the data is over the size limit
    public static byte[] c(h_2 value) {
        return Data.toByteArrayInternal(value.data);
    }
}
