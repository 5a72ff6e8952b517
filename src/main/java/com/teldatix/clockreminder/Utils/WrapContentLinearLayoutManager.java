package com.teldatix.clockreminder.Utils;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.z0_2;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager() {
        super(1);
    }

    /**
     * Swallows IndexOutOfBoundsException during layout, so that pass leaves the list partly laid
     * out instead of crashing.
     */
    @Override
    public final void h0(z0_2 recycler, f1_2 state) {
        try {
            super.h0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
