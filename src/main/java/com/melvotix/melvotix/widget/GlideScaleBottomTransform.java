package com.melvotix.melvotix.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales the image to the target width and keeps its bottom part in a height of width x ratio,
 * so a splash picture fills the screen without distorting and its bottom stays in sight.
 */
public class GlideScaleBottomTransform extends BitmapTransformation {
    private final float ratio;

    public GlideScaleBottomTransform(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = ratio > 0 ? Math.round(width * ratio) : toTransform.getHeight();
        Bitmap result = pool.get(width, height, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, height - toTransform.getHeight());
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("GlideScaleBottomTransform" + ratio).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideScaleBottomTransform && ((GlideScaleBottomTransform) o).ratio == ratio;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(ratio);
    }
}
