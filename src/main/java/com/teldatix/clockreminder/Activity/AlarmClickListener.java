/*
 * Routes clicks from the alarm edit screen's views to static handlers on AlarmAddActivity. Each
 * view gets its own instance, and the index fixed at construction picks one handler, so a single
 * class serves every button. Each handler receives both the activity and the clicked view.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

public final class AlarmClickListener implements View.OnClickListener {
    /**
     * Selects the handler. 0 is back, 1 is save, 2 to 8 are Monday through Sunday, and 9 to 19 are
     * the remaining controls in switch order. Any other value is done. The value never changes
     * after construction.
     */
    public final int index;
    /**
     * The activity passed through to every handler. The listener holds this reference for as long
     * as the view holds the listener.
     */
    public final AlarmAddActivity activity;
    public AlarmClickListener(AlarmAddActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click.
        switch (this.index) {
            case 0: {
                AlarmAddActivity.onBackClick(activity, view);
                return;
            }
            case 1: {
                AlarmAddActivity.onSaveClick(activity, view);
                return;
            }
            case 2: {
                AlarmAddActivity.onMondayClick(activity, view);
                return;
            }
            case 3: {
                AlarmAddActivity.onTuesdayClick(activity, view);
                return;
            }
            case 4: {
                AlarmAddActivity.onWednesdayClick(activity, view);
                return;
            }
            case 5: {
                AlarmAddActivity.onThursdayClick(activity, view);
                return;
            }
            case 6: {
                AlarmAddActivity.onFridayClick(activity, view);
                return;
            }
            case 7: {
                AlarmAddActivity.onSaturdayClick(activity, view);
                return;
            }
            case 8: {
                AlarmAddActivity.onSundayClick(activity, view);
                return;
            }
            case 9: {
                AlarmAddActivity.onSoundClick(activity, view);
                return;
            }
            case 10: {
                AlarmAddActivity.onVibrateClick(activity, view);
                return;
            }
            case 11: {
                AlarmAddActivity.onSnoozeClick(activity, view);
                return;
            }
            case 12: {
                AlarmAddActivity.onLabelClick(activity, view);
                return;
            }
            case 13: {
                AlarmAddActivity.onAmClick(activity, view);
                return;
            }
            case 14: {
                AlarmAddActivity.onPmClick(activity, view);
                return;
            }
            case 15: {
                AlarmAddActivity.onRepeatClick(activity, view);
                return;
            }
            case 16: {
                AlarmAddActivity.onDeleteClick(activity, view);
                return;
            }
            case 17: {
                AlarmAddActivity.onPreviewClick(activity, view);
                return;
            }
            case 18: {
                AlarmAddActivity.onCancelClick(activity, view);
                return;
            }
            case 19: {
                AlarmAddActivity.onTimeClick(activity, view);
                return;
            }
            // Catches every index outside 0 to 19, negatives included, so a value such as 20 or -1
            // runs onDoneClick instead of failing.
            default: {
                AlarmAddActivity.onDoneClick(activity, view);
            }
        }
    }
}
