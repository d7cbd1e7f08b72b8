package com.valdaren.newsleader.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * GlideApp 적용을 위한 클래스
 * 기존 커스터마이즈 없이 사용
 */
@GlideModule
public class CustomGlideModule extends AppGlideModule {
}
