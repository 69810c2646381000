/*
 * Shows a pop-up menu of share targets for a resource fragment, which may be tied to an event, and
 * sends the chosen item to a third-party share call. doShareEvent or doShareFrag first checks the
 * fragment. On first use it builds the menu's platform list with matching name and icon arrays. It
 * then stores the event, fragment and callback in fields and pops the menu at an anchor view. A
 * menu tap runs onItemListener, which dismisses the menu, checks on a background thread that the
 * fragment is still stored when a callback was given, and then calls doShare with a per-platform
 * title and description from getTitle and getDes. The static doShare picks fallback title text and
 * routes to the matching ShareUtils or WhatsApp call, using a listener that reports completion for
 * some platforms.
 */
package com.bririrex.app.ui.handlerview;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.paiyouq.model.EventInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.report.model.ReportTypeCode;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.common.VCallBack;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.logonshare.Platform;
import com.bririrex.app.ui.logonshare.VWhatsAppMgr;
import com.bririrex.app.ui.util.ErrCodeStr;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.PopUpDownView;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 功能描述:分享到第三方平台
 */
public class ShareThirdPlatformHandler extends AbsHandler {
    private static final String                  TAG = "ShareThirdPlatformHandler";
    /**
     * The menu view, created on the first doShareEvent or doShareFrag call and reused after that;
     * it is typed as Object, and the show and dismiss helpers act only when it is a PopUpDownView.
     */
    private              Object                  showIngView;
    /**
     * Maps a menu item position to its platform; keys run from 0 in the same order as names and
     * icons, so tapping entry i shares to platformMap.get(i).
     */
    private              HashMap<Integer, Platform> platformMap;
    private              int[]                   icons;
    private              int[]                   names;
    /**
     * These three fields describe the share request in progress and are read when a menu item is
     * tapped; doShareEvent sets eventInfo and doShareFrag clears it.
     */
    private              EventInfo               eventInfo;
    private              Resfrag                 resFrag;
    private              VCallBack               callBack;

    /**
     * Handles a menu tap by hiding the menu first, then doing the storage check off the main
     * thread and the share itself in onPostExecute.
     */
    private AdapterView.OnItemClickListener onItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            dimissPopView();
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Object... params) {
                    // With no callback the existence check is skipped and the share always
                    // proceeds.
                    if (callBack == null) {
                        return true;
                    }
                    // With a callback, the share goes ahead only if the fragment with this id is
                    // still in local storage.
                    return AppLib.getInstance().userMgr.storageMgr.fragDao.isResFragmentExist(resFrag.id);
                }

               	@Override
                protected void onPostExecute(Boolean exist) {
                    // The callback hears the check result whether or not the share follows.
                    if(callBack != null) {
                        callBack.callBack(exist);
                    }
                    if (!exist) {
                        return;
                    }

					String webLink = resFrag.getWebLink();
					// An event's own web link takes precedence over the fragment's. doShareFrag
					// clears eventInfo, so only an event share supplies one.
					if(null != eventInfo ) {
						webLink = eventInfo.getWebLink();
					}
                    // The position indexes platformMap, which was built in the same order as the
                    // menu entries; getTitle and getDes tailor the text for the WeChat targets,
                    // and the cover image and traffic event come from the fragment.
                    doShare(platformMap.get(position),getTitle(platformMap.get(position), resFrag),getDes(platformMap.get(position), resFrag), webLink, resFrag.getShareCover(), resFrag.trafficEvt,"");
                }
            });
        }
    };

    public ShareThirdPlatformHandler(Context context, View view) {
        super(context, view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void refreshUI() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Does nothing before the first share call, when showIngView is still null.
     */
    private void dimissPopView() {
        if (showIngView == null) {
            return;
        }
        if (showIngView instanceof PopUpDownView) {
            ((PopUpDownView) showIngView).dismissPopwindow();
        }
    }

    /**
     * Pops the menu beside parentView using the current names, icons and tap listener; isSelf is
     * passed through unchanged to PopUpDownView.
     */
    private void showPopView(View parentView, boolean isSelf) {
        if (showIngView == null) {
            return;
        }
        if (showIngView instanceof PopUpDownView) {
            ((PopUpDownView) showIngView).showPopWindow(context, parentView, names, icons, onItemListener,isSelf);
        }
    }

    /**
     * Starts an event share and returns quietly if the event, its fragment, the fragment's data
     * check or the anchor fails. onlySharePYQ trims the non-abroad menu to the two WeChat targets,
     * but only when this call is the one that builds the menu.
     */
    public void doShareEvent(EventInfo eventInfo, View mAnchor,VCallBack callback, boolean isSelf,boolean onlySharePYQ){
        if (eventInfo == null){
            return;
        }
        Resfrag resfrag = eventInfo.resfrag;
        if (resfrag == null || !resfrag.isDataOk()) {
            return;
        }
        if (mAnchor == null) {
            return;
        }

        // The menu is built once per handler: whichever of doShareEvent or doShareFrag runs first
        // fixes platformMap, names and icons for all later calls, and a later call only dismisses
        // any open menu before reopening it.
        if (showIngView == null) {
            platformMap = new HashMap<>();
            // The abroad list has six targets, starting with Facebook, Twitter and WhatsApp, then
            // the two WeChat entries and link copy.
            if (GlobalConfig.IS_ABROAD_PHONE) {
                showIngView = new PopUpDownView();
                platformMap.put(0, Platform.Facebook);
                platformMap.put(1, Platform.Twitter);
                platformMap.put(2, Platform.WhatsApp);
                platformMap.put(3, Platform.WeChat_Friend);
                platformMap.put(4, Platform.WeChat);
                platformMap.put(5, Platform.OsCopy);
                names = new int[]{R.string.onroad_share_facebook, R.string.onroad_share_twitter, R.string.onroad_share_whatsapp, R.string.onroad_share_wechat_frient,
                        R.string.onroad_share_wechat_quan, R.string.onroad_share_link};
                icons = new int[]{R.drawable.onroad_share_facebook, R.drawable.onroad_share_twitter, R.drawable.onroad_share_whatsapp, R.drawable.wx_frient_menu, R.drawable.share_moments_menu, R.drawable.icon_share_copy_link};
            } else {
                showIngView = new PopUpDownView();
                if(onlySharePYQ){
                    platformMap.put(0, Platform.WeChat_Friend);
                    platformMap.put(1, Platform.WeChat);
                    names = new int[]{R.string.onroad_share_wechat_frient, R.string.onroad_share_wechat_quan};
                    icons = new int[]{R.drawable.icon_share_weixin, R.drawable.icon_share_weixinquan};
                }else {
                    // Unlike the fragment menu, this non-abroad event menu has five targets and no
                    // QQZone entry.
                    platformMap.put(0, Platform.WeChat_Friend);
                    platformMap.put(1, Platform.WeChat);
                    platformMap.put(2, Platform.WeiBo);
                    platformMap.put(3, Platform.QQ);
                    platformMap.put(4, Platform.OsCopy);
                    names = new int[]{R.string.onroad_share_wechat_frient, R.string.onroad_share_wechat_quan, R.string.onroad_share_sinaweibo, R.string.share_qq, R.string.onroad_share_link};
                    icons = new int[]{R.drawable.icon_share_weixin, R.drawable.icon_share_weixinquan, R.drawable.icon_share_weibo, R.drawable.icon_share_qq, R.drawable.icon_share_copy_link};
                }
            }
        } else {
            dimissPopView();
        }
        // These are stored after the menu setup, so the tap handler reads this request's event,
        // fragment and callback.
        this.eventInfo = eventInfo;
        this.resFrag = resfrag;
        this.callBack = callback;
        showPopView(mAnchor, isSelf);
    }

    /**
     * Shares a fragment with isSelf set to false.
     */
    public void doShareFrag(Resfrag resfrag, View mAnchor,VCallBack callback) {
        doShareFrag(resfrag, mAnchor, callback, false);
    }

    /**
     * Applies the same checks and menu setup as doShareEvent, except that the non-abroad list has
     * six targets including QQZone.
     */
    public void doShareFrag(Resfrag resfrag, View mAnchor,VCallBack callback, boolean isSelf) {
        if (resfrag == null || !resfrag.isDataOk()) {
            return;
        }

        if (mAnchor == null) {
            return;
        }

        if (showIngView == null) {
            platformMap = new HashMap<>();
            if (GlobalConfig.IS_ABROAD_PHONE) {
                showIngView = new PopUpDownView();
                platformMap.put(0, Platform.Facebook);
                platformMap.put(1, Platform.Twitter);
                platformMap.put(2, Platform.WhatsApp);
                platformMap.put(3, Platform.WeChat_Friend);
                platformMap.put(4, Platform.WeChat);
                platformMap.put(5, Platform.OsCopy);
                names = new int[]{R.string.onroad_share_facebook, R.string.onroad_share_twitter, R.string.onroad_share_whatsapp, R.string.onroad_share_wechat_frient,
                        R.string.onroad_share_wechat_quan, R.string.onroad_share_link};
                icons = new int[]{R.drawable.onroad_share_facebook, R.drawable.onroad_share_twitter, R.drawable.onroad_share_whatsapp, R.drawable.wx_frient_menu, R.drawable.share_moments_menu, R.drawable.icon_share_copy_link};
            } else {
                showIngView = new PopUpDownView();
                platformMap.put(0, Platform.WeChat_Friend);
                platformMap.put(1, Platform.WeChat);
                platformMap.put(2, Platform.WeiBo);
                platformMap.put(3, Platform.QQ);
                platformMap.put(4, Platform.QQZone);
                platformMap.put(5, Platform.OsCopy);
                names = new int[]{R.string.onroad_share_wechat_frient, R.string.onroad_share_wechat_quan, R.string.onroad_share_sinaweibo, R.string.share_qq, R.string.onroad_share_qq_zone, R.string.onroad_share_link};
                icons = new int[]{R.drawable.icon_share_weixin, R.drawable.icon_share_weixinquan, R.drawable.icon_share_weibo, R.drawable.icon_share_qq, R.drawable.icon_share_qq_zone, R.drawable.icon_share_copy_link};
            }
        } else {
            dimissPopView();
        }
		// A plain fragment share carries no event.
		this.eventInfo = null;
		this.resFrag = resfrag;
        this.callBack = callback;
        showPopView(mAnchor, isSelf);
    }

    /**
     * Forwards to the full overload with isVideo set to true.
     */
    public static void doShare(Platform platform, String title, String des, String url, String imageUrl, TrafficEvent trafficEvt , String wbPic) {
        doShare(platform,title,des,url,imageUrl,trafficEvt, wbPic, true);
    }

    /**
     * Static, so callers can share without a handler or menu; it uses the application context. The
     * share title is the given title unless both title and des are empty; in that case it falls
     * back to the traffic event's description, then a message looked up from its area code and
     * type, then a generic story title.
     */
    public static void doShare(Platform platform, String title, String des, String url, String imageUrl, TrafficEvent trafficEvt , String wbPic, boolean isVideo) {
        Context context = VApplication.getContext();
        String trafficDes;
        // With title empty and des non-empty, this branch is not taken and the empty title is
        // still used as the share title.
        if(StringUtils.isEmpty(title) && StringUtils.isEmpty(des)) {
            // A traffic event whose type is 0 is handled the same as having no traffic event.
            if (trafficEvt != null && trafficEvt.type != 0) {
                trafficDes = trafficEvt.wzdes;
                if (StringUtils.isEmpty(trafficDes)) {
                    // Builds a string key from the area code and the type's key, then fetches the
                    // text for that key.
                    int key = ErrCodeStr.getTrafficTypeHead(trafficEvt.areaCode, true, ReportTypeCode.getKeyByTypeCode(trafficEvt.type));
                    trafficDes = ErrCodeStr.getErrString(key, ReportTypeCode.getKeyByTypeCode(trafficEvt.type));
                }
            } else {
                trafficDes = context.getString(R.string.comm_onroad_story_title);
            }
        } else {
            trafficDes = title;
        }
        
        // One listener is created per share call; it captures the platform to decide whether
        // completion counts toward a task.
        OnShareListener action = new OnShareListener() {
			private void submitTaskComplete(Platform platform){
				// Only WeChat moments, WeChat friends and Weibo shares submit the task on
				// completion, and the submit runs on a background thread.
				boolean cal_task = (platform == Platform.WeChat
						|| platform == Platform.WeChat_Friend
						|| platform == Platform.WeiBo);
				if(cal_task){
					SystemUtils.asyncTaskExec(new AsyncTask() {
						@Override
						protected Object doInBackground(Object[] params) {
							AppLib.getInstance().userMgr.taskMgr
									.completeTask(1029);
							return null;
						}
					});
	
				}
			}
            @Override
            public void onComplete() {
				submitTaskComplete(platform);
                VLog.v("ShareThirdPlatformHandler","share platform :" + platform);
            }

            @Override
            public void onError(int errCode, Throwable t) {
            	// Errors other than a missing client app produce nothing, and cancels are ignored
            	// too.
            	if(errCode == OnShareListener.ERROR_UNINSTALLED){
            		VToast.makeLong(R.string.share_no_client);
            	}
            }

            @Override
            public void onCancel() {
            }
        };
        // Every case passes the same fallback title and description; wbPic goes only to Weibo,
        // which also receives null as its fourth argument.
        switch (platform) {
            case WeChat:
            	ShareUtils.getInstance().shareWechatMomentsLink(context, trafficDes, des, imageUrl, url, action);
                break;
            case WeChat_Friend:
            	ShareUtils.getInstance().shareWechatFrientsLink(context, trafficDes, des, imageUrl, url, action);
                break;
            case WeiBo:
            	ShareUtils.getInstance().shareWeiboLink(context, trafficDes, des, null, imageUrl, url, wbPic, action);
                break;
			case QQ:
				ShareUtils.getInstance().shareQQLink(context, trafficDes, des, imageUrl, url, action);
				break;
			case QQZone:
				ShareUtils.getInstance().shareQZoneLink(context, trafficDes, des, imageUrl, url, action);
				break;
            case WhatsApp:
                VWhatsAppMgr.doShare(trafficDes, des, url, imageUrl, action);
                break;
            // Link copy shows the copied toast before handing the URL to ShareUtils and does not
            // use the listener.
            case OsCopy:
                VToast.makeShort(R.string.string_cpoy);
                ShareUtils.getInstance().shareLink(context, url);
                break;
            default:
                break;
        }
    }
    /**
     * The description starts as the fragment's own des and changes only for the two WeChat
     * targets; a null platform returns it unchanged.
     */
    private String getDes(Platform platform, Resfrag resfrag) {
        String errorDes = resfrag.des;
        if (platform == null) {
            return errorDes;
        }
        switch (platform) {
        case WeChat:
            // WeChat moments always get a single space instead of the fragment text.
            errorDes = " ";
            break;
        case WeChat_Friend:
            // For WeChat friends, a traffic event takes precedence over the fragment text, an
            // empty des gives a generic line, and otherwise a format string is filled with the
            // fragment user's display nickname, or an empty string when there is no user.
            String key;
            if (resfrag.trafficEvt != null) {
                key = getString(R.string.share_wechat_traffic_des);
                errorDes = key;
            } else if (StringUtils.isEmpty(resfrag.des)) {
                key = getString(R.string.share_wechat_des);
                errorDes = key;
            } else {
                key = getString(R.string.share_wechat_user_des);
				User user = resfrag.user;
				errorDes = MessageFormat.format(key, user != null ? user.getShowNickName(): "");
            }
            break;
        default:
            break;
        }
        return errorDes;
    }
    /**
     * The title starts as the fragment's share title and changes only for the two WeChat targets,
     * where a non-empty des always becomes the title.
     */
    private String getTitle(Platform platform, Resfrag resfrag) {
        String errorTitle = resfrag.getShareTitle();
        if (platform == null) {
            return errorTitle;
        }
        switch (platform) {
        case WeChat:
            String key;
            // With des empty, a traffic fragment gets a fixed traffic title; any other fragment
            // gets a format string filled with the nickname after safeNickname masking.
            if (resfrag.trafficEvt != null) {
                if (StringUtils.isEmpty(resfrag.des)) {
                    key = getString(R.string.share_wechat_traffic_title);
                    errorTitle = key;
                } else {
					errorTitle = resfrag.des;
                }
            } else {
				if (StringUtils.isEmpty(resfrag.des)) {
					key = getString(R.string.share_wechat_title);
					User user = resfrag.user;
					errorTitle = MessageFormat.format(key, user != null ? safeNickname(user.getShowNickName()): "");
				} else {
					errorTitle =  resfrag.des;
				}
            }
            break;
        // Follows the same rules as WeChat moments, using the friend-specific strings.
        case WeChat_Friend:
            if (resfrag.trafficEvt != null) {
                if (StringUtils.isEmpty(resfrag.des)) {
                    key = getString(R.string.share_wechat_friend_traffic_title);
                    errorTitle = key;
                } else {
					errorTitle = resfrag.des;
                }
            } else {
				if (StringUtils.isEmpty(resfrag.des)) {
					key = getString(R.string.share_wechat_friend_title);
					User user = resfrag.user;
					errorTitle = MessageFormat.format(key, user != null ? safeNickname(user.getShowNickName()): "");
				} else {
					errorTitle =  resfrag.des;
				}
            }
            break;
        default:
            break;
        }
        return errorTitle;
    }
    
    /**
     * Masks a nickname that checkIsPhoneNumber accepts; anything else, or an empty or null value,
     * comes back unchanged.
     */
    private String safeNickname(String nickname) {
    	if(TextUtils.isEmpty(nickname)) {
    		return nickname;
    	}
		boolean isMobile = StringUtils.checkIsPhoneNumber(nickname);
		if(isMobile) {
			// drop a 4-character prefix from longer numbers, then mask the middle digits
			String number = nickname.length() > 11 ? nickname.substring(4, nickname.length()): nickname;
	    	// Only an 11-character number is masked, with indexes 3 through 6 becoming dots, so
	    	// 12345678901 becomes 123....8901. A 15-character value loses its first 4 characters
	    	// before this check; any other resulting length returns the original nickname.
	    	if(number.length() == 11) {
	    		StringBuilder builder = new StringBuilder();
	    		int length = number.length();
	    		for(int i = 0; i < length; i++) {
	    			char ch = number.charAt(i);
	    			if(i >= 3 && i <= 6) {
	    				builder.append(".");
	    			} else {
						builder.append(ch);
	    			}
	    		}
	    		nickname = builder.toString();
	    	}
		}
    	return nickname;
    }
    
    /**
     * Result callbacks for a platform share; doShare toasts for ERROR_UNINSTALLED and does nothing
     * special for ERROR_UNKNOWN or ERROR_NETWORK.
     */
    public static interface OnShareListener {
        public static final int ERROR_UNKNOWN = 0;

        public static final int ERROR_NETWORK = 1;

        public static final int ERROR_UNINSTALLED = 2;

        public void onComplete();

        public void onError(int errCode, Throwable t);

        public void onCancel();
    }

}
