package com.britedex.model;

import com.britedex.bean.BannerImage;

/**
 * A home banner picture; the same thing as BannerImage.
 */
public class Banner extends BannerImage {
}
