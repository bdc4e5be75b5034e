/*
 * Serializable holder for a first title, a second title, a url, a token and a udid, all set only
 * by the constructor. No setters exist, and only the second title has no getter.
 */
package com.zaltedex.astvvideo.model;

import java.io.Serializable;

public class VideoEngineParam implements Serializable {
    /**
     * A fixed id keeps previously serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -37792020457731015L;

    private String video1Title;
    private String video2Title; // Not used yet
    private String url;
    private String token;
    private String udid;

    public VideoEngineParam(String video1Title, String video2Title, String url, String token, String udid) {
        this.video1Title = video1Title;
        this.video2Title = video2Title;
        this.url = url;
        this.token = token;
        this.udid = udid;
    }

    public String getVideo1Title() {
        return video1Title;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getUdid() {
        return udid;
    }

}
