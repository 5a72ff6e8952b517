// Stand-in for the minified Play Core InstallStateUpdatedListener (w6.b_2). The app's listener
// (InstallStateListener) declares no onStateUpdate, so here it reacts to no install state.
package w6;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface b_2 extends InstallStateUpdatedListener {

    @Override
    default void onStateUpdate(InstallState state) {
    }
}
