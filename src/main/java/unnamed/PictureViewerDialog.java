/*
 * Shows a full-screen, swipeable viewer for a list of image paths or URIs, titled with the current
 * 1-based position over the total. The dialog copies the list, and the pager adapter builds one
 * GifPageView per page. Each view loads its URI through the adapter's own Picasso instance into an
 * ImageTarget, which shows bitmaps via PictureFactory and plays GIFs. When a PictureListener is
 * given, the more button reveals a footer whose delete button removes the current image, notifies
 * the listener, and closes the dialog once the list is empty. Dismissing shuts down the loader and
 * clears its cache.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.ajx3.image.PictureFactory;
import com.autonavi.minimap.ajx3.image.PictureParams;
import com.autonavi.minimap.ajx3.loader.picasso.LruCache;
import com.autonavi.minimap.ajx3.loader.picasso.Picasso;
import com.autonavi.minimap.ajx3.loader.picasso.Request;
import com.autonavi.minimap.ajx3.loader.picasso.RequestHandler;
import com.autonavi.minimap.ajx3.loader.picasso.Target;
import com.autonavi.minimap.ajx3.util.ViewUtils;
import com.autonavi.minimap.common.R;
import com.autonavi.server.aos.serverkey;
import com.autonavi.widget.gif.GifImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class PictureViewerDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The dialog's own copy of the URLs; delete removes from it, and the adapter and title read
     * it.
     */
    public ArrayList<String> picUrls;
    public ImageButton moreButton;
    public ImageView backButton;
    public TextView cancelButton;
    public TextView deleteButton;
    public LinearLayout footer;
    public TextView titleText;
    public ViewPager pager;
    public PictureListener callback;
    public PictureAdapter adapter;
    public boolean footerHidden = true;
    /**
     * Time of the last accepted delete, used to ignore further deletes within one second of it.
     */
    public long lastClickTime;
    /**
     * Returns true, consuming touches on the touch view, only while the footer is shown; while it
     * is hidden, touches pass on.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            return !PictureViewerDialog.this.footerHidden;
        }
    };

    /**
     * position is 1-based: it is shown as-is in the title, but the pager is set to position - 1.
     * For example, position 2 of 5 shows 2/5 and selects index 1.
     */
    public PictureViewerDialog(Activity activity, ArrayList<String> picUrls, PictureListener callback, int position) {
        super(activity, R.style.custom_declare_dlg);
        this.picUrls = new ArrayList(picUrls);
        this.initViews(activity);
        // Without a listener the delete path can't be reached, because both the more and delete
        // buttons are hidden.
        if (callback == null) {
            this.moreButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
        } else {
            this.callback = callback;
        }

        String title = "" + position + "/" + this.picUrls.size();
        titleText.setText(title);
        pager.setCurrentItem(position - 1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Notifying before release makes the pager drop its pages, since getItemPosition always
        // answers POSITION_NONE; the loader is then shut down and its cache cleared.
        adapter.notifyDataSetChanged();
        adapter.release();
    }

    public final void initViews(Context context) {
        setContentView(R.layout.error_pic_viewpager_layout);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        footer = (LinearLayout) window.findViewById(R.id.delete_footer);
        titleText = (TextView) window.findViewById(R.id.title_text_name);
        cancelButton = (TextView) window.findViewById(R.id.footer_cancle_btn);
        deleteButton = (TextView) window.findViewById(R.id.footer_delete_btn);
        titleText = (TextView) window.findViewById(R.id.title_text_name);
        backButton = (ImageView) window.findViewById(R.id.title_btn_left);
        moreButton = (ImageButton) window.findViewById(R.id.title_btn_right);
        pager = (ViewPager) window.findViewById(R.id.error_pic_horizontal_pager);
        window.findViewById(R.id.touch).setOnTouchListener(this.touchListener);
        titleText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The adapter is built here, so its loader and cache already exist by the time dismiss can
        // call release.
        adapter = new PictureAdapter();
        pager.setAdapter(adapter);
        pager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.error_padding_low));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Pager positions are 0-based, so 1 is added for the title.
            public void onPageSelected(int position) {
                String title = "" + (position + 1) + "/" + PictureViewerDialog.this.picUrls.size();
                PictureViewerDialog.this.titleText.setText(title);
            }
        });
    }

    @NonNull
    public final Uri parseUri(@NonNull String path) {
        // An absolute path becomes a file URI only if the file exists; anything else, including a
        // missing file, is parsed as a URI string.
        if (path.startsWith("/")) {
            File file = new File(path);
            return file.exists() ? Uri.fromFile(file) : Uri.parse(path);
        } else {
            return Uri.parse(path);
        }
    }

    /**
     * Gives one tenth of the app's memory class in bytes, using the large-heap class when the app
     * requests a large heap. For example, a class of 256 gives 256 * 1048576 / 10 = 26843545
     * bytes. Without an ActivityManager it returns 0.
     */
    public static int computeMemoryCacheSize() {
        Application app = AMapAppGlobal.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = 0;
        if (am != null) {
            memoryClass = am.getMemoryClass();
            if (largeHeap) {
                memoryClass = am.getLargeMemoryClass();
            }
        }

        return memoryClass * 1048576 / 10;
    }

    /**
     * Gives the delete button a rounded background whose colour string comes from serverkey; this
     * is skipped when there is no listener.
     */
    public final void updateDeleteButtonBackground() {
        if (this.callback != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(2.0F);
            gradientDrawable.setColor(Color.parseColor(serverkey.getDialogBtnColor()));
            deleteButton.setBackground(gradientDrawable);
        }

    }

    public void onClick(View v) {
        Animation animationOut;
        if (v == moreButton) {
            // The footer opens only when it is gone, so repeated taps don't restart the slide-in
            // animation.
            if (footer.getVisibility() == View.GONE) {
                updateDeleteButtonBackground();
                footerHidden = false;
                footer.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.autonavi_bottom_in);
                animation.setDuration(100L);
                footer.setAnimation(animation);
            }
        } else if (v == deleteButton) {
            long current = System.currentTimeMillis();
            // Taps within 1000 ms of the last accepted delete are ignored, so a double tap removes
            // one image, not two.
            if (current - lastClickTime <= 1000L) {
                return;
            }

            synchronized (picUrls) {
                // The timestamp is set before the index check, so even a tap that removes nothing
                // starts the one-second guard.
                lastClickTime = System.currentTimeMillis();
                int removeIndex = pager.getCurrentItem();
                if (removeIndex < picUrls.size()) {
                    String removedUrl = picUrls.get(removeIndex);
                    picUrls.remove(removeIndex);
                    // The adapter is notified before the listener, so the pager already reflects
                    // the shorter list. The listener then gets the removed URL, followed by its
                    // old index.
                    adapter.notifyDataSetChanged();
                    callback.onPictureDeleted(removedUrl);
                    callback.onItemRemoved(removeIndex);
                    // Removing the last image closes the dialog at once, skipping the title and
                    // footer updates below.
                    if (picUrls.size() == 0) {
                        dismiss();
                        return;
                    }
                    // The pager's current item is read again after the change rather than reusing
                    // removeIndex.
                    int remain = pager.getCurrentItem() + 1;
                    String title = "" + remain + "/" + picUrls.size();
                    titleText.setText(title);
                }

                // Both a removal and an out-of-range index end by sliding the footer out if it is
                // showing.
                if (footer.getVisibility() == View.VISIBLE) {
                    footerHidden = true;
                    footer.setVisibility(View.GONE);
                    animationOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.autonavi_bottom_out);
                    animationOut.setDuration(100L);
                    footer.setAnimation(animationOut);
                }
                return;
            }
        } else if (v == cancelButton) {
            if (footer.getVisibility() == View.VISIBLE) {
                footerHidden = true;
                footer.setVisibility(View.GONE);
                animationOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.autonavi_bottom_out);
                animationOut.setDuration(100L);
                footer.setAnimation(animationOut);
            }
        } else if (v == backButton) {
            dismiss();
        }

    }


    public class PictureAdapter extends PagerAdapter {
        public Picasso picasso;
        /**
         * The cache size is fixed when the adapter is created, from computeMemoryCacheSize.
         */
        public LruCache memoryCache = new LruCache<>(computeMemoryCacheSize());

        public PictureAdapter() {
            Picasso.Builder builder = new Picasso.Builder(AMapAppGlobal.getApplication());
            // Media content URIs get a dedicated handler only on Android Q and later, where
            // ContentResolver.loadThumbnail exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.addRequestHandler(new MediaStoreRequestHandler());
            }
            this.picasso = builder.memoryCache(this.memoryCache).build();
        }

        public void release() {
            this.picasso.shutdown();
            this.memoryCache.clear();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }

        }

        public int getCount() {
            return picUrls != null ? picUrls.size() : 0;
        }

        /**
         * Each page builds a new view and starts its load at once. The view is added at child
         * index 0 and is itself the page key, matched by isViewFromObject.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            String url = picUrls.get(position);
            PictureViewerDialog.GifPageView gifPageView = new PictureViewerDialog.GifPageView(getContext(), toUri(PictureViewerDialog.this, url));
            gifPageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(gifPageView, 0);
            if (url != null) {
                gifPageView.load(picasso);
            }

            return gifPageView;
        }

        public int getItemPosition(Object object) {
            // Always answering POSITION_NONE makes every notifyDataSetChanged rebuild all pages,
            // so a deletion never leaves a stale image at a shifted index.
            return POSITION_NONE;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class GifPageView extends GifImageView {
        /**
         * Set once a GIF has been shown, so setVisibility knows there is an animation to play or
         * pause.
         */
        public boolean gifLoaded = false;
        public PictureViewerDialog.ImageTarget target;
        public Uri uri;

        public GifPageView(Context context, Uri uri) {
            super(context);
            super.setScaleType(ScaleType.FIT_CENTER);
            this.target = new PictureViewerDialog.ImageTarget(this);
            this.uri = uri;
        }

        public void load(Picasso picasso) {
            picasso.load(this.uri).into(this.target);
        }

        /**
         * A GIF set as the background starts playing only if the view is visible; otherwise
         * setVisibility starts it later.
         */
        public void setBackground(Drawable drawable) {
            super.setBackground(drawable);
            if (drawable instanceof GifDrawable) {
                if (this.getVisibility() == View.VISIBLE) {
                    this.play();
                }

                this.gifLoaded = true;
            }

        }

        public void setImageDrawable(@Nullable Drawable drawable) {
            super.setImageDrawable(drawable);
            if (drawable instanceof GifDrawable) {
                if (this.getVisibility() == View.VISIBLE) {
                    this.play();
                }

                this.gifLoaded = true;
            }

            // The background is cleared whenever an image is set.
            ViewUtils.setBackground(this, null);
        }

        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (this.gifLoaded) {
                if (visibility == View.VISIBLE) {
                    this.play();
                } else {
                    this.pause();
                }
            }

        }
    }

    /**
     * Receives load results for one image view; the placeholder stage and failures are ignored,
     * which leaves the view empty.
     */
    public class ImageTarget implements Target {
        public ImageView imageView;

        public ImageTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        /**
         * Bitmaps pass through PictureFactory with default PictureParams, and a null result leaves
         * the view unchanged.
         */
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            PictureParams params = new PictureParams();
            Drawable drawable = PictureFactory.edit(this.imageView.getContext(), bitmap, params);
            if (drawable != null) {
                this.imageView.setImageDrawable(drawable);
            }

        }

        public void onGifDrawableLoaded(GifDrawable gif, Picasso.LoadedFrom from) {
            if (gif != null) {
                this.imageView.setImageDrawable(gif);
            }

        }

        public void onBitmapFailed(Drawable errorDrawable) {
        }
    }

    public static Uri toUri(PictureViewerDialog dialog, String url) {
        return dialog.parseUri(url);
    }

    public static class MediaStoreRequestHandler extends RequestHandler {
        public MediaStoreRequestHandler() {
        }

        public boolean canHandleRequest(Request data) {
            Uri uri = data.uri;
            return "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        public RequestHandler.Result load(Request data, int networkPolicy) {
            Application app = AMapAppGlobal.getApplication();
            ContentResolver contentResolver = app.getContentResolver();
            Bitmap thumb;
            // With a target size, a thumbnail is tried first. If loadThumbnail throws or returns
            // null, the full image is decoded instead.
            if (data.hasSize()) {
                thumb = null;

                try {
                    thumb = contentResolver.loadThumbnail(data.uri, new Size(data.targetWidth, data.targetHeight), null);
                } catch (IOException ignored) {
                }

                if (thumb != null) {
                    return new RequestHandler.Result(thumb, Picasso.LoadedFrom.DISK);
                }
            }

            ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, data.uri);

            try {
                thumb = ImageDecoder.decodeBitmap(source);
                return new RequestHandler.Result(thumb, Picasso.LoadedFrom.DISK);
            } catch (IOException e) {
                // A decode failure returns null rather than a result.
                return null;
            }
        }
    }

    /**
     * Delete notifications arrive as the removed URL first, then the index it had before removal.
     */
    public interface PictureListener {
        void onPictureDeleted(String url);

        void onItemRemoved(int index);
    }
}
