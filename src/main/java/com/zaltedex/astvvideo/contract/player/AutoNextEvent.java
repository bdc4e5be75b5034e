/*
 * Holds the single position, fixed at construction, that an automatic move to the next item refers
 * to.
 */
package com.zaltedex.astvvideo.contract.player;

public class AutoNextEvent {
    private int position;

    public AutoNextEvent(int position){
        this.position = position;
    }

    public int getPosition(){
        return position;
    }
}
