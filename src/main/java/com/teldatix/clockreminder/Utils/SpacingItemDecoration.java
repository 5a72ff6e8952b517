package com.teldatix.clockreminder.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.o0_2;

/**
 * Adds a fixed 15 px margin on every side of each item, with no dp scaling.
 */
public final class SpacingItemDecoration extends o0_2 {
    @Override
    public final void a(Rect rect, View view) {
        rect.left = 15;
        rect.right = 15;
        rect.bottom = 15;
        rect.top = 15;
    }
}
