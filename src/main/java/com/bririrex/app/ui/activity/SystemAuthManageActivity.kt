/*
 * Shows whether the location and storage permissions are granted and opens the XXPermissions
 * settings page for either group when its row is tapped. onCreate sets up the layout, the up
 * button and the click handlers. Grant state is read only in onResume, so the labels are redrawn
 * each time the user comes back from the settings page.
 */
package com.bririrex.app.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennera.geely.R
import com.hjq.permissions.XXPermissions
import com.bririrex.app.ui.util.PermissionInfo

class SystemAuthManageActivity : AbsActionbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_auth_manage)

        supportActionBar?.setTitle(getString(R.string.system_auth_manage))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initViews()
    }

    override fun shouldReconnectApCamera(): Boolean = false

    private fun initViews() {
        findViewById<View>(R.id.ll_location_auth)?.setOnClickListener {
            // Opens the settings page for the whole location group; the new state is shown by
            // onResume once this screen is visible again.
            XXPermissions.startPermissionActivity(this, PermissionInfo.Location.permissions)
        }
        findViewById<View>(R.id.ll_storage_auth)?.setOnClickListener {
            XXPermissions.startPermissionActivity(this, PermissionInfo.Storage.permissions)
        }
    }

    private fun updateItemStatus(textViewId: Int, permissions: List<String>) {
        // If the layout has no such TextView, the update silently does nothing.
        val tv = findViewById<TextView>(textViewId) ?: return
        // The list is checked as one group: the label reads granted only when XXPermissions
        // reports the whole list as granted.
        if (XXPermissions.isGranted(this, permissions)) {
            tv.text = getString(R.string.auth_granted)
            tv.setTextColor(ContextCompat.getColor(this, R.color.color_afafaf))
        } else {
            tv.text = getString(R.string.auth_not_granted)
            tv.setTextColor(ContextCompat.getColor(this, R.color.blue_azure))
        }
    }

    private fun updatePermissionStatus() {
        updateItemStatus(R.id.tv_location_status, PermissionInfo.Location.permissions)
        updateItemStatus(R.id.tv_storage_status, PermissionInfo.Storage.permissions)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate picks up grants or revocations made on the
        // settings page.
        updatePermissionStatus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate, and finishing returns to the
        // previous screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
