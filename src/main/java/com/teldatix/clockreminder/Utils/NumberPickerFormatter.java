/*
 * Formats NumberPicker values with HelperUtil.format. Both branches of the kind switch make the
 * same call, so kind never changes the text.
 */
package com.teldatix.clockreminder.Utils;

import android.widget.NumberPicker;

public final class NumberPickerFormatter implements NumberPicker.Formatter {
    public final int kind;

    public NumberPickerFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String format(int i) {
        switch (this.kind) {
            case 0:
                return HelperUtil.format(i);
            default:
                return HelperUtil.format(i);
        }
    }
}
