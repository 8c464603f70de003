package com.britedex.util;

/**
 * A picture of an ImageBucket; no member of it is read.
 */
public class ImageItem {
}
