/*
 * A waiting dialog with a cancel button that can be shown, updated and dismissed from any thread.
 * Calls made off the main thread become messages that uiHandler runs on the thread that built the
 * dialog. Every cancel, whether from the button or from a device-manager message, goes through
 * setManualCancel. That method acts at most once per instance, calls the onCancel hook and then
 * dismisses. The three-argument constructor also subscribes to three device-manager messages, and
 * dismiss unregisters. Before showing, the dialog passes its own ID to dismissDialog.
 */
package com.bririrex.app.ui.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.GlobalMsgID;
import com.bririrex.app.sdk.GlobalConfig;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.framework.IMsgObserver;
import com.bririrex.app.ui.activity.SearchDeviceActivity;
import com.bririrex.app.ui.router.RouterHelper;
import com.bririrex.app.ui.util.DeviceConnectUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.util.popup.XPopupCommonUtils;

/**
 *
 * 一个可以取消的等待框
 *
 */
public class WaittingCancelDlg extends VDialog implements IMsgObserver{
	
	private View        cancel;
	private TextView    text;
	private DisplayMetrics dm;
	private Device device;
	
	private boolean isCancel;
	
	/**
	 * Subscribes to the three messages handled in msgArrival; only dismiss, through unRegister,
	 * ends that subscription.
	 */
	public WaittingCancelDlg(Context context,String text,Device device) {
		this(context,text);
		
		this.device = device;
		AppLib.getInstance().devMgr.register(GlobalMsgID.PHONE_WIFI_CONNECTED_ERROR_AUTHENTICATING, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.GO_TO_SYSTEM_WIFI_SETTING_CONNECT, this);
        AppLib.getInstance().devMgr.register(GlobalMsgID.DEVICE_CONNECT_USER_CANCELLED, this);
    }
	
	public WaittingCancelDlg(Context context,String text) {
		super(context,"waiting_cancel_dlg");
		dm = context.getResources().getDisplayMetrics();
		
		// Car builds use their own layout; both layouts must contain cancel_btn and waitting_text,
		// since those ids are looked up right below.
		setContentView(VViewInflate.inflate(
		        GlobalConfig.isCarVersion() ? R.layout.widget_dialog_waiting_cancel_car : R.layout.widget_dialog_waiting_cancel,
		        null), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		cancel = findViewById(R.id.cancel_btn);
		this.text = findViewById(R.id.waitting_text);
		this.text.setText(text);
		
		initListen();
	}
	
	private void initListen(){
		cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
	               setManualCancel();
            }
        });
	}
	
	/**
	 * Message codes for uiHandler, one for each public method that may be called from another
	 * thread.
	 */
	private static final int UPATE_TEXT = 0;
	private static final int UPATE_BUTTON = 1;
	private static final int DISMISS_DLG = 2;
	private static final int SHOW_DLG = 3;
	private static final int SHOW_TIME_DLG = 4;
	
	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that constructs the
	 * dialog. The super calls below skip the overriding methods, which avoids their thread check
	 * and re-queuing, and also skips the unRegister in dismiss.
	 */
	private Handler uiHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPATE_TEXT:
					 String text = (String) msg.obj;
					 WaittingCancelDlg.this.text.setText(text);
					break;
				case UPATE_BUTTON:
					// obj is the boxed Boolean passed in by setCancelButtonEnable.
					boolean bool = (Boolean) msg.obj;
                    cancel.setClickable(bool);
					break;
				case DISMISS_DLG:
					WaittingCancelDlg.super.dismiss();
					break;
				case SHOW_DLG:
					WaittingCancelDlg.dismissDialog("waiting_cancel_dlg");
					WaittingCancelDlg.super.show();
					break;
				case SHOW_TIME_DLG:
					WaittingCancelDlg.dismissDialog("waiting_cancel_dlg");
					// arg1 carries the time value that show(int) put on the message.
					WaittingCancelDlg.super.show(msg.arg1);
					break;
			}
		}
	};
	
	/**更新显示内容*/
	public void updateContentText(String text){
		Message message = uiHandler.obtainMessage(UPATE_TEXT, text);
		uiHandler.sendMessage(message);
	}
	
	/**设置取消按钮是否可点击*/
	public void setCancelButtonEnable(boolean bool) {
		Message message = uiHandler.obtainMessage(UPATE_BUTTON, bool);
		uiHandler.sendMessage(message);
	}
	
	/**
	 * isCancel is never cleared, so the first cancel wins and any later button press or message
	 * does nothing. The button update is queued first, and the posted runnable runs after it, so
	 * onCancel and dismiss run on the handler's thread.
	 */
	public void setManualCancel() {
		if (isCancel) {
			return;
		}
		
	    isCancel = true;
	    setCancelButtonEnable(false);
		uiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				onCancel();
				dismiss();
			}
		});
	}
	
	/**
	 * 如果在继承类中需要处理取消操作，需要重写
	 * */
	public void onCancel() {
	}

	/**可在任意线程调用，非主线程时转到主线程执行dismiss*/
	@Override
	public void dismiss() {
	    // On the main thread it dismisses at once; otherwise it queues DISMISS_DLG. unRegister
	    // runs in both cases, on the calling thread.
	    if(Looper.myLooper() == Looper.getMainLooper()) {
	        super.dismiss();
	    } else {
	        Message message = uiHandler.obtainMessage(DISMISS_DLG);
	        uiHandler.sendMessage(message);
	    }
	    
		AppLib.getInstance().devMgr.unRegister(this);
	}
	
	/**可在任意线程调用，非主线程时转到主线程执行show*/
	@Override
	public void show() {
	    // The main-thread path and the SHOW_DLG message do the same two steps: dismissDialog with
	    // this ID, then the real show.
	    if(Looper.myLooper() == Looper.getMainLooper()) {
	        WaittingCancelDlg.dismissDialog("waiting_cancel_dlg");
	        super.show();
	    } else {
	        Message message = uiHandler.obtainMessage(SHOW_DLG);
	        uiHandler.sendMessage(message);
	    }
		
	}

	/**可在任意线程调用，非主线程时转到主线程执行show*/
    @Override
    public void show(int time) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            WaittingCancelDlg.dismissDialog("waiting_cancel_dlg");
            super.show(time);
        } else {
            Message message = uiHandler.obtainMessage(SHOW_TIME_DLG);
            message.arg1 = time;
            uiHandler.sendMessage(message);
        }
        
    }
	
	public boolean isCancel() {
        return isCancel;
    }
	
	@Override
    public boolean msgArrival(int msg, Object obj) {
        switch (msg) {
            // WiFi密码错误
            case GlobalMsgID.PHONE_WIFI_CONNECTED_ERROR_AUTHENTICATING:
                setManualCancel();
                
                if (VApplication.getApplication().curActivity instanceof SearchDeviceActivity) {
                    // The first callback opens the password-help web page; the second does
                    // nothing.
                    XPopupCommonUtils.showConfirm(context, context.getString(R.string.wifi_pwd_error), "", context.getString(R.string.password_help), context.getString(R.string.reinput), () -> {
                                RouterHelper.routeToWebActivity(context, context.getResources().getString(R.string.device_connect_url_pwd_error));
                                return null;
                            }, () -> null, true);
                } else {
                    VToast.makeLong(VApplication.getApplication().curActivity.getResources().getStringArray(R.array.update_failed_for_conn)[1]);
                }
                
                break;

            // 提示去设置中连接WiFi
            case GlobalMsgID.GO_TO_SYSTEM_WIFI_SETTING_CONNECT:
                // Runs the cancel and the Wi-Fi settings dialog on the main looper, whatever
                // thread delivered the message, and passes along the device given to the
                // constructor.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    
                    @Override
                    public void run() {
                        WaittingCancelDlg.this.setManualCancel();
                        DeviceConnectUtils.showSettingWiFiDialog(VApplication.getApplication().curActivity, VApplication.getApplication().curActivity.getString(R.string.tips_go_setting_wifi_dialog_conent2), device);
                    }
                });
                
                break;
                
            // 直接取消等待
            case GlobalMsgID.DEVICE_CONNECT_USER_CANCELLED:
                setManualCancel();
                break;
        }
        
        return false;
    }
}
