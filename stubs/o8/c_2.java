// Stand-in for the minified one-method interface o8.c_2 that MainConsentListener implements: c() is
// the "complete the downloaded update" action.
package o8;

public interface c_2 {
    void c();
}
