/*
 * On cancel, such as back or a tap outside, the dialog is also dismissed explicitly.
 */
package com.teldatix.clockreminder.Activity;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public DialogCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
