/*
 * Vertical, non-reversed LinearLayoutManager whose layout pass catches IndexOutOfBoundsException
 * and logs it. When adapter contents and RecyclerView's view state disagree, that pass is
 * abandoned instead of crashing the app.
 */
package com.teldatix.clockreminder.Utils;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
