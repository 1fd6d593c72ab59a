// Stand-in for Facebook Audience Network's native ad: it never fills (see Ad).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad {
    public NativeAd(Context context, String placementId) {
    }
}
