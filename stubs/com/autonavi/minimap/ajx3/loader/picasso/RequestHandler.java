// Stands in for the Ajx3 engine's Picasso fork's RequestHandler.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.graphics.Bitmap;

import java.io.IOException;

public abstract class RequestHandler {

    public abstract boolean canHandleRequest(Request data);

    public abstract Result load(Request data, int networkPolicy) throws IOException;

    public static final class Result {
        public final Bitmap bitmap;
        public final Picasso.LoadedFrom loadedFrom;

        public Result(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            this.bitmap = bitmap;
            this.loadedFrom = loadedFrom;
        }
    }
}
