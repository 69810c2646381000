/*
 * Shows a submitted order's serial code and its receiver's name, phone and location, all taken
 * from the OrderInfo that OrderActivity passes in. The intent is read first, views are found next,
 * and initData fills them. Both the up button and the commit button open the gold shopping web
 * page through Jump2GoldWebActivity. That page gets the current user's data, and the intent uses
 * CLEAR_TOP.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.bririrex.app.sdk.bz.goodsmgr.model.ReceiverAddr;
import com.bririrex.app.sdk.bz.usermgr.ServerApiPre;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;

/**
 * 订单完成
 */
public class OrderCompleteActivity extends AbsActionbarActivity implements View.OnClickListener {

    private static final String SPLIT = "-";
    /**
     * Key matching what OrderActivity writes when it opens this screen.
     */
    public final static String EXTRA_ORDER = "extra_order";
    private TextView orderSerialcode;
    private TextView receiverName, receiverPhone, receiverLoc;
    private TextView orderCommitBtn;
    private ActionBar actionBar;
    private OrderInfo completeorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        initBundleData();
        initView();
        initData();
        initListener();
        initActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
        case android.R.id.home:
            Jump2GoldWebActivity();
            return true;

        default:
            break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.order_completed_title));
    }

    private void initBundleData() {
        Intent intent = getIntent();
        completeorder = intent.getParcelableExtra(EXTRA_ORDER);
    }

    private void initData() {
        // With no order extra, every field keeps its layout default. With no address, only the
        // serial code is filled.
        if (completeorder != null) {
            String serialCode = completeorder.code;
            // An empty code becomes "", so the serial code view shows blank text.
            serialCode = StringUtils.isEmpty(serialCode) ? "" : serialCode;
            orderSerialcode.setText(serialCode);
            ReceiverAddr receiverAddr = completeorder.receiverAddr;
            if (receiverAddr != null) {
                String name = receiverAddr.recipient;
                name = String.format(getString(R.string.order_receiver_name), name);
                receiverName.setText(name);

                String phone = receiverAddr.phoneNo;
                phone = StringUtils.isEmpty(phone) ? "" : phone;
                receiverPhone.setText(phone);

                String location = receiverAddr.location;
                location = StringUtils.isEmpty(location) ? "" : location;

                // Both branches format the location the same way. Hyphens are removed only when
                // present, so "X-Y" shows as "XY" inside the format text.
                if (location.contains(SPLIT)) {
                    location = location.replaceAll(SPLIT, "");
                    String loc = String.format(getString(R.string.order_loc), location);
                    receiverLoc.setText(loc);
                } else {
                    String loc = String.format(getString(R.string.order_loc), location);
                    receiverLoc.setText(loc);
                }
            }
        }
    }

    private void initListener() {
        orderCommitBtn.setOnClickListener(this);
    }

    private void initView() {
        orderSerialcode = findViewById(R.id.order_serialcode);
        receiverName = findViewById(R.id.receiver_name);
        receiverPhone = findViewById(R.id.receiver_phone);
        receiverLoc = findViewById(R.id.receiver_loc);
        orderCommitBtn = findViewById(R.id.order_commit_btn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.order_commit_btn:
            Jump2GoldWebActivity();
            break;

        default:
            break;
        }
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void Jump2GoldWebActivity() {
        Intent intent = new Intent(this, WebActivity.class);
        // The page URL is the shopping server base plus a fixed path. The title and the
        // back-navigation flag go along as extras.
        intent.putExtra("web_url", ServerApiPre.SERVER_URL_SHOPPING + "/appweb/shopping/index.html");
        intent.putExtra("title", getString(R.string.gold_exchange_text));
        intent.putExtra("isCanGoBack", true);

        // 传递用户数据
        User loginData = AppLib.getInstance().userMgr.getUser();
        // Passes the cached user's id, level, gold and coupon count. For goods-exchange orders,
        // this gold already has the order total subtracted by OrderActivity.
        intent.putExtra("userId", loginData.id);
        intent.putExtra("level", loginData.grade.level);
        intent.putExtra("gold", loginData.grade.gold);
        intent.putExtra("coupon", loginData.couponNum);
        intent.putExtra("extra_jumpInto_main", true);
        // CLEAR_TOP: if a WebActivity is already in the task, every screen above it, including
        // this one, is removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
