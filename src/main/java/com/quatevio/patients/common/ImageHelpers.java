/*
 * Loads remote images into ImageViews through Glide or Picasso. The Glide loaders cache all data
 * on disk, skip the memory cache, disable animation, and use errorPlaceHolderImageId as the error
 * drawable. loadImagePicasso switches Picasso to its offline network policy when
 * Utilities.isNetworkConnected reports no connection, so only cached images can load. It treats -1
 * as meaning no placeholder, and loadImage calls it with -1.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ImageHelpers {
    public static void loadImageGlide(Context context, String imageUrl, ImageView imageView, int errorPlaceHolderImageId) {
        // A null view returns at once and no request is started.
        if (imageView == null) return;
        if (errorPlaceHolderImageId == -1)
            Glide.with(context)
                    .load(imageUrl)
                    .apply(RequestOptions.errorOf(errorPlaceHolderImageId).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).dontAnimate())
                    .into(imageView);
        else
            Glide.with(context)
                    .load(imageUrl)
                    .apply(RequestOptions.errorOf(errorPlaceHolderImageId).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).dontAnimate())
                    .into(imageView);
    }

    public static void loadImageGlideFromView(ImageView imageView, String imageUrl, int errorPlaceHolderImageId) {
        if (imageView == null) return;
        // Loading with the application context ties the Glide request to the application's
        // lifecycle rather than to an Activity's.
        Context appContext = imageView.getContext().getApplicationContext();
        if (errorPlaceHolderImageId == -1)
            Glide.with(appContext)
                    .load(imageUrl)
                    .apply(RequestOptions.errorOf(errorPlaceHolderImageId).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).dontAnimate())
                    .into(imageView);
        else
            Glide.with(appContext)
                    .load(imageUrl)
                    .apply(RequestOptions.errorOf(errorPlaceHolderImageId).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).dontAnimate())
                    .into(imageView);
    }

    /**
     * Has no null check and no request options, so Glide's default caching applies. The listener
     * receives the load outcome.
     */
    public static void loadImageGlideWithListener(Context context, String imageUrl, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(imageUrl).listener(listener).into(imageView);
    }

    public static void loadImagePicasso(Context context, String imageUrl, ImageView imageView, int errorPlaceHolderImageId) {
        // A null or empty URL returns without touching the view, so any image it already shows
        // stays.
        if (TextUtils.isEmpty(imageUrl)) return;
        try {
            if (errorPlaceHolderImageId == -1) {
                if (Utilities.isNetworkConnected(ApplicationValues.appContext))
                    Picasso.get().load(imageUrl).into(imageView);
                else
                    Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).into(imageView);
            } else {
                // Here the resource is set as a placeholder shown while loading, not as an error
                // image.
                if (Utilities.isNetworkConnected(ApplicationValues.appContext))
                    Picasso.get().load(imageUrl).placeholder(errorPlaceHolderImageId).into(imageView);
                else
                    Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).placeholder(errorPlaceHolderImageId).into(imageView);
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the Picasso request are printed and dropped.
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        loadImagePicasso(context, imageUrl, imageView, -1);
    }

}
