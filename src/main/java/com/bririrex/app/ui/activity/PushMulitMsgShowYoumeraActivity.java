/*
 * On every resume, copies the received messages in the background and lists one label per message.
 * msgs and the adapter keep the same order, so a row's position picks its message. Tapping opens
 * the message in PushMsgDetailActivity as it is.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fennera.geely.R;
import com.fennera.geely.databinding.PushMsgShowActivityLayoutYoumeraBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's alarm messages and the other push messages the app received (VPushService); a
 * message opens in PushMsgDetailActivity.
 */
public class PushMulitMsgShowYoumeraActivity extends AbsActionbarActivity {
    /**
     * In the same order as the adapter's labels; it is replaced as a whole on each load.
     */
    private final List<VPushMsg> msgs = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        PushMsgShowActivityLayoutYoumeraBinding binding = PushMsgShowActivityLayoutYoumeraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike PushMulitMsgNewShowActivity, a tap neither marks the message read nor
                // stores it through pushMgr.
                Intent intent = new Intent(PushMulitMsgShowYoumeraActivity.this, PushMsgDetailActivity.class);
                intent.putExtra(PushMsgDetailActivity.EXTRA_PUSH_MSG, (android.os.Parcelable) msgs.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null only when onCreate returned early, and then there is no list to fill.
        if (adapter == null) return;
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<VPushMsg>>() {
            @Override
            protected List<VPushMsg> doInBackground(Object... params) {
                // Copied, so the list being shown does not follow later changes to the manager's
                // list.
                return new ArrayList<>(AppLib.getInstance().pushMgr.getPushMsgList());
            }

            @Override
            protected void onPostExecute(List<VPushMsg> list) {
                if (isDestroy()) return;
                msgs.clear();
                msgs.addAll(list);
                // Cleared and refilled in msgs' order. The label is the theme when there is one;
                // without it, kinds 4 and 7 use their own string and any other kind its content.
                // For example, no theme and kind 4 gives the parking text.
                adapter.clear();
                // the camera's parking and low voltage events (DeviceSmartHelper) have no theme: they show by their kind
                for (VPushMsg msg : msgs) adapter.add(msg.msgTheme != null ? msg.msgTheme
                        : msg.msgType == 4 ? getString(R.string.g4_dev_parking_alarm)
                        : msg.msgType == 7 ? getString(R.string.g4_dev_low_voltate_alarm) : msg.msgContent);
            }
        });
    }
}
