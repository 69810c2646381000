/*
 * Shows a device's recent remote events and the time it was last powered off. The device is looked
 * up in onCreate from the uuid and bssid extras and kept in a static field so the static
 * InitDataAysnTask can read it. Loading starts only when the base class reports through
 * onInternetResult that the network is usable. The task then fetches the device's recent records,
 * drops type 16, fills EventAdapter and works out the power-off time, or closes the screen with a
 * toast when there is nothing to query.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.model.DevnetRecord;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.widget.WAysnTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 无线相机 控制状态
 *
 */

public class DevRemoteEventDetailShowActivity extends InternetNeedActivity{
    private static final String TAG = "DevRemoteEventDetailShowActivity";
    private RelativeLayout dataLayout;
    private TextView emptyTv;
    private TextView lastPoweroffTimeTv;
    private ListView eventLv;
    private EventAdapter eventAdapter;
    /**
     * Static so that InitDataAysnTask, a static nested class, can read it without holding the
     * activity; it is null when no device matches the extras.
     */
    private static Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.g4_dev_all_state);
        setContentView(R.layout.activity_dev_remote_event_detail_show_layout);
        String devUuid = getIntent().getStringExtra("extra_uuid");
        String bss = getIntent().getStringExtra("extra_bssid");
        // The bss extra is used together with the uuid to pick the device; either may be absent,
        // which leaves device null.
        device = AppLib.getInstance().devMgr.getDevByUuidAndBssid(devUuid, bss);
        initView();
        // The list stays empty until onInternetResult(true) calls initData; this flag only asks
        // the base class to show its waiting dialog.
        setShowNetworkWaitDlg(true);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // There is no return after finish, so the home item is also passed on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData(){
        // Runs the load through the shared executor helper; the task reaches the activity only
        // through WAysnTask's target.
        SystemUtils.asyncTaskExec(new InitDataAysnTask(this));
    }

    private void initView(){
        emptyTv = findViewById(R.id.tv_empty);
        dataLayout = findViewById(R.id.data_layout);
        lastPoweroffTimeTv = findViewById(R.id.last_poweroff_time_tv);
        eventLv = findViewById(R.id.data_lv);
        eventAdapter = new EventAdapter(this);
        // Adds the header before setAdapter, which older ListView versions require. The header
        // then takes list position 0, ahead of every event row.
        View headerView = VViewInflate.inflate(R.layout.dev_remote_event_detail_item_header_layout, null);
        eventLv.addHeaderView(headerView);
        eventLv.setAdapter(eventAdapter);
    }

    static class InitDataAysnTask extends WAysnTask<DevRemoteEventDetailShowActivity>{

        public InitDataAysnTask(DevRemoteEventDetailShowActivity target) {
            super(target);
        }

        /**
         * Runs off the UI thread and reads the static device field, not an activity instance
         * field.
         */
        @Override
        protected List doInBackground(Object[] objs) {
            // Returns null if no device was found for the given uuid and bssid.
            if (device == null){
                return null;
            }
            return AppLib.getInstance().devnetMgr.devnetDao.checkRecentEvent(device.devUuid);
        }

        @Override
        protected void onResult(Object result) {
            // The activity comes from the task's stored target and is used directly, with no null
            // check here.
            DevRemoteEventDetailShowActivity activity = getT();
            if (result == null){
                // A missing device and a null query result are both treated as a network failure,
                // and the screen closes.
                activity.finish();
                VToast.makeShort(R.string.svr_network_err);
                return;
            }
            List<DevnetRecord> eventListdata = (List<DevnetRecord>)result;
            // Removes entries through the iterator, because removing from the list inside a
            // for-each loop would throw ConcurrentModificationException.
            Iterator<DevnetRecord> it = eventListdata.iterator();
            while (it.hasNext()){
                DevnetRecord devnetRecord = it.next();
                // event type 16 is not shown in the list
                if (devnetRecord.eventType == 16){
                    it.remove();
                }
            }
            // If only type-16 records came back, the filtered list is empty and the empty text is
            // shown.
            if (eventListdata.size() == 0){
                activity.dataLayout.setVisibility(View.GONE);
                activity.emptyTv.setVisibility(View.VISIBLE);
            } else {
                activity.dataLayout.setVisibility(View.VISIBLE);
                activity.emptyTv.setVisibility(View.GONE);
                // The adapter keeps this same filtered list instance, not a copy.
                activity.eventAdapter.setData(eventListdata);
                DevnetRecord lastEvent = null;
                // The power-off time comes from the first record, in list order, for which
                // isPark() is true. If none qualifies, the last record is used: with three records
                // and no park record, index 2 supplies the time.
                for (DevnetRecord record : eventListdata){
                    VLog.v(TAG, "eventType:" + record.eventType + "eventTime:" + record.time);
                    if (record.isPark()){
                        lastEvent = record;
                        break;
                    }
                }
                if (lastEvent == null){
                    lastEvent = eventListdata.get(eventListdata.size()-1);
                }
                activity.lastPoweroffTimeTv.setText(activity.getString(R.string.g4_dev_last_poweroff_time,
                        TimeUtils.formatFull(lastEvent.time, true)));
            }
        }
    }

    /**
     * This is the only path into initData, so a false result leaves the screen empty.
     */
    @Override
    protected void onInternetResult(boolean isOK) {
        if (isOK){
            initData();
        }
    }

    class EventAdapter extends BaseAdapter{
        private List<DevnetRecord> events = new ArrayList<DevnetRecord>();
        private Context mContext;

        public EventAdapter(Context context){
            mContext = context;
        }
        /**
         * A null list is ignored and the previous events stay shown; otherwise the list replaces
         * the old one and the view is refreshed.
         */
        public void setData(List<DevnetRecord> datas){
            if(datas!= null){
                events = datas;
                notifyDataSetChanged();
            }

        }
        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public Object getItem(int position) {
            return events.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflates and caches the three child views once per new row; recycled rows read the
            // holder back from the tag.
            if (convertView == null){
                holder = new ViewHolder();
                view = VViewInflate.inflate(R.layout.dev_remote_event_list_item, null);
                holder.iconIv = view.findViewById(R.id.event_icon);
                holder.timeTv = view.findViewById(R.id.event_time);
                holder.descriptionTv = view.findViewById(R.id.event_description);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder)view.getTag();
            }
            DevnetRecord event = events.get(position);
            updateEventImage(event, holder);
            udpateEventDescription(event, holder);
            holder.timeTv.setText(TimeUtils.formatFull(event.time, true));
            return view;
        }

        private void updateEventImage(DevnetRecord event, ViewHolder holder){
            // Types 7 and 9 share the collision icon, and 2 and 12 share the standby icon; any
            // other type leaves the icon as it was.
            switch (event.eventType){
                case 1:
                    holder.iconIv.setImageResource(R.drawable.device_event_normal_icon);
                    break;
                case 2:
                    holder.iconIv.setImageResource(R.drawable.device_event_standby_icon);
                    break;
                case 7:
                case 9:
                    holder.iconIv.setImageResource(R.drawable.device_event_collision_icon);
                    break;
                case 10:
                    holder.iconIv.setImageResource(R.drawable.device_event_remote_icon);
                    break;
                case 11:
                    holder.iconIv.setImageResource(R.drawable.device_event_parking_icon);
                    break;
                case 12:
                    holder.iconIv.setImageResource(R.drawable.device_event_standby_icon);
                    break;
                case 13:
                    holder.iconIv.setImageResource(R.drawable.device_event_high_temperatur_icon);
                    break;
                default:
                    break;
            }

        }

        /**
         * Uses the same type cases as updateEventImage, but 2 and 12 get different texts even
         * though they share an icon.
         */
        private void udpateEventDescription(DevnetRecord event, ViewHolder holder){
            switch (event.eventType){
                case 1:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_event_noraml));
                    break;
                case 2:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_event_offmode));
                    break;
                case 7:
                case 9:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_event_remote_collision));
                    break;
                case 10:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_enent_remote_link_cam));
                    break;
                case 11:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_event_remote_opt_parking));
                    break;
                case 12:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_event_remote_opt_standby));
                    break;
                case 13:
                    holder.descriptionTv.setText(mContext.getString(R.string.g4_dev_event_high_temperature));
                    break;
                default:
                    break;
            }

        }
    }

    class ViewHolder{
        ImageView iconIv;
        TextView timeTv;
        TextView descriptionTv;
    }
}
