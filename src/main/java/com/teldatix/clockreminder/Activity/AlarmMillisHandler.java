package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Utils.AlarmMillisListener;

/**
 * A screen-side AlarmMillisListener; HelperUtil hands the computed millis to it.
 */
public interface AlarmMillisHandler extends AlarmMillisListener {
}
