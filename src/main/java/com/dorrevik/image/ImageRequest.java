/*
 * Turns a fetched body into a Bitmap for RequestQueue: parseResponse runs on the worker thread,
 * decodes the bytes, then sizes each side through resized, called once for width and once for
 * height with the arguments swapped. deliverResponse later passes the result to the listener on
 * the main thread.
 */
package com.dorrevik.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import com.dorrevik.lib.net.Request;
import com.dorrevik.lib.net.RequestError;
import com.dorrevik.lib.net.Response;

/**
 * Decodes the body as a bitmap fitted to maxWidth x maxHeight; 0 leaves that side free.
 */
public class ImageRequest extends Request<Bitmap> {

    private final Response.Listener<Bitmap> listener;
    private final int maxWidth;
    private final int maxHeight;
    private final ScaleType scaleType;
    private final Bitmap.Config config;

    public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                        ScaleType scaleType, Bitmap.Config config, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.config = config;
    }

    @Override
    protected Bitmap parseResponse(byte[] data) throws RequestError {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // decodeByteArray returns null for bytes it can't read; the RequestError thrown here is
        // caught by RequestQueue and reaches deliverError instead of the listener.
        if (bitmap == null) {
            throw new RequestError("Can't decode image: " + getUrl());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = resized(maxWidth, maxHeight, width, height);
        // Same helper with roles swapped: for the 4x2 test image in a 2x3 box with CENTER_INSIDE,
        // width is min(2, 3*2) = 2 and height is min(3, 2*0.5) = 1, giving 2x1.
        int newHeight = resized(maxHeight, maxWidth, height, width);
        // When neither side changes, the decoded bitmap is returned as it is, and no scaled copy
        // is made.
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** The size of the primary side, keeping the aspect ratio unless scaleType is FIT_XY. */
    private int resized(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (scaleType == ScaleType.FIT_XY) {
            return maxPrimary == 0 ? actualPrimary : maxPrimary;
        }
        double ratio = (double) actualPrimary / actualSecondary;
        if (maxPrimary == 0) {
            return (int) (maxSecondary * ratio);
        }
        // With only the primary side bounded, that bound is used directly, and the swapped call
        // derives the other side from it through the ratio.
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        int fromSecondary = (int) (maxSecondary * ratio);
        // CENTER_CROP covers the box, any other type fits inside it
        return scaleType == ScaleType.CENTER_CROP ? Math.max(maxPrimary, fromSecondary)
                : Math.min(maxPrimary, fromSecondary);
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
