package com.melnenix.romesomall.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loading through Glide, saving a downloaded image to the gallery, and the Base64 form of a
 * local image that the upload calls send.
 */
public class ImageLoader {

    private static OnSavePhotoListener sOnSavePhotoListener;

    public static void loadToUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The share poster: loaded at its original size, so the QR code on it stays sharp.
     */
    public static void loadToUrlOriginalSize(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL).into(imageView);
    }

    /**
     * Downloads the image on a background thread and copies it into the public Pictures folder.
     * The listener set before this call hears the outcome on the main thread.
     */
    public static void loadFileAndSavePhoto(Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        final OnSavePhotoListener listener = sOnSavePhotoListener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    File source = Glide.with(appContext).downloadOnly().load(url).submit().get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    File target = new File(dir, System.currentTimeMillis() + ".jpg");
                    copy(source, target);
                    // Lets the gallery list the new file at once.
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final boolean success = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onSaveSuccess();
                        } else {
                            listener.onSaveFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private static void copy(File source, File target) throws Exception {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void setOnSavePhotoListener(OnSavePhotoListener onSavePhotoListener) {
        sOnSavePhotoListener = onSavePhotoListener;
    }

    /**
     * Reads a local image, compresses it as JPEG and returns the bytes as Base64 (no line breaks).
     */
    public static String Bitmap2StrByBase64(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public interface OnSavePhotoListener {
        void onSaveSuccess();

        void onSaveFailure();
    }
}
