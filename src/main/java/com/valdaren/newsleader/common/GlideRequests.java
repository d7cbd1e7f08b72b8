/*
 * A RequestManager subclass whose factory method, as, creates GlideRequest builders, so the
 * inherited asBitmap, asGif, asDrawable, asFile, load and download calls all hand back that
 * subclass and the casts in the overrides hold. Default options given to the manager are turned
 * into GlideOptions in setRequestOptions before they are stored. Requests run under the lifecycle
 * passed to the constructor, which pauses and resumes them along with its owner.
 */
package com.valdaren.newsleader.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * {@link RequestManager} that hands out {@link GlideRequest} builders and stores its
 * default request options as {@link GlideOptions}.
 */
@SuppressWarnings("deprecation")
public class GlideRequests extends RequestManager {

    /**
     * The four arguments go unchanged to RequestManager; the lifecycle and tree node decide when
     * this manager's requests start, stop and are cleared.
     */
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The single place where builders are created; the as* methods and load overloads of
        // RequestManager route through it.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * See {@link RequestManager#applyDefaultRequestOptions(RequestOptions)}.
     */
    @NonNull
    @CheckResult
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Merges into the current defaults; synchronized, so updates to the stored defaults from
        // different threads happen one at a time.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * See {@link RequestManager#setDefaultRequestOptions(RequestOptions)}.
     */
    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces the current defaults entirely, and the new value is stored through
        // setRequestOptions below.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * See {@link RequestManager#addDefaultRequestListener(RequestListener)}.
     */
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequests addDefaultRequestListener(
            RequestListener<Object> requestListener) {
        // The listener is added to every request this manager starts afterwards.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * See {@link RequestManager#asBitmap()}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // A builder that decodes to Bitmap, created through as(Bitmap.class).
        return (GlideRequest) super.asBitmap();
    }

    /**
     * See {@link RequestManager#asGif()}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // Decodes to GifDrawable; sources that are not GIFs fail to load.
        return (GlideRequest) super.asGif();
    }

    /**
     * See {@link RequestManager#asDrawable()}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        // The default Drawable builder, which each load overload below starts from.
        return (GlideRequest) super.asDrawable();
    }

    /**
     * See {@link RequestManager#load(Bitmap)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    /**
     * See {@link RequestManager#load(Drawable)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    /**
     * See {@link RequestManager#load(String)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The common path in this app; ImageUtil.setImage passes URLs from getImagePath here.
        return (GlideRequest) super.load(string);
    }

    /**
     * See {@link RequestManager#load(Uri)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    /**
     * See {@link RequestManager#load(File)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    /**
     * See {@link RequestManager#load(Integer)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * See {@link RequestManager#load(URL)}.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest) super.load(url);
    }

    /**
     * See {@link RequestManager#load(byte[])}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * See {@link RequestManager#load(Object)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * See {@link RequestManager#downloadOnly()}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // Ends up in GlideRequest.getDownloadOnlyRequest, so the result is a GlideRequest of File.
        return (GlideRequest) super.downloadOnly();
    }

    /**
     * See {@link RequestManager#download(Object)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Equivalent to downloadOnly() followed by load(model).
        return (GlideRequest) super.download(model);
    }

    /**
     * See {@link RequestManager#asFile()}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        // A File-typed builder without the download-only preset.
        return (GlideRequest) super.asFile();
    }

    @CheckResult
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Keeps the stored defaults always of type GlideOptions; an instance that already has that
        // type is stored as it is.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Other RequestOptions are applied onto a fresh GlideOptions, so their values carry
            // over into the stored copy.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
