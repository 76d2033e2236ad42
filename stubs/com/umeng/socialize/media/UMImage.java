/*
 * Stand-in for UMeng's share image (com.umeng.socialize.media), which no registry here serves:
 * the address of the picture a share carries.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "UMImage " + imageUrl;
    }
}
