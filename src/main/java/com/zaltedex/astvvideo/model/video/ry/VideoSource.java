package com.zaltedex.astvvideo.model.video.ry;

/**
 * 视频源信息
 */
public class VideoSource {
}
