package app.image;

import android.graphics.Bitmap;

/**
 * Pairs a bitmap transform with a string returned by key().
 */
public interface ImageTransformation {
    String key();

    /**
     * Apply transformation on bitmap object
     */
    Bitmap transform(Bitmap bitmap);
}
