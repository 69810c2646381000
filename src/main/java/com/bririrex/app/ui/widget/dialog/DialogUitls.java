/*
 * Builds and configures the app's dialogs from string resources, screen metrics and device or
 * network state, and returns them for the caller to show; only the show methods display their
 * dialog at once. Most factories set the width to 80 percent of the screen's shorter side and let
 * the height wrap its content, and the car build widens some of them to 60 percent of the screen
 * width. The SimpleDialog factories funnel into createContentWrapDialog or the six-argument
 * createSimpleConfirmDialog, which fill in the title, text and buttons; callers then restyle the
 * returned views. Click handlers capture the passed Context to open the dialer or system settings,
 * or to finish an Activity.
 */
package com.bririrex.app.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.model.DevnetStatus;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.flowcontrol.FlowControlService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.VCallBack;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.DeviceConnectUtils;

import java.text.MessageFormat;
import java.util.List;

public class DialogUitls {

    /**
     * Chooses the description by device.isSupportEmmc(), then sizes the dialog from the shorter
     * screen side and uses a fixed 45 percent of that side for the height.
     */
    public static SimpleDialog createExceptionDialog(Context context, Device device) {
        String title = context.getString(R.string.dialog_device_exception_title);
        String des;
        if (device.isSupportEmmc()) {
            des = context.getString(R.string.dialog_device_in_exception_content);
        } else {
            des = context.getString(R.string.dialog_device_out_exception_content);
        }
        String confirmTxt = context.getString(R.string.dialog_device_exception_confirm);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // In portrait on a 1080x1920 screen this gives 864 by 486. The landscape branch below
        // swaps in heightPixels, so a 1920x1080 screen gets the same 864 by 486.
        int width = (int) (outMetrics.widthPixels * 0.8);
        int height = (int) (outMetrics.widthPixels * 0.45);
        if (outMetrics.widthPixels > outMetrics.heightPixels) {
            width = (int) (outMetrics.heightPixels * 0.8);
            height = (int) (outMetrics.heightPixels * 0.45);
        }
        return createSimpleConfirmDialog(context, title, des, confirmTxt, width, height);
    }

    /**
     * The width is 80 percent of the shorter side, for example 864 on 1080x1920 in either
     * orientation. An empty string goes in as the second constructor argument, together with the
     * reason list.
     */
    public static ReasonEditDlg createReasonEditDlg(Context context, List<String> reasons) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels ? (int) (outMetrics.heightPixels * 0.8)
                        : (int) (outMetrics.widthPixels * 0.8);
        return new ReasonEditDlg(context, "", width, ViewGroup.LayoutParams.WRAP_CONTENT, reasons);
    }

    public static InfoHintConfirmDlg createInfoHintDlg(Context context, String content) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels ? (int) (outMetrics.heightPixels * 0.8)
                        : (int) (outMetrics.widthPixels * 0.8);
        // On the car build the shorter-side width is replaced by 60 percent of the screen width,
        // so a 1920x1080 landscape display gets 1152 instead of 864.
        if (GlobalConfig.isCarVersion()) {
            width = (int)(0.6*outMetrics.widthPixels);
        }

        return new InfoHintConfirmDlg(context, content,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This and the next two InfoEditDlg factories use the same shorter-side width. They differ
     * only in the trailing boolean arguments passed to the constructor.
     */
    public static InfoEditDlg createInfoEditDlg(Context context, String prevInfo) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels
                ?(int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);
        return new InfoEditDlg(context, prevInfo,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static InfoEditDlg createInfoEditDlgWithLimit(Context context, String prevInfo) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels
                ?(int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);
        return new InfoEditDlg(context, prevInfo,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static InfoEditDlg createInfoEditDlgAutoPopInputMethod(Context context, String prevInfo) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels ?
                (int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);
        return new InfoEditDlg(context, prevInfo, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true,  true);
    }

    /**
     * Applies the same car-build width override as createInfoHintDlg. showNotBindCarDialog builds
     * on this factory.
     */
    public static InfoSimpleDlg createConfirmDlg(Context context, String tip) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels ?
                (int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);
        if (GlobalConfig.isCarVersion()) {
            width = (int)(0.6*outMetrics.widthPixels);
        }
        return new InfoSimpleDlg(context, tip, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The third constructor argument is passed as null, and the width follows the shorter-side
     * rule.
     */
    public static PhoneEditDialog createPhoneEditDialog(Context context, String phone) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels
                ?(int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);
        return new PhoneEditDialog(context, phone, null, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static DailyLoginDlg createDailLoginDlg(Context context) {
        return new DailyLoginDlg(context);
    }

    /**
     * Returns null when no reminder condition holds, so callers must check before showing. With
     * firstRemind true only the level check runs. With false, the first-reminder check takes
     * precedence over the level check. The level text embeds the formatted total mobile data since
     * start, and the last constructor flag is true only for the first-reminder text.
     */
    public static FlowRemindDialog createFlowRemindDialog(Context context, boolean firstRemind) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels
                ?(int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);

        FlowRemindDialog remindDlg = null;
        if (firstRemind) {
            if (AppLib.getInstance().flowControlMgr.isLevelRemind(true)) {
                String content = String.format(context.getString(R.string.flow_remind_level),
                        FlowControlService.getFlowText(AppLib.getInstance().flowControlMgr.getTotalMobileDataFromStart()));
                remindDlg = new FlowRemindDialog(context, content, width,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
            }
        } else {
            if (AppLib.getInstance().flowControlMgr.isFirstRemind()) {
                String content = context.getString(R.string.flow_remind_first);
                remindDlg = new FlowRemindDialog(context, content, width,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else if (AppLib.getInstance().flowControlMgr.isLevelRemind(true)) {
                String content = String.format(context.getString(R.string.flow_remind_level),
                        FlowControlService.getFlowText(AppLib.getInstance().flowControlMgr.getTotalMobileDataFromStart()));
                remindDlg = new FlowRemindDialog(context, content, width,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
            }
        }

        return remindDlg;
    }

    /**
     * Always returns a dialog built with the constructor flag true. It then sets the pay text,
     * paints both buttons black and centers the content; these tweaks act on views obtained from
     * the already constructed dialog.
     */
    public static FlowRemindDialog createRemoteFlowRemindDialog(Context context, String content, String payDes) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels > outMetrics.heightPixels
                ?(int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8);

        FlowRemindDialog remindDlg = new FlowRemindDialog(context, content,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        remindDlg.setRemindText(payDes);
        remindDlg.getCancelBtn().setTextColor(ContextCompat.getColor(context, R.color.black_full));
        remindDlg.getConfirmBtn().setTextColor(ContextCompat.getColor(context, R.color.black_full));
        remindDlg.getContent().setGravity(Gravity.CENTER);

        return remindDlg;
    }

    /**
     * Immediately shows a confirm dialog with fixed text. Its only visible button dismisses it,
     * because the cancel button is hidden.
     */
    public static void showNotBindCarDialog(Context context) {
        final InfoSimpleDlg bindCarDialog = createConfirmDlg(context, "车机还未绑定记录仪，请打开车机APP绑定");
        bindCarDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCarDialog.dismiss();
            }
        });
        bindCarDialog.setCancelVisible(false);
        bindCarDialog.show();
    }

    //联网开关的dialog
    public static void showSettingWiFiDialog(final Context context) {
        showSettingWiFiDialog(context, false);
    }

    /**
     * The width here is 80 percent of widthPixels whatever the orientation, unlike the
     * shorter-side rule used elsewhere. The dialog offers only a confirm control and a close
     * control.
     */
    public static void showSettingWiFiDialog(final Context context, final boolean isFinishActivity) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = (int) (outMetrics.widthPixels * 0.8);
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setViewLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setSimpleDes(context.getString(R.string.tips_go_setting_wifi_dialog_conent));
        dialog.getSimpleDes().setTextSize(13);
        dialog.setSimpleConfirmTxt(context.getString(R.string.h265_warn_setting));
        dialog.setSimpleCancelVisible(false);
        dialog.setSimpleCloseVisible(true);
        dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                // The static flag is set before tryOpenSystemWifiView is called. The Activity is
                // finished only when requested and when the context really is an Activity;
                // otherwise the request is ignored.
                DeviceConnectUtils.isTryOpenSystemWifiView = true;
                DeviceConnectUtils.tryOpenSystemWifiView();
                if (isFinishActivity && context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes an empty description so that createContentWrapDialog skips setting text. It then
     * installs a spannable made of the formatted message followed by the service number.
     */
    public static SimpleDialog createRepairIllegalDialog(
            final Context context, String allowProvinces) {
        final String serviceNumber = context.getString(R.string.app_server_call);
        String des = context.getString(R.string.dialog_location_no_match_content);
        // MessageFormat substitutes allowProvinces into the resource's numbered placeholders.
        des = MessageFormat.format(des,allowProvinces);
        String confirmTxt = context.getString(R.string.comm_btn_confirm1);
        SimpleDialog simpleDialog = createContentWrapDialog(context,
                context.getString(R.string.repair_location_no_match_title),
                "",confirmTxt, null, false, false);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The underline covers only the appended number. With a 20-character message and an
        // 8-character number the span is [20, 28).
        builder.append(des).append(serviceNumber).setSpan(new UnderlineSpan(), des.length(), des.length()+serviceNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        simpleDialog.getSimpleDes().setText(builder);
        simpleDialog.getSimpleDes().setTextSize(13);
        simpleDialog.getSimpleDes().getPaint().setFakeBoldText(false);
        simpleDialog.getSimpleConfirmButton().setTextColor(ContextCompat.getColorStateList(
                context,R.color.textcolor_sel_simple_dialog_btn_read));
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter());
        // The whole description view is clickable, not just the underlined part. A click opens the
        // dialer prefilled with the number but does not place a call.
        simpleDialog.getSimpleDes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:"+serviceNumber));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the captured context is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        return simpleDialog;
    }

    /**
     * Delegates with no callback.
     */
    public static SimpleDialog createRepairOpenLocationDialog(Context context,final String serviceNumber) {
        return createRepairOpenLocationDialog(context,serviceNumber,null);
    }

    /**
     * 提示打开定位服务的对话框
     */
    public static SimpleDialog createRepairOpenLocationDialog(final Context context,
                                                              final String serviceNumber,final VCallBack callBack) {
        String title = context.getString(R.string.repair_location_no_match_title);
        String des = null;
        // A null or empty number selects the generic text. Otherwise the number is formatted into
        // the message's placeholder.
        if(StringUtils.isEmpty(serviceNumber)){
            des = context.getString(R.string.dialog_location_failed_comm_content);
        }else{
            des = context.getString(R.string.dialog_location_failed_content);
            des = MessageFormat.format(des,serviceNumber);
        }

        String confirmTxt = context.getString(R.string.dialog_open_location_service_confirm_txt);
        // The dialog is built without a title and the large title is set afterwards.
        // createWrapConfirmDialog has already shown the close button and hidden the cancel button.
        SimpleDialog simpleDialog = createWrapConfirmDialog(context,des,confirmTxt);
        simpleDialog.setSimpleTitleBig(title);
        simpleDialog.getSimpleDes().setTextSize(13);
        simpleDialog.getSimpleDes().getPaint().setFakeBoldText(false);
        simpleDialog.getSimpleConfirmButton().setTextColor(ContextCompat.getColorStateList(
                context,R.color.textcolor_sel_simple_dialog_btn_read));
        simpleDialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {

            // resolveActivity returns null when no installed activity handles the intent, and
            // startActivity would then throw, so each launch is checked first.
            private boolean isResolveActivity(Intent intent){
                return context.getPackageManager().resolveActivity(intent,0)!=null;
            }

            @Override
            public void onConfirm(SimpleDialog dialog) {
                super.onConfirm(dialog);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                // Falls back from the location settings screen to the general settings screen. If
                // neither resolves, nothing opens, but the callback still runs with null.
                if(isResolveActivity(intent)){
                    context.startActivity(intent);
                }else{
                    intent.setAction(Settings.ACTION_SETTINGS);
                    if(isResolveActivity(intent)){
                        context.startActivity(intent);
                    }
                }

                if(callBack!=null){
                    callBack.callBack(null);
                }
            }
        });
        return simpleDialog;
    }

    /**
     * 创建一个包裹有内容的confirm简单对话框
     *
     * @param context    上下文
     * @param title      标题
     * @param des        描述信息
     * @param confirmTxt 确定按钮显示的文本
     * @return 创建好的simpleDialog
     */
    public static SimpleDialog createContentWrapDialog(Context context, String title, String des,
            String confirmTxt, String cancelTxt, boolean showCancelBtn, boolean showCloseBtn) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int width = (int)(outMetrics.widthPixels > outMetrics.heightPixels
                ?(int)(outMetrics.heightPixels*0.8):(int)(outMetrics.widthPixels*0.8));
        SimpleDialog simpleDialog = new SimpleDialog(context);
        simpleDialog.setViewLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or empty title, description, confirm text or cancel text is skipped, so the
        // dialog keeps its own default for it. The two visibility flags and isBackCancel are
        // always applied.
        if (!StringUtils.isEmpty(title)) {
            simpleDialog.setSimpleTitleBig(title);
        }
        if (!StringUtils.isEmpty(des)) {
            simpleDialog.setSimpleDes(des);
        }
        if (!StringUtils.isEmpty(confirmTxt)) {
            simpleDialog.setSimpleConfirmTxt(confirmTxt);
        }
        if (!StringUtils.isEmpty(cancelTxt)) {
            simpleDialog.setSimpleCancelTxt(cancelTxt);
        }
        simpleDialog.setSimpleCancelVisible(showCancelBtn);
        simpleDialog.setSimpleCloseVisible(showCloseBtn);
        simpleDialog.isBackCancel = true;
        return simpleDialog;
    }

    /**
     * 创建一个包裹有内容的confirm简单对话框
     *
     * @param context    上下文
     * @param des        描述信息
     * @param confirmTxt 确定按钮显示的文本
     * @return 创建好的simpleDialog
     */
    public static SimpleDialog createWrapConfirmDialog(Context context, String des, String confirmTxt) {
        // No title and no cancel text; the cancel button is hidden and the close button shown.
        return createContentWrapDialog(context, null, des, confirmTxt, null, false, true);
    }

    //自定义大小的
    public static SimpleDialog createSimpleConfirmDialog(Context context, String title, String des, String confirmTxt, int width, int height) {
        // The given size is applied only when des is non-empty; otherwise SimpleDialog keeps its
        // default layout size. Title, description and confirm text are set unconditionally, so
        // null values are passed straight to the dialog.
        SimpleDialog simpleDialog = new SimpleDialog(context);
        if (!StringUtils.isEmpty(des)) {
            simpleDialog.setViewLayoutParams(width,height);
        }
        simpleDialog.setSimpleCloseVisible(true);
        simpleDialog.setSimpleCancelVisible(false);
        // Makes the description scrollable at 13sp and the confirm label bold.
        simpleDialog.setDesScrollable(true);
        simpleDialog.getSimpleDes().setTextSize(13);
        simpleDialog.getSimpleConfirmButton().setTextColor(context.getResources().
                getColorStateList(R.color.textcolor_sel_simple_dialog_btn_read));

        simpleDialog.getSimpleConfirmButton().getPaint().setFakeBoldText(true);
        simpleDialog.setSimpleTitleBig(title);
        simpleDialog.setSimpleDes(des);
        simpleDialog.setSimpleConfirmTxt(confirmTxt);
        simpleDialog.isBackCancel = true;
        return simpleDialog;
    }

    /**
     * Uses 85 percent of widthPixels, for example 918 px on a 1080-wide screen, and a fixed height
     * from a dimension resource.
     */
    public static SimpleDialog createSimpleConfirmDialog(Context context, String title, String des, String confirmTxt) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return createSimpleConfirmDialog(context,title,des,confirmTxt,
                (int)(outMetrics.widthPixels*0.85),
                (int)context.getResources().getDimension(R.dimen.devnet_auth_dlg_height));
    }

    /**
     * Starts from the activation texts and overwrites them with the first matching case. The cases
     * are activation needed, then isBindedNone or a user-less binding with an empty ICCID and
     * status 0, then isBindedOther. If none matches, the activation texts stay. The width is 85
     * percent of widthPixels and the height wraps its content.
     */
    public static SimpleDialog createDevnetDialog(Context context, DevnetStatus status, SimBaseinfo simBase){
        String title = context.getString(R.string.devnet_title_activate_hint);
        String des = context.getString(R.string.devnet_con_activate_hint);
        String confirmTxt = context.getString(R.string.sim_one_key_enable_tip);
        if(simBase.isNeedActivate()){
            VLog.v("createDevnetDialog","isNeedActivate");
            title = context.getString(R.string.devnet_title_activate_hint);
            des = context.getString(R.string.devnet_con_activate_hint);
            confirmTxt = context.getString(R.string.sim_one_key_enable_tip);
        }else if(status.isBindedNone()||(status.isBindNoUser() && TextUtils.isEmpty(simBase.iccid)&& status.status == 0)){
            VLog.v("createDevnetDialog","isBindedNone");
            title = context.getString(R.string.devnet_title_authbind_hint);
            des = context.getString(R.string.devnet_con_authbind_hint);
            confirmTxt = context.getString(R.string.dialog_confirm_authorization);
        }else if(status.isBindedOther()){
            VLog.v("createDevnetDialog","isBindOther");
            title = context.getString(R.string.devnet_title_authbind_hint);
            des = context.getString(R.string.devnet_con_authbind_hint_1);
            confirmTxt = context.getString(R.string.dialog_confirm_author_new);
        }

        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return createSimpleConfirmDialog(context,title,des,confirmTxt,
                (int)(outMetrics.widthPixels*0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Returns the dialog with its close button hidden and a maximum of 100, so callers pass
     * progress on a 0 to 100 scale.
     */
    public static FileOperateProgressDialog createUploadDialog(Context context, String progress_des) {
        FileOperateProgressDialog progressDlg = new FileOperateProgressDialog(context);
        progressDlg.setCloseVisible(false);
        progressDlg.setMax(100);
        progressDlg.setProgressDes(progress_des);
        return progressDlg;
    }

}
