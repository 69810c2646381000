/*
 * Shows a positioned popup, 90% of the screen wide, that lists the permissions being requested and
 * has no buttons of its own. init copies the caller's list into the popup. The p override then
 * binds the layout, sizes a placeholder to the status bar height and fills the list through
 * PermissionAdapter. Rows show a formatted title and a description, plus an icon only when a
 * non-zero icon id is given, loaded through Coil.
 */
package com.bririrex.app.ui.widget.popup

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.fennera.geely.R
import com.fennera.geely.databinding.ItemMultiPermissionBinding
import com.fennera.geely.databinding.PopupPermissionRequestingBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.PositionPopupView
import com.bririrex.app.ui.util.DisplayUtils
import com.bririrex.app.ui.util.PermissionInfo
import com.bririrex.app.ui.widget.listview.MiddleRowDecoration

/**
 * 正在请求权限...Popup
 */
class PermissionRequestingPopup(context: Context): PositionPopupView(context) {
    private val permissionInfoList = mutableListOf<PermissionInfo>()

    override fun getImplLayoutId(): Int {
        return R.layout.popup_permission_requesting
    }

    override fun getPopupWidth(): Int {
        // For example, a 1080 px wide screen gives 972 px, and toInt drops any fraction.
        return (DisplayUtils.getScreenWidth(context) * 0.9).toInt()
    }

    fun init(permissionInfoList: List<PermissionInfo>): PermissionRequestingPopup {
        // Clearing first makes a repeated init replace the rows rather than append to them.
        this.permissionInfoList.clear()
        this.permissionInfoList.addAll(permissionInfoList)
        return this
    }

    override fun p() {
        super.p()
        val binding = PopupPermissionRequestingBinding.bind(popupImplView)
        //占位置顶
        val params = binding.placeholderView.layoutParams
        // The placeholder takes the status bar height, so the content below it starts under the
        // status bar.
        params.height = DisplayUtils.getStatusBarHeight(context)
        binding.placeholderView.layoutParams = params
        //初始化列表
        val adapter = PermissionAdapter()
        binding.rvList.layoutManager = LinearLayoutManager(context)
        // The guard keeps a second p call from adding another decoration to the same RecyclerView.
        if (binding.rvList.itemDecorationCount == 0) {
            binding.rvList.addItemDecoration(MiddleRowDecoration(height = DisplayUtils.dip2px(context, 36F)))
        }
        binding.rvList.adapter = adapter
        adapter.setNewInstance(permissionInfoList)
    }

    private class PermissionAdapter: BaseQuickAdapter<PermissionInfo, PermissionAdapter.PermissionHolder>(0) {

        override fun convert(holder: PermissionHolder, item: PermissionInfo) {
            val binding = holder.binding
            // This format string comes from the com.bririrex.beltetix.app.sdk R class rather than
            // the app's own R.
            binding.tvTitle.text = context.getString(com.bririrex.beltetix.app.sdk.R.string.common_permission_format,
                context.getString(item.nameSrcId))
            binding.tvDes.text = context.getString(item.desSrcId)
            // An icon id of 0 means no icon, so the image request is skipped for that row.
            item.iconSrcId.takeIf { it != 0 }?.let {
                val ivIcon = binding.ivIcon
                val drawable: Drawable? = AppCompatResources.getDrawable(context, it)
                // Coil enqueues the request and sets the drawable on ivIcon when it completes, not
                // during convert.
                Coil.imageLoader(ivIcon.context)
                    .enqueue(ImageRequest.Builder(ivIcon.context).data(drawable).target(ivIcon).build())
            }
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PermissionHolder {
            return PermissionHolder(ItemMultiPermissionBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false)
            )
        }

        class PermissionHolder(val binding: ItemMultiPermissionBinding):
            BaseViewHolder(binding.root)
    }

}
