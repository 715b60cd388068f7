// Stands in for the Ajx3 engine's Picasso fork: loads a Uri off the main thread (GIFs to a GifDrawable), caches
// bitmaps in memory and hands the result to the Target on the main thread.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;

public class Picasso {

    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    private final Context context;
    private final List<RequestHandler> handlers;
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    Picasso(Context context, List<RequestHandler> handlers, LruCache<String, Bitmap> cache) {
        this.context = context;
        this.handlers = handlers;
        this.cache = cache;
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(uri);
    }

    public void shutdown() {
        executor.shutdownNow();
    }

    public class RequestCreator {
        private final Uri uri;

        RequestCreator(Uri uri) {
            this.uri = uri;
        }

        public void into(final Target target) {
            target.onPrepareLoad(null);
            final Bitmap cached = cache.get(uri.toString());
            if (cached != null) {
                target.onBitmapLoaded(cached, LoadedFrom.MEMORY);
                return;
            }
            executor.execute(new Runnable() {
                public void run() {
                    Object result = fetch(new Request(uri, 0, 0));
                    main.post(new Runnable() {
                        public void run() {
                            if (result instanceof GifDrawable) {
                                target.onGifDrawableLoaded((GifDrawable) result, LoadedFrom.DISK);
                            } else if (result instanceof RequestHandler.Result) {
                                RequestHandler.Result r = (RequestHandler.Result) result;
                                cache.put(uri.toString(), r.bitmap);
                                target.onBitmapLoaded(r.bitmap, r.loadedFrom);
                            } else {
                                target.onBitmapFailed(null);
                            }
                        }
                    });
                }
            });
        }
    }

    private Object fetch(Request request) {
        try {
            for (RequestHandler handler : handlers) {
                if (handler.canHandleRequest(request)) {
                    RequestHandler.Result r = handler.load(request, 0);
                    return r != null && r.bitmap != null ? r : null;
                }
            }
            String scheme = request.uri.getScheme();
            boolean network = "http".equals(scheme) || "https".equals(scheme);
            InputStream in = network ? new URL(request.uri.toString()).openStream()
                    : context.getContentResolver().openInputStream(request.uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] bytes = out.toByteArray();
            if (bytes.length > 4 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
                return new GifDrawable(bytes);
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap == null ? null : new RequestHandler.Result(bitmap, network ? LoadedFrom.NETWORK : LoadedFrom.DISK);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static class Builder {
        private final Context context;
        private final List<RequestHandler> handlers = new ArrayList<>();
        private LruCache<String, Bitmap> cache;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addRequestHandler(RequestHandler handler) {
            handlers.add(handler);
            return this;
        }

        public Builder memoryCache(LruCache cache) {
            this.cache = cache;
            return this;
        }

        public Picasso build() {
            return new Picasso(context, handlers, cache != null ? cache : new LruCache<String, Bitmap>(4 << 20));
        }
    }
}
