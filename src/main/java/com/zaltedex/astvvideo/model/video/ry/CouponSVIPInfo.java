/*
 * Holds a user's SVIP flag, SVIP end time, coupon count and purchase flag, with getters and
 * setters.
 */
package com.zaltedex.astvvideo.model.video.ry;

import java.io.Serializable;

/**
 * 优惠券和SVIP信息
 */
public class CouponSVIPInfo implements Serializable {
    private boolean is_svip;
    /**
     * Being an int, the value can hold a timestamp only up to Integer.MAX_VALUE.
     */
    private int svip_endtime;// int 时间戳
    private int coupon_num;
    private boolean is_buy;

    /**
     * The boolean getters are named isSvip and isBuy, while the setters keep the field names
     * setIs_svip and setIs_buy.
     */
    public boolean isSvip() {
        return is_svip;
    }

    public void setIs_svip(boolean is_svip) {
        this.is_svip = is_svip;
    }

    public int getSvip_endtime() {
        return svip_endtime;
    }

    public void setSvip_endtime(int svip_endtime) {
        this.svip_endtime = svip_endtime;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public boolean isBuy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * Prints all four fields in declaration order, for example CouponSVIPInfo{is_svip=true,
     * svip_endtime=0, coupon_num=2, is_buy=false}.
     */
    @Override
    public String toString() {
        return "CouponSVIPInfo{" +
                "is_svip=" + is_svip +
                ", svip_endtime=" + svip_endtime +
                ", coupon_num=" + coupon_num +
                ", is_buy=" + is_buy +
                '}';
    }
}
