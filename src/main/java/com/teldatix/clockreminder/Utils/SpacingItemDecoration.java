/*
 * Insets every RecyclerView item by 15 raw pixels on each side, without density scaling, so
 * neighbouring items sit 30 pixels apart.
 */
package com.teldatix.clockreminder.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.left = 15;
        rect.right = 15;
        rect.bottom = 15;
        rect.top = 15;
    }
}
