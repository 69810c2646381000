/*
 * Debug launcher that lists screens under development and opens the chosen one with device extras
 * attached. getDebugItems supplies title and target-class pairs, MyAdapter shows them as plain
 * text rows, and the click handler branches on the target class. An entry that points at
 * TestActivity itself is a marker for installing a debug APK from the cache directory through a
 * confirmation dialog and a FileProvider URI. Every other entry is started with the uuid and bssid
 * of a known device, or of the first managed device when that one is absent.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.SimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    /**
     * One list entry: the row text and the activity class that tapping it opens.
     */
    class MyData {
        String title;
        Class targetClass;

        MyData(String title, Class targetClass) {
            this.title = title;
            this.targetClass = targetClass;
        }
    }

    /**
     * 初始化测试入口列表项数据，将需打开的Activity添加到此
     */
    List getDebugItems() {
        // Entries appear in this order; to add a screen, append another MyData with its activity
        // class.
        List<MyData> list = new ArrayList<>();
        // Uses TestActivity as its target only as a marker; the click handler checks for it and
        // runs the APK install flow instead of starting an activity.
        list.add(new MyData("安装新版本", TestActivity.class));
        list.add(new MyData("AppSettingActivity", AppSettingActivity.class));
        list.add(new MyData("FenceMainActivity", FenceMainActivity.class));
        list.add(new MyData("FenceEditActivity", FenceEditActivity.class));
        list.add(new MyData("WechatServiceBindActivity", WechatServiceBindActivity.class));
        list.add(new MyData("SearchCarActivity", SearchCarActivity.class));
        return list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("界面开发调试入口");
        final ListView listView = new ListView(this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(listView);

        listView.setAdapter(new MyAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyData data = (MyData) listView.getAdapter().getItem(position);
                if(data.targetClass.equals(TestActivity.class)) {
                    // The APK is expected under the storage manager's cache root; if it is absent
                    // a toast shows the full path that was checked and nothing else happens.
                    final File file = new File(StorageMgr.CACHE_PATH_ROOT, "Demo_app-debug.apk");
                    if (!file.exists()) {
                        VToast.makeShort("APK文件不存在："+file.getAbsolutePath());
                        return;
                    }

                    // Shows the file's last-modified time so the user can tell whether the APK is
                    // the expected build before confirming.
                    String dstr = "APK最后更新时间\n" + TimeUtils.formatFull(file.lastModified(), true) + "\n确认安装？";

                    SimpleDialog dialog = new SimpleDialog(TestActivity.this);
                    dialog.isBackCancel = true;
                    dialog.setSimpleDes(dstr);
                    dialog.setSimpleDialogClickListener(new SimpleDialog.OnSimpleDialogClickListenerAdapter() {
                        @Override
                        public void onConfirm(SimpleDialog dialog) {
                            super.onConfirm(dialog);
                            // Opens the package installer; the read-URI grant lets it read the
                            // file through the FileProvider content URI instead of a raw file
                            // path.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(FileProvider.getUriForFile(TestActivity.this,
                                    "com.geely.apps.camera.takephoto.fileprovider", file), "application/vnd.android.package-archive");
                            TestActivity.this.startActivity(intent);
                        }
                    });
                    dialog.show();
                    return;
                }

                Intent intent = new Intent(TestActivity.this, data.targetClass);
                // CLEAR_TOP brings an existing instance of the target to the front and closes
                // activities above it, instead of stacking a duplicate.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Looks up one particular device by uuid and bssid first, falling back to the
                // first entry of the device list.
                Device dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid("00000000-0000-0000-0000-000000000001",
                    "02:00:00:00:00:01");
                //找不到绑定过的设备则，选第一个
                if (dev == null && !AppLib.getInstance().devMgr.getDevs().isEmpty()) {
                    dev = (Device) AppLib.getInstance().devMgr.getDevs().get(0);
                }

                // With no devices at all the target starts without the uuid and bssid extras.
                if (dev != null) {
                    intent.putExtra("extra_uuid", dev.devUuid);
                    intent.putExtra("extra_bssid", dev.bssid);
                }
                startActivity(intent);
            }

        });
    }


    class MyAdapter extends BaseAdapter {
        /**
         * Filled once when the adapter is created, so entries added to getDebugItems show only
         * after the activity is recreated.
         */
        List items = getDebugItems();

        public MyAdapter() {
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                TextView tv = new TextView(getApplication());
                // Each row is a TextView 140 pixels high with 40 pixels of left padding,
                // vertically centred.
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140));
                convertView = tv;
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(40, 0, 0 ,0);
            }

            ((TextView)convertView).setText(getItem(position).title);
            return convertView;
        }

        @Override
        public MyData getItem(int position) {
            return (MyData) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
