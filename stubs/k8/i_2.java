// Stand-in for the minified Firebase Remote Config component (RemoteConfigComponent, k8.i_2):
// c() = getDefault(), the default FirebaseRemoteConfig (here the minified form k8.b_2).
package k8;

public final class i_2 {

    public b_2 c() {
        return new b_2();
    }
}
