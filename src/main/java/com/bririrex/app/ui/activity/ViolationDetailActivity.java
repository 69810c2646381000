/*
 * Shows the details of one traffic violation, passed in the launching Intent as a Parcelable under
 * BUNDLE_DATA_INFO. onCreate reads that record first; if it is missing or unreadable, the activity
 * finishes and stops setup before any view is bound. Otherwise it binds the views, titles the
 * action bar, fills the text fields from the record, shows or hides the payment area by the
 * record's handled flag, and then attaches click listeners. Taps on the order and pay areas are
 * routed through onClick to doShowOrderDetail and doHandleViolation.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.utils.VLog;

import java.text.MessageFormat;

public class ViolationDetailActivity extends InternetNeedActivity implements View.OnClickListener {
	private static String TAG = "ViolationDetailActivity";

	private ActionBar	ationbar;
	private TextView	violatinAddTitle, violatinAddTv;
	private TextView	violatinReasonTitle, violatinReasonTv;
	private TextView	violatinTimeTitle, violatinTimeTv;
	private TextView	violatinFineTitle, violatinFineTv;
	private TextView	violatinPointTitle, violatinPointTv;
	private TextView	violationHandleStatuTitle, violationHandleStatuTv;
	private LinearLayout mapLy;
	private View		payLy, orderMoreBtn, orderLy;

	/**
	 * 违章详细信息
	 **/
	private ViolationInfo violationInfo;
	/**
	 * Intent extra key under which callers must put the ViolationInfo Parcelable that
	 * initGlobleVariant reads.
	 */
	public static final String BUNDLE_DATA_INFO = "bundle_data_info";
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Only order_ly and pay_ly get this listener in initListener, so other ids fall through
		// with no action.
		switch (v.getId()) {
			case R.id.order_ly:
				doShowOrderDetail();
				break;
			case R.id.pay_ly:
				doHandleViolation();  
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.violtaton_activity_layout);
		initGlobleVariant();
		// finish() inside initGlobleVariant does not end onCreate, so this return keeps the later
		// steps from dereferencing a null violationInfo.
		if (violationInfo == null) {
			// already finishing, nothing to show
			return;
		}
		// initView must run first because the update and listener steps use the views it binds.
		initView();
		initActionbar();
		updateViolationInfo();
		updatePayLY();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's Up button closes this screen.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	protected boolean needCheckInternet() {
		return false;
	}

	@Override
	protected void onInternetResult(boolean isHasNet) {
	}

	private void initActionbar() {
		// The theme must supply an action bar, because getSupportActionBar returns null when there
		// is none and setTitle is called on the result directly.
		ationbar = getSupportActionBar();
		ationbar.setTitle(R.string.violation_detail_title);
	}

	@SuppressWarnings("deprecation")
	private void initGlobleVariant() {
		try {
			// Any exception while reading the extra is logged, and violationInfo stays null.
			violationInfo = getIntent().getParcelableExtra(BUNDLE_DATA_INFO);
		} catch (Exception e) {
			VLog.e(TAG, e.toString());
		}
		// violationInfo is null here when the extra was absent or failed to unparcel, and finish()
		// only schedules closing the activity.
		if(violationInfo == null){
			finish();
		}
	}
	
	private void doShowOrderDetail(){
	}
	
	private void doHandleViolation(){
	}

	private void initListener() {
		orderLy.setOnClickListener(this);
		payLy.setOnClickListener(this);
	}

	private void initView() {
		mapLy = findViewById(R.id.map_ly);
		violatinAddTitle = findViewById(R.id.violatin_add_title);
		violatinAddTv = findViewById(R.id.violatin_add_tv);
		violatinReasonTitle = findViewById(R.id.violatin_reason_title);
		violatinReasonTv = findViewById(R.id.violatin_reason_tv);
		violatinTimeTitle = findViewById(R.id.violatin_time_title);
		violatinTimeTv = findViewById(R.id.violatin_time_tv);
		violatinFineTitle = findViewById(R.id.violatin_fine_title);
		violatinFineTv = findViewById(R.id.violatin_fine_tv);
		violatinPointTitle = findViewById(R.id.violatin_point_title);
		violatinPointTv = findViewById(R.id.violatin_point_tv);
		violationHandleStatuTitle = findViewById(R.id.violation_handle_statu_title);
		violationHandleStatuTv = findViewById(R.id.violation_handle_statu_tv);
		orderMoreBtn = findViewById(R.id.order_more_btn);
		orderLy = findViewById(R.id.order_ly);
		payLy = findViewById(R.id.pay_ly);
	}

	private void updatePayLY() {
		// A handled violation hides the payment area with GONE, which also frees its layout space.
		if (violationInfo.isHandled() ){
			payLy.setVisibility(View.GONE);
		}else{
			payLy.setVisibility(View.VISIBLE);			
		}
	}
	
	private void updateViolationInfo() {
		violatinAddTv.setText(violationInfo.violationLocation);
		violatinReasonTv.setText(violationInfo.violationBehavior);
		violatinTimeTitle.setText(getString(R.string.traffic_report_time));
		violatinTimeTv.setText(violationInfo.violationTime);
		violatinFineTitle.setText(getString(R.string.violation_fine_title_2));
		// Concatenating with "" gives setText text; if jkze is an int and were passed alone,
		// setText would read it as a resource id.
		violatinFineTv.setText(""+violationInfo.jkze);
		violatinPointTitle.setText(getString(R.string.violation_point_title_2));
		// MessageFormat puts violationPoints into the {0} slot of the string resource; e.g.
		// "deduct {0} points" with 3 gives "deduct 3 points". Numbers are grouped by locale, so
		// 1000 shows as "1,000".
		violatinPointTv.setText(MessageFormat.format(getString(R.string.violation_deduct_point),violationInfo.violationPoints));
		violationHandleStatuTitle.setText(getString(R.string.traffic_report_time));
		// handleStatus codes map to labels this way: 1 unpaid, 2 paid, 3 handling, 5 handled and 6
		// failed. Every other value, such as 0 or 4, shows the un-handled label.
		switch (violationInfo.handleStatus) {
		case 1:
			violationHandleStatuTv.setText(R.string.violation_handle_status_un_pay);
			break;
		case 2:
			violationHandleStatuTv.setText(R.string.violation_handle_status_payed);
			break;
		case 3:
			violationHandleStatuTv.setText(R.string.violation_handle_status_handling);
			break;
		case 5:
			violationHandleStatuTv.setText(R.string.violation_handle_status_handled);
			break;
		case 6:
			violationHandleStatuTv.setText(R.string.violation_handle_status_handle_faild);
			break;

		default:
			violationHandleStatuTv.setText(R.string.violation_handle_status_un_handle);
			break;
		}
	}
	
}
