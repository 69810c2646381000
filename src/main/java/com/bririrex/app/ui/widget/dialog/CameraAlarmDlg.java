/*
 * Shows incoming camera push messages in a dialog at the top of the screen, listing at most the
 * first two of them. The constructor copies those two into msgforAdapter, sizes the content to the
 * screen, and show passes timeOut to VDialog's timed show. Tapping a row or the more link opens
 * the message screen and dismisses the dialog. dismiss marks every message in the caller's list
 * with msgIsShowTop, saves each through the push manager and clears that list. showOver rebuilds
 * the dialog on another context with the same list.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.bz.gpsmgr.model.VLocationInfo;
import com.bririrex.app.sdk.bz.map.modle.VLatLng;
import com.bririrex.app.sdk.bz.map.util.PositionUtil;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.utils.GpsUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.PushMulitMsgShowYoumeraActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshAndSwipeMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 有标题,显示时间, 自动关闭的on屏提示窗口
 */
public class CameraAlarmDlg extends VDialog implements View.OnClickListener {

    private View viewDialog;
    private TextView scanMoreTv;
    private PullToRefreshAndSwipeMenu msgLv;
    private MsgAdapter adapter;
    private Context context;
    private List<VPushMsg> msgs;
    /**
     * Holds only the rows shown, the first two of msgs; msgs stays whole so dismiss can update
     * every message.
     */
    private List<VPushMsg> msgforAdapter = new ArrayList<>();

    /**
     * Passed to VDialog.show(int), which decides its unit.
     */
    private int timeOut = 5;
    /**
     * The msgs list is stored, not copied, and dismiss empties it, so the caller's list is cleared
     * when the dialog closes.
     */
    public CameraAlarmDlg(Context context, List<VPushMsg> msgs) {
        super(context, "camera_alarm_dlg");
        VLog.d("VDialog", msgs.toString());
        this.context = context;
        this.msgs = msgs;
        initMsgsAdapter();
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialog_style);
        viewDialog = VViewInflate.inflate(R.layout.camera_alarm_dlg, null);
        msgLv = viewDialog.findViewById(R.id.msg_lv);
        scanMoreTv = viewDialog.findViewById(R.id.scan_more);
        scanMoreTv.setOnClickListener(this);
        
        // In portrait (width below height) the content gets the exact screen width in pixels, in
        // landscape MATCH_PARENT (-1), and WRAP_CONTENT (-2) height in both; e.g. a 1080x2340
        // screen gives width 1080, while 2340x1080 gives -1.
        DisplayMetrics dm = DisplayUtils.getDisplaySize(context);
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;
        if (windowWidth < windowHeight) {
            setViewLayoutParams(windowWidth, -2);
        } else {
            setViewLayoutParams(-1, -2);
        }

        adapter = new MsgAdapter(context, msgforAdapter);
        msgLv.setAdapter(adapter);
        // Every row leads to the same screen; the row position is not used.
        msgLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoPushMsgShowActivity();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP replaces any other flags, so an existing message screen is brought
     * forward with the activities above it closed; the following dismiss marks all messages as
     * shown.
     */
    private void gotoPushMsgShowActivity() {
        Intent intent = new Intent(getContext(), PushMulitMsgShowYoumeraActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * Copies at most two messages in order; e.g. five messages give indexes 0 and 1, and an empty
     * list leaves the adapter empty.
     */
    private void initMsgsAdapter(){
        int size = msgs.size();
        for(int i=0;i<size;i++){
            if(i<2){
                msgforAdapter.add(msgs.get(i));
            }
        }
    }
    /**
     * 标识未读消息为已读
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Covers the full msgs list, including messages never displayed, and the clear afterwards
        // means a second dismiss updates nothing.
        for(int i=0;i<msgs.size();i++){
            VPushMsg msg = msgs.get(i);
            msg.msgIsShowTop = true;
            AppLib.getInstance().pushMgr.updateMsg(msg);
        }
        msgs.clear();
    }

    /**
     * 更新消息中的设备名称
     */
    public void handDeviceMsg(VPushMsg msg,final TextView deviceNameTv){
        try {
            // Reads the model field from the message's extend JSON; if it is empty or missing, the
            // text view keeps the text it already had.
            final JSONObject json = new JSONObject(msg.extend);
            VLog.v("VDialog", "handDeviceMsg;msg.extend:" + json.toString());
            String model = json.optString("model");
            if(!TextUtils.isEmpty(model)){
                deviceNameTv.setText(model);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.scan_more:
            gotoPushMsgShowActivity();
            break;
        }
    }

    public void setViewLayoutParams(int width, int height) {
        setContentView(viewDialog, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void show() {
        super.show(timeOut);
        // Cancelable and touch-outside dismissal are set after the timed show.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shown over a screen that another one then covered (the connect opens the live screen over
     * the search screen), the dialog shows again over the screen in front, for its time there.
     */
    public void showOver(Context screen) {
        // Only a different context moves the dialog; super.dismiss skips this class's dismiss, so
        // the messages are neither marked nor cleared, and the new dialog gets the same list.
        if (screen != context) {
            super.dismiss();
            new CameraAlarmDlg(screen, msgs).show();
        }
    }

    /**
     * Cached in each row's tag so a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        ImageView thumbImg;
        TextView locationTv;
        TextView timeTv;
        TextView titleTv;
        TextView deviceNameTv;
    }

    /**
     * Wraps the same msgforAdapter list that the dialog filled.
     */
    private class MsgAdapter extends BaseAdapter {
        private Context context;
        private List<VPushMsg> msgs;

        public MsgAdapter(Context context, List<VPushMsg> msgs) {
            super();
            this.msgs = msgs;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Caps rows at two even if the list grows; e.g. three items report 2, one item reports
            // 1.
            return msgs.size() <= 2? msgs.size():2;

        }

        @Override
        public Object getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The message id serves as the row id.
            return msgs.get(position).msgId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = VViewInflate.inflate(R.layout.camera_alarm_msg_item, null);
                holder = new ViewHolder();
                holder.thumbImg = convertView.findViewById(R.id.msg_thumb_img_iv);
                holder.locationTv = convertView.findViewById(R.id.msg_location_tv);
                holder.timeTv = convertView.findViewById(R.id.msg_time_tv);
                holder.titleTv= convertView.findViewById(R.id.msg_title);
                holder.deviceNameTv = convertView.findViewById(R.id.msg_device_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final VPushMsg msg = msgs.get(position);
            // Kept final so the async address lookup can write into this row's holder after
            // binding.
            final ViewHolder capturedHolder = holder;

            //更新设备名称
            handDeviceMsg(msg,holder.deviceNameTv);

            // Types not listed here leave the title, image and time the view already had.
            switch (msg.msgType) {
                case 4:/*停车报警*/
                    holder.titleTv.setText(context.getString(R.string.g4_dev_parking_alarm));
                    // The parsed object is kept on msg.extentObj; on a parse error an empty object
                    // is used instead and nothing is stored.
                    JSONObject obj=null;
                    try {
                        obj = new JSONObject(msg.extend);
                        msg.extentObj = obj;
                    } catch (Exception e) {
                        obj = new JSONObject();
                    }
                    holder.thumbImg.setImageResource(R.drawable.device_parking_alarm_icon);

                    double lat = obj.optDouble("latitude");
                    double lng = obj.optDouble("longitude");
                    // Coordinates stay 0,0 when latitude or longitude is 0; otherwise
                    // PositionUtil.format fills the array from the two values passed as strings.
                    double[] coords = new double[]{0.0,0.0};
                    if(lat!=0 && lng!=0){
                        coords = PositionUtil.format(new String[]{String.valueOf(lat),String.valueOf(lng)},coords);
                    }
                    final double[] fcoords = coords;
                    // The address lookup runs in an AsyncTask and onPostExecute writes it into the
                    // captured holder; a null result leaves the location text unchanged.
                    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, VLocationInfo>() {
                        @Override
                        protected VLocationInfo doInBackground(Object... params) {
                            return GpsUtils.transLocation(new VLatLng(fcoords[0], fcoords[1], 0));
                        }

                        @Override
                        protected void onPostExecute(VLocationInfo locationInfo) {
                            if(locationInfo !=null){
                                capturedHolder.locationTv.setText(locationInfo.getAddress());
                            }
                        }
                    });

                    // This type takes its time from the extend JSON, while the other types use
                    // msgCreatTime.
                    String timeStr = TimeUtils.formatFull(obj.optLong("time"), true);
                    holder.timeTv.setText(timeStr);
                    break;
                case 6:/*高温报警*/
                    holder.thumbImg.setImageResource(R.drawable.ic_temperature_msg);
                    holder.locationTv.setVisibility(View.GONE);
                    holder.titleTv.setText(context.getString(R.string.g4_dev_high_temperature_alarm));
                    holder.timeTv.setText(TimeUtils.formatFull(msg.msgCreatTime, true));
                    break;
                // Types 7 and 8 share one row layout and title.
                case 7:/*低电压*/
                case 8:
                    holder.thumbImg.setImageResource(R.drawable.ic_temperature_msg);
                    holder.locationTv.setVisibility(View.GONE);
                    holder.titleTv.setText(context.getString(R.string.g4_dev_low_voltate_alarm));
                    holder.timeTv.setText(TimeUtils.formatFull(msg.msgCreatTime, true));
                    // Sends DEVNET_LIVE_BATTERY_LOW through the device network manager each time
                    // such a row is bound, not only once per message.
                    AppLib.getInstance().devnetMgr.notifyMessage(GlobalMsgID.DEVNET_LIVE_BATTERY_LOW,null);
                    break;
			case 18:/*sim card activate*/
				// isSimActivite picks both the image and the title between the activated and the
				// card-change variants.
				holder.thumbImg.setImageResource(msg.isSimActivite() ? R.drawable.sim_activate : R.drawable.sim_card_change);
				holder.locationTv.setVisibility(View.GONE);
				holder.titleTv.setText(context.getString(msg.isSimActivite() ? R.string.sim_activated : R.string.sim_card_change));
				holder.timeTv.setText(TimeUtils.formatFull(msg.msgCreatTime, true));
				break;
               // Types 23 and 24 use the message's own theme as the title and prefix the time with
               // the camera_alarm_time_tip text.
               case 23:
                    holder.thumbImg.setImageResource(R.drawable.ic_default_msg);
                    holder.locationTv.setVisibility(View.GONE);
                   holder.titleTv.setText(msg.msgTheme);
                    holder.timeTv.setText(context.getString(R.string.camera_alarm_time_tip)+TimeUtils.formatFull(msg.msgCreatTime, true));
                    break;
               case 24:
                    holder.thumbImg.setImageResource(R.drawable.ic_default_msg);
                    holder.locationTv.setVisibility(View.GONE);
                   holder.titleTv.setText(msg.msgTheme);
                    holder.timeTv.setText(context.getString(R.string.camera_alarm_time_tip)+TimeUtils.formatFull(msg.msgCreatTime, true));
                    break;

            }
            return convertView;
        }
    }
}
