// Stand-in for Audience Network, which can't be had here: it only lets the app's code run.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
