/*
 * Wraps Glide's RequestBuilder so that every chained option call returns GlideRequest instead of
 * the base builder type, and callers can keep chaining without casts. Each override calls the
 * same-named RequestBuilder method and casts the result back. The cast holds because the builder
 * handed back is either this instance or a clone of it, and a clone keeps the runtime class.
 * Instances come from GlideRequests.as, through the four-argument constructor, or from
 * getDownloadOnlyRequest, which copies an existing builder into a File-typed one. A request is set
 * up by chained calls and then started by the inherited into or submit.
 */
package com.valdaren.newsleader.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * Extends {@link RequestBuilder} to add API methods to the chained API that the
 * {@link GlideRequests GlideRequests} monkey patch will monkey patch into the
 * {@link RequestManager} API.
 *
 * <p>
 * Please see the {@link RequestBuilder} documentation for a
 * complete list of available methods. Some commonly used methods have
 * been added here to help knowledge discoverability.</p>
 *
 * <p>
 * For more information about Generated API and how to customize what it
 * includes and how it works, please see the {@link com.bumptech.glide.annotation.GlideExtension}
 * and {@link com.bumptech.glide.annotation.GlideOption} documentation, particularly
 * the generated code sections. </p>
 *
 *
 *
 * @param <TranscodeType> The type of resource that will be delivered to the
 *                        {@link com.bumptech.glide.request.target.Target Target} for this request.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Builds a new builder from the settings of another builder but with a different transcode
     * class; getDownloadOnlyRequest uses it to turn any builder into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        // The base constructor does the copying; this subclass adds no fields, so nothing else
        // needs to be carried over.
        super(transcodeClass, other);
    }

    /**
     * GlideRequests.as calls this, so every request that manager hands out starts here with the
     * manager's Glide instance and context.
     */
    GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Overrides the base hook, so downloadOnly-style calls on a request also produce a
     * GlideRequest rather than a plain RequestBuilder.
     */
    @NonNull
    @CheckResult
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // The copy keeps this builder's model, and the inherited DOWNLOAD_ONLY_OPTIONS preset is
        // applied on top of it.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * See {@link RequestBuilder#sizeMultiplier(float)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The multiplier must lie between 0 and 1, or Glide throws IllegalArgumentException; for
        // example, 0.5 loads at half the target size.
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * See {@link RequestBuilder#useUnlimitedSourceGeneratorsPool(boolean)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // The raw cast is unchecked but holds, because the base method returns this builder or its
        // clone.
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * See {@link RequestBuilder#useAnimationPool(boolean)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        // Lets animated resources be decoded on Glide's separate animation thread pool.
        return (GlideRequest) super.useAnimationPool(flag);
    }

    /**
     * See {@link RequestBuilder#onlyRetrieveFromCache(boolean)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the load fails instead of fetching when the resource is in neither the memory
        // cache nor the disk cache.
        return (GlideRequest) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * See {@link RequestBuilder#diskCacheStrategy(DiskCacheStrategy)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy decides whether source data, decoded resources, both or neither are written
        // to the disk cache.
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    /**
     * See {@link RequestBuilder#priority(Priority)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        // Orders this load against other loads waiting in Glide's queue.
        return (GlideRequest) super.priority(priority);
    }

    /**
     * See {@link RequestBuilder#placeholder(Drawable)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // Shown in the target while the load is running; a null drawable leaves no placeholder
        // drawable set.
        return (GlideRequest) super.placeholder(drawable);
    }

    /**
     * See {@link RequestBuilder#placeholder(int)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // Resource-id form of the placeholder; the id is resolved into a drawable when the request
        // runs.
        return (GlideRequest) super.placeholder(resourceId);
    }

    /**
     * See {@link RequestBuilder#fallback(Drawable)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        // Shown when the model is null, in place of the error drawable.
        return (GlideRequest) super.fallback(drawable);
    }

    /**
     * See {@link RequestBuilder#fallback(int)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        // Resource-id form of the fallback.
        return (GlideRequest) super.fallback(resourceId);
    }

    /**
     * See {@link RequestBuilder#error(Drawable)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        // Shown when the load fails; when the model is null and no fallback is set, Glide shows
        // this instead.
        return (GlideRequest) super.error(drawable);
    }

    /**
     * See {@link RequestBuilder#error(int)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        // Resource-id form of the error drawable.
        return (GlideRequest) super.error(resourceId);
    }

    /**
     * See {@link RequestBuilder#theme(Resources.Theme)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // The theme used when placeholder, error and fallback resource ids are resolved into
        // drawables.
        return (GlideRequest) super.theme(theme);
    }

    /**
     * See {@link RequestBuilder#skipMemoryCache(boolean)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // With true, this resource is neither read from nor written to the memory cache.
        return (GlideRequest) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * See {@link RequestBuilder#override(int, int)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels instead of measuring the view; ImageUtil passes
        // Target.SIZE_ORIGINAL so that the source dimensions are kept.
        return (GlideRequest) super.override(width, height);
    }

    /**
     * See {@link RequestBuilder#override(int)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        // Square size; it has the same effect as override(size, size).
        return (GlideRequest) super.override(size);
    }

    /**
     * See {@link RequestBuilder#signature(Key)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        // The key becomes part of the cache key, so changing it forces a fresh load of an
        // otherwise identical model.
        return (GlideRequest) super.signature(signature);
    }

    /**
     * See {@link RequestBuilder#set(Option, Object)}.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // Stores a typed option under its Option key; the value must not be null.
        return (GlideRequest) super.set(option, y);
    }

    /**
     * See {@link RequestBuilder#decode(Class)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
        // Limits decoding to decoders that produce clazz.
        return (GlideRequest) super.decode(clazz);
    }

    /**
     * See {@link RequestBuilder#encodeFormat(android.graphics.Bitmap.CompressFormat)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // The compression format used when bitmaps are written to the disk cache.
        return (GlideRequest) super.encodeFormat(format);
    }

    /**
     * See {@link RequestBuilder#encodeQuality(int)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int value) {
        // The compression quality for encodeFormat, on a scale of 0 to 100.
        return (GlideRequest) super.encodeQuality(value);
    }

    /**
     * See {@link RequestBuilder#frame(long)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> frame(long value) {
        // The video frame to extract, given as a time in microseconds.
        return (GlideRequest) super.frame(value);
    }

    /**
     * See {@link RequestBuilder#format(DecodeFormat)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        // The preferred bitmap config; for example, RGB_565 uses 2 bytes per pixel against 4 for
        // ARGB_8888.
        return (GlideRequest) super.format(format);
    }

    /**
     * See {@link RequestBuilder#disallowHardwareConfig()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        // Prevents Bitmap.Config.HARDWARE bitmaps, which are needed when pixels must be read or
        // drawn in software.
        return (GlideRequest) super.disallowHardwareConfig();
    }

    /**
     * See {@link RequestBuilder#downsample(DownsampleStrategy)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // Chooses how the source is scaled down toward the target size during decoding.
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * See {@link RequestBuilder#timeout(int)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> timeout(int value) {
        // The timeout in milliseconds for loads over HTTP URLs.
        return (GlideRequest) super.timeout(value);
    }

    /**
     * See {@link RequestBuilder#optionalCenterCrop()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Optional forms apply only where a transformation exists for the decoded resource type;
        // the required centerCrop raises an error for unsupported types.
        return (GlideRequest) super.optionalCenterCrop();
    }

    /**
     * See {@link RequestBuilder#centerCrop()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        // Scales the image to fill the target and crops whatever overflows.
        return (GlideRequest) super.centerCrop();
    }

    /**
     * See {@link RequestBuilder#optionalFitCenter()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        // Optional form of fitCenter.
        return (GlideRequest) super.optionalFitCenter();
    }

    /**
     * See {@link RequestBuilder#fitCenter()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        // Scales the image to fit entirely inside the target, keeping its aspect ratio.
        return (GlideRequest) super.fitCenter();
    }

    /**
     * See {@link RequestBuilder#optionalCenterInside()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        // Optional form of centerInside.
        return (GlideRequest) super.optionalCenterInside();
    }

    /**
     * See {@link RequestBuilder#centerInside()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        // Like fitCenter, but images already smaller than the target are not scaled up.
        return (GlideRequest) super.centerInside();
    }

    /**
     * See {@link RequestBuilder#optionalCircleCrop()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        // Optional form of circleCrop.
        return (GlideRequest) super.optionalCircleCrop();
    }

    /**
     * See {@link RequestBuilder#circleCrop()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        // Center-crops the image and masks it to a circle.
        return (GlideRequest) super.circleCrop();
    }

    /**
     * See {@link RequestBuilder#transform(Transformation)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Applies a single required bitmap transformation, replacing earlier ones.
        return (GlideRequest) super.transform(transformation);
    }

    /**
     * See {@link RequestBuilder#transform(Transformation[])}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // Several transformations are applied in argument order, each on the output of the one
        // before it.
        return (GlideRequest) super.transform(transformations);
    }

    /**
     * See {@link RequestBuilder#transforms(Transformation)}.
     * @deprecated Varargs equivalent available, use {@link #transform(Transformation[])}
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult",
            "deprecation"
    })
    @NonNull
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias; per its tag, transform(Transformation...) is the equivalent.
        return (GlideRequest) super.transforms(transformations);
    }

    /**
     * See {@link RequestBuilder#optionalTransform(Transformation)},
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Optional form of the single bitmap transformation.
        return (GlideRequest) super.optionalTransform(transformation);
    }

    /**
     * See {@link RequestBuilder#optionalTransform(Class, Transformation)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        // Optional transformation for the given resource class.
        return (GlideRequest) super.optionalTransform(clazz, transformation);
    }

    /**
     * See {@link RequestBuilder#transform(Class, Transformation)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        // Required transformation for the given resource class.
        return (GlideRequest) super.transform(clazz, transformation);
    }

    /**
     * See {@link RequestBuilder#dontTransform()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        // Clears all transformations, so into(ImageView) also adds none from the view's scale
        // type; ImageUtil relies on this to keep images uncropped.
        return (GlideRequest) super.dontTransform();
    }

    /**
     * See {@link RequestBuilder#dontAnimate()}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        // Stops animated GIF resources from playing.
        return (GlideRequest) super.dontAnimate();
    }

    /**
     * See {@link RequestBuilder#apply(BaseRequestOptions)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
        // Merges the options, and values set in o override values already set on this builder.
        return (GlideRequest) super.apply(o);
    }

    /**
     * See {@link RequestBuilder#transition(TransitionOptions)},
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> o) {
        // The transition plays when the resource arrives; ImageUtil passes a 350 ms cross-fade.
        return (GlideRequest) super.transition(o);
    }

    /**
     * See {@link RequestBuilder#listener(RequestListener)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces all listeners with this one; null clears them.
        return (GlideRequest) super.listener(listener);
    }

    /**
     * See {@link RequestBuilder#addListener(RequestListener)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        // Appends a listener and keeps the earlier ones.
        return (GlideRequest) super.addListener(listener);
    }

    /**
     * See {@link RequestBuilder#error(RequestBuilder)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
        // Starts this builder only if the primary load fails, and its result takes the place of
        // the error drawable.
        return (GlideRequest) super.error(builder);
    }

    /**
     * See {@link RequestBuilder#thumbnail(RequestBuilder)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
        // The thumbnail request runs alongside the main one, and its result shows until the full
        // resource is ready.
        return (GlideRequest) super.thumbnail(builder);
    }

    /**
     * See {@link RequestBuilder#thumbnail(RequestBuilder[])}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @SafeVarargs
    @NonNull
    @Override
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
        // The method must be final, because Java allows @SafeVarargs only on final, static or
        // private methods and on constructors.
        return (GlideRequest) super.thumbnail(builders);
    }

    /**
     * See {@link RequestBuilder#thumbnail(float)}.
     */
    @SuppressWarnings({
            "WeakerAccess",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model at a fraction of the target size; for example, 0.25 on a 400-pixel
        // target gives 100 pixels.
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    /**
     * See {@link RequestBuilder#load(Object)}.
     *
     */
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object o) {
        // Generic model load; unlike the typed overloads below, it carries no @NonNull or
        // @CheckResult.
        return (GlideRequest) super.load(o);
    }

    /**
     * See {@link RequestBuilder#load(Bitmap)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Loads an in-memory Bitmap as the model.
        return (GlideRequest) super.load(bitmap);
    }

    /**
     * See {@link RequestBuilder#load(Drawable)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        // Loads an existing Drawable as the model.
        return (GlideRequest) super.load(drawable);
    }

    /**
     * See {@link RequestBuilder#load(String)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // A string is read as a URL, file path or URI; ImageUtil passes URLs built by
        // getImagePath.
        return (GlideRequest) super.load(string);
    }

    /**
     * See {@link RequestBuilder#load(Uri)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        // Loads from a content, file or resource URI.
        return (GlideRequest) super.load(uri);
    }

    /**
     * See {@link RequestBuilder#load(File)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        // Loads from a local file.
        return (GlideRequest) super.load(file);
    }

    /**
     * See {@link RequestBuilder#load(Integer)}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // A raw or drawable resource id of this app.
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * See {@link RequestBuilder#load(URL)}.
     */
    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        // Deprecated java.net.URL overload, kept for callers that still use it.
        return (GlideRequest) super.load(url);
    }

    /**
     * See {@link RequestBuilder#load(byte[])}.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        // Loads from raw encoded image bytes.
        return (GlideRequest) super.load(model);
    }

    /**
     * Gives the builder a copy, so later changes on the copy do not alter this one; clone before
     * reusing a configured builder for a second load.
     */
    @SuppressWarnings({
            "unchecked",
            "CheckResult"
    })
    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The inherited clone keeps the runtime class, which is why the cast back to GlideRequest
        // holds.
        return (GlideRequest) super.clone();
    }
}
