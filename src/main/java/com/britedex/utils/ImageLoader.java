package com.britedex.utils;

/**
 * The app's name for Universal Image Loader's loader, which every screen uses through
 * com.nostra13.universalimageloader.core.ImageLoader.getInstance().
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
}
