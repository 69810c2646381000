/*
 * Shows a bottom popup that lists permissions, each row with a formatted title, a description and
 * an icon, above two buttons. A caller passes the list and two callbacks to init, which copies the
 * list into this popup and stores the callbacks. The p override then binds the layout, fills the
 * list through PermissionAdapter and wires both buttons. init has to run before p; otherwise the
 * list stays empty and each button only dismisses.
 */
package com.bririrex.app.ui.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennera.geely.R
import com.fennera.geely.databinding.ItemMultiPermissionBinding
import com.fennera.geely.databinding.PopupBottomMultiPermissionExplainBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.bririrex.app.ui.util.DisplayUtils
import com.bririrex.app.ui.util.PermissionInfo
import com.bririrex.app.ui.widget.listview.MiddleRowDecoration

class MultiPermissionExplainPopup(context: Context): BottomPopupView(context) {
    private val permissionInfoList: MutableList<PermissionInfo> = mutableListOf()
    private var confirmListener: () -> Unit = {}
    private var cancelListener: () -> Unit = {}

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bottom_multi_permission_explain
    }

    fun init(permissionInfoList: List<PermissionInfo>,
             confirmListener: () -> Unit,
             cancelListener: () -> Unit): MultiPermissionExplainPopup {
        // Clearing first means a repeated init replaces the rows rather than appending to them.
        this.permissionInfoList.clear()
        this.permissionInfoList.addAll(permissionInfoList)
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
        return this
    }

    override fun p() {
        super.p()
        val binding = PopupBottomMultiPermissionExplainBinding.bind(popupImplView)
        //初始化列表
        val adapter = PermissionAdapter()
        binding.rvList.layoutManager = LinearLayoutManager(context)
        // Only add the decoration once, so running p again on the same RecyclerView does not stack
        // a second one.
        if (binding.rvList.itemDecorationCount == 0) {
            binding.rvList.addItemDecoration(MiddleRowDecoration(height = DisplayUtils.dip2px(context, 36F)))
        }
        binding.rvList.adapter = adapter
        adapter.setNewInstance(permissionInfoList)
        //初始化按钮
        binding.tvToOpen.setOnClickListener {
            // In both buttons the callback runs first and the popup is dismissed after it returns.
            confirmListener.invoke()
            dismiss()
        }
        binding.tvNotOpenYet.setOnClickListener {
            cancelListener.invoke()
            dismiss()
        }
    }

    /**
     * The layout id passed is 0; rows are inflated through view binding in onCreateDefViewHolder
     * instead.
     */
    private class PermissionAdapter: BaseQuickAdapter<PermissionInfo, PermissionAdapter.PermissionHolder>(0) {

        override fun convert(holder: PermissionHolder, item: PermissionInfo) {
            val binding = holder.binding
            // The title is the permission's name resource inserted into the shared permission
            // format string.
            binding.tvTitle.text = context.getString(R.string.common_permission_format,
                context.getString(item.nameSrcId))
            binding.tvDes.text = context.getString(item.desSrcId)
            binding.ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, item.iconSrcId))
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PermissionHolder {
            return PermissionHolder(ItemMultiPermissionBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        class PermissionHolder(val binding: ItemMultiPermissionBinding):
            BaseViewHolder(binding.root)
    }

}
