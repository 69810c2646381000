/*
 * Wraps the Facebook SDK for login and link sharing behind a lazily created singleton. The
 * constructor initializes the SDK, builds one CallbackManager and registers the login and share
 * callbacks with it. The hosting activity must forward its results to onActivityResult, which
 * hands them on only while a login or share started by doLogin or doShare is pending. A successful
 * login reads the current Profile, then on a background task logs on to the app server with auth
 * type 3 and the Facebook id, filling in or refreshing the server user's nickname and avatar.
 * Sharing builds link content and shows the share dialog, falling back to the share API when
 * publish permission exists.
 */
package com.bririrex.app.ui.logonshare;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.fennera.geely.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.ThridAuthInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.handlerview.ShareThirdPlatformHandler;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.WaitingFullDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconHandler;

import java.util.Arrays;
import java.util.List;

public class VFacebookMgr {
	private static String TAG = "VFacebookMgr";
	private static VFacebookMgr					mgr;
	private ShareDialog							shareDialog;
	private CallbackManager						callbackManager;
	private WaitingFullDialog					waitingDialg;
	private FacebookCallback<LoginResult>		loginCallBack;
	private FacebookCallback<Sharer.Result>		shareCallback;
	/**
	 * Both flags are computed once in the constructor; doShare reads only the link flag.
	 */
	private boolean								canPresentShareDialog;
	private boolean								canPresentShareDialogWithPhotos;
	private ShareThirdPlatformHandler.OnShareListener	onShareListener;
	/**
	 * These two flags gate forwarding of activity results: each is set when its operation starts
	 * and cleared in every callback outcome.
	 */
	private boolean isLogin = false;
	private boolean isShare = false;

	/**
	 * The SDK must be initialized before the managers are used, and initListener must run before
	 * registration, or null callbacks would be registered.
	 */
	private VFacebookMgr() {
		FacebookSdk.sdkInitialize(VApplication.getContext());
		callbackManager = CallbackManager.Factory.create();
		initListener();
		LoginManager.getInstance().registerCallback(callbackManager, loginCallBack);
		shareDialog = new ShareDialog(VApplication.getApplication().curActivity);
		shareDialog.registerCallback(callbackManager, shareCallback);
		canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
		canPresentShareDialogWithPhotos = ShareDialog.canShow(SharePhotoContent.class);
	}

	/**
	 * The first call must come while curActivity is set, because the constructor binds the initial
	 * ShareDialog to it.
	 */
	public static VFacebookMgr getInstance() {
		if (mgr == null) {
			synchronized (VFacebookMgr.class) {
				if (mgr == null) {
					mgr = new VFacebookMgr();
				}
			}
		}

		return mgr;

	}
	
	/**
	 * False when there is no current token; otherwise true only if the granted permissions include
	 * publish_actions.
	 */
	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null
				&& accessToken.getPermissions().contains("publish_actions");
	}
	private void initListener() {
		loginCallBack = new FacebookCallback<LoginResult>() {
			@Override
			public void onCancel() {
				isLogin = false;
				VLog.v(TAG, "FacebookCallback<LoginResult> onCancel");
			}

			@Override
			public void onError(FacebookException exception) {
				isLogin = false;
				VLog.e(TAG, "FacebookCallback<LoginResult> onError", exception);
			}

			@Override
			public void onSuccess(LoginResult result) {
				// Cleared first, so later activity results are no longer forwarded even when the
				// profile turns out to be missing.
				isLogin = false;
				Profile profile = Profile.getCurrentProfile();
				// A missing profile is routed through onError, so the failure is only logged.
				if (null == profile) {
					FacebookException exception = new FacebookException("FacebookCallback<LoginResult> and Profile.getCurrentProfile() is null.");
					onError(exception);
					return;
				}
				
				final ThridAuthInfo info = new ThridAuthInfo();
				info.nickName = profile.getName();
				info.sex = 0;
				info.headImgUrl = profile.getProfilePictureUri(640, 640).toString();
				info.uid = profile.getId();
				VLog.v(TAG, "Facebook LoginResult Callback onSuccess " + info);
				// Without a uid, no server logon runs and no waiting dialog appears.
				if (StringUtils.isEmpty(info.uid)) {
					VLog.i(TAG, "StringUtils.isEmpty(info.uid)");
					return;
				}

				SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Object>() {
					@Override
					protected Object doInBackground(Object... params) {
						try {
							User user = new User();
							user.authType = 3;
							user.uid = info.uid;
							int rt = AppLib.getInstance().userMgr.logonServer(user);
							// Only a return of 0 continues to the profile merge; any other code
							// shows a failure toast, with 65538 getting its own message.
							if (rt == 0) {
								User svrUser = AppLib.getInstance().userMgr.getUser();
								// 第三方登录成功
								VLog.v(TAG, "third logon success.");
								// 服务器上没有昵称或头像时用第三方信息补全
								if (StringUtils.isEmpty(svrUser.nickName) || StringUtils.isEmpty(svrUser.coverPath)) {
									svrUser.authType = 3;
									svrUser.uid = info.uid;
									svrUser.nickName = EmojiconHandler.phraseEmoji2Str(VApplication.getContext(), info.nickName);
									svrUser.sex = info.sex;
									svrUser.coverPath = info.headImgUrl;

									// 更新头像并更新服务器
									AppLib.getInstance().userMgr.updateUserAvatar(svrUser);
									AppLib.getInstance().userMgr.userDao.update(svrUser);
									AppLib.getInstance().userMgr.updateUser(svrUser);
								} else if (isAvataImgNeedUpdate(info.headImgUrl, svrUser.coverPath)) {
									// 更新头像和服务器头像
									svrUser.coverPath = info.headImgUrl;
									// Reached when the server already has both nickname and
									// avatar; only the avatar is replaced, and only when
									// isAvataImgNeedUpdate approves.
									AppLib.getInstance().userMgr.updateUserAvatar(svrUser, true);
									AppLib.getInstance().userMgr.updateUser(svrUser);
								}
							} else if (65538 == rt) {
								VToast.makeLong(R.string.account_logon_limt_error);
							} else {
								VLog.v(TAG, "third logon failed.");
								VToast.makeLong(R.string.account_logon_failed);
							}
						} catch (Exception e) {
							VLog.e(TAG, e);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						if (null != waitingDialg) {
							waitingDialg.dismiss();
						}
					}

					@Override
					protected void onPreExecute() {
						waitingDialg = new WaitingFullDialog(VApplication.getApplication().curActivity);
						waitingDialg.show(20000);
					}
				});
			}
		};
		
		shareCallback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				isShare = false;
				VLog.e(TAG, "FacebookCallback<Sharer.Result> onCancel");
			}

			@Override
			public void onError(FacebookException error) {
				isShare = false;
				// Share errors reach the listener with code 0; with no listener they are only
				// logged.
				if (onShareListener != null) {
					VLog.e("onError", error);
					onShareListener.onError(0, error);
				}
				VLog.e(TAG, "FacebookCallback<Sharer.Result> onError", error);
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				isShare = false;
				if (onShareListener != null) {
					onShareListener.onComplete();
				}
			}
		};
	}

	private boolean isAvataImgNeedUpdate(String thridUrl, String svrPhotoUrl) {
		if (!StringUtils.isEmpty(thridUrl) && !StringUtils.isEmpty(svrPhotoUrl) && !thridUrl.equalsIgnoreCase(svrPhotoUrl) && svrPhotoUrl.startsWith("https://graph.facebook.com/")) {
			return true;
		}
		return false;
	}

	public void doLogin() {
		isLogin = true;
		// Only public_profile is requested; the outcome arrives through onActivityResult and then
		// loginCallBack.
		List<String> permissionNeeds = Arrays.asList("public_profile");
		LoginManager.getInstance().logInWithReadPermissions(VApplication.getApplication().curActivity, permissionNeeds);
	}

	/**
	 * An empty clicUrl or picUrl is left out of the content; the given listener replaces any
	 * earlier one.
	 */
	public void doShare(String tle, String descr, String clicUrl, String picUrl, ShareThirdPlatformHandler.OnShareListener onShareListener) {
		isShare = true;
		this.onShareListener = onShareListener;
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		builder.setContentTitle(tle);
		builder.setContentDescription(descr);
		if (!StringUtils.isEmpty(clicUrl)) {
			builder.setContentUrl(Uri.parse(clicUrl));
		}
		if (!StringUtils.isEmpty(picUrl)) {
			builder.setImageUrl(Uri.parse(picUrl));
		}
		ShareLinkContent content = builder.build();
		if (canPresentShareDialog) {
			// the dialog belongs to the activity that shares now, not to the one that built the manager
			shareDialog = new ShareDialog(VApplication.getApplication().curActivity);
			shareDialog.registerCallback(callbackManager, shareCallback);
			shareDialog.show(content);
		} else if (Profile.getCurrentProfile() != null && hasPublishPermission()) {
			// Posts directly without UI, only with a current profile and publish permission,
			// reporting to the same shareCallback.
			ShareApi.share(content, shareCallback);
		} else {
			// No callback will arrive on this path, so isShare is cleared here.
			isShare = false;
			VToast.makeLong(R.string.upload_failed);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive while nothing is pending are ignored.
		if (isLogin || isShare) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}
}
