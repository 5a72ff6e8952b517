// Stand-in for Google UMP's com.google.android.ump.ConsentDebugSettings and its Builder.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
