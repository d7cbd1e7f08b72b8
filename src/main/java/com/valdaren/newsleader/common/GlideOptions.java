package com.valdaren.newsleader.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests stores its defaults as. Written by hand in place of the
 * annotation processor's output (the processor stays off, see GlideRequests).
 */
public final class GlideOptions extends RequestOptions {
}
