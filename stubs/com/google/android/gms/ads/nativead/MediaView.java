// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.MediaView, the view that shows a
// native ad's image or video.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Only stored; nothing is drawn, unlike Google's MediaView.
        this.mediaContent = mediaContent;
    }
}
