package com.teldatix.clockreminder.Utils;

import android.app.Dialog;
import android.view.View;

import com.teldatix.clockreminder.Activity.ReminderActivity;

import alarm.ui.ReminderFragment;
import app.timer.LanguageAdapter;
import app.timer.LanguageViewHolder;
import reminder.ColorViewHolder;

/**
 * Click handler of several owners that dismisses a dialog or selects the tapped list item; kind
 * picks the branch and target is cast to the owner that branch expects.
 */
public final class DismissOrSelectClickListener implements View.OnClickListener {
    /**
     * Each kind fixes the type that target must have. A mismatched pair throws ClassCastException
     * on the first click.
     */
    public final int kind;
    public final Object target;

    public DismissOrSelectClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                // A tap outside the "remind before" choices closes that dialog.
                ((Dialog) this.target).dismiss();
                return;
            case 4:
                ((ReminderActivity) this.target).dialog.dismiss();
                return;
            case 6: {
                // The tapped language becomes the selection that the confirm button applies.
                LanguageViewHolder holder = (LanguageViewHolder) this.target;
                // The field is static, so all LanguageAdapters share it. getAdapterPosition gives
                // -1 (NO_POSITION) while the item is between layouts.
                LanguageAdapter.selectedPosition = holder.getAdapterPosition();
                // Every row is rebound so the old and new selection are both redrawn.
                holder.adapter.notifyDataSetChanged();
                return;
            }
            case 8:
                ((ReminderFragment) this.target).dialog.dismiss();
                return;
            case 10: {
                // The tapped colour becomes the reminder's colour.
                ColorViewHolder holder = (ColorViewHolder) this.target;
                // This stores the position in the colour list, not a colour value.
                holder.adapter.dialog.selectedColor = holder.getAdapterPosition();
                holder.adapter.notifyDataSetChanged();
                return;
            }
            default:
                // Kind 7, a tap on the alarm tab's background: nothing of it is left in the code.
                return;
        }
    }
}
