/*
 * A usage-count record sent to the server, with one long counter per function. Each counter has a
 * getter and a setter that together form a bean property of the same name. Every counter starts at
 * 0, and the class does no arithmetic of its own, so a caller must read, add and set to count a
 * use.
 */
package com.bririrex.app.sdk.bz.statistic.model;

/** How often each function of the app was used, as sent to the server. */
public class FunctionCount {

    /**
     * Bean property names come from the accessor names, so renaming a getter renames the property;
     * for example, getWeiboImg gives weiboImg.
     */
    private long appPicture;
    private long cut;
    private long devPicture;
    private long download;
    private long link;
    private long playback;
    private long vidicon;
    private long weiboImg;
    private long weiboLink;
    private long weiboLive;
    private long weiboVideo;
    private long weixinImg;
    private long weixinLink;
    private long weixinLive;
    private long weixinVideo;

    public long getAppPicture() {
        return appPicture;
    }

    /**
     * Setters replace the value rather than add to it, and they accept any long, negatives
     * included.
     */
    public void setAppPicture(long appPicture) {
        this.appPicture = appPicture;
    }

    public long getCut() {
        return cut;
    }

    public void setCut(long cut) {
        this.cut = cut;
    }

    public long getDevPicture() {
        return devPicture;
    }

    public void setDevPicture(long devPicture) {
        this.devPicture = devPicture;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public long getLink() {
        return link;
    }

    public void setLink(long link) {
        this.link = link;
    }

    public long getPlayback() {
        return playback;
    }

    public void setPlayback(long playback) {
        this.playback = playback;
    }

    public long getVidicon() {
        return vidicon;
    }

    /**
     * Counting from several threads needs outside locking, because a get followed by a set is not
     * atomic.
     */
    public void setVidicon(long vidicon) {
        this.vidicon = vidicon;
    }

    public long getWeiboImg() {
        return weiboImg;
    }

    public void setWeiboImg(long weiboImg) {
        this.weiboImg = weiboImg;
    }

    public long getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(long weiboLink) {
        this.weiboLink = weiboLink;
    }

    public long getWeiboLive() {
        return weiboLive;
    }

    public void setWeiboLive(long weiboLive) {
        this.weiboLive = weiboLive;
    }

    public long getWeiboVideo() {
        return weiboVideo;
    }

    public void setWeiboVideo(long weiboVideo) {
        this.weiboVideo = weiboVideo;
    }

    public long getWeixinImg() {
        return weixinImg;
    }

    public void setWeixinImg(long weixinImg) {
        this.weixinImg = weixinImg;
    }

    public long getWeixinLink() {
        return weixinLink;
    }

    public void setWeixinLink(long weixinLink) {
        this.weixinLink = weixinLink;
    }

    public long getWeixinLive() {
        return weixinLive;
    }

    public void setWeixinLive(long weixinLive) {
        this.weixinLive = weixinLive;
    }

    public long getWeixinVideo() {
        return weixinVideo;
    }

    public void setWeixinVideo(long weixinVideo) {
        this.weixinVideo = weixinVideo;
    }
}
