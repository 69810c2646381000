/*
 * Keeps the user on a tip screen while a three-step countdown runs, then lets them confirm a Wi-Fi
 * connection. The confirm button starts disabled. The countdown's tick callback writes each value
 * into its label, and its second callback sets the final label and enables the button. A tap
 * passes the ssid, password and bssid extras from the launching intent to the Wi-Fi handler and
 * closes the page; back is blocked.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.utils.TimeKtUtils;
import com.bririrex.app.sdk.utils.ViewUtils;
import com.bririrex.app.ui.util.span.SpanOptions;
import com.bririrex.app.ui.util.span.SpanUtils;

public class ConnectWifiHelpOppoAndVivoActivity extends BaseAbsActivity {
    private TextView tvConnectHelpOppoVivoConfirm;
    private TextView tvConnectHelpOppoVivoTipContent;
    private ImageView ivBack;

    /**
     * Intent extra key for the password; ssid and bssid are read with literal keys.
     */
    public static final String PWD = "pwd";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_help_oppo_vivo;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Disabled until the countdown's second callback re-enables it, so it cannot be tapped
        // early.
        tvConnectHelpOppoVivoConfirm.setEnabled(false);
        TimeKtUtils.countDown(3, integer -> {
            tvConnectHelpOppoVivoConfirm.setText(getString(R.string.going_to_the_system_wifi_page_soon_confirm_format, integer));
            return null;
        }, e -> {
            tvConnectHelpOppoVivoConfirm.setText(getString(R.string.going_to_the_system_wifi_page_soon_confirm));
            tvConnectHelpOppoVivoConfirm.setEnabled(true);
            return null;
        });

        tvConnectHelpOppoVivoConfirm.setOnClickListener(view -> {
            Intent intent = getIntent();
            AppLib.getInstance().phoneMgr.netMgr.wifiHandler.connectToWifi(
                    intent.getStringExtra("ssid"),
                    intent.getStringExtra(PWD),
                    intent.getStringExtra("bssid"),
                    true
            );
            // The page closes right after the call, without waiting for the connection result.
            finish();
        });
    }

    @Override
    public void initView() {
        super.initView();
        updateTitle(getString(R.string.going_to_the_system_wifi_page_soon_title));
        tvConnectHelpOppoVivoTipContent = findViewById(R.id.tv_connect_help_oppo_vivo_tip_content);
        SpanOptions spanOptions = new SpanOptions.Builder()
                .setTypeface(Typeface.DEFAULT_BOLD)
                .setForegroundSpanColor(getResources().getColor(R.color.red))
                .build();

        // The click and wait-a-moment phrases are styled bold and red inside the tip text.
        tvConnectHelpOppoVivoTipContent.setText(SpanUtils.getSpanStr(getString(R.string.going_to_the_system_wifi_page_soon_tip), spanOptions, getString(R.string.click), getString(R.string.and_wait_a_moment)));
        // initListener uses this view, so it depends on initView having run first.
        tvConnectHelpOppoVivoConfirm = findViewById(R.id.tv_connect_help_oppo_vivo_confirm);

        ivBack = findViewById(R.id.common_back);
        // Hidden to match the blocked back key.
        ViewUtils.fillVisibleOrGone(false, ivBack);
    }

    /**
     * Empty body with no super call, so back does nothing and the page closes only through the
     * confirm button.
     */
    @Override
    public void onBackPressed() {
    }
}
