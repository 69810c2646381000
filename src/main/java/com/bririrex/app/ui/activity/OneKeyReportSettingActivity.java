/*
 * Drives a three-step setup screen for one device, chosen from the uuid and bssid extras. Step one
 * checks the device's SIM card and can activate it. Step two collects and saves the recipient's
 * name, phone, ID card and bank card. Step three switches the device's auto-report status to
 * opened and closes. currentStep holds the step, and initStepView redraws the screen to match it.
 * The Next button, the back key and the menu all branch on currentStep. Saving may first detour
 * through VerfyPhoneActivity, and onActivityResult then resumes the save. Network work runs in
 * AsyncTasks whose onPostExecute updates the views.
 */
package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.BankCardInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.SecrecyInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.vod.service.VodService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.IdentifyUtils;
import com.bririrex.app.ui.util.VToast;

public class OneKeyReportSettingActivity extends AbsActionbarActivity {
	private static final String TAG = "OneKeyReportSettingActivity";

	private static final String PHONE_CODE_NUM_LINK = "-";
	/**
	 * Request code that onActivityResult matches so that a successful phone verification continues
	 * the save.
	 */
	private static final int VERFYREQUESTCODE = 101;

	/**
	 * The three step values. currentStep holds one of them, and initStepView draws each one.
	 */
	private static final int CHECK_SIM_STATE = 1;
	private static final int BIND_REPORTER_DATA = 2;
	private static final int SET_SUCCESS = 3;

	/**
	 * Read by the Next button, by onBackAction and by onResume, so it must change together with an
	 * initStepView call.
	 */
	private int currentStep = CHECK_SIM_STATE;
	/**
	 * Set in onPreExecute and cleared in onPostExecute of the activation task. The click handler
	 * checks it so repeated taps cannot start a second activation while one runs.
	 */
	private boolean isActivateing = false;

	// Views declare
	private LinearLayout topArea;
	// sim activate step
	private ImageView ivTopSimStateIcon;
	private ImageView ivSimActivateIcon;
	private TextView tvSimActivateTitle;
	// bind reporter step
	private ImageView ivTopBindReporter;
	private ImageView ivBindReportIcon;
	private TextView tvBindReportTitle;
	// setting success step
	private ImageView ivTopSuccess;
	private ImageView ivOpenSuccessIcon;
	private TextView tvOpenSuccessTitle;

	// Sim卡激活部分
	private LinearLayout activateSimSecondArea; // 第二部分
	private ImageView cameraIcon; // 摄像机图片
	private TextView tvSimStateTip; // 提示按钮信息
	private LinearLayout llSimActivateArea; // 去激活按钮
	private TextView tvSimActivatedState; // 已激活字样按钮
	// 绑定接收人信息
	private LinearLayout llBindReporterArea;
	private EditText etRealname;
	private EditText etPhoneno;
	private EditText etIdentifyNo;
	private EditText etBankno;
	private EditText etBankname;
	private ProgressBar pb;
	// setting success
	private LinearLayout llSettingSuccessArea;

	// the bottom
	private LinearLayout llNextArea;
	private TextView stepTv;

	private VodService vodMgr;
	private Device dev;

	/**
	 * Secrecy record of the logged-in user, taken once in onCreate. updateBankInfo writes the
	 * looked-up bank name into it, and doSaveUserSecreInfo overwrites its fields and sends it.
	 */
	private SecrecyInfo secrecyInfo;
	/**
	 * Snapshot of the form filled in by checkData. doSaveUserSecreInfo copies it into secrecyInfo.
	 * areaCode is set instead by refershReporterData or by the verification result.
	 */
	private String name;
	private String phoneNo;
	private String areaCode;
	private String idcard;
	private String banknum;
	private String bankinfo;
	/**
	 * isQueryingBankInfo is true while a bank lookup runs. isQueryedBankInfo is true after a
	 * lookup returned data. Together they allow one lookup per card-number prefix.
	 */
	private boolean isQueryingBankInfo;
	private boolean isQueryedBankInfo;
	private Activity context;

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_onekey_report_setting);

		// The rest of the activity reads dev.simCardParamInfo directly, so the extras must name a
		// device known to devMgr.
		dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(getIntent().getStringExtra("extra_uuid")
				, getIntent().getStringExtra("extra_bssid"));

		vodMgr = AppLib.getInstance().vodService;
		secrecyInfo = AppLib.getInstance().userMgr.getUser().secrecyInfo;
		// initView must run first because the listeners attach to views it finds; it also draws
		// step one.
		initView();
		initListener();
	}

	@Override
	public void onBackPressed() {
		onBackAction();
	};

	/**
	 * At step one, back closes the screen. At step three, back submits the status, and the screen
	 * closes only if that succeeds. At step two, back returns to step one, and the form text stays
	 * in the hidden fields.
	 */
	private void onBackAction() {
		if(currentStep == CHECK_SIM_STATE) {
			finish();
		} else if(currentStep == SET_SUCCESS) {
			doUpdateDevAutoReportStatus();
		} else if(currentStep == BIND_REPORTER_DATA) {
			currentStep = CHECK_SIM_STATE;
			initStepView(currentStep);
		}
	}

	private void initListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ll_sim_activate_area:
					if(isActivateing)
						return;

					activateSimcardWhenNetOk();
					break;
				case R.id.ll_next_area:
					// Next is ignored at step one while the SIM still needs enabling;
					// initSimStateViewTip paints the button grey in that state.
					if(currentStep == CHECK_SIM_STATE && dev.simCardParamInfo.isNeedSimEnableTip())
						return;

					if(currentStep == CHECK_SIM_STATE) {
						currentStep = BIND_REPORTER_DATA;
						initStepView(currentStep);
					} else if(currentStep == BIND_REPORTER_DATA) {
						saveReporterDataToSer();
					} else if(currentStep == SET_SUCCESS) {
						doUpdateDevAutoReportStatus();
					}
					break;
				}
			}
		};

		llSimActivateArea.setOnClickListener(listener);
		llNextArea.setOnClickListener(listener);

		etBankno.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit that starts within the first four characters clears the lookup flag, so
				// a new lookup may run. For example, replacing the second digit gives start 1.
				if (start < 4) {
					isQueryedBankInfo = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String bankNo = s.toString();

				// Once the text is longer than 10 characters, every change calls updateBankInfo,
				// which returns early once a lookup has succeeded. So typing the 11th digit looks
				// up the 11-character number. Shortening the text back to 10 or fewer characters
				// allows a fresh lookup.
				if(s.length() > 10) {
					updateBankInfo(bankNo);
				} else {
					isQueryedBankInfo = false;
				}
			}
		});
	}

	/**
	 * Shows one content area, sets the bottom label and lights the top indicators up to the given
	 * step. For example, step two lights the first two indicators and leaves the third dim.
	 */
	private void initStepView(int step) {
		if(step == CHECK_SIM_STATE) {
			activateSimSecondArea.setVisibility(View.VISIBLE);
			llBindReporterArea.setVisibility(View.GONE);
			llSettingSuccessArea.setVisibility(View.GONE);
			stepTv.setText(getString(R.string.share_video_publish));
			initSimStateViewTip();
			initSimStateTopArea(true);
			initBindReporterTopArea(false);
			initSuccessTopArea(false);
		} else if(step == BIND_REPORTER_DATA) {
			activateSimSecondArea.setVisibility(View.GONE);
			llBindReporterArea.setVisibility(View.VISIBLE);
			llSettingSuccessArea.setVisibility(View.GONE);
			stepTv.setText(getString(R.string.share_video_publish));
			refershReporterData();
			initSimStateTopArea(true);
			initBindReporterTopArea(true);
			initSuccessTopArea(false);
		} else if(step == SET_SUCCESS) {
			activateSimSecondArea.setVisibility(View.GONE);
			llBindReporterArea.setVisibility(View.GONE);
			llSettingSuccessArea.setVisibility(View.VISIBLE);
			stepTv.setText(getString(R.string.done));
			initSimStateTopArea(true);
			initBindReporterTopArea(true);
			initSuccessTopArea(true);
		}
	}

	private void initView() {
		topArea = findViewById(R.id.top_area);
		ivTopSimStateIcon = findViewById(R.id.iv_sim_activate_step);
		ivSimActivateIcon = findViewById(R.id.iv_sim_activate_icon);
		tvSimActivateTitle = findViewById(R.id.tv_sim_activate_title);
		ivTopBindReporter = findViewById(R.id.iv_bind_report_step);
		ivBindReportIcon = findViewById(R.id.iv_bind_report_icon);
		tvBindReportTitle = findViewById(R.id.tv_bind_report_title);
		ivTopSuccess = findViewById(R.id.iv_open_success_step);
		ivOpenSuccessIcon = findViewById(R.id.iv_open_success_icon);
		tvOpenSuccessTitle = findViewById(R.id.tv_open_success_title);

		activateSimSecondArea = findViewById(R.id.activate_sim_second_area);
		cameraIcon = findViewById(R.id.camera_icon);
		tvSimStateTip = findViewById(R.id.tv_sim_state_tip);
		llSimActivateArea = findViewById(R.id.ll_sim_activate_area);
		tvSimActivatedState = findViewById(R.id.tv_sim_activated_state);
		llBindReporterArea = findViewById(R.id.ll_bind_reporter_area);
		etRealname = findViewById(R.id.et_realname);
		etPhoneno = findViewById(R.id.et_phoneno);
		etIdentifyNo = findViewById(R.id.et_identify_no);
		etBankno = findViewById(R.id.et_bankno);
		etBankname = findViewById(R.id.et_bankname);
		pb = findViewById(R.id.wait_progress);
		llSettingSuccessArea = findViewById(R.id.ll_setting_success_area);
		llNextArea = findViewById(R.id.ll_next_area);
		stepTv = findViewById(R.id.tv_step_text);

		initStepView(CHECK_SIM_STATE);
	}

	/**
	 * The lit state uses the current-step icons and red title text; the dim state uses the plain
	 * icons and gray text.
	 */
	private void initSimStateTopArea(boolean isHightLight) {
		if(isHightLight) {
			ivTopSimStateIcon.setImageResource(R.drawable.sim_state_enable);
			ivSimActivateIcon.setImageResource(R.drawable.onekey_report_sstep_one_cur);
			tvSimActivateTitle.setTextColor(getResources().getColor(R.color.comm_text_color_red));
		} else {
			ivTopSimStateIcon.setImageResource(R.drawable.sim_state_disable);
			ivSimActivateIcon.setImageResource(R.drawable.onekey_report_sstep_one);
			tvSimActivateTitle.setTextColor(getResources().getColor(R.color.gray_80));
		}
	}

	private void initBindReporterTopArea(boolean isHightLight) {
		if(isHightLight) {
			ivTopBindReporter.setImageResource(R.drawable.bind_reporter_enable);
			ivBindReportIcon.setImageResource(R.drawable.onekey_report_sstep_two_cur);
			tvBindReportTitle.setTextColor(getResources().getColor(R.color.comm_text_color_red));
		} else {
			ivTopBindReporter.setImageResource(R.drawable.bind_reporter_disable);
			ivBindReportIcon.setImageResource(R.drawable.onekey_report_sstep_two);
			tvBindReportTitle.setTextColor(getResources().getColor(R.color.gray_80));
		}
	}

	private void initSuccessTopArea(boolean isHightLight) {
		if(isHightLight) {
			ivTopSuccess.setImageResource(R.drawable.setting_success_enable);
			ivOpenSuccessIcon.setImageResource(R.drawable.onekey_report_sstep_three_cur);
			tvOpenSuccessTitle.setTextColor(getResources().getColor(R.color.comm_text_color_red));
		} else {
			ivTopSuccess.setImageResource(R.drawable.setting_success_disable);
			ivOpenSuccessIcon.setImageResource(R.drawable.onekey_report_sstep_three);
			tvOpenSuccessTitle.setTextColor(getResources().getColor(R.color.gray_80));
		}
	}

	/**
	 * If the SIM needs enabling, the activate button shows and Next is grey. Otherwise the
	 * activated label shows, Next takes the theme color, and the tip depends on dataTotalTraffic:
	 * zero or less gives the not-enough-data tip, and anything above gives the normal-use tip.
	 */
	private void initSimStateViewTip() {
		if(dev.simCardParamInfo.isNeedSimEnableTip()) {
			tvSimStateTip.setText(getString(R.string.onekey_report_4g_simcard_not_activate));
			llSimActivateArea.setVisibility(View.VISIBLE);
			tvSimActivatedState.setVisibility(View.GONE);
			llNextArea.setBackgroundColor(getResources().getColor(R.color.gray_ce));
		} else {
			llSimActivateArea.setVisibility(View.GONE);
			tvSimActivatedState.setVisibility(View.VISIBLE);
			llNextArea.setBackgroundColor(getResources().getColor(R.color.comm_theme_color));
			if(dev.simCardParamInfo.dataTotalTraffic <= 0)
				tvSimStateTip.setText(getString(R.string.onekey_report_4g_simcard_dataflow_not_enough));
			else
				tvSimStateTip.setText(getString(R.string.onekey_report_4g_simcard_use_normal));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only at step one, each resume asks simflowDao to check the SIM base info for the card's
		// CCID in the background. The tip is then redrawn from dev.simCardParamInfo; the task
		// result itself is always true and unused.
		if(currentStep == CHECK_SIM_STATE) {
			SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Object... params) {
					AppLib.getInstance().devnetMgr.simflowDao.checkSimBaseinfo(dev.simCardParamInfo.simCcid);
					return true;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					initSimStateViewTip();
				}
			});
		}
	}

	/**
	 * Sends REPORT_STATUS_OPEND for the device. A return code of 0 counts as success, while any
	 * other code or an exception, which is logged, counts as failure. On failure a toast shows and
	 * the screen stays open.
	 */
	private void doUpdateDevAutoReportStatus() {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				boolean success = false;
				try {
					if(AppLib.getInstance().reportMgr.updateDevAutoReportStatus(dev,
							Device.REPORT_STATUS_OPEND) == 0)
						success = true;
				} catch (Exception e) {
					VLog.i(TAG, "updateDevAutoReportStatus", e);
				}
				return success;
			}

			@Override
			protected void onPostExecute(Boolean isSuc) {
				if(!isSuc) {
					VToast.makeLong(R.string.comm_msg_set_failed);
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Result starts at -1. With no stored base info, the result is -1. A new card gives 0 only
	 * when firstActivation returns non-null. Status "DEACTIVATED_NAME" gives 0 only when
	 * setStatusFlagActivation returns 0. Any other status stays -1.
	 */
	private void activateSimcardWhenNetOk() {
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
			@Override
			protected Integer doInBackground(Object... params) {
				Integer result = -1;
				SimBaseinfo simInfo = AppLib.getInstance().devnetMgr.simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
				if(simInfo == null)
					return result;
				if(simInfo.isNewCard()) {//首次激活
					if(AppLib.getInstance().devnetMgr.simflowDao.firstActivation(dev.simCardParamInfo.simCcid) != null)
						return 0;
				} else if("DEACTIVATED_NAME".equals(simInfo.status)) {//休眠
					int recode = AppLib.getInstance().devnetMgr.simflowDao.setStatusFlagActivation(dev.simCardParamInfo.simCcid);
					if(recode == 0)
						return 0;
				}

				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				// On success the tip is redrawn and a success toast shows; on failure only a toast
				// shows. Either way the guard flag is cleared so the button works again.
				if(result == 0) {
					VToast.makeLong(R.string.onekey_report_sim_activate_success_tip);
					initSimStateViewTip();
				} else {
					VToast.makeLong(R.string.sim_activated_failed);
				}
				isActivateing = false;
			}

			@Override
			protected void onPreExecute() {
				isActivateing = true;
			}
		});
	}

    /**
     * 刷新接收人数据显示.
     */
    private void refershReporterData() {
    	// Only non-empty stored values fill the fields, so an empty stored value leaves whatever
    	// the field already holds.
    	User user = AppLib.getInstance().userMgr.getUser();
    	SecrecyInfo secrecyInfo = user.secrecyInfo;
        if (!StringUtils.isEmpty(secrecyInfo.realName)) {
			etRealname.setText(secrecyInfo.realName);
		}

		if (!StringUtils.isEmpty(secrecyInfo.idCardNo)) {
			etIdentifyNo.setText(secrecyInfo.idCardNo);
		}

		if (!StringUtils.isEmpty(secrecyInfo.bankCardNo)) {
			etBankno.setText(secrecyInfo.bankCardNo);
		}

		if (!StringUtils.isEmpty(secrecyInfo.bankInfo)) {
			etBankname.setText(secrecyInfo.bankInfo);
		}

        String userName = user.getTemporaryContact();
        if (!StringUtils.isEmpty(userName)) {
            // The contact is split on "-". "86-123456" gives area code "86" and phone "123456".
            // "86-" splits to one element, because trailing empties are dropped, so the area code
            // is cleared and the field gets loginName. A contact without "-" clears the area code
            // and leaves the phone field as it is.
            if (userName.contains(PHONE_CODE_NUM_LINK)) {
                String[] arr = userName.split(PHONE_CODE_NUM_LINK);
                if(arr.length >= 2) {
					areaCode = arr[0];
					etPhoneno.setText(arr[1]);
				} else {
					areaCode = "";
					etPhoneno.setText(user.loginName);
				}
            } else {
                areaCode = "";
            }
        }
    }

    /**
     * After validation, a typed number that is not part of the stored contact must be verified
     * first, and the save then resumes from onActivityResult. For example, a contact of
     * "86-123456" with "123456" typed skips verification.
     */
    private void saveReporterDataToSer() {
		if(!checkData())
			return;

    	String cntact = AppLib.getInstance().userMgr.getUser().getTemporaryContact();
		if (!cntact.contains(etPhoneno.getText().toString())) {
			verfiyPhone();
		} else {
			doSaveUserSecreInfo();
		}
    }

	/**
     * 验证电话号码是否正确.
     */
    private void verfiyPhone() {
        // phoneNo was just set by checkData from the phone field, and areaCode comes from
        // refershReporterData or an earlier verification.
        Intent it = new Intent(OneKeyReportSettingActivity.this, VerfyPhoneActivity.class);
        it.putExtra("extra_number", phoneNo);
        it.putExtra("extra_area_code", areaCode);
        it.putExtra("extra_start_flag", 50);
        it.putExtra("extra_bind_phone_type", 1);
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(it, VERFYREQUESTCODE);
    }

    private void updateBankInfo(final String bankNo) {
		if (StringUtils.isEmpty(bankNo)) {
			return;
		}

		if (isQueryingBankInfo || isQueryedBankInfo) {
			return;
		}

		// The flag is set before the task starts, so fast typing cannot start a second lookup. A
		// null result leaves isQueryedBankInfo false, so the next text change tries again.
		isQueryingBankInfo = true;
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, BankCardInfo>() {
			@Override
			protected BankCardInfo doInBackground(Object... params) {
				return AppLib.getInstance().userMgr.queryBankCardInfo(bankNo);
			}

			@Override
			protected void onPostExecute(BankCardInfo info) {
				isQueryingBankInfo = false;
				if (info != null) {
					secrecyInfo.bankInfo = info.getBankName();
					etBankname
							.setText(StringUtils.isEmpty(secrecyInfo.bankInfo) ? ""
									: secrecyInfo.bankInfo);
					isQueryedBankInfo = true;
				}
			}
		});
	}

    @Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		// Non-OK results, such as a cancelled verification, are ignored, and the screen stays on
		// step two.
		if (result != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == VERFYREQUESTCODE) {
			phoneNo = data.getStringExtra("extra_number");
			areaCode = data.getStringExtra("extra_area_code");
			// An empty area code or the literal text "null" becomes "" before the save.
			if(StringUtils.isEmpty(areaCode) || "null".equals(areaCode))
				areaCode = "";
			etPhoneno.setText(phoneNo);
			doSaveUserSecreInfo();
		}
	}

	/**
	 * Copies the checkData snapshot into secrecyInfo, so the bank name field's text replaces any
	 * looked-up name. A progress bar shows while the update runs. A return code of 0 moves to step
	 * three; anything else shows a toast and stays on step two.
	 */
	public void doSaveUserSecreInfo() {
		secrecyInfo.realName = name;
		secrecyInfo.idCardNo = idcard;
		secrecyInfo.bankCardNo = banknum;
		secrecyInfo.bankInfo = bankinfo;
		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {
			@Override
			protected Integer doInBackground(Object... params) {
				return AppLib.getInstance().userMgr
						.updateUserSecreInfo(secrecyInfo);
			}

			@Override
			protected void onPostExecute(Integer recode) {
				pb.setVisibility(View.GONE);

				if(recode == 0) {
					currentStep = SET_SUCCESS;
					initStepView(currentStep);
				} else {
					VToast.makeLong(R.string.comm_msg_save_failed);
				}
			}

			@Override
			protected void onPreExecute() {
				pb.setVisibility(View.VISIBLE);
			}
		});
	}

    /**
     * Reads every field into the snapshot, then checks them in order and toasts the first failure.
     * All emptiness checks come before the phone, ID card and bank-number format checks, so the ID
     * card and bank-number formats are only checked once every field is filled.
     */
    private boolean checkData() {
		name = etRealname.getText().toString();
		idcard = etIdentifyNo.getText().toString();
		phoneNo = etPhoneno.getText().toString();
		banknum = etBankno.getText().toString();
		bankinfo = etBankname.getText().toString();
		if (StringUtils.isEmpty(name)) {
			VToast.makeLong(R.string.edit_user_advand_name_hint);
			return false;
		}
		if (StringUtils.isEmpty(phoneNo)) {
			VToast.makeLong(R.string.edit_user_input_phone_no);
			return false;
		}
		if (!StringUtils.checkIsPhoneNumber(phoneNo)) {
			VToast.makeLong(R.string.edit_user_please_input_correct_phone_no);
			return false;
		}
		if (StringUtils.isEmpty(idcard)) {
			VToast.makeLong(R.string.edit_user_advand_id_card_hint);
			return false;
		}
		if (StringUtils.isEmpty(banknum)) {
			VToast.makeLong(R.string.edit_user_advand_bank_num_hint);
			return false;
		}
		if (StringUtils.isEmpty(bankinfo)) {
			VToast.makeLong(R.string.edit_user_advand_bank_bank_info_check);
			return false;
		}

		//身份证号码检测
		if(!IdentifyUtils.checkIDCard(idcard)) {
			VToast.makeLong(R.string.please_input_correct_identifyNum);
			return false;
		}

		//银行卡检测
		if(!IdentifyUtils.isBankNo(banknum)) {
			VToast.makeLong(R.string.please_input_correct_bank_no);
			return false;
		}

		return true;
	}

    @Override
    public void finish() {
        super.finish();
    }

	/**
	 * Every menu item, including the home button, runs onBackAction before the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onBackAction();
		return super.onOptionsItemSelected(item);
	}
}
