// Stand-in for Facebook Audience Network's error: the one answer the stand-in gives.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
