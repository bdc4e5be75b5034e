package com.zaltedex.astvvideo.model.video.ry;

/**
 * 观看记录bean
 */
public class Watchlog {
}
