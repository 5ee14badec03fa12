/*
 * Stand-in for the Umeng share SDK's UMImage, which no registry serves: a share thumbnail, from a
 * web address or a drawable. Written from the app's callers (ServiceDetailsFragment,
 * ServiceActivityDetailFragment).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }

    /** The image's web address, or null for a drawable. */
    public String getUrl() {
        return url;
    }

    /** The image's drawable, or 0 for a web address. */
    public int getResourceId() {
        return resourceId;
    }
}
