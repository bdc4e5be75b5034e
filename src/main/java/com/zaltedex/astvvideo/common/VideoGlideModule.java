package com.zaltedex.astvvideo.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor makes GlideApp from it.
 */
@GlideModule
public class VideoGlideModule extends AppGlideModule {
}
