// Stand-in for a minified Firebase Remote Config lambda (s2.f_2): the Callable that
// setConfigSettingsAsync(settings) runs on the config's executor. The stand-in config has no fetch
// interval to honour, so applying the settings changes nothing.
package s2;

import java.util.concurrent.Callable;

public final class f_2 implements Callable<Void> {
    public final int kind;
    public final k8.b_2 config;
    public final Object settings;

    public f_2(int kind, k8.b_2 config, Object settings) {
        this.kind = kind;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        return null;
    }
}
