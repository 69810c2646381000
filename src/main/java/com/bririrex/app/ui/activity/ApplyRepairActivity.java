/*
 * Collects a repair application for the device passed in the launching intent: purchase channel,
 * name, phone, order number, fault description and up to IMAGE_LIMIT grid cells of photos. It
 * validates the form, uploads the photos, submits everything through RepairService and hands the
 * list position and uuid back to the caller. Text watchers enforce maximum lengths while typing by
 * putting back the previous text. Focus-loss handlers and isVerify enforce minimum lengths and
 * formats, sharing a set of error flags that decide when error styling is shown and cleared.
 * Submission runs startUpload, then doUpload, then startUploadApplyRepair: directly when there are
 * no photos, or from the upload listener once the finished-upload count reaches the total.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.UploadInfo;
import com.bririrex.app.sdk.bz.phone.AbsNetworkConnectListener;
import com.bririrex.app.sdk.bz.repairmgr.model.ApplyRepair;
import com.bririrex.app.sdk.bz.repairmgr.model.Repair;
import com.bririrex.app.sdk.bz.repairmgr.model.RepairDevice;
import com.bririrex.app.sdk.bz.repairmgr.service.RepairService;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.listener.AbsSvrUploadListener;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VCacheUtil;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.dialog.DialogUitls;
import com.bririrex.app.ui.widget.dialog.InfoSimpleDlg;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;
import com.bririrex.app.ui.widget.gridview.VGridAdapter;
import com.bririrex.app.ui.widget.gridview.VGridView;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ApplyRepairActivity extends AbsActionbarActivity {
    private static final String TAG = ApplyRepairActivity.class.getSimpleName();

    private InputMethodManager mInputMethodManager;
    private RepairService      mRepairService;
    /**
     * Device record deserialized from the "applyRepair" extra; it supplies the model label and the
     * uuid and model sent with the request. It stays null when the intent has no extras.
     */
    private Repair             mRepair;
    /**
     * List position read from the extras and returned unchanged in the result intent, so the
     * caller can update the matching row.
     */
    private int                mApplyRepairPosition;
    private WaitingDialog      mWaitingDialog;
    /**
     * Progress format string that takes one argument, filled with "(n/total) p%" while photos
     * upload.
     */
    private String             mWaitingText;
    /**
     * Number of distinct local photos queued in this submission; it is compared with mUploadNum to
     * detect that the last upload has finished.
     */
    private int                mUploadTotal;
    private int                mUploadNum;
    /**
     * Validation flags set by the verify methods and by isVerify. The matching watcher clears each
     * flag and its error styling on the next edit.
     */
    private boolean            mIsNameError;
    private boolean            mIsPhoneError;
    private boolean            mIsReasonError;
    /**
     * Over-limit flags set when a watcher rejects input longer than the field's maximum. While one
     * is set, the programmatic restore of the old text does not clear the error.
     */
    private boolean            mIsOverOrderNumber;
    private boolean            mIsOrderNumberError;
    private boolean            mIsUploadImageError;
    private boolean            mIsOverName;
    private boolean            mIsOverPhone;
    /**
     * Snapshots taken in beforeTextChanged, holding the text as it was before the edit, so an
     * over-limit edit can be undone.
     */
    private String             mBeforeOverNameText;
    private String             mBeforeOverPhoneText;
    private String             mBeforeOverOrderNumberText;
    /**
     * Channel code from the previous radio change; it decides whether the order-number text is
     * kept when switching channels.
     */
    private long               mLastPurchaseChannel;
    /**
     * Maximum length used only for the remaining-character counter under the reason field; the
     * counter bottoms out at 0 and no input is blocked.
     */
    private int                mReasonLimitCount = 200;
    /**
     * Limit on grid cells, counting the add cell. Two photos plus the add cell is the maximum; a
     * third photo replaces the add cell.
     */
    private static final int   IMAGE_LIMIT      = 3;

    private LinearLayout  mPurchaseChannelLayout;
    private View          mOrderNumberLayout;
    private RadioGroup    mRgPurchaseChannel1;
    private RadioGroup    mRgPurchaseChannel2;
    private TextView      mTvModel;
    private TextView      mTvReasonLimit;
    private EditText      mEtName;
    private EditText      mEtPhone;
    private EditText      mEtOrderNumber;
    private EmojiconEditText mEtRepairReason;
    private TextView          mTvChannelError;
    private TextView          mTvNameError;
    private TextView          mTvPhoneError;
    private TextView          mTvReasonError;
    private TextView          mTvOrderNumberError;
    private TextView          mBtnSubmitApply;
    private VGridView         mGvRepairImages;
    private ScrollView        mApplyRepairScrollView;
    /**
     * Grid model: the selected photos in order, plus one ResObj with a null localPath that acts as
     * the add button while there is room.
     */
    private List<ResObj>      mResObjs;
    /**
     * Distinct local paths queued for upload; filterImages fills it and a failed submit clears it.
     */
    private List<String>      mLocalImagePaths;
    /**
     * Remote paths collected as uploads finish; they become the fault images of the request.
     */
    private List<String>      mRemoteImagePaths;
    private RepairImageAdapter mRepairImageAdapter;
    /**
     * Thumbnail edge in pixels, derived from 60 dp in initRepairImages.
     */
    private int                mImageWidthAndHeight;

    /**
     * Receives callbacks for every photo upload started by startUploadImages and drives the
     * progress text, the completion count and the error abort.
     */
    private AbsSvrUploadListener mUploadImage2CloudListener = new AbsSvrUploadListener() {

        @Override
        public void onUploadSize(Object obj) {
            UploadInfo uploadInfo = (UploadInfo) obj;
            if (uploadInfo != null && mWaitingDialog != null && mWaitingDialog.isShowing()) {
                // Example: mUploadNum 0, mUploadTotal 3, 512 of 1024 bytes sent gives "(1/3) 50%".
                // The multiplication uses a long so large byte counts do not overflow int.
                String progress = "(" + (mUploadNum + 1) + "/" + mUploadTotal + ") "
                                + uploadInfo.current * 100L / uploadInfo.total + "%";
                mWaitingDialog.updateText(String.format(mWaitingText, progress));
            }
        }

        @Override
        public void onFinish(Object obj) {
            // The count increases before the path is stored, so once the last upload reports,
            // mUploadNum equals mUploadTotal.
            mUploadNum++;
            UploadInfo uploadInfo = (UploadInfo) obj;
            VLog.v("upload image", "upload url = " + uploadInfo.remotePath);
            mRemoteImagePaths.add(uploadInfo.remotePath);

            // Submission is triggered here, and not in doUpload, when photos exist. The remote
            // paths must all be present before the request is built.
            if (mUploadNum >= mUploadTotal) {
                // 所有上传完成, 提交申请
                startUploadApplyRepair();
            }
        }

        @Override
        public void onUpError(Object obj, Exception exception) {
            super.onUpError(obj, exception);
            // The UI work is posted to the main thread and skipped if the screen is no longer
            // shown.
            if (isActivityShow()) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Setting this makes startUploadImages stop starting further uploads in
                        // its loop. Dismissing the dialog and nulling it lets the next attempt
                        // create a fresh one.
                        mIsUploadImageError = true;
                        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                            mWaitingDialog.dismiss();
                            mWaitingDialog = null;
                        }
                        VToast.makeLong(R.string.svr_network_err);
                    }
                });
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.apply_repair));
        setContentView(R.layout.activity_apply_repair);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mRepairService = AppLib.getInstance().repairMgr;

        // Extras are optional here; without them mRepair stays null and the position stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mApplyRepairPosition = bundle.getInt("applyRepairPosition");
            Serializable serializable = bundle.getSerializable("applyRepair");
            mRepair = (Repair) serializable;
        }

        // Views must be bound before the grid is set up and before listeners are attached, since
        // initListener registers on the fields found here.
        initViews();
        initRepairImages();
        initListener();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused text field, the keyboard is hidden and over-limit
        // errors are hidden before the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View curFocusView = getCurrentFocus();
            if (isHideSoftInput(curFocusView, ev)) {
                mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(curFocusView.getWindowToken(), 0);
                clearInputOverError();
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions follow the same route as the base Activity: the window's view hierarchy
        // first, then onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its on-screen rectangle. A touch on the exact border counts as outside.
     */
    private boolean isHideSoftInput(View view, MotionEvent event) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] location = { 0, 0 };
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        // Example: a field at window position (40, 300) sized 600x100 spans x 41 to 639 and y 301
        // to 399 as inside; a touch at (100, 450) is outside, so the keyboard is hidden.
        if (event.getX() > left && event.getX() < right && event.getY() > top
            && event.getY() < bottom) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action-bar Up button goes through the same discard confirmation as the Back key.
            quitApplyRepair();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        quitApplyRepair();
    }

    private void initViews() {
        mApplyRepairScrollView = findViewById(R.id.apply_repair_scroll_view);
        mTvModel               = findViewById(R.id.tv_model);
        mPurchaseChannelLayout = findViewById(R.id.purchase_channel_layout);
        mRgPurchaseChannel1    = findViewById(R.id.rg_purchase_channel1);
        mRgPurchaseChannel2    = findViewById(R.id.rg_purchase_channel2);
        mEtName                = findViewById(R.id.et_name);
        mEtPhone               = findViewById(R.id.et_phone);
        mOrderNumberLayout     = findViewById(R.id.order_number_layout);
        mEtOrderNumber         = findViewById(R.id.et_order_number);
        mEtRepairReason        = findViewById(R.id.et_repair_reason);
        mTvChannelError        = findViewById(R.id.tv_channel_error);
        mTvNameError           = findViewById(R.id.tv_name_error);
        mTvPhoneError          = findViewById(R.id.tv_phone_error);
        mTvReasonError         = findViewById(R.id.tv_reason_error);
        mTvOrderNumberError    = findViewById(R.id.tv_order_number_error);
        mTvReasonLimit         = findViewById(R.id.tv_reason_limit);
        mBtnSubmitApply        = findViewById(R.id.btn_submit_repair);

        // A null mRepair leaves the model label empty instead of failing here.
        mTvModel.setText(mRepair != null ? mRepair.name : "");
        // The counter starts at the full limit because the reason field starts empty.
        mTvReasonLimit.setText(String.valueOf(mReasonLimitCount));
    }

    private void initListener() {
        // One listener instance serves both radio groups, so it can clear whichever group was not
        // just used and keep at most one channel selected.
        PurchaseChannelCheckedChangeListener purchaseChannelCheckedChangeListener = new PurchaseChannelCheckedChangeListener();
        mRgPurchaseChannel1.setOnCheckedChangeListener(purchaseChannelCheckedChangeListener);
        mRgPurchaseChannel2.setOnCheckedChangeListener(purchaseChannelCheckedChangeListener);
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier validation error, such as a short name or an emoji,
                // so the user is not shown a stale message while correcting it.
                if (mIsNameError) {
                    mIsNameError = false;
                    mEtName.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvNameError.setVisibility(View.GONE);
                }

                // Lengths here are measured on trimmed text, so leading and trailing spaces do not
                // count toward the 14-character limit.
                int currNameCount = mEtName.getText().toString().trim().length();
                if (mIsOverName) {
                    // The restore below calls setText, which re-enters this watcher with count
                    // equal to the whole restored text. Returning here keeps the just-shown error
                    // visible. A later user edit normally changes fewer characters than the total,
                    // which clears the flag.
                    if (currNameCount == count) {
                        return;
                    }
                    mIsOverName = false;
                    mEtName.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvNameError.setVisibility(View.GONE);
                }

                // Example: with 14 characters present, typing a 15th sets the over flag, shows the
                // limit message and restores the 14-character snapshot. The re-entered call then
                // returns early at the check above.
                if (currNameCount > 14) {
                    mIsOverName = true;
                    mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
                    mTvNameError.setVisibility(View.VISIBLE);
                    mTvNameError.setText(MessageFormat.format(
                        getString(R.string.char_more_limit_format), 14));
                    mEtName.setText(mBeforeOverNameText);
                    // 设置EditText光标位置为EditText文本最末端
                    Editable etext = mEtName.getText();
                    if (etext != null) {
                        Selection.setSelection(etext, etext.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is taken on every edit, so it always holds the last text accepted
                // before the current change.
                mBeforeOverNameText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The emoji check runs after the change is applied and sets the validation flag,
                // so the next edit clears the message again.
                if (StringUtils.isContainsEmoji(mEtName.getText().toString().trim())) {
                    mIsNameError = true;
                    mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
                    mTvNameError.setVisibility(View.VISIBLE);
                    mTvNameError.setText(getString(R.string.input_emoji_error));
                }
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone watcher follows the same pattern as the name watcher: clear the old
                // validation error, honor the re-entrant restore, then reject input over the
                // limit.
                if (mIsPhoneError) {
                    mIsPhoneError = false;
                    mEtPhone.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvPhoneError.setVisibility(View.GONE);
                }

                String currPhone = mEtPhone.getText().toString().trim();
                if (mIsOverPhone) {
                    // Same re-entrant guard as the name field: the setText restore reports the
                    // full text as the changed count.
                    if (currPhone.length() == count) {
                        return;
                    }
                    mIsOverPhone = false;
                    mEtPhone.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvPhoneError.setVisibility(View.GONE);
                }

                // Input longer than 11 whose first ten characters pass
                // StringUtils.checkIsPhoneNumber is rolled back with the mobile-length message.
                if (currPhone.length() > 11 && StringUtils.checkIsPhoneNumber(currPhone.substring(0, 10))) {
                    mIsOverPhone = true;
                    mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
                    mTvPhoneError.setVisibility(View.VISIBLE);
                    mTvPhoneError.setText(getString(R.string.phone_limit_tips));
                    mEtPhone.setText(mBeforeOverPhoneText);
                    // 设置EditText光标位置为EditText文本最末端
                    Editable etext = mEtPhone.getText();
                    if (etext != null) {
                        Selection.setSelection(etext, etext.length());
                    }
                }

                // Any input longer than 12 is rolled back with the telephone-length message. Both
                // checks use the length read on entry, so both can run for the same edit.
                if (currPhone.length() > 12) {
                    mIsOverPhone = true;
                    mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
                    mTvPhoneError.setVisibility(View.VISIBLE);
                    mTvPhoneError.setText(getString(R.string.telephone_limit_tips));
                    mEtPhone.setText(mBeforeOverPhoneText);
                    // 设置EditText光标位置为EditText文本最末端
                    Editable etext = mEtPhone.getText();
                    if (etext != null) {
                        Selection.setSelection(etext, etext.length());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot used by both rollbacks above.
                mBeforeOverPhoneText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtOrderNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforeOverOrderNumberText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mIsOrderNumberError) {
                    mIsOrderNumberError = false;
                    mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvOrderNumberError.setVisibility(View.GONE);
                }

                int currOrderNumberCount = mEtOrderNumber.getText().toString().trim().length();
                if (mIsOverOrderNumber) {
                    if (currOrderNumberCount == count) {
                        return;
                    }
                    mIsOverOrderNumber = false;
                    mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvOrderNumberError.setVisibility(View.GONE);
                }

                // The limit depends on the channel chosen at the moment of typing: 18 for codes 1
                // and 2, 11 for codes 3 and 4. Codes 0, 5 and 6 impose none.
                long purchaseChannel = getPurchaseChannel();
                if (purchaseChannel == 1L || purchaseChannel == 2L) {
                    if (currOrderNumberCount > 18) {
                        mIsOverOrderNumber = true;
                        mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                        mTvOrderNumberError.setVisibility(View.VISIBLE);
                        mTvOrderNumberError.setText(MessageFormat.format(
                            getString(R.string.char_more_limit_format),
                            18));
                        // The rollback re-enters this watcher; the mIsOverOrderNumber guard above
                        // keeps the message shown during that call.
                        mEtOrderNumber.setText(mBeforeOverOrderNumberText);
                        // 设置EditText光标位置为EditText文本末端
                        Editable etext = mEtOrderNumber.getText();
                        if (etext != null) {
                            Selection.setSelection(etext, etext.length());
                        }
                    }
                } else if (purchaseChannel == 3L || purchaseChannel == 4L) {
                    if (currOrderNumberCount > 11) {
                        mIsOverOrderNumber = true;
                        mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                        mTvOrderNumberError.setVisibility(View.VISIBLE);
                        mTvOrderNumberError.setText(MessageFormat.format(
                            getString(R.string.order_number_limit_format),
                            11));
                        mEtOrderNumber.setText(mBeforeOverOrderNumberText);
                        // 设置EditText光标位置为EditText文本末端
                        Editable etext = mEtOrderNumber.getText();
                        if (etext != null) {
                            Selection.setSelection(etext, etext.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtRepairReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The reason field has no maximum check. Edits only clear a previous validation
                // error here, and the counter is updated after the change.
                if (mIsReasonError) {
                    mIsReasonError = false;
                    mEtRepairReason.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvReasonError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断edittext是否获取了焦点
                if (mEtRepairReason.hasFocus()) {
                    String str = s.toString().trim();
                    // Example: 150 trimmed characters leave 50, shown in grey. One character shows
                    // 199 in red because it is below the two-character minimum. 200 or more shows
                    // 0 in red.
                    int remainNum = mReasonLimitCount - str.length();
                    if (remainNum <= 0) {
                        mTvReasonLimit.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.red_f36858));
                        mTvReasonLimit.setText("0");
                    } else {
                        if (str.length() < 2 && str.length() > 0) {
                            mTvReasonLimit.setTextColor(
                                ContextCompat.getColor(getContext(), R.color.red_f36858));
                        } else {
                            mTvReasonLimit.setTextColor(
                                ContextCompat.getColor(getContext(), R.color.color_9c9595));
                        }
                        mTvReasonLimit.setText(String.valueOf(remainNum));
                    }
                }
            }
        });

        // Each field is validated as soon as it loses focus, so errors appear while the user moves
        // through the form rather than only on submit.
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    nameVerify();
                }
            }
        });

        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    phoneVerify();
                }
            }
        });

        mEtOrderNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    orderNumberVerify();
                }
            }
        });

        mEtRepairReason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    reasonVerify();
                }
            }
        });

        // Tapping the name field makes its cursor visible again.
        mEtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtName.setCursorVisible(true);
            }
        });

        mBtnSubmitApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVerify shows every field's error at once; only a fully valid form clears the
                // over-limit styling and starts uploading.
                if (isVerify()) {// 输入项验证通过
                    clearInputOverError();
                    startUpload();
                }
            }
        });
    }

    /**
     * Focus-loss check for the name: the flag is set first and cleared only when every rule
     * passes. An empty name returns false without showing an error.
     */
    private boolean nameVerify() {
        String name = mEtName.getText().toString().trim();
        mIsNameError = true;
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            // Example: "A" is one character, so the two-character minimum message is shown.
            if (name.length() < 2) {
                mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mTvNameError.setVisibility(View.VISIBLE);
                mTvNameError.setText(MessageFormat.format(
                    getString(R.string.char_less_limit_format), 2));
                return false;
            }

            if (StringUtils.isContainsEmoji(name)) {
                mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mTvNameError.setVisibility(View.VISIBLE);
                mTvNameError.setText(getString(R.string.input_emoji_error));
                return false;
            }
        }

        mIsNameError = false;
        return true;
    }

    /**
     * Focus-loss check for the phone. Empty input and input shorter than 11 fail silently, 11
     * characters may be a mobile or a telephone number, 12 must be a telephone number, and longer
     * input is accepted here because the watcher already caps it.
     */
    private boolean phoneVerify() {
        String phone = mEtPhone.getText().toString().trim();
        mIsPhoneError = true;
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            if (phone.length() < 11) {
                return false;
            } else if (phone.length() == 11) {
                // For 11 characters the error is shown only when the field no longer has focus and
                // the value passes neither the mobile check nor the telephone check.
                if (!StringUtils.checkIsPhoneNumber(phone) && !mEtPhone.hasFocus() && !StringUtils.isTelephoneNumber(phone)) {// 当焦点消失时,验证电话号码格式是否正确
                    mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
                    mTvPhoneError.setVisibility(View.VISIBLE);
                    mTvPhoneError.setText(getString(R.string.input_phone_error));
                    return false;
                }
            } else if (phone.length() == 12) {
                if (!StringUtils.isTelephoneNumber(phone)) {
                    mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
                    mTvPhoneError.setVisibility(View.VISIBLE);
                    mTvPhoneError.setText(getString(R.string.input_phone_error));
                    return false;
                }
            }
        }

        mIsPhoneError = false;
        return true;
    }

    /**
     * Focus-loss check for the reason: empty fails silently, and a single character shows the
     * two-character minimum.
     */
    private boolean reasonVerify() {
        String reason = mEtRepairReason.getText().toString().trim();
        mIsReasonError = true;
        if (TextUtils.isEmpty(reason)) {
            return false;
        } else {
            if (reason.length() < 2) {
                mEtRepairReason.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mTvReasonError.setVisibility(View.VISIBLE);
                mTvReasonError.setText(MessageFormat.format(
                    getString(R.string.char_less_limit_format), 2));
                return false;
            }
        }

        mIsReasonError = false;
        return true;
    }

    /**
     * Focus-loss check for the order number. Codes 5 and 6 need no number, codes 1 and 2 need at
     * least 17 characters and codes 3 and 4 at least 11. Code 0 applies no length rule.
     */
    private boolean orderNumberVerify() {
        long purchaseChannel = getPurchaseChannel();
        String orderNumber = mEtOrderNumber.getText().toString().trim();
        mIsOrderNumberError = true;
        // An empty number always returns false with the flag set, whatever the channel; no message
        // is shown.
        if (TextUtils.isEmpty(orderNumber)) {
            return false;
        } else if (purchaseChannel == 5L || purchaseChannel == 6L) {
            // 实体店和其他不需要填写订单号码
        } else if (purchaseChannel == 1L || purchaseChannel == 2L) {
            if (orderNumber.length() < 17) {
                mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mTvOrderNumberError.setVisibility(View.VISIBLE);
                mTvOrderNumberError.setText(MessageFormat.format(
                    getString(R.string.char_less_limit_format),
                    17));
                return false;
            }
        } else if (purchaseChannel == 3L || purchaseChannel == 4L) {
            if (orderNumber.length() < 11) {
                mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mTvOrderNumberError.setVisibility(View.VISIBLE);
                mTvOrderNumberError.setText(MessageFormat.format(
                    getString(R.string.order_number_limit_format),
                    11));
                return false;
            }
        }

        mIsOrderNumberError = false;
        return true;
    }

    /**
     * Full check run on submit. Each failing field gets error styling and requests focus, in the
     * order name, phone, order number, reason, so the last failing field ends up focused.
     */
    private boolean isVerify() {
        long purchaseChannel = getPurchaseChannel();
        String name        = mEtName.getText().toString().trim();
        String phone       = mEtPhone.getText().toString().trim();
        String orderNumber = mEtOrderNumber.getText().toString().trim();
        String reason      = mEtRepairReason.getText().toString().trim();
        // 判断购买渠道是否选择
        if (purchaseChannel == 0L) {
            mPurchaseChannelLayout.setBackgroundResource(R.drawable.repair_error_layout_bg);
            mTvChannelError.setVisibility(View.VISIBLE);
            mTvChannelError.setText(getString(R.string.choose_purchase_channel));
            mApplyRepairScrollView.fullScroll(ScrollView.FOCUS_UP);
        }

        // 判断Name输入项是否合法/是否已输入( 不能为空 && 不能少于2个字符 && 不能为表情符)
        mIsNameError = true;
        // An empty name and a one-character name both show the same two-character minimum message.
        if (TextUtils.isEmpty(name)) {
            mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtName.requestFocus();
            mTvNameError.setVisibility(View.VISIBLE);
            mTvNameError.setText(MessageFormat.format(
                getString(R.string.char_less_limit_format), 2));
        } else if (name.length() < 2) {
            mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtName.requestFocus();
            mTvNameError.setVisibility(View.VISIBLE);
            mTvNameError.setText(MessageFormat.format(
                getString(R.string.char_less_limit_format), 2));
        } else if (StringUtils.isContainsEmoji(name)) {
            mEtName.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtName.requestFocus();
            mTvNameError.setVisibility(View.VISIBLE);
            mTvNameError.setText(getString(R.string.input_emoji_error));
        } else {
            mIsNameError = false;
        }

        // 判断Phone/Telephone输入项是否合法/是否已输入( 不能为空 && 不能少于11个字符 && 11位时是手机号或电话号 && 12位时是电话号 )
        mIsPhoneError = true;
        if (TextUtils.isEmpty(phone)) {
            mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtPhone.requestFocus();
            mTvPhoneError.setVisibility(View.VISIBLE);
            mTvPhoneError.setText(MessageFormat.format(
                getString(R.string.char_less_limit_format), 11));
        } else if (phone.length() < 11) {
            mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtPhone.requestFocus();
            mTvPhoneError.setVisibility(View.VISIBLE);
            mTvPhoneError.setText(getString(R.string.input_phone_error));
        } else if (phone.length() == 11) {
            if (StringUtils.checkIsPhoneNumber(phone)) {
                mIsPhoneError = false;
            } else if (StringUtils.isTelephoneNumber(phone)) {
                mIsPhoneError = false;
            } else {
                mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mEtPhone.requestFocus();
                mTvPhoneError.setVisibility(View.VISIBLE);
                mTvPhoneError.setText(getString(R.string.input_phone_error));
            }
        } else if (phone.length() == 12) {
            if (StringUtils.isTelephoneNumber(phone)) {
                mIsPhoneError = false;
            } else {
                mEtPhone.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mEtPhone.requestFocus();
                mTvPhoneError.setVisibility(View.VISIBLE);
                mTvPhoneError.setText(getString(R.string.input_phone_error));
            }
        } else {
            // Values longer than 12 are accepted here; the watcher rolls back such input while
            // typing.
            mIsPhoneError = false;
        }

        // 判断订单号输入项是否合法/是否已输入( 不能为空 && 不能少于17个字符(渠道号为1、2) && 不能少于11个字符(渠道号为3、4)
        if (purchaseChannel == 5L || purchaseChannel == 6L) {
            // 实体店和其他不需要填写订单号码
        } else {
            // Channels other than 5 and 6, including code 0, require a non-empty number.
            mIsOrderNumberError = true;
            if (TextUtils.isEmpty(orderNumber)) {
                mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mEtOrderNumber.requestFocus();
                mTvOrderNumberError.setVisibility(View.VISIBLE);
                // The empty-number message always quotes 11 as the minimum, even for channels
                // whose minimum is 17.
                mTvOrderNumberError.setText(MessageFormat.format(
                    getString(R.string.char_less_limit_format),
                    11));
            } else if ((purchaseChannel == 1L || purchaseChannel == 2L)
                    && orderNumber.length() < 17) {
                mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mEtOrderNumber.requestFocus();
                mTvOrderNumberError.setVisibility(View.VISIBLE);
                mTvOrderNumberError.setText(MessageFormat.format(
                    getString(R.string.char_less_limit_format),
                    17));
            } else if ((purchaseChannel == 3L || purchaseChannel == 4L)
                    && orderNumber.length() < 11) {
                mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_error_bg);
                mEtOrderNumber.requestFocus();
                mTvOrderNumberError.setVisibility(View.VISIBLE);
                mTvOrderNumberError.setText(MessageFormat.format(
                    getString(R.string.order_number_limit_format),
                    11));
            } else {
                mIsOrderNumberError = false;
            }
        }

        // 判断维修故障描述是否合法/是否已输入( 不能为空 && 不能少于2个字)
        mIsReasonError = true;
        // The reason needs at least two trimmed characters; the empty and short cases show the
        // same message.
        if (TextUtils.isEmpty(reason)) {
            mEtRepairReason.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtRepairReason.requestFocus();
            mTvReasonError.setVisibility(View.VISIBLE);
            mTvReasonError.setText(MessageFormat.format(
                getString(R.string.char_less_limit_format), 2));
        } else if (reason.length() < 2) {
            mEtRepairReason.setBackgroundResource(R.drawable.repair_edit_error_bg);
            mEtRepairReason.requestFocus();
            mTvReasonError.setVisibility(View.VISIBLE);
            mTvReasonError.setText(MessageFormat.format(
                getString(R.string.char_less_limit_format), 2));
        } else {
            mIsReasonError = false;
        }
        // 验证各项是否通过(验证带有错误布局的所有项)
        if (purchaseChannel == 5L || purchaseChannel == 6L) {
            // For channels 5 and 6 the order-number flag is left out, since that field is hidden
            // and not needed.
            return !mIsNameError && !mIsPhoneError && !mIsReasonError;
        }
        return !mIsNameError && !mIsPhoneError && !mIsReasonError && !mIsOrderNumberError;
    }

    /**
     * Hides only the visual over-limit errors; the mIsOver flags themselves are left as they are.
     */
    private void clearInputOverError() {
        if (mIsOverName) {
            mEtName.setBackgroundResource(R.drawable.repair_edit_bg);
            mTvNameError.setVisibility(View.GONE);
        }
        if (mIsOverPhone) {
            mEtPhone.setBackgroundResource(R.drawable.repair_edit_bg);
            mTvPhoneError.setVisibility(View.GONE);
        }
        if (mIsOverOrderNumber) {
            mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_bg);
            mTvOrderNumberError.setVisibility(View.GONE);
        }
    }

    private long getPurchaseChannel() {
        // Maps the two radio groups to a channel code. The first group gives 1, 3 or 5, the second
        // gives 2, 4 or 6, and 0 means nothing is checked. The first group wins if both somehow
        // report a selection.
        long purchaseChannel = 0L;
        int  primaryChannelId = mRgPurchaseChannel1.getCheckedRadioButtonId();
        int  secondChannelId  = mRgPurchaseChannel2.getCheckedRadioButtonId();
        // 确定主渠道
        if (primaryChannelId == R.id.rbtn_tianmao_flagship) {
            purchaseChannel = 1L;
        } else if (primaryChannelId == R.id.rbtn_jingdong_self_support) {
            purchaseChannel = 3L;
        } else if (primaryChannelId == R.id.rbtn_physical_store) {
            purchaseChannel = 5L;
        }
        if (purchaseChannel != 0L) {
            return purchaseChannel;
        }
        // 确定次渠道
        if (secondChannelId == R.id.rbtn_taobao_other) {
            purchaseChannel = 2L;
        } else if (secondChannelId == R.id.rbtn_jingdong_other) {
            purchaseChannel = 4L;
        } else if (secondChannelId == R.id.rbtn_other) {
            purchaseChannel = 6L;
        }
        return purchaseChannel;
    }

    /**
     * Builds the photo grid with a single add cell and converts the 60 dp cell size to pixels,
     * rounded to the nearest pixel.
     */
    private void initRepairImages() {
        mGvRepairImages = findViewById(R.id.gv_repair_images);

        int imageCellSize = 60;
        float scale = getResources().getDisplayMetrics().density;
        // Example: density 2.0 gives 60 * 2.0 + 0.5 = 120.5, truncated to 120 px; density 3.0
        // gives 180 px.
        mImageWidthAndHeight = (int) (imageCellSize * scale + 0.5f);

        mRepairImageAdapter = new RepairImageAdapter();
        mResObjs = new ArrayList<>();
        mLocalImagePaths = new ArrayList<>();
        mRemoteImagePaths = new ArrayList<>();
        // The grid always starts with the add cell so the user has something to tap.
        mResObjs.add(new ResObj());
        mGvRepairImages.setAdapter(mRepairImageAdapter);
        mGvRepairImages.setOnItemClickListener(mRepairImageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used by the add cell when it opens the image picker.
        switch (requestCode) {
            case 2: // 选择照片结果预览
                if (resultCode == RESULT_CANCELED) {
                    return;
                }
                // The picker returns the full selection, so the grid is rebuilt from it rather
                // than appended to.
                updateImages(data.getStringArrayExtra("select_result_list"));
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mResObjs from scratch: it starts with the add cell and inserts each path just
     * before the last element. When the size exceeds IMAGE_LIMIT, the last element is dropped.
     */
    private void updateImages(String[] localImagePaths) {
        mResObjs.clear();
        mResObjs.add(new ResObj());
        for (String localImagePath : localImagePaths) {
            ResObj resObj = new ResObj();
            resObj.localPath = localImagePath;
            // Example with three paths: [add], then [p1, add], then [p1, p2, add]. Adding p3 gives
            // four cells, so the add cell is dropped, leaving [p1, p2, p3]. A fourth path would be
            // inserted before p3, and p3 would then be dropped.
            mResObjs.add(mResObjs.size() - 1, resObj);
            if (mResObjs.size() > IMAGE_LIMIT) {// 图片数目限制
                mResObjs.remove(mResObjs.size() - 1);
            }
        }
        mRepairImageAdapter.notifyDataSetChanged();
    }

    /**
     * Uploads only run on an internet connection. If none is up, the inherited netMgr is asked to
     * connect first, and a failed attempt just shows a network error.
     */
    private void startUpload() {
        if (!netMgr.isInternetConnected()) {
            netMgr.startInternetConnectTask(new AbsNetworkConnectListener() {
                @Override
                public void onConnectResult(boolean isSuccess, boolean isTimeout) {
                    if (isSuccess) {
                        doUpload();
                    } else {
                        VToast.makeLong(R.string.svr_network_err);
                    }
                }
            });
        } else {
            doUpload();
        }
    }

    /**
     * onPreExecute runs on the thread that starts the task, doInBackground starts the photo
     * uploads off that thread, and onPostExecute submits directly only when there was nothing to
     * upload.
     */
    private void doUpload() {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The total is taken from the deduplicated path list, so the completion count in
                // the listener matches the number of uploads started.
                filterImages();
                mUploadTotal = mLocalImagePaths.size();
                if (mUploadTotal != 0) {
                    mWaitingText = getString(R.string.violation_car_user_info_self_drive_img_upload_progress);
                    // An existing dialog, for example one kept from an earlier attempt, is reused
                    // rather than stacked.
                    if(mWaitingDialog == null) {
                        mWaitingDialog = WaitingDialog.createGeneralDialog(getContext(), String.format(mWaitingText, ""));
                        mWaitingDialog.show();
                        mWaitingDialog.updateText(String.format(mWaitingText, "1/"+mUploadTotal));
                    }
                }
            }

            @Override
            protected Void doInBackground(Object... objects) {
                if (mUploadTotal != 0) {
                    startUploadImages();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void  voids) {
                super.onPostExecute(voids);
                // With photos, submission is left to the upload listener's onFinish once all
                // uploads report.
                if(mUploadTotal == 0) {
                    startUploadApplyRepair();
                }
            }
        });
    }

    /**
     * Copies non-empty local paths from the grid into mLocalImagePaths and skips the add cell. The
     * list is not cleared here, so the indexOf check keeps a path from being queued twice across
     * repeated submits.
     */
    private void filterImages() {
        for (ResObj resObj : mResObjs) {
            if (resObj != null) {
                String localPath = resObj.localPath;
                if (localPath == null || TextUtils.isEmpty(localPath)) {
                    continue;
                }

                // 添加之前检查该图片是否已添加
                if (mLocalImagePaths.indexOf(localPath) == -1) {
                    VLog.v(TAG, "upload image = " + localPath);
                    mLocalImagePaths.add(localPath);
                }
            }
        }
        VLog.v(TAG, "image size = " + mResObjs.size());
        VLog.v(TAG, "local image size = " + mLocalImagePaths.size());
    }

    /**
     * Wraps each queued path in an UploadInfo with resource type 17 and no compression, then hands
     * each one to a cloud upload call with the shared listener.
     */
    private void startUploadImages() {
        List<UploadInfo> uploadList = new ArrayList<>();
        for (String localImagePath : mLocalImagePaths) {
            if (localImagePath == null || TextUtils.isEmpty(localImagePath)) {
                continue;
            }
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.resType = 17;
            uploadInfo.localPath = localImagePath;
            uploadInfo.des = UploadInfo.getTypePath(17);
            uploadInfo.createTime = System.currentTimeMillis();
            uploadInfo.duration = 0;
            uploadInfo.isAllowCompress = false;
            uploadList.add(uploadInfo);
        }

        for (UploadInfo uploadInfo : uploadList) {
            // Once an upload error has been reported, the remaining items are not started.
            if (mIsUploadImageError) {
                break;
            }
            // ServerApiPre.isOnAbroad decides which of the two cloud upload methods is used; both
            // report to the same listener.
            if (ServerApiPre.isOnAbroad()) {// 海外版
                AppLib.getInstance().cloudMgr.upload2ALiYun(uploadInfo, mUploadImage2CloudListener);
            } else {
                AppLib.getInstance().cloudMgr.upload2Qiniu(uploadInfo, mUploadImage2CloudListener);
            }
        }
    }

    /**
     * Reads the form into locals before the task starts, so the background work uses values from
     * the moment of submission and does not read the views.
     */
    private void startUploadApplyRepair() {
        long purchaseChannel = getPurchaseChannel();
        String name        = mEtName.getText().toString().trim();
        String phone       = mEtPhone.getText().toString().trim();
        String orderNumber = mEtOrderNumber.getText().toString().trim();
        // The reason comes from the emoji field's getString and is not trimmed, unlike the other
        // three fields.
        String reason      = mEtRepairReason.getString();

        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // When the upload dialog is still open it is relabelled; otherwise a new one is
                // shown, which is the case when there were no photos.
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.updateText(getString(R.string.submit_apply_repair_in_process));
                } else {
                    mWaitingDialog = WaitingDialog.createGeneralDialog(getContext(), getString(R.string.submit_apply_repair_in_process));
                    mWaitingDialog.show();
                }
            }

            @Override
            protected Integer doInBackground(Object... objects) {
                ApplyRepair mApplyRepair = new ApplyRepair();
                mApplyRepair.devSource = purchaseChannel;
                mApplyRepair.applySource = 1;
                mApplyRepair.realname = name;
                mApplyRepair.username = AppLib.getInstance().userMgr.getUser().loginName;
                mApplyRepair.phone = phone;
                // Only channels 1 to 4 carry a buyCode; for other channels the field is left
                // unset.
                if (purchaseChannel == 1L || purchaseChannel == 3L || purchaseChannel == 2L || purchaseChannel == 4L) {
                    mApplyRepair.buyCode = orderNumber;
                }

                if (mApplyRepair.qualityDevices == null) {
                    mApplyRepair.qualityDevices = new ArrayList<>();
                    mApplyRepair.qualityDevices.add(new RepairDevice());
                }
                RepairDevice repairDevice = mApplyRepair.qualityDevices.get(0);
                // mRepair must be non-null by this point; its uuid and model identify the device
                // being reported.
                repairDevice.uuid = mRepair.uuid;
                Device device = AppLib.getInstance().devMgr.getCurConnectDev();
                // The serial number comes from the currently connected device, or is empty when
                // none is connected.
                repairDevice.sn = device != null ? device.sn : "";
                repairDevice.faultDes = reason;
                if (repairDevice.faultImg == null) {
                    repairDevice.faultImg = new ArrayList<>();
                }
                // The remote paths are appended in the order their uploads finished, which can
                // differ from the grid order.
                repairDevice.faultImg.addAll(mRemoteImagePaths);
                repairDevice.model = mRepair.model;

                // saveRepair runs on the background thread; its integer result decides the
                // outcome, with 0 meaning success.
                return mRepairService.saveRepair(mApplyRepair);
            }

            @Override
            protected void onPostExecute(Integer aInt) {
                super.onPostExecute(aInt);
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    mWaitingDialog = null;
                }
                // On success the list position and the device uuid are returned so the caller can
                // refresh that entry, and the screen closes.
                if (aInt == 0) {
                    VToast.makeShort(getString(R.string.submit_apply_repair_success));
                    Intent intent = new Intent(ApplyRepairActivity.this, RepairActivity.class);
                    intent.putExtra("applyRepairPosition", mApplyRepairPosition);
                    intent.putExtra("uuid", mRepair.uuid);
                    setResult(0, intent);
                    finish();
                } else {
                    VToast.makeShort(getString(R.string.submit_apply_repair_failed));
                    // On failure the upload state is reset, so a retry re-queues and re-uploads
                    // every photo instead of reusing partial results.
                    mLocalImagePaths.clear();
                    mRemoteImagePaths.clear();
                    mUploadTotal = 0;
                    mUploadNum = 0;
                }
            }
        });

    }

    /**
     * Closes immediately only when no channel is chosen and all four text fields are empty;
     * otherwise asks for confirmation. Selected photos do not count as input here.
     */
    private void quitApplyRepair() {
        if (getPurchaseChannel() == 0L && mEtOrderNumber.length() == 0 && mEtName.length() == 0
                && mEtPhone.length() == 0 && mEtRepairReason.length() == 0) {
            finish();
        } else {
            final InfoSimpleDlg dialog = DialogUitls.createConfirmDlg(this, getString(R.string.quit_apply_repair_content));
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setContentTextCenter(true);
            dialog.show();
        }
    }

    /**
     * Binds mResObjs to the grid. It also acts as the click listener for the grid cells and for
     * each cell's delete icon, which finds its ResObj through the view holder stored in the tag.
     */
    private class RepairImageAdapter extends VGridAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

        @Override
        public int     getCount() {
            return mResObjs.size();
        }

        @Override
        public ResObj  getItem(int position) {
            return mResObjs.get(position);
        }

        @Override
        public View    getView(int position, View convertView) {
            View rootView;
            RepairImageViewHolder holder;
            if (convertView == null) {
                holder = new RepairImageViewHolder();
                rootView = VViewInflate.inflate(R.layout.repair_image_item, null);
                holder.thumbImg = rootView.findViewById(R.id.thumb_img);
                holder.deleteImg = rootView.findViewById(R.id.delete_img);
                holder.deleteImg.setOnClickListener(this);
                holder.deleteImg.setTag(holder);
                rootView.setTag(holder);
            } else {
                rootView = convertView;
                holder = (RepairImageViewHolder) rootView.getTag();
            }

            // Each cell is forced to the square pixel size computed in initRepairImages.
            ViewGroup.LayoutParams layoutParams = holder.thumbImg.getLayoutParams();
            layoutParams.width = layoutParams.height = mImageWidthAndHeight;
            holder.thumbImg.setLayoutParams(layoutParams);

            holder.resObj = getItem(position);
            // A null localPath marks the add cell: no delete icon and the plus image shown
            // centred.
            if (holder.resObj.localPath == null) {
                holder.deleteImg.setVisibility(View.GONE);
                holder.thumbImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbImg.setImageResource(R.drawable.share_edit_grid_more);
            } else {
                holder.deleteImg.setVisibility(View.VISIBLE);
                holder.thumbImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                SystemUtils.asyncTaskExec(new AsyncTask<Object, Void,Bitmap>() {
                    // The ResObj is captured when the task is created. A recycled view whose
                    // holder has since moved to another item will ignore the result in
                    // onPostExecute.
                    ResObj resObj = holder.resObj;

                    @Override
                    protected Bitmap doInBackground(Object... params) {
                        try {
                            if(resObj != null) {
                                // Thumbnails are decoded at 200 by 200 off the main thread.
                                return ImgUtils.getImageThumbnail(holder.resObj.localPath, 200, 200);
                            }
                        } catch (OutOfMemoryError e) {
                            // On running out of memory, the shared bitmap cache is released and
                            // null is returned, so the cell shows the placeholder image.
                            VCacheUtil.cacheBitmap.releaseImgCache();
                            System.gc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if(resObj == holder.resObj) {
                            if (bitmap == null) {
                                holder.thumbImg.setImageResource(R.drawable.album_file_thumb_null_img);
                            } else {
                                holder.thumbImg.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
            return rootView;
        }

        @Override
        public void    onItemSwap(int position, View oldView, int newPosition, View newView) {

        }

        /**
         * A tap on the add cell opens the picker; a tap on a photo opens the full-screen pager at
         * that photo.
         */
        @Override
        public void    onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RepairImageViewHolder holder = (RepairImageViewHolder) view.getTag();
            // The cell's ResObj is read from the view holder stored as the cell view's tag in
            // getView.
            if (holder.resObj.localPath == null) {

                Intent intent = new Intent(getContext(), SharingImageSelectActivity.class);
                intent.putExtra("select_max_num", IMAGE_LIMIT);

                if (mResObjs.isEmpty()) {
                    intent.putExtra("external_select_list", new String[0]);
                } else {
                    // The current grid is passed as the preselection. It includes the add cell,
                    // whose entry is null.
                    String[] localImagePaths = new String[mResObjs.size()];
                    for (int i = 0; i < mResObjs.size(); i++) {
                        localImagePaths[i] = mResObjs.get(i).localPath;
                    }
                    intent.putExtra("external_select_list", localImagePaths);
                }
                startActivityForResult(intent, 2);
            } else {
                // The add cell and empty paths are left out, so the pager only gets real photos.
                List<String> imageSet = new ArrayList<>();
                for (ResObj resObj : mResObjs) {
                    String localPath = resObj.localPath;
                    if (localPath == null || localPath.equals("")) {
                        continue;
                    }
                    imageSet.add(resObj.localPath);
                }

                String[] imageUrls = imageSet.toArray(new String[imageSet.size()]);
                VLog.v(TAG, "original image size = " + imageSet.size() + ", image size = " + imageUrls.length);

                Intent intent = new Intent(ApplyRepairActivity.this, ImagePagerActivity.class);
                intent.putExtra("imgs_extr", imageUrls);
                // Photos occupy the first positions, with the add cell last, so the grid position
                // equals the photo's index in imageUrls.
                intent.putExtra("img_pos", position);
                intent.putExtra("hide_ctrlmenu", true);
                startActivity(intent);
            }
        }

        /**
         * Deletes the photo whose delete icon was tapped and, if needed, restores the add cell at
         * the end before redrawing.
         */
        @Override
        public void onClick(View v) {
            RepairImageViewHolder holder = (RepairImageViewHolder) v.getTag();
            // The delete icon's tag is the same holder as its cell, so holder.resObj is the item
            // currently shown in that cell.
            if (holder.resObj != null && mResObjs.remove(holder.resObj)) {
                if (!mResObjs.isEmpty()) {
                    // 最后一项是添加按钮时无需再补一个
                    boolean hasAddItem = false;
                    // After the loop, hasAddItem reflects only the last element. Example: deleting
                    // p2 from [p1, p2, p3] leaves [p1, p3], so the add cell is appended, giving
                    // [p1, p3, add]. Deleting p1 from [p1, add] leaves [add], so nothing is
                    // appended.
                    for (ResObj resObj : mResObjs) {
                        hasAddItem = resObj.localPath == null;
                    }
                    if (!hasAddItem) {
                        mResObjs.add(new ResObj());
                    }
                } else {
                    mResObjs.add(new ResObj());
                }
                mRepairImageAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Per-cell view references plus the item currently bound to the cell, which the delete
         * handler and the stale-thumbnail check both rely on.
         */
        private class RepairImageViewHolder {
            ImageView thumbImg;
            ImageView deleteImg;
            ResObj    resObj;
        }
    }

    /**
     * Keeps the two radio groups mutually exclusive, clears the channel error, and shows, hides or
     * resets the order-number field for the new channel.
     */
    private class PurchaseChannelCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
            switch (radioGroup.getId()) {
                case R.id.rg_purchase_channel1:
                    // The other group's listener is removed before clearCheck. clearCheck fires
                    // that group's change callback, which would otherwise clear the group the user
                    // just picked.
                    mRgPurchaseChannel2.setOnCheckedChangeListener(null);
                    mRgPurchaseChannel2.clearCheck();
                    mRgPurchaseChannel2.setOnCheckedChangeListener(new PurchaseChannelCheckedChangeListener());
                    break;
                case R.id.rg_purchase_channel2:
                    mRgPurchaseChannel1.setOnCheckedChangeListener(null);
                    mRgPurchaseChannel1.clearCheck();
                    mRgPurchaseChannel1.setOnCheckedChangeListener(new PurchaseChannelCheckedChangeListener());
                    break;
                default:
                    break;
            }

            // Any choice removes the missing-channel error shown by isVerify.
            mPurchaseChannelLayout.setBackgroundResource(R.color.white_full);
            mTvChannelError.setVisibility(View.GONE);

            if (checkedId == R.id.rbtn_tianmao_flagship || checkedId == R.id.rbtn_taobao_other) {
                mOrderNumberLayout.setVisibility(View.VISIBLE);
                // The number is kept when switching between codes 1 and 2, which share a format,
                // and cleared when arriving from another channel group.
                if (mLastPurchaseChannel != 1L && mLastPurchaseChannel != 2L) {
                    mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvOrderNumberError.setVisibility(View.GONE);
                    mEtOrderNumber.setText("");
                }
            } else if (checkedId == R.id.rbtn_jingdong_self_support || checkedId == R.id.rbtn_jingdong_other) {
                mOrderNumberLayout.setVisibility(View.VISIBLE);
                if (mLastPurchaseChannel != 3L && mLastPurchaseChannel != 4L) {
                    mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_bg);
                    mTvOrderNumberError.setVisibility(View.GONE);
                    mEtOrderNumber.setText("");
                }
            } else if (checkedId == R.id.rbtn_physical_store || checkedId == R.id.rbtn_other) {
                // For codes 5 and 6 the field is hidden and its error reset, but its text is kept.
                // When a number-based channel is chosen again, the check above clears that text.
                mOrderNumberLayout.setVisibility(View.GONE);
                mEtOrderNumber.setBackgroundResource(R.drawable.repair_edit_bg);
                mTvOrderNumberError.setVisibility(View.GONE);
            }
            // The code is read after both groups are updated, so it reflects the new selection.
            mLastPurchaseChannel = getPurchaseChannel();
        }
    }
}
