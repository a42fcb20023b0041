/*
 * Stand-in for StartApp's ad service (com.startapp.android.publish.StartAppAd), an outside ad SDK
 * that is not rebuilt here: it takes the editor's calls and shows no ad.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void showAd() {
    }

    /**
     * Returns at once without requesting anything, whereas the StartApp SDK fetches an ad for a
     * later showAd.
     */
    public void loadAd() {
    }
}
