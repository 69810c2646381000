/*
 * Decides whether the user must be shown a privacy-policy dialog and records which policy version
 * they accepted. judgeShowPrivacy reads the stored version and a legacy boolean flag from VParams.
 * It then shows the first-time dialog or the new-version dialog, or it hands off to
 * judgePrivacyNewVersion, which compares the stored version with the server's. Accepting any
 * dialog goes through handleAgree, which stores the version on an IO coroutine and then runs
 * agreeAction on the main thread. queryPrivacyVersion reports every failure as -1, and each caller
 * treats -1 as an unknown version.
 */
package com.bririrex.app.ui.util

import android.content.Context
import android.util.Log
import com.fennera.geely.R
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.sdk.sharedata.VParams
import com.bririrex.app.sdk.sharedata.VSDK
import com.bririrex.app.sdk.transport.impl.http.HttpRequest
import com.bririrex.app.ui.util.popup.XPopupCommonUtils
import com.bririrex.app.ui.util.span.SpanKtUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object PrivacyUtils {
    private const val TAG = "PrivacyUtils"

    /**
     * 处理同意：记录同意的隐私政策版本号（未传入时查询最新版本），然后在主线程执行同意的操作。
     */
    private fun handleAgree(newVersion: Int?, agreeAction: () -> Unit) {
        // A new MainScope is created on each call, and the work is launched on Dispatchers.IO
        // because queryPrivacyVersion may perform a network request.
        val scope = MainScope()
        scope.launch(Dispatchers.IO) {
            // A null newVersion comes from the first-time dialog or the legacy-flag path, so the
            // latest version is only looked up after the user taps agree.
            val targetNewVersion = newVersion ?: queryPrivacyVersion()
            // When the version is unknown, nothing is written and the stored value stays as it
            // was, yet agreeAction still runs below.
            if (targetNewVersion == -1) {
                Log.v(TAG, "同意隐私政策，targetNewVersion 取到 -1 表示有错误，无法取得最新版本，不作任何记录")
            } else {
                // This is the same key that judgeShowPrivacy reads, and any nonzero value stored
                // here sends later calls to judgePrivacyNewVersion.
                VParams.putParam("app_privacy_policy_version_tagint", targetNewVersion)
                Log.v(TAG, "同意隐私政策，记录 targetNewVersion = $targetNewVersion")
            }

            // agreeAction runs on the main thread after a 500 ms pause, whether or not a version
            // was recorded.
            delay(500)
            withContext(Dispatchers.Main) {
                agreeAction.invoke()
            }
        }
    }

    /**
     * 隐私政策新版本比较。
     * 仅在已经同意过隐私政策时，才会使用此方法，对比新版本。
     *
     * @param agreeVersion 应用同意了的隐私政策版本。
     * @param agreeAction 用户同意了隐私政策的操作。
     * @param notAgreeAction 用户不同意本次隐私政策的操作。
     */
    private fun judgePrivacyNewVersion(
        context: Context,
        agreeVersion: Int,
        agreeAction: () -> Unit,
        notAgreeAction: () -> Unit,
    ) {
        val scope = MainScope()
        scope.launch(Dispatchers.IO) {
            //已经同意过了，需要检查新版本并提示： agreeVersion 小于 newVersion 的情况
            val newVersion = queryPrivacyVersion()
            // A failed query skips the dialog entirely and treats the user as having agreed.
            if (newVersion == -1) {
                //接口出错状态，不应该弹出对话框，直接走同意了的逻辑
                withContext(Dispatchers.Main) {
                    agreeAction.invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    // For example, stored 3 and server 4 shows the dialog with 4, and agreeing
                    // then stores 4. Stored 4 with server 4, or stored 5 with server 4, runs
                    // agreeAction directly.
                    if (agreeVersion < newVersion) {
                        Log.v(TAG,
                            "隐私政策版本对比，agreeVersion = $agreeVersion，newVersion = $newVersion，同意版本小于最新版本，展示有新版本隐私政策弹窗")
                        showPrivacyNewVersion(context, newVersion, agreeAction, notAgreeAction)
                    } else {
                        Log.v(TAG,
                            "隐私政策版本对比，agreeVersion = $agreeVersion，同意版本大于等于最新版本，就是已经同意了，直接执行同意了的逻辑")
                        agreeAction.invoke()
                    }
                }

            }
        }
    }


    /**
     * 判断是否要展示隐私政策弹窗。
     *
     * @param agreeAction 同意了的操作。包括首次弹窗同意和已经同意了的状态下
     * @param notAgreeAction 用户不同意本次隐私政策的操作
     */
    @JvmStatic
    fun judgeShowPrivacy(context: Context, agreeAction: () -> Unit, notAgreeAction: () -> Unit) {
        // The default 0 means no version has been recorded yet. The cast assumes the stored value
        // is an Int.
        val agreeVersion =
            VParams.getParam("app_privacy_policy_version_tagint", 0) as Int
        if (agreeVersion == 0) {
            //隐私政策版本号 = 0，需要知道是否已经点击过同意了
            val isAgreeOldVersion =
                VParams.getParam("app_privacy_policy_is_agree_tagboolean",
                    false) as Boolean
            // This flag marks agreement given before version numbers were recorded, so such users
            // see the new-version dialog rather than the first-time one.
            if (isAgreeOldVersion) {
                //点击过同意了旧版本，直接展示新版本隐私政策弹窗
                Log.v(TAG, "agreeVersion = 0，且已经同意过旧版本，展示有新版本隐私政策弹窗")
                // Passing null makes handleAgree query the version only after the user agrees.
                showPrivacyNewVersion(context, null, agreeAction, notAgreeAction)
            } else {
                //未曾同意过，直接弹出第一次的政策同意弹窗
                Log.v(TAG, "agreeVersion = 0，且未同意过旧版本，直接弹出政策同意弹窗")
                val content: String = context.getString(R.string.privacy_policy_dialog_content)
                val contentSpan = SpanKtUtils.getServicePrivacySpan(context, content)
                val title: String = context.getString(R.string.common_kind_tips)
                // Touching outside the dialog does not dismiss it, so either agree or disagree
                // must be chosen.
                XPopupCommonUtils.showConfirm(context,
                    title,
                    contentSpan,
                    context.getString(R.string.agree),
                    context.getString(R.string.disagree),
                    {
                        handleAgree(null, agreeAction)
                    },
                    {
                        Log.v(TAG, "agreeVersion = 0，且未同意过旧版本隐私政策，不同意当前版本")
                        notAgreeAction.invoke()
                    },
                    isDismissOnTouchOutside = false)
            }
        } else {
            // A nonzero stored version means the user has agreed before, so only a newer server
            // version triggers a dialog.
            judgePrivacyNewVersion(context, agreeVersion, agreeAction, notAgreeAction)
        }
    }

    /**
     * 展示新版本隐私政策的提示弹窗。
     *
     * @param newVersion 要记录的新版本号，为空时在同意后查询最新版本
     * @param agreeAction 同意的操作，会记录同意了新的隐私政策版本号
     * @param notAgreeAction 不同意的操作
     */
    private fun showPrivacyNewVersion(
        context: Context,
        newVersion: Int?,
        agreeAction: () -> Unit,
        notAgreeAction: () -> Unit,
    ) {
        val content: String =
            context.getString(R.string.privacy_policy_new_version_dialog_content)
        val contentSpan = SpanKtUtils.getServicePrivacySpan(context, content)
        val title: String = context.getString(R.string.privacy_policy_new_version_dialog_title)
        XPopupCommonUtils.showConfirm(context,
            title,
            contentSpan,
            context.getString(R.string.agree),
            context.getString(R.string.disagree),
            {
                // From judgePrivacyNewVersion the version is already known and is stored without a
                // second query. From the legacy path it is null and is queried after agreement.
                handleAgree(newVersion, agreeAction)
            },
            {
                notAgreeAction.invoke()
                Log.v(TAG, "不同意隐私政策")
            },
            isDismissOnTouchOutside = false)
    }


    /**
     * 隐私政策新版本版本号查询，出错时返回 -1
     */
    suspend fun queryPrivacyVersion(): Int {
        // With no network available the method returns -1 without attempting the request.
        val context: Context = AppLib.getInstance().appContext
        val networkAvailable = NetworkKtUtils.isNetworkAvailable(context)
        if (!networkAvailable) {
            return -1
        }
        return try {
            val url: String = VSDK.SERVER_MICOR_API_PRE_RELEASE_HTTP +
                    "/account/api/v3/account/termVersion"
            val parameters = mapOf<String, String>(
                "pcode" to "0x3001",
            )
            // This builds a GET request to the term-version endpoint with pcode appended as a
            // query parameter.
            val httpRequest: HttpRequest = HttpRequest.get(HttpRequest.append(url, parameters))
            httpRequest.contentType("application/json")
            val code = httpRequest.code()
            val body = httpRequest.body()
            // Any non-200 status gives -1. The Throwable catch also turns request or JSON parsing
            // errors into -1.
            if (code == 200) {
                val jsonBody = JSONObject(body)
                val errorInfo = jsonBody.optJSONObject("error_info")
                var version = -1
                // A missing error_info object leaves -1. If the object exists but has no version
                // field, optInt yields 0, and a stored 0 is later read as no version recorded.
                if (errorInfo != null) {
                    version = errorInfo.optInt("version")
                }
                Log.v(TAG, "查询隐私政策版本，version = $version")
                version
            } else {
                -1
            }
        } catch (t: Throwable) {
            Log.e(TAG, "查询隐私政策版本出错，message = ${t.message}")
            -1
        }
    }


}
