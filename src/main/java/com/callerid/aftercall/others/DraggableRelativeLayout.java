package com.callerid.aftercall.others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the call overlay (layout_window_call_info). PhoneStateReceiver's drag listener moves
 * the overlay window through this view.
 */
public class DraggableRelativeLayout extends RelativeLayout {

    public DraggableRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor for a view declared in XML.
     */
    public DraggableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
