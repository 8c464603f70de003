package com.britedex.adapter;

import android.content.Context;

import com.britedex.bean.HomeVenueCoach;

import java.util.List;

/**
 * The home ("index") screen's gallery of venues and coaches. It is GalleryAdapter, which the
 * home screen already uses for that gallery, under this name.
 */
public class IndexGalleryAdapter extends GalleryAdapter {

    public IndexGalleryAdapter(Context context, List<HomeVenueCoach> data) {
        super(context, data);
    }
}
