// Stands in for androidx.activity.result.ActivityResultCallback under its minified name: the app
// implements b(Object); the served callback's onActivityResult hands the result on to it, an
// ActivityResult wrapped as a_2. Raw, so it serves any contract's output type.
package androidx.activity.result;

@SuppressWarnings("rawtypes")
public interface b_2 extends ActivityResultCallback {
    void b(Object result);

    @Override
    default void onActivityResult(Object result) {
        b(result instanceof ActivityResult ? new a_2((ActivityResult) result) : result);
    }
}
