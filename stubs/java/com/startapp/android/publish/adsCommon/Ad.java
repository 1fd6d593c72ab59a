// Stand-in for StartApp's ad type (StartApp is not served): the parameter of its callbacks.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
