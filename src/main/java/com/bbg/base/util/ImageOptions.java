/*
 * Shared Universal Image Loader display options for avatars, with in-memory caching turned on.
 */
package com.bbg.base.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    public static final DisplayImageOptions avatar = new DisplayImageOptions.Builder().cacheInMemory(true).build();
}
