/*
 * Shows a WeChat service binding screen: a name, a bind code with a copy-to-clipboard button, and
 * an explanation with the name in bold. onCreate builds the views and shows placeholder text with
 * an empty code. When the InternetNeedActivity base reports connectivity through onInternetResult,
 * a VTask's doBackground fetches the bind token from WechatDao and its doPost passes it to
 * updateText, while a missing connection or a null token shows an error and closes the screen.
 */
package com.bririrex.app.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devnet.dao.WechatDao;
import com.bririrex.app.sdk.bz.devnet.model.WechatToken;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.bean.VTask;
import com.bririrex.app.ui.util.VToast;

public class WechatServiceBindActivity extends InternetNeedActivity {

    private TextView tvName, tvCode,tvExp;
    private WechatDao wechatDao;

    /**
     * Holds the code last shown; it stays empty until a token arrives, which keeps the copy button
     * inert.
     */
    private String token = "";

    private void initView() {
        tvName = findViewById(R.id.tv_bind_name);
        tvCode = findViewById(R.id.tv_bind_code);
        tvExp = findViewById(R.id.tv_exp_ddp_service);

        findViewById(R.id.tv_copy_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(token)) return;
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw code without the label prefix that tvCode shows.
                ClipData clip = ClipData.newPlainText("text", token);
                cmb.setPrimaryClip(clip);
                VToast.makeShort(getString(R.string.string_cpoy));
            }
        });
    }

    /**
     * Stores the code for copying and rebuilds the explanation each time; the name is wrapped in b
     * tags and parsed by Html.fromHtml, so markup inside it is interpreted too.
     */
    private void updateText(String name, String code) {
        token = code;
        tvName.setText(name);
        tvCode.setText(getString(R.string.wechat_lable_bind_code) + ": " + code);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.wechat_exp_content_start));
        builder.append(Html.fromHtml("<b>"+name+"</b>"));//html格式化
        builder.append(getString(R.string.wechat_exp_content_end));
        tvExp.setText(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.wechat_title_main);
        setContentView(R.layout.activity_wechat_service_bind);
        setShowNetworkWaitDlg(true);
        initView();
        wechatDao = AppLib.getInstance().devnetMgr.wechatDao;
        // Placeholder pass with an empty code until onInternetResult supplies the token.
        updateText(getString(R.string.wechat_exp_ddp_service), "");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //返回
        if (id == android.R.id.home) {
            finish();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onInternetResult(final boolean isInternet) {
        // No connectivity: error toast, then the screen closes.
        if (!isInternet) {
            VToast.makeShort(R.string.svr_network_err);
            finish();
            return;
        }
        new VTask<Object, WechatToken>() {
            @Override
            protected WechatToken doBackground(Object param) {
                return wechatDao.queryBindToken();
            }

            @Override
            protected void doPost(WechatToken token) {
                // Skips UI updates when the screen is already closing by the time the query
                // returns; a null token is handled like a network error.
                if (isFinishing()) return;
                if (token == null) {
                    VToast.makeShort(R.string.svr_network_err);
                    finish();
                    return;
                }
                updateText(getString(R.string.wechat_exp_ddp_service), token.token);
            }
        };
    }

}
