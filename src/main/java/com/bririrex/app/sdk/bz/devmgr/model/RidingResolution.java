/*
 * Plain holder for one selectable resolution entry: a setting value, a title, a smaller title and
 * a checked flag, all set and read through accessors with no validation.
 */
package com.bririrex.app.sdk.bz.devmgr.model;

public class RidingResolution {
    private String settingContent;
    private String title;
    private String smallTitle;
    /**
     * Starts false and changes only through setCheck; toString leaves it out.
     */
    private boolean isCheck;

    public String getSettingContent() {
        return settingContent;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setSettingContent(String settingContent) {
        this.settingContent = settingContent;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "RidingResolution{" + "settingContent='" + settingContent + '\'' + ", title='"
                + title + '\'' + ", smallTitle='" + smallTitle + '\'' + '}';
    }
}
