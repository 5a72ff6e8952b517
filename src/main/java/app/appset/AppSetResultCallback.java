package app.appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetResultCallback extends zze {
    public final TaskCompletionSource<AppSetIdInfo> taskSource;

    public AppSetResultCallback(TaskCompletionSource<AppSetIdInfo> taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, zzc info) {
        AppSetIdInfo appSetIdInfo = null;
        // With no info the result is null. The status alone decides whether the task gets that
        // result or an ApiException.
        if (info != null) {
            appSetIdInfo = new AppSetIdInfo(info.zzb(), info.zza());
        }
        TaskUtil.setResultOrApiException(status, appSetIdInfo, this.taskSource);
    }
}
