/*
 * Holds one integer status. The field is package-private.
 */
package com.zaltedex.astvvideo.model.video.ry;

public class Favorite {
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
