package com.bailongma.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;

import unnamed.H5PageNavigator;
import unnamed.H5PageConfig;
import unnamed.ServiceLocator;

/**
 * Reads a QR code from a picture and opens the link it holds.
 */
public class DecodeQrUtils {
    private static final DecodeQrUtils instance = new DecodeQrUtils();

    public static DecodeQrUtils getInstance() {
        return instance;
    }

    public String decode(Context context, String picture) {
        String link = read(context, picture);
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        // http and https links open in an H5 page. Other schemes go to an app that handles them.
        // If none does, nothing opens, but the link is still returned.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            H5PageConfig config = new H5PageConfig(link);
            config.setContent(link);
            ServiceLocator.getService(H5PageNavigator.class).openH5Page(null, config);
        } else {
            // NEW_TASK lets a non-Activity context start the activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
        return link;
    }

    public String read(Context context, String picture) {
        Uri uri = Uri.parse(picture);
        // A path with no scheme is read as a file. Anything else goes through the ContentResolver.
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(picture) : context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel. A 1000x1000 picture needs 1,000,000 ints, about 4 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
