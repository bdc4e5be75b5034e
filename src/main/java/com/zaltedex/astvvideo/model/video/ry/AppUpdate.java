package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 应用设置: 版本更新, 客服, 直播提示, 播放 referer, 缓存时间(秒), 首页广告
 */
public class AppUpdate implements Serializable {
    private static final long serialVersionUID = 1L;

    private VersionUpdateBean version_update;

    private String wxkf;

    private String livetips;

    private String referer;

    private int cache_time;

    private AdvertData homeadvert;

    public String kf_url;

    public VersionUpdateBean getVersion_update() {
        return version_update;
    }

    public void setVersion_update(VersionUpdateBean version_update) {
        this.version_update = version_update;
    }

    public String getWxkf() {
        return wxkf;
    }

    public void setWxkf(String wxkf) {
        this.wxkf = wxkf;
    }

    public String getLivetips() {
        return livetips;
    }

    public void setLivetips(String livetips) {
        this.livetips = livetips;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public int getCache_time() {
        return cache_time;
    }

    public void setCache_time(int cache_time) {
        this.cache_time = cache_time;
    }

    public AdvertData getHomeadvert() {
        return homeadvert;
    }

    public void setHomeadvert(AdvertData homeadvert) {
        this.homeadvert = homeadvert;
    }

    /**
     * 版本更新: status 0 无更新
     */
    public static class VersionUpdateBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String version;

        private String msg;

        private String url;

        private int status;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
