// Stand-in for the minified Play Core AppUpdateOptions (u6.m_2): static a() =
// AppUpdateOptions.defaultOptions(FLEXIBLE), the flexible update the app completes itself.
package u6;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;

public final class m_2 extends AppUpdateOptions {

    public static m_2 a() {
        return new m_2();
    }

    @Override
    public int appUpdateType() {
        return AppUpdateType.FLEXIBLE;
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return false;
    }
}
