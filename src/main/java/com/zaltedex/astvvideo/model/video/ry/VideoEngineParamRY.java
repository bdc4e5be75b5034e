/*
 * Serializable holder with the same five values as VideoEngineParam, set only by the constructor.
 * Unlike that class, it also has a getter for the second title. It declares no serialVersionUID,
 * so Java computes one from the class structure.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

public class VideoEngineParamRY implements Serializable {
    private String video1Title;
    private String video2Title;
    private String url;
    private String token;
    private String udid;

    /**
     * Stores the arguments as given, with no checks, so any of them may be null.
     */
    public VideoEngineParamRY(String video1Title, String video2Title, String url, String token, String udid) {
        this.video1Title = video1Title;
        this.video2Title = video2Title;
        this.url = url;
        this.token = token;
        this.udid = udid;
    }

    public String getVideo1Title() {
        return video1Title;
    }

    /**
     * The getter that VideoEngineParam does not have.
     */
    public String getVideo2Title() {
        return video2Title;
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
