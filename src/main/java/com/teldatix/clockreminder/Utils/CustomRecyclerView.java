package com.teldatix.clockreminder.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The alarm list of the after-call alarm page: a vertical RecyclerView.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super, so it replaces any layout manager named in the XML attributes.
        setLayoutManager(new LinearLayoutManager(context));
    }
}
