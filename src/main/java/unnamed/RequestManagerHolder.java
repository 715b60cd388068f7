package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Small image loader. Two worker threads take requests by priority, and results are applied on the
 * main thread.
 */
public final class RequestManagerHolder {
    /**
     * The priority queue is unbounded, so the pool never grows past two threads. Waiting requests
     * leave in compareTo order.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest request for each view. Weak keys let views be collected.
     */
    private static final Map<ImageView, Request> CURRENT = new WeakHashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Context context;

    private RequestManagerHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RequestManagerHolder with(Context context) {
        return new RequestManagerHolder(context);
    }

    public Request load(Uri uri) {
        return new Request(context, uri, 0);
    }

    public Request load(Integer resId) {
        return new Request(context, null, resId);
    }

    public Request load(String url) {
        return new Request(context, Uri.parse(url), 0);
    }

    public static final class Request implements Runnable, Comparable<Request> {
        private final Context context;
        private final Uri uri;
        private final int resId;
        private final long sequence = SEQUENCE.incrementAndGet();
        private boolean gif;
        private boolean bitmap;
        private boolean centerCrop;
        private int width;
        private int height;
        private PriorityLevel priority = PriorityLevel.NORMAL;
        private Drawable placeholder;
        private ImageView target;

        Request(Context context, Uri uri, int resId) {
            this.context = context;
            this.uri = uri;
            this.resId = resId;
        }

        public Request asGif() {
            gif = true;
            return this;
        }

        public Request asBitmap() {
            bitmap = true;
            return this;
        }

        public Request override(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request priority(PriorityLevel priority) {
            this.priority = priority;
            return this;
        }

        public Request fitCenter() {
            centerCrop = false;
            return this;
        }

        public Request centerCrop() {
            centerCrop = true;
            return this;
        }

        public Request placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Registers this as the view's current request, so an earlier request still loading for
         * the same view is ignored when it finishes.
         */
        public void into(ImageView view) {
            target = view;
            synchronized (CURRENT) {
                CURRENT.put(view, this);
            }
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            }
            // Without override, the view's current size is used. Before layout that size is 0,
            // which turns off both downsampling and scaling.
            if (width <= 0 || height <= 0) {
                width = view.getWidth();
                height = view.getHeight();
            }
            EXECUTOR.execute(this);
        }

        @Override
        public int compareTo(Request other) {
            // The lower enum ordinal goes first, so IMMEDIATE beats LOW. Ties run in creation
            // order.
            int c = priority.compareTo(other.priority);
            return c != 0 ? c : Long.compare(sequence, other.sequence);
        }

        @Override
        public void run() {
            Drawable decoded = null;
            try {
                decoded = decode(read());
            } catch (IOException | RuntimeException e) {
                Log.w("RequestManagerHolder", "load failed: " + (uri != null ? uri : resId), e);
            }
            final Drawable result = decoded;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (CURRENT) {
                        // Only the view's latest request may touch it. A failed load leaves the
                        // placeholder in place.
                        if (CURRENT.get(target) != Request.this) {
                            return;
                        }
                        CURRENT.remove(target);
                    }
                    if (result != null) {
                        target.setImageDrawable(result);
                    }
                }
            });
        }

        private byte[] read() throws IOException {
            InputStream in;
            ContentFetcher<AssetFileDescriptor> fetcher = null;
            if (uri == null) {
                in = context.getResources().openRawResource(resId);
            } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                in = new URL(uri.toString()).openStream();
            } else {
                // A string with no scheme is taken as a file path.
                Uri local = uri.getScheme() == null ? Uri.fromFile(new File(uri.getPath())) : uri;
                fetcher = new AssetFileDescriptorFetcher(context.getContentResolver(), local);
                in = fetcher.loadData().createInputStream();
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
                if (fetcher != null) {
                    fetcher.cleanup();
                }
            }
        }

        private Drawable decode(byte[] bytes) throws IOException {
            // A GIF is recognised by its magic bytes, not by the source name. asBitmap forces a
            // still decode, and asGif rejects anything else.
            boolean isGif = bytes.length > 4 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
            if (isGif && !bitmap) {
                return new GifDrawable(bytes);
            }
            if (gif) {
                throw new IOException("not a GIF");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Keeps halving while the result still covers the target on both sides. For 4000x3000
            // to 500x500 it goes to 2, then 4. A factor of 8 would give only 375 rows, so it stays
            // at 4 and decodes 1000x750.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (b == null) {
                throw new IOException("cannot decode");
            }
            if (width > 0 && height > 0) {
                b = centerCrop ? crop(b) : fit(b);
            }
            return new BitmapDrawable(context.getResources(), b);
        }

        private Bitmap fit(Bitmap b) {
            // Fits inside the target and keeps the aspect ratio. For example, 1000x750 into
            // 500x500 gives 500x375.
            float scale = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
            return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
                    Math.max(1, Math.round(b.getHeight() * scale)), true);
        }

        private Bitmap crop(Bitmap b) {
            // Takes the centred region that has the target's aspect ratio and scales it to exactly
            // width x height. For 1000x750 to 500x500 it cuts 750x750 starting at x=125.
            float scale = Math.max(width / (float) b.getWidth(), height / (float) b.getHeight());
            int w = Math.min(b.getWidth(), Math.round(width / scale));
            int h = Math.min(b.getHeight(), Math.round(height / scale));
            Matrix m = new Matrix();
            m.setScale(width / (float) w, height / (float) h);
            return Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h, m, true);
        }
    }
}
