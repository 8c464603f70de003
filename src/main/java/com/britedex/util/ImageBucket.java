/*
 * Holds a named group of images with its own count field, which starts at 0 and is not tied to the
 * size of imageList.
 */
package com.britedex.util;

import java.util.List;

public class ImageBucket {
    public String bucketName;
    public int count = 0;
    public List<ImageItem> imageList;
}
