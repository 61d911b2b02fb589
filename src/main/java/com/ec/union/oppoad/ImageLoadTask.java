/*
 * Fetches with URL.openStream on the AsyncTask worker thread, decodes with BitmapFactory, and
 * wraps the bitmap in a BitmapDrawable built on the Activity's resources so it is scaled for that
 * display's density; onPostExecute then calls the listener. As with any AsyncTask, an instance can
 * be executed only once.
 */
package com.ec.union.oppoad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ec.union.ad.sdk.Ut;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads an image from a URL in the background and hands it, or null on failure, to the listener on
 * the main thread.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {
    public interface IImageLoadRecivedListener {
        void onRecived(Drawable drawable);
    }

    private final Activity mActivity;
    private final String mUrl;
    private final IImageLoadRecivedListener mListener;

    public ImageLoadTask(Activity activity, String url, IImageLoadRecivedListener listener) {
        mActivity = activity;
        mUrl = url;
        mListener = listener;
    }

    @Override
    protected Drawable doInBackground(Void... voids) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(mUrl).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for bytes it cannot decode, and that null reaches the
            // listener just like a failed fetch.
            return bitmap == null ? null : new BitmapDrawable(mActivity.getResources(), bitmap);
        } catch (Exception e) {
            Ut.logI("image load failed, url=" + mUrl + ", " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        mListener.onRecived(drawable);
    }
}
