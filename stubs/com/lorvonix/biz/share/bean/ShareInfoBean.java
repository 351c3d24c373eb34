/*
 * Stand-in for the share SDK's bean of one share channel: what to share there (title, content,
 * an image URL or local picture file, a link), the mini program to open, a route scheme for the
 * in-app channel, and the tracking parameters.
 */
package com.lorvonix.biz.share.bean;

import android.graphics.Bitmap;

import java.util.Map;

public class ShareInfoBean {

    private int channelCode;
    private String title;
    private String content;
    private String imagePath;
    private String link;
    private String routeScheme;
    private MiniProgramOption miniProgramOption;
    private Map<String, Object> trackParams;

    public ShareInfoBean(String title, String content, String imagePath, String link) {
        this.title = title;
        this.content = content;
        this.imagePath = imagePath;
        this.link = link;
    }

    public ShareInfoBean(int channelCode) {
        this.channelCode = channelCode;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }

    public String getRouteScheme() {
        return routeScheme;
    }

    public void setRouteScheme(String routeScheme) {
        this.routeScheme = routeScheme;
    }

    public MiniProgramOption getMiniProgramOption() {
        return miniProgramOption;
    }

    public void setMiniProgramOption(MiniProgramOption miniProgramOption) {
        this.miniProgramOption = miniProgramOption;
    }

    public Map<String, Object> getTrackParams() {
        return trackParams;
    }

    public void setTrackParams(Map<String, Object> trackParams) {
        this.trackParams = trackParams;
    }

    /** The mini program a share opens: its app id, page, the page for old clients, and a thumbnail. */
    public static class MiniProgramOption {

        private final String defaultPage;
        private final String page;
        private final String appId;
        private final Bitmap thumbnail;

        public MiniProgramOption(String defaultPage, String page, String appId, Bitmap thumbnail) {
            this.defaultPage = defaultPage;
            this.page = page;
            this.appId = appId;
            this.thumbnail = thumbnail;
        }

        public Bitmap getThumbnail() {
            return thumbnail;
        }

        @Override
        public String toString() {
            return appId + " " + page + " (" + defaultPage + ") " + thumbnail.getWidth() + "x" + thumbnail.getHeight();
        }
    }
}
