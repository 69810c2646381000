/*
 * Runs the privacy settings screen. Most rows pass a string resource to CommonKtIntents.toWeb, and
 * one row opens SystemAuthManageActivity. A switch lets the user withdraw privacy consent. After
 * the user confirms, the server logout runs on the IO dispatcher. Back on Main, the screen then
 * deletes local users and devices, stores false and 0 under the two consent keys, and exits the
 * app.
 */
package com.bririrex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.fennera.geely.R
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.sharedata.VParams
import com.bririrex.app.sdk.utils.SystemKtUtils
import com.bririrex.app.ui.router.CommonKtIntents
import com.bririrex.app.ui.util.PersonalInfoUtils
import com.bririrex.app.ui.util.popup.XPopupCommonUtils
import com.bririrex.app.ui.widget.SwitchItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivacySettingActivity : AbsActionbarActivity() {
    /**
     * The up arrow enabled here is handled in onOptionsItemSelected, which finishes the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
        supportActionBar?.title = getString(R.string.app_setting_privacy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initViews()
    }

    /**
     * Every lookup uses a safe call, so a row missing from the layout is skipped instead of
     * throwing.
     */
    private fun initViews() {
        findViewById<View>(R.id.ctv_user_service)?.setOnClickListener {
            CommonKtIntents.toWeb(context, context.getString(R.string.user_service_terms))
        }
        findViewById<View>(R.id.ctv_privacy)?.setOnClickListener {
            // queryData runs off the main thread, and the policy page opens on Main only after it
            // returns.
            MainScope().launch(Dispatchers.IO) {
                PersonalInfoUtils.queryData()
                withContext(Dispatchers.Main) {
                    CommonKtIntents.toWeb(context, context.getString(R.string.privacy_policy))
                }
            }
        }
        findViewById<View>(R.id.ctv_privacy_summary)?.setOnClickListener {
            CommonKtIntents.toWeb(context, context.getString(R.string.privacy_policy_summary))
        }
        findViewById<View>(R.id.ctv_third_party)?.setOnClickListener {
            CommonKtIntents.toWeb(context, context.getString(R.string.third_party_sdk_list))
        }

        findViewById<View>(R.id.ctv_permission_explain)?.setOnClickListener {
            CommonKtIntents.toWeb(context, context.getString(R.string.app_permission_explain))
        }

        findViewById<View>(R.id.ctv_permission_manager)?.setOnClickListener {
            startActivity(Intent(this, SystemAuthManageActivity::class.java))
        }

        // If the layout has no switch, nothing more is wired, but all rows above already have
        // their listeners.
        val privacySwitch = findViewById<SwitchItemView>(R.id.siv_privacy_switch) ?: return
        // The switch shows on when isAgreePrivacy is false. Only the second callback does
        // anything, and only when isChecked is true, so switching off runs no code here.
        privacySwitch.update(!VParams.isAgreePrivacy(), getString(R.string.app_setting_privacy_switch), 300, {}, { isChecked ->
            if (isChecked) {
                // The lambda below is the only action passed to showConfirm, and it carries out
                // the withdrawal.
                XPopupCommonUtils.showConfirm(
                        context,
                        context.getString(R.string.common_kind_tips),
                        context.getString(R.string.app_setting_privacy_switch_content),
                        context.getString(com.bririrex.beltetix.app.sdk.R.string.common_confirm),
                        context.getString(com.bririrex.beltetix.app.sdk.R.string.common_cancel),
                        {
                            // Local records are touched only after logoutServer returns on IO. The
                            // deletes and VParams writes then happen on Main.
                            MainScope().launch(Dispatchers.IO) {
                                AppLib.getInstance().userMgr.logoutServer()
                                withContext(Dispatchers.Main) {
                                    AppLib.getInstance().userMgr.deleteAllUser()
                                    AppLib.getInstance().devMgr.devDao.deleteAll()
                                    VParams.putParam("app_privacy_policy_is_agree_tagboolean", false)
                                    VParams.putParam("app_privacy_policy_version_tagint", 0)
                                    // Exit is posted 200 ms ahead, so privacySwitch.update(true)
                                    // on the following line runs first.
                                    postDelayed({
                                        SystemKtUtils.exit(this@PrivacySettingActivity)
                                    }, 200)
                                    privacySwitch.update(true)
                                }
                            }
                        }
                )
            }
        })

    }

    /**
     * The home item closes this screen, and every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun shouldReconnectApCamera(): Boolean {
        return false
    }
}
