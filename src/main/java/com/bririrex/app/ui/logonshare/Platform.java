/*
 * Names each platform, each carrying two public flags from its constructor arguments: the first is
 * stored as isSupportLogin and the second as isSupportShareLink. OsCopy has both false, and
 * Instagram has only the first true.
 */
package com.bririrex.app.ui.logonshare;

public enum Platform {

	OnRoad(true,true),
	WeChat(true,true),
	WeChat_Friend(false,true),
	WeiBo(true,true),
	Facebook(true,true),
	Twitter(true,true),
	Instagram(true,false),
	OsCopy(false,false),
	QQ(true,true),
    QQZone(true,true),
    WhatsApp(false,true);

	public boolean isSupportLogin;

	/** 是否支持分享链接 */
	public boolean isSupportShareLink;

    Platform(boolean isSupportLogin, boolean isSupportShareLink) {
        this.isSupportLogin = isSupportLogin;
        this.isSupportShareLink = isSupportShareLink;
    }
}
