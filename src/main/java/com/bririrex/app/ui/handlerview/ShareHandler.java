/*
 * Shows a pop-up grid of share actions and opens the matching screen when one is tapped. The
 * options live in the static shareList built by getShareList from language and config checks. That
 * list is shared by the static lookups, the adapter and onViewClick. It is rebuilt on the UI
 * thread whenever trackMgr delivers GPS_STATE_CHANGE; the constructor registers for that message
 * and onDestroy unregisters. A tap first goes through ShareUtils.checkShareEnable with a logon
 * callback, which stops banned accounts before onViewClick navigates and then closes the window.
 */
package com.bririrex.app.ui.handlerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.ui.activity.CreatEventActivity;
import com.bririrex.app.ui.activity.MyJourneyActivity;
import com.bririrex.app.ui.activity.SharingExposureSelectActivity;
import com.bririrex.app.ui.activity.SharingImageSelectActivity;
import com.bririrex.app.ui.activity.SharingVedioSelectActivity;
import com.bririrex.app.ui.activity.VerfyPhoneActivity;
import com.bririrex.app.ui.util.ServerUiUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.statusbar.StatusBarCompat;
import com.bririrex.app.ui.widget.popwindow.KickBackAnimator;
import com.bririrex.app.ui.widget.popwindow.MorePopWindow;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareHandler extends AbsHandlerView implements IMsgObserver {
    public static final String TAG = "ShareHandler";
    private Activity parentActivity;
    private MorePopWindow dlg;
    private View root;
    private GridView shareGridView;
    private ImageView cancleBtn;
    private ShareAdapter shareAdapter;
    private int itemHeight;  
    private Handler mHandler = new Handler();

    /**
     * typeId identifies the action and is the value onViewClick switches on. A list position can
     * differ from it because some entries are optional: without track share, the report entry sits
     * at position 2 with typeId 3.
     */
    public static class VType {
        public int typeId;
        public int typeStringId;
        public int typeImageId;

        VType(int typeId, int typeStringId, int typeImageId) {
            this.typeId = typeId;
            this.typeStringId = typeStringId;
            this.typeImageId = typeImageId;
        }

        @Override
        public String toString() {
            return "VType [typeStringId=" + typeStringId + ", typeImageId=" + typeImageId + "]";
        }
    }

    public ShareHandler(Activity activity) {
        super(activity);
        // Pairs with the unRegister in onDestroy; until then this instance receives msgArrival
        // calls.
        AppLib.getInstance().trackMgr.register(GlobalMsgID.GPS_STATE_CHANGE, this);
        parentActivity = activity;
        // shareList is static, so every construction rebuilds the list that the static lookups and
        // other instances also read.
        shareList = getShareList();
        root = VViewInflate.inflate(R.layout.onroad_share_handler, null);
        shareGridView = root.findViewById(R.id.share_gridview);
        cancleBtn = root.findViewById(R.id.cancle_btn);
        dlg = new MorePopWindow(activity, root);
        dlg.setOutsideTouchDismiss(true);
        shareAdapter = new ShareAdapter(shareList, 0);
        shareGridView.setAdapter(shareAdapter);
        initListener();
    }


    /** 跳转到创建活动界面 */
    private void Jump2CreateActivity() {
        Intent intent = new Intent(parentActivity, CreatEventActivity.class);
        // With SINGLE_TOP, an existing instance already at the top of the task is reused instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        parentActivity.startActivity(intent);
    }


    private void closeAnimation(final ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            final View child = vg.getChildAt(i);
            if(child.getId()==R.id.cancle_btn){
                continue;
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(child, "translationY", 0f, 600f);
                    anim.setDuration(200);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(100f);
                    anim.setEvaluator(kickBackAnimator);
                    anim.start();
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }, (vg.getChildCount()  - i - 1) * 30);

            if(i==0){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                }, (vg.getChildCount()  - i  ) * 30 +150);
            }
        }
    }

    private static int shareNames[];

    private static int typeIds[];

    /**
     * Searches the current list linearly and returns null when the id is absent, for example 2
     * when track sharing is not supported.
     */
    public static VType getItemById(int typeId) {
        if (shareList == null || shareList.isEmpty()) {
            shareList = getShareList();
        }

        for (VType item : shareList) {
            if (typeId == item.typeId)
                return item;
        }
        return null;
    }

    /**
     * Clamps instead of throwing. With 3 entries, position 7 returns entry 2 and position -1
     * returns entry 0; the result is null only when the rebuilt list is empty.
     */
    public static VType getItemByPossition(int position) {
        if (shareList == null || shareList.isEmpty()) {
            shareList = getShareList();
        }

        if (shareList.isEmpty()) {
            return null;
        }
        if (position >= shareList.size()) {
            return shareList.get(shareList.size() - 1);
        } else {
            return shareList.get(Math.max(position, 0));
        }
    }

    private static ArrayList<VType> shareList = null;
    /**
     * Photo and video are always present, in that order; track, report and create-activity are
     * appended only when their checks pass, so positions shift while typeIds stay fixed.
     */
    private static ArrayList<VType> getShareList() {
        ArrayList<VType> result = null;
        result = new ArrayList<VType>();
        VType photo = new VType(0, R.string.share_picture_title, R.drawable.onroad_share_pic);
        VType video = new VType(1, R.string.share_video_title, R.drawable.onroad_share_video);
        VType trace = new VType(2, R.string.share_trace_title, R.drawable.onroad_share_track);
        VType excep = new VType(3, R.string.share_exposure_title, R.drawable.onroad_share_report);
        VType active = new VType(4, R.string.create_active, R.drawable.onroad_share_active);
        result.add(photo);
        result.add(video);
        if (LanguageSupportChecker.isSupportTrackShare(null)) {
            result.add(trace);
        }

        if (LanguageSupportChecker.isSupportExposure(null)) {
            result.add(excep);
        }
        if (GlobalConfig.isSupportDDActivity()) {

            result.add(active);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        // Stops GPS_STATE_CHANGE delivery to this handler.
        AppLib.getInstance().trackMgr.unRegister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void refreshUI() {}

    @Override
    public void onLowMemory() {}

    public void dismiss() {
        dlg.dismiss();
        // Puts back the white status bar that show() replaced with grey.
        StatusBarCompat.setStatusBarColor(parentActivity, getResources().getColor(R.color.white_full), true, 0.5f);
    }

    /**
     * Returns null if selectedPosition is outside the current list.
     */
    public VType getSelectType() {
        return shareAdapter.getItem(shareAdapter.selectedPosition);
    }

    public void initListener() {

        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap anywhere on the root layout outside the cells also closes the pop-up.
        root.findViewById(R.id.root).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public boolean isShowing() {
        return dlg.isShowing();
    }

    public class ShareAdapter extends BaseAdapter implements View.OnClickListener {
        List items;
        HashSet<TypeHolder> holders = new HashSet<TypeHolder>();
        int selectedPosition;

        public ShareAdapter(List items, int selectedPosition) {
            this.items = items;
            this.selectedPosition = selectedPosition;

        }

        @Override
        public int getCount() {
            if (items == null)
                return 0;
            return items.size();
        }

        @Override
        public VType getItem(int position) {
            // Out-of-range positions give null, and getView dereferences the result.
            if (items != null && position >= 0 && items.size() > position)
                return (VType) items.get(position);
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            TypeHolder holder = null;
            if (convertView == null) {
                holder = new TypeHolder();
                view = VViewInflate.inflate(R.layout.item_share_layout, null);
                TextView textView = view.findViewById(R.id.txt_type_item);
                ImageView imageView = view.findViewById(R.id.img_type_item);
                holder.view = view;
                holder.textView = textView;
                holder.imageView = imageView;
                view.setTag(holder);
                view.setOnClickListener(this);
                holders.add(holder);
            } else {
                view = convertView;
                holder = (TypeHolder) view.getTag();
            }

            holder.position = position;
            // Only the cell at selectedPosition gets an enabled image; selectedPosition stays at
            // the value passed to the constructor, because nothing in this adapter changes it.
            if (position == selectedPosition) {
                holder.imageView.setEnabled(true);
            } else {
                holder.imageView.setEnabled(false);
            }
            // typeStringId is a resource id, so this uses the setText(int) overload, which looks
            // up the string.
            holder.textView.setText(getItem(position).typeStringId);
            holder.imageView.setImageResource(getItem(position).typeImageId);
            return view;
        }

        @Override
        public void onClick(final View view) {
            // Banned accounts get a toast with the lock time formatted in, or a generic message
            // when no lock time is known; the window then closes without navigating.
            ServerUiUtils.OnLogonCallback logonCallback = new ServerUiUtils.OnLogonCallback() {
                @Override
                public void onLogon(boolean logon) {
                    if (AppLib.getInstance().userMgr.isBannedToPost()) {
                        if (!StringUtils.isEmpty(AppLib.getInstance().userMgr.getLockTime())) {
                            VToast.makeLong(MessageFormat.format(getString(R.string.limt_error_tip), AppLib.getInstance().userMgr.getLockTime()));
                        } else {
                            VToast.makeLong(R.string.account_share_commit_limt_error);
                        }
                        dismiss();
                        return;
                    }
                    onViewClick(view);
                }
            };

            // When the check fails the window closes; otherwise nothing else happens in this
            // method, and navigation takes place only inside logonCallback.
            if (!ShareUtils.checkShareEnable(parentActivity, logonCallback)) {
                dismiss();
                return;
            }
        }

        public void onViewClick(View view){
            TypeHolder holder = (TypeHolder) view.getTag();
            // Indexes the static shareList by the tapped row; this matches the adapter's contents
            // because msgArrival gives both the same list.
            switch (shareList.get(holder.position).typeId) {
                case 0:// 分享图片
                    Intent startintent = new Intent(parentActivity, SharingImageSelectActivity.class);
                    startintent.putExtra("select_inter_editpage", true);
                    // CLEAR_TOP removes any activities above an existing instance of the target,
                    // so that instance comes to the front.
                    startintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    parentActivity.startActivity(startintent);
                    break;
                case 1:// 分享视频
                    Intent intent = new Intent(parentActivity, SharingVedioSelectActivity.class);
                    intent.putExtra("select_inter_editpage", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("extra_video_share", true);
                    parentActivity.startActivity(intent);
                    break;
                case 2:// 分享轨迹
                    AppLib.getInstance().phoneMgr.netMgr.startInternetConnectTask(null);
                    Intent intent2 = new Intent(parentActivity, MyJourneyActivity.class);
                    intent2.putExtra("IS_JUMP_FROM_SHARE", true);
                    parentActivity.startActivity(intent2);
                    break;

                case 3:// 公益举报
                    Intent intent3 = new Intent(parentActivity, SharingExposureSelectActivity.class);
                    intent3.putExtra("select_inter_editpage", true);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    parentActivity.startActivity(intent3);
                    break;

                case 4:
                    // Creating an event needs a non-empty temporary contact; otherwise the user is
                    // sent to phone verification first.
                    if (isPhoneNumberAvailable()) {
                        Jump2CreateActivity();
                    } else {
                        jump2VerfyPhoneActivity();
                    }
                    break;
            }

            // Runs after every branch, including a typeId with no matching case.
            dismiss();
        }

        /**
         * Only replaces the reference; the caller must notify the adapter afterwards, as
         * msgArrival does.
         */
        public void update(List items) {
            this.items = items;
        }

        class TypeHolder {
            View view;
            TextView textView;
            ImageView imageView;
            int position;
        }

    }

    @Override
    public boolean msgArrival(int msgId, Object data) {
        if (msgId == GlobalMsgID.GPS_STATE_CHANGE) {
            // Swaps the list and notifies the grid so it redraws with the new items. The message
            // can arrive off the UI thread, so this is posted to it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    shareList = getShareList();
                    shareAdapter.update(shareList);
                    shareAdapter.notifyDataSetChanged();
                }
            });
        }
        return false;
    }

    public void show() {
        // The grey status bar stays until dismiss() resets it.
        showAnimation(shareGridView);
        StatusBarCompat.setStatusBarColor(parentActivity, getResources().getColor(R.color.color_F3F3F3));
    }


    private boolean isPhoneNumberAvailable() {
        String tempPhone = AppLib.getInstance().userMgr.getUser().getTemporaryContact();
        if (!StringUtils.isEmpty(tempPhone)) { // 如果电话号码不为空
            return true;
        } else {
            return false;
        }
    }



    private void jump2VerfyPhoneActivity() {
        Intent intent = new Intent(parentActivity, VerfyPhoneActivity.class);
        intent.putExtra("extra_start_flag", 47);
        // As in Jump2CreateActivity, SINGLE_TOP reuses the verification screen if it is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        parentActivity.startActivity(intent);

    }

    private void showAnimation(final ViewGroup vg) {
        // The window is shown first so the grid gets attached and laid out. The post runs after
        // that layout pass, when the grid's children exist.
        dlg.show();
        vg.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < vg.getChildCount(); i++) {
                    final View child = vg.getChildAt(i);
                    if(child.getId()==R.id.cancle_btn){
                        continue;
                    }
                    // Hidden first so that cells do not flash in their final place before their
                    // delayed slide starts.
                    child.setVisibility(View.INVISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            child.setVisibility(View.VISIBLE);
                            // Each cell slides from 600 px below into place over 300 ms. With the
                            // i*50 delay, five cells start at 0, 50, 100, 150 and 200 ms, and the
                            // last one ends at about 500 ms.
                            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(child, "translationY", 600f, 0f);
                            valueAnimator.setDuration(300);
                            KickBackAnimator kickBackAnimator = new KickBackAnimator();
                            kickBackAnimator.setDuration(150f);
                            valueAnimator.setEvaluator(kickBackAnimator);
                            valueAnimator.start();
                        }
                    }, i * 50);
                }
            }
        });
    }
}
