package com.zaltedex.astvvideo.contract.list;

/**
 * Tells VideoScreenActivity which channel and which category of it to list.
 */
public class VideoScreenEvent {
    private String channelName;
    private String categoryName;

    public VideoScreenEvent(String channelName, String categoryName) {
        this.channelName = channelName;
        this.categoryName = categoryName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
