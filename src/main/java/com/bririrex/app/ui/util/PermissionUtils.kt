/*
 * Wraps XXPermissions runtime permission requests for location and storage in explanation dialogs,
 * toasts and settings guides. The public entry points check that location service is on where
 * needed, then call the single-permission or multi-permission private flow. Each flow first shows
 * an explanation dialog. On confirm, it hands the raw permission strings to the internal
 * requestPermissions overload, which keeps a "requesting" popup open during the system request and
 * sends each outcome to the caller's granted, not-all-granted or never-granted action. The
 * multi-permission flow writes overridden explanation ids into the PermissionInfo instances it
 * receives.
 */
package com.bririrex.app.ui.util

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.bririrex.app.sdk.bz.gpsmgr.service.GpsService
import com.bririrex.app.sdk.extentions.matchTrue
import com.bririrex.app.sdk.utils.VLog
import com.bririrex.app.ui.util.popup.XPopupCommonUtils
import com.bririrex.app.ui.util.popup.XPopupUtils
import com.bririrex.beltetix.app.sdk.R
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object PermissionUtils {

    /**
     * Log tag for every VLog call in this object.
     */
    private const val tag = "PermissionUtils"

    /**
     * 定位服务是否开启
     * 未开启时弹窗引导用户前往设置开启
     */
    @JvmStatic
    fun checkLocServiceEnable(context: Context): Boolean {
        // Returns true at once when location service is on. Otherwise it shows a dialog and
        // returns false without waiting for the user, so callers stop, and nothing resumes the
        // request after the user enables the service.
        if (GpsService.isLocServiceEnable(context)) {
            return true
        }
        val confirmStr = context.getString(R.string.common_to_open)
        val cancelStr = context.getString(R.string.common_cancel)
        //如果暂未开启，给出提示窗
        XPopupCommonUtils.showConfirm(
            context,
            context.getString(R.string.common_location_service_title),
            context.getString(R.string.common_location_service_content),
            confirmStr,
            cancelStr,
            onConfirmListener = {
            //去开启，失败时退回到系统设置页
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                // If the location settings screen can't be started, the same intent is retried
                // with the general settings action; a second failure is only logged.
                VLog.e(tag, e)
                try {
                    intent.action = Settings.ACTION_SETTINGS
                    context.startActivity(intent)
                } catch (i: Throwable) {
                    VLog.e(tag, i)
                }
            }
        })
        return false
    }

    /**
     * 根据{@param permissionStr} 获取{@link PermissionInfo}\n
     * 搜索范围为 Storage 与 Location
     */
    private fun getInfoByPermissionStr(permissionStr: String): PermissionInfo? {
        // Only Storage and Location are searched, so a string in neither list gives null and is
        // dropped by the callers' mapNotNull. The first match wins, so a string listed in both
        // resolves to Storage.
        val allPermissionInfoList = listOf(PermissionInfo.Storage, PermissionInfo.Location)
        VLog.i(tag, "allPermissionInfoList 个数为：${allPermissionInfoList.size}")
        return allPermissionInfoList.firstOrNull {
            it.permissions.contains(permissionStr)
        }
    }

    @JvmStatic
    fun isLocationPermissionGranted(context: Context): Boolean {
        // Checks the whole Location permission list in one XXPermissions call.
        return XXPermissions.isGranted(context, PermissionInfo.Location.permissions)
    }

    @JvmStatic
    @JvmOverloads
    fun requestLocationPermission(
        context: Context,
        allGrantedAction: (() -> Unit)? = null,
    ) {
        // When location service is off, no request is made and allGrantedAction is not called.
        if (checkLocServiceEnable(context)) {
            requestPermission(
                context,
                PermissionInfo.Location,
                allGrantedAction = allGrantedAction
            )
        }
    }

    @JvmStatic
    fun requestConnectDevicePermission(
        context: Context,
        action: (() -> Unit)? = null
    ) {
        // Behind the same gate, it requests Location and Storage together. The explanation ids are
        // listed in the same order as the infos because the override is matched by index.
        if (checkLocServiceEnable(context)) {
            requestPermissions(
                context,
                mutableListOf(
                    PermissionInfo.Location,
                    PermissionInfo.Storage,
                ),
                mutableListOf(
                    R.string.common_permission_explain_location,
                    R.string.common_permission_explain_storage,
                ),
                allGrantedAction = { action?.invoke() }
            )
        }
    }

    /**
     * 申请权限，配有dialog，进行统一提示
     * @param permissionInfo 权限信息
     * @param showNever 永久拒绝时是否弹出前往设置开启的弹窗
     * @param explainSrcId 权限说明的字符串资源id，为0时使用permissionInfo.desSrcId
     * @param allGrantedAction 同意授权操作
     * @param notAllGrantedAction 拒绝授权操作
     * @param neverGrantedAction 永久拒绝操作
     */
    private fun requestPermission(
        context: Context,
        permissionInfo: PermissionInfo,
        showNever: Boolean = true,
        explainSrcId: Int = 0,
        allGrantedAction: (() -> Unit)? = null,
        notAllGrantedAction: (() -> Unit)? = null,
        neverGrantedAction: (() -> Unit)? = null
    ) {
        // Uses permissionInfo.desSrcId when explainSrcId is 0, otherwise explainSrcId.
        val permissionName = context.getString(permissionInfo.nameSrcId)
        val explainStr =
            context.getString(
                (explainSrcId == 0).matchTrue(
                    permissionInfo.desSrcId,
                    explainSrcId
                )
            )
        // The same list is used by the explanation dialog, the settings jump and the request.
        val permission = permissionInfo.permissions
        //用户点击拒绝后的后续事件
        val refuseAction = {
            //需要手动开启
            if (permissionInfo.reopenGuide) {
                //拼接 手动开启字符串
                val reopenTitle = context.getString(R.string.common_permission_reopen)
                // 拼接点击授权字符串
                val reopenFormatStr = context.getString(R.string.common_permission_reject_format, permissionName)
                val to_open = context.getString(R.string.common_to_open)
                val i_know = context.getString(R.string.common_i_know)
                // With reopenGuide set, refusal only offers a jump to the XXPermissions settings
                // page; notAllGrantedAction is not called on this branch.
                XPopupCommonUtils.showConfirm(
                    context,
                    reopenTitle,
                    reopenFormatStr,
                    to_open,
                    i_know,
                    onConfirmListener = {
                    //开启跳转
                    XXPermissions.startPermissionActivity(context, permission)
                })
            } else {
                // Without reopenGuide, the caller's action runs and the "not granted" toast is
                // shown anyway.
                notAllGrantedAction?.invoke()
                VToast.makeLong(R.string.common_permission_not_grant)
            }
        }

        //未授权时先弹出权限说明
        if (!XXPermissions.isGranted(context, permission)) {
            // Only when some permission is missing is the explanation shown. Confirm starts the
            // real request and passes refuseAction as approveRefuseAction, so a plain denial gets
            // the same handling as cancelling this dialog.
            val title = context.getString(R.string.common_permission_explain_title, permissionName)
            val confirmStr = context.getString(R.string.common_i_know)
            val cancelStr = context.getString(R.string.common_cancel)
            XPopupCommonUtils.showConfirm(
                context,
                title,
                explainStr,
                confirmStr,
                cancelStr,
                { requestPermissions(context, permission, showNever, allGrantedAction, notAllGrantedAction, neverGrantedAction, refuseAction) },
                {
                    refuseAction()
                },
            )
        } else {
            // Already granted: the callback runs synchronously with no dialogs.
            allGrantedAction?.invoke()
        }
    }

    /**
     * Every terminal branch of the callback below dismisses the requesting popup, so a new branch
     * must dismiss it too.
     */
    internal fun requestPermissions(
        context: Context,
        permissions: List<String>?,
        showNever: Boolean,
        allGrantedAction: (() -> Unit)? = null,
        notAllGrantedAction: (() -> Unit)? = null,
        neverGrantedAction: (() -> Unit)? = null,
        approveRefuseAction: (() -> Unit)? = null
    ) {
        // Null permissions give an empty list. distinct collapses strings that map to the same
        // info; for example, two location strings both resolve to Location and leave one entry.
        val permissionInfoList = permissions?.mapNotNull {
            return@mapNotNull getInfoByPermissionStr(it)
        }?.distinct() ?: listOf()
        // 请求期间显示的权限说明弹窗
        val popupView = XPopupUtils.showRequestingPopup(context, permissionInfoList)
        XXPermissions.with(context)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // allGranted is false when only some were granted; that case goes to
                    // notAllGrantedAction, or to a toast if none was given.
                    if (allGranted) {
                        allGrantedAction?.invoke()
                    } else {
                        if (notAllGrantedAction != null) {
                            notAllGrantedAction.invoke()
                        } else {
                            VToast.makeLong(R.string.common_permission_not_grant)
                        }
                    }
                    popupView?.dismiss()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    //未勾选不再提示，用户已拒绝授权
                    if (!never) {
                        // Plain denial: from the single-permission flow approveRefuseAction is its
                        // refuseAction, and from the multi-permission flow it is just a toast.
                        if (approveRefuseAction != null) {
                            approveRefuseAction.invoke()
                        } else {
                            VToast.makeLong(R.string.common_permission_not_grant)
                        }
                        popupView?.dismiss()
                        //勾选不再提示，用户未开启授权，只有勾选之后才会判断为不再提示
                    } else {
                        // For a permanent denial, a caller-supplied neverGrantedAction takes
                        // precedence and suppresses the settings dialog.
                        if (neverGrantedAction != null) {
                            neverGrantedAction.invoke()
                            popupView?.dismiss()
                        } else {
                            //根据是否开启二级弹窗进行操作
                            if (showNever) {
                                //只处理有名字的权限
                                val nameSrcId = getInfoByPermissionStr(permissions.firstOrNull() ?: "")?.nameSrcId
                                // The name comes only from the first denied permission. A null or
                                // 0 resource id gives an empty name inside the format string.
                                val permissionName = when (nameSrcId) {
                                    null, 0 -> ""
                                    else -> context.getString(nameSrcId)
                                }

                                val neverFormatStr = context.getString(R.string.common_permission_reject_format, permissionName)

                                val all_right = context.getString(R.string.common_all_right)
                                val reject = context.getString(R.string.common_reject)
                                // Shown with an empty title. Confirm opens settings only for the
                                // permissions just denied.
                                XPopupCommonUtils.showConfirm(
                                    context,
                                    "",
                                    neverFormatStr,
                                    all_right,
                                    reject,
                                    {
                                        //开启跳转
                                        XXPermissions.startPermissionActivity(context, permissions)
                                        popupView?.dismiss()
                                    },
                                    {
                                        popupView?.dismiss()
                                    }
                                )
                            } else {
                                // With showNever false, a permanent denial invokes no callback at
                                // all.
                                popupView?.dismiss()
                            }
                        }
                    }
                }
            })
    }

    /**
     * 申请读写存储权限，无论结果如何都会回调
     */
    @JvmStatic
    fun requestStoragePermissionAction(
        context: Context,
        action: (() -> Unit)? = null,
    ) {
        // Full grant, partial grant and permanent denial all call the same action. A refusal also
        // calls it through notAllGrantedAction, unless Storage.reopenGuide is set, in which case
        // refusal only shows the settings guide.
        requestPermission(
            context,
            PermissionInfo.Storage,
            allGrantedAction = { action?.invoke() },
            notAllGrantedAction = { action?.invoke() },
            neverGrantedAction = { action?.invoke() },
        )
    }

    /**
     * 申请读写存储权限
     */
    @JvmStatic
    fun requestStoragePermission(
        context: Context,
        action: (() -> Unit)? = null,
    ) {
        // Only a full grant calls action; a partial grant falls to the toast in onGranted because
        // notAllGrantedAction is null.
        requestPermission(
            context,
            PermissionInfo.Storage,
            allGrantedAction = { action?.invoke() }
        )
    }

    /**
     * 申请多个权限，配有dialog，进行统一提示
     * @param explainSrcIdList 权限释义列表，顺序应该与 @param permissionInfoList 一致，可为空
     * @param allGrantedAction 同意授权操作
     * @param notAllGrantedAction 拒绝授权操作
     * @param neverGrantedAction 永久拒绝操作
     */
    private fun requestPermissions(
        context: Context,
        permissionInfoList: List<PermissionInfo>,
        explainSrcIdList: List<Int> = listOf(),
        allGrantedAction: (() -> Unit)? = null,
        notAllGrantedAction: (() -> Unit)? = null,
        neverGrantedAction: (() -> Unit)? = null,
    ) {

        //覆盖释义内容
        if (explainSrcIdList.size == permissionInfoList.size) {
            // Overrides apply only when both lists have the same size. They are written into the
            // passed PermissionInfo instances, not copies, so anything else holding those
            // instances sees the new desSrcId.
            permissionInfoList.forEachIndexed { index, permissionInfo ->
                explainSrcIdList.getOrNull(index)?.let { desSrcId ->
                    permissionInfo.desSrcId = desSrcId
                }
            }
        }

        //转换成权限字符串
        val permissions = permissionInfoList.fold(mutableListOf<String>()) { acc, permissionInfo ->
            val permissions = permissionInfo.permissions
            // Flattens every info's strings in list order; overlapping infos leave duplicates.
            acc.addAll(permissions)
            acc
        }.toMutableList()

        //去掉已授权的
        val needRequest = mutableListOf<String>()
        permissions.forEach {
            // Checked one string at a time, so only missing ones are requested. For example, with
            // location granted and storage not, only the storage strings go into needRequest.
            if (!XXPermissions.isGranted(context, it)) {
                needRequest.add(it)
            }
        }
        //全部已授权，直接回调
        if (needRequest.isEmpty()) {
            // Nothing missing: the callback runs with no dialog and no system request.
            allGrantedAction?.invoke()
            return
        }
        // distinctBy nameSrcId means each named group is explained once, even when several of its
        // strings are missing.
        val needRequestInfoList = needRequest.mapNotNull { getInfoByPermissionStr(it) }.distinctBy { it.nameSrcId }
        val refuseAction = {
            VToast.makeLong(R.string.common_permission_not_grant)
        }
        // Confirm runs the system request with showNever true. Cancel only shows the toast and
        // does not call notAllGrantedAction.
        XPopupUtils.showMultiPermissionExplain(context, needRequestInfoList,
            {
                requestPermissions(
                    context,
                    needRequest,
                    true,
                    allGrantedAction,
                    notAllGrantedAction,
                    neverGrantedAction,
                    refuseAction
                )
            },
            refuseAction
        )
    }

}
