/*
 * Loads article images into ImageViews with Glide, builds image URLs from relative paths, sizes
 * image views from the screen width, and converts between MediaStore URIs and file paths. The
 * setImageAnimation family loads with a 350 ms cross-fade and passes setImageInner as the error
 * request, whose listener hides the view when loading fails. The path helpers choose one of ten
 * image hosts from the path's hash and swap size suffixes such as _T2 in file names. The light
 * placeholder drawable is static state shared by every call that uses it.
 */
package com.valdaren.newsleader.common;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valdaren.newsleader.R;
import com.valdaren.newsleader.menu.newslist.SingleAdapter;

public class ImageUtil {

    /**
     * Created on first use from the first caller's resources, then reused by every later load that
     * uses it.
     */
    private static Drawable mBaseDrawableHolder = null;

    public static void startAnimation(View view, Animation.AnimationListener animListener) {
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // Fades from transparent to opaque over 350 ms; setFillAfter keeps the view opaque once
        // the animation ends.
        fadeIn.setDuration(350);
        fadeIn.setFillAfter(true);

        if (animListener != null) {
            fadeIn.setAnimationListener(animListener);
        }

        view.startAnimation(fadeIn);
    }

    /**
     * setImageInner is called while the arguments are evaluated, so its own load into the view
     * starts before this request is built, and the same builder is then reused as the error
     * request.
     */
    public static void setImageAnimation(Context context, String path, ImageView view) {
        if(mBaseDrawableHolder == null) {
            mBaseDrawableHolder = new ColorDrawable(context.getResources().getColor(R.color.color_f5f7f9));
        }

        Glide.with(context)
                .load(path)
                .placeholder(mBaseDrawableHolder)
                .dontTransform()
                .transition(DrawableTransitionOptions.withCrossFade(350))
                .error(setImageInner(context, path, view))
                .into(view);
    }

    /**
     * Same as setImageAnimation, except that SIZE_ORIGINAL keeps the source pixel size instead of
     * scaling to the view.
     */
    public static void setImageAnimationOriginal(Context context, String path, ImageView view) {
        Util.Log("setImageAnimationOriginal path: "+path);
        if(mBaseDrawableHolder == null) {
            mBaseDrawableHolder = new ColorDrawable(context.getResources().getColor(R.color.color_f5f7f9));
        }

        Glide.with(context)
                .load(path)
                .placeholder(mBaseDrawableHolder)
                .dontTransform()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transition(DrawableTransitionOptions.withCrossFade(350))
                .error(setImageInner(context, path, view))
                .into(view);
    }

    /**
     * Takes a placeholder resource id instead of the shared color drawable.
     */
    public static void setImageAnimationHolder(Context context, String path, ImageView view, int resId) {
        Glide.with(context)
                .load(path)
                .dontTransform()
                .transition(DrawableTransitionOptions.withCrossFade(350))
                .placeholder(resId)
                .error(setImageInner(context, path, view))
                .into(view);
    }

    /**
     * The resource-id placeholder combined with the source-size override.
     */
    public static void setImageAnimationHolderOriginal(Context context, String path, ImageView view, int resId) {
        Glide.with(context)
                .load(path)
                .dontTransform()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transition(DrawableTransitionOptions.withCrossFade(350))
                .placeholder(resId)
                .error(setImageInner(context, path, view))
                .into(view);
    }

    /**
     * Uses the caller's RequestManager, with no placeholder, transition or failure handling.
     */
    public static void setImage(RequestManager glide, String path, ImageView view) {

        glide
                .load(path)
                .dontTransform()
                .into(view);

    }

    /**
     * Builds a plain Drawable request whose listener hides the view on failure, starts it into the
     * view at once, and returns the same builder for use as an error request.
     */
    public static RequestBuilder<Drawable> setImageInner(Context context, String path, ImageView view) {
        final RequestBuilder<Drawable> builder = Glide.with(context).load(path);

        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // A null view has nothing to hide, so Glide carries on with its default failure
                // handling.
                if(view == null) return false;

                Util.LogLineE("setImage >>> onLoadFailed path: "+path);
                view.setVisibility(View.GONE);
                SingleAdapter.imgOrNotListCardLayout(view, false);
                // Returning false lets Glide still run its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // false lets Glide set the resource on the target as usual.
                return false;
            }
        }).into(view);

        return builder;
    }

    /**
     * Null or empty paths give "", and paths starting with "http" come back unchanged.
     */
    public static String getImagePath(String path) {
        if(path != null && path.length() > 0) {
            // Math.abs is needed because hashCode can be negative and % keeps the sign; for
            // example, -23 % 10 is -3, which gives host img3, and a given path always maps to the
            // same host.
            return !path.startsWith("http") ? "https://img" + Math.abs(path.hashCode() % 10) + ".imagehost.example" + path : path;
        }else{
            return "";
        }
    }

    public static String getImagePath(String path, String size) {

        Util.Log("getImagePath path ==> : " + path);
        Util.Log("getImagePath type ==> : " + size);

        // An empty path gives "", and an empty size falls back to the single-argument form with no
        // suffix swap.
        if(TextUtils.isEmpty(path)) return "";
        if(TextUtils.isEmpty(size)) return getImagePath(path);
        // A size without an underscore gets one, so "R1" becomes "_R1".
        if(!size.contains("_")) size = "_" + size;

        String result = path, server = "";
        // "_T2" is listed before "_T", so a "_T2" name is not matched by "_T", which would leave a
        // stray "2".
        String[] sizeType = {"_C1", "_C2", "_R1", "_R2", "_R3", "_R4", "_T2", "_T", "_P1", "_P2", "_P4"};

        for(int i=0, length=sizeType.length;i<length;i++) {
            // Only a match after the first character counts; the first suffix found wins, and
            // replace changes every occurrence of it. For example, "/a/b_T2.jpg" with "R1" gives
            // "/a/b_R1.jpg".
            if(path.indexOf(sizeType[i]) > 0) {
                result = path.replace(sizeType[i], size);
                break;
            }
        }

        // The host comes from the hash of the original path, so it matches the host chosen by
        // getImagePath(path).
        if(path != null && !path.startsWith("http")) {
            server = "https://img" + Math.abs(path.hashCode() % 10) + ".imagehost.example";
        }

        Util.Log("getImagePath server+result ==> : " + server+result);

        return server+result;
    }

    /**
     * Like getImagePath(path, size), but imgType is used as given with no underscore added, and a
     * name with no size suffix gets the type inserted before ".jpg".
     */
    public static String getImageReplacePath(String src, String imgType) {

        String url = "";
        if(src != null && src.length() > 0) {

            // An empty type returns src as it is, without a host prefix, unlike the other path
            // helpers.
            if(TextUtils.isEmpty(imgType)) return src;

            url = src;
            String[] sizeType = { "_C1",
                    "_C2",
                    "_R1",
                    "_R2",
                    "_R3",
                    "_R4",
                    "_T2",
                    "_T",
                    "_P1",
                    "_P2",
                    "_P4"
            };

            boolean isDiffSuffix = false;
            for(int i=0, length=sizeType.length;i<length;i++) {
                if(src.indexOf(sizeType[i]) > 0) {
                    url = src.replace(sizeType[i], imgType);

                    isDiffSuffix = true;
                    break;
                }
            }

            // No known size suffix: append the type before ".jpg".
            if(!isDiffSuffix) {
                // Inserts the type before every ".jpg"; for example, "/x/y.jpg" with "_R2" becomes
                // "/x/y_R2.jpg", and names without ".jpg" stay unchanged.
                url = url.replace(".jpg", imgType + ".jpg");
            }

            String newP = "";
            if(src != null && !src.startsWith("http")) {
                // The same hash-based host choice as getImagePath.
                newP = "https://img" + Math.abs(src.hashCode() % 10) + ".imagehost.example";
            }

            url = newP+url;

        }else{
            return url;
        }

        return url;
    }

    /**
     * 멀티뷰모드 2개에서 세로 길이를 정의합니다.
     * */
    public static void setDualImageViewHeight(Activity activity, int subtractWidth, ImageView imageview) {
        // Sets a 16:9 height for one of two side-by-side images; for example, width 1080 minus 40
        // gives 520 per image, and 520*9/16 is 292 after integer division.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        width = (width-subtractWidth)/2;
        int height = width*9/16;

        // The view must already have LayoutParams; requestLayout makes the new height take effect.
        imageview.getLayoutParams().height = height;
        imageview.requestLayout();
    }

    /**
     * 싱글뷰모드에서 세로 길이를 정의합니다.
     * */
    public static void setSingleImageViewHeight(Activity activity, ImageView imageview) {
        // Sets the height of a single full-width image to half the screen width; for example, 1080
        // gives 540.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = width/2;

        imageview.getLayoutParams().height = height;
        imageview.requestLayout();
    }

    /**
     * A non-empty type without an underscore gets one prefixed, so "R1" becomes "_R1". An empty
     * type, or one already containing an underscore such as "_R1", returns "_T2".
     */
    public static String checkImgType(String type) {
        if(!TextUtils.isEmpty(type) && type.indexOf('_') == -1) {
            type = "_" + type;
        }else{
            return "_T2";
        }
        return type;
    }

    /**
     * Reads the MediaStore DATA column of the first row for the URI; a null cursor or an empty
     * result gives null.
     */
    public static String getPathFromUri(Context context, Uri uri){

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if(cursor == null) return null;
        if(!cursor.moveToNext()) {
            cursor.close();
            return null;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
        // column.
        String path = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA ) );
        cursor.close();

        return path;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals path and builds a content URI
     * from its _ID.
     */
    public static Uri getUriFromPath(Context context, String path){

        Uri uri = null;
        long fileId = -1;

        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { path };
        Cursor cursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
        int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

        // With no matching row, fileId stays -1, and the returned URI ends in /-1.
        if( cursor.moveToFirst() ){
            fileId = cursor.getInt(file_ColumnIndex);
        }
        cursor.close();

        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        uri = ContentUris.withAppendedId(baseUri, fileId);

        return uri;
    }
}
