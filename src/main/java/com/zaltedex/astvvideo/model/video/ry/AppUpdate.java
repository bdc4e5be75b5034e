/*
 * Settings model whose outer fields expose getters only, so they keep the values decoded into
 * them. kf_url is a public field, and inside VersionUpdateBean only url and status can be changed
 * afterwards.
 */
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

    /**
     * An int, so a cache_time missing from the decoded data reads as 0.
     */
    private int cache_time;

    /**
     * Home advert as AdvertData; null when the field is absent from the data.
     */
    private AdvertData homeadvert;

    public String kf_url;

    public VersionUpdateBean getVersion_update() {
        return version_update;
    }

    public String getWxkf() {
        return wxkf;
    }

    public String getLivetips() {
        return livetips;
    }

    public String getReferer() {
        return referer;
    }

    public int getCache_time() {
        return cache_time;
    }

    public AdvertData getHomeadvert() {
        return homeadvert;
    }

    /**
     * 版本更新: status 0 无更新
     */
    public static class VersionUpdateBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String version;

        private String msg;

        private String url;

        /**
         * An absent status decodes as 0, the no-update value, so an answer without status reads
         * the same as one with no update.
         */
        private int status;

        public String getVersion() {
            return version;
        }

        public String getMsg() {
            return msg;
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
