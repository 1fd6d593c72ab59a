/*
 * Contract with a single method, ImageShare, that each implementer defines.
 */
package com.dalrotia.republic26january;

public interface FinalImageShareImageInterface {
    void ImageShare();
}
