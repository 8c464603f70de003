package com.britedex.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.io.InputStream;

/**
 * Glide's URL loader, declared in the manifest's meta-data: Glide's own HttpUrlGlideUrlLoader,
 * fetching an address on the app's hosts where HostConfig says.
 */
public class HostGlideModule implements com.bumptech.glide.module.GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
			@Override
			public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
				return new HttpUrlGlideUrlLoader() {
					@Override
					public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
						return super.getResourceFetcher(new GlideUrl(HostConfig.rewrite(model.toStringUrl())), width, height);
					}
				};
			}

			@Override
			public void teardown() {
			}
		});
	}
}
