/*
 * Wraps a response whose data pairs two lists, the video channels and the live groups, the groups
 * using the same DataBean type that TvLiveNewBean uses for its own live list.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.VideoChannel;

import java.util.List;

/**
 * 频道导航: 视频频道和直播频道
 */
public class ChannelNaviBean {
    private ChannelTvlive data;

    public ChannelTvlive getData() {
        return data;
    }

    public static class ChannelTvlive {
        private List<VideoChannel> channel;
        private List<TvLiveNewBean.DataBean> tvlive;

        public List<VideoChannel> getChannel() {
            return channel;
        }

        public List<TvLiveNewBean.DataBean> getTvlive() {
            return tvlive;
        }
    }
}
