/*
 * Declares a URL-keyed bitmap cache, which AppInterface.createImageCacher returns to the common
 * modules.
 */
package com.melvinor.common;

import android.graphics.Bitmap;

/**
 * Interface for the Image Cacher
 *
 */
public interface ImageCacher {
    public void cacheImage(String url);
    public boolean hasCache(String url);
    public Bitmap getCachedImage(String url);
    public void destroy();
}
