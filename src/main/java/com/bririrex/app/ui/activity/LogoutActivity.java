/*
 * Shows the signed-in user's account name and lets the user close the account after confirming in
 * a dialog. onCreate derives the displayed name from the current user's nickname, then wires the
 * row click to a confirmation dialog whose confirm button calls closeAccount. closeAccount chains
 * two VTasks: the first deletes the log folder and asks userMgr to close the account. Only on
 * success does the second log out from the server and then clear local user, device and track data
 * and open LoginActivity.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.extentions._StringKt;
import com.bririrex.app.sdk.utils.FileUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

/**
 * 功能描述：注销账户
 */
public class LogoutActivity extends AbsActionbarActivity {
    private TextView       accountTv;
    private RelativeLayout logoffRllayout;
    /**
     * Name shown in accountTv, after the prefix stripping below and, for phone-number names,
     * desensitization.
     */
    private String         nickName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        getSupportActionBar().setTitle(getString(R.string.user_info_name));

        accountTv = findViewById(R.id.tv_account);
        logoffRllayout = findViewById(R.id.rl_logoff);

        User user = AppLib.getInstance().userMgr.getUser();
        // Only the null check guards the contains call; a null user falls through to an empty
        // nickname.
        if (user != null && user.nickName.contains("-") && user.nickName.length() >= 4
                && _StringKt.isPhoneNum(user.nickName.substring(4))) {
            // A nickname containing "-" whose rest after the first four characters is a phone
            // number has those four characters dropped; other dashed names are kept as they are.
            nickName = user.nickName.substring(4);
        } else {
            // A null user shows an empty name.
            nickName = user != null ? user.nickName : "";
        }
        // Phone-number names, including any left by the stripping above, go through
        // desensitization before display; other names are shown unchanged.
        if (_StringKt.isPhoneNum(nickName)) {
            nickName = _StringKt.desensitization(nickName);
        }
        accountTv.setText(nickName);
        // The click only opens the confirmation dialog; cancel and close just dismiss it, and only
        // confirm leads to closeAccount.
        logoffRllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SimpleDialog simpleDialog = new SimpleDialog(getContext());
                simpleDialog.setSimpleDes(getString(R.string.title_close_account_tips));
                simpleDialog.setSimpleConfirmTxt(getString(R.string.title_close_useraccount));
                simpleDialog.show();
                simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onCancel(final SimpleDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(final SimpleDialog dialog) {
                        dialog.dismiss();
                        closeAccount();
                    }

                    @Override
                    public void onClose(final SimpleDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void closeAccount() {
        // The waiting dialog is created here and captured by the task, so doPost can dismiss it on
        // either outcome.
        WaitingDialog waitingDialog = WaitingDialog.createGeneralDialog(getContext(), getString(R.string.comm_waiting));
        new VTask<Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                waitingDialog.show(300);
            }

            @Override
            protected Boolean doBackground(final Void param) {
                // The log folder under the cache root is deleted before the server call, so it is
                // gone even when closing the account fails.
                FileUtils.DeleteFolder(StorageMgr.CACHE_PATH_ROOT + "log/", null);
                return AppLib.getInstance().userMgr.closeAccount();
            }

            @Override
            protected void doPost(final Boolean result) {
                // Only a true result shows the success toast, clears the cached data of the current
                // user and goes on to log out; a false one is told as an error.
                if (result) {
                    User user = AppLib.getInstance().userMgr.getUser();
                    // The same current user is passed as both arguments to clearLastUserVCache.
                    VCacheUtil.clearLastUserVCache(user, user);
                    VToast.makeShort(getString(R.string.title_closeaccount_success));
                } else {
                    VToast.makeShort(getString(R.string.svr_network_err));
                    waitingDialog.dismiss();
                    return;
                }
                waitingDialog.dismiss();

                // The second task starts only after a successful close; it returns true whatever
                // logoutServer does, so its doPost runs the local cleanup in every case.
                new VTask<Void, Boolean>() {
                    @Override
                    protected Boolean doBackground(final Void param) {
                        AppLib.getInstance().userMgr.logoutServer();
                        return true;
                    }

                    @Override
                    protected void doPost(final Boolean result) {
                        // finish only schedules this activity's end, so the cleanup below and the
                        // LoginActivity start still run; the logout message goes out before
                        // destoryUser and the database deletions.
                        LogoutActivity.this.finish();
                        AppLib.getInstance().userMgr.notifyMessage(GlobalMsgID.USER_LOG_OUT, null);
                        AppLib.getInstance().userMgr.destoryUser();
                        // 删除数据库用户信息
                        AppLib.getInstance().userMgr.userDao.deleteUsers();
                        AppLib.getInstance().devMgr.devDao.clearDevs();
                        if (AppLib.getInstance().devMgr.getDevs().size() > 0) {
                            AppLib.getInstance().devMgr.getDevs().clear();
                        }
                        // 删除轨迹数据
                        LocalStoryService.instance().trackDao.deleteAllTracks();
                        // LoginActivity is started with request code 1 from this finishing
                        // activity.
                        Intent intentStart = new Intent(LogoutActivity.this, LoginActivity.class);
                        LogoutActivity.this.startActivityForResult(intentStart, 1);
                    }
                };
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        // Home finishes the screen, but the item is still passed to the base class, whose result
        // is returned for every item.
        return super.onOptionsItemSelected(item);
    }
    @Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

}
