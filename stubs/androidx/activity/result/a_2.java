// Stands in for androidx.activity.result.ActivityResult under its minified name: a is the result
// code, b the returned data.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(ActivityResult result) {
        this.a = result.getResultCode();
        this.b = result.getData();
    }
}
