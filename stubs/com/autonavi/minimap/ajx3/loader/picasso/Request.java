// Stands in for the Ajx3 engine's Picasso fork's Request.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.net.Uri;

public final class Request {
    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;

    Request(Uri uri, int targetWidth, int targetHeight) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
