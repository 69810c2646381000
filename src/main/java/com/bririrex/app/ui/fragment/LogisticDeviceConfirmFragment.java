/*
 * Shows a repair shipment's logistics record and lets the user confirm it. setParameters must
 * supply the LogisticDevice before onActivityCreated, because initLogisticDetail reads it to fill
 * the text views that onCreateView looked up. The confirm button runs saveLogistic on a background
 * task, with a waiting dialog shown while it runs. A result code of 0 notifies the hosting
 * context, which onAttach requires to implement OnLogisticDeviceConfirmListener. onDetach clears
 * that listener, so a task finishing after detach notifies no one.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.repairmgr.model.LogisticDevice;
import com.bririrex.app.sdk.bz.repairmgr.model.PartInfo;
import com.bririrex.app.sdk.bz.repairmgr.service.RepairService;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;

import java.text.MessageFormat;
import java.util.List;

/**
 * 物流信息确认fragment页面
 */
public class LogisticDeviceConfirmFragment extends AbsFragment{

    private View mRootView;
    private OnLogisticDeviceConfirmListener mOnLogisticDeviceConfirmListener;
    private RepairService mRepairService;
    /**
     * Set only through setParameters; initLogisticDetail dereferences it directly, so it must be
     * non-null by onActivityCreated.
     */
    private LogisticDevice mLogisticDevice;
    private TextView mTvModel;
    private TextView mTvOrderNumber;
    private TextView mTvAccessories;
    private TextView mTvLogisticCompanyAndNumber;
    private TextView mTvNamePhoneAddress;
    private TextView mBtnConfirm;
    private WaitingDialog mWaitingDialog;

    /**
     * Joins the part names with a full-width comma and no trailing separator. For example, parts
     * A, B and C give "A，B，C", and an empty part list gives an empty string. Company and code, and
     * then name, phone and address, are joined the same way.
     */
    private void initLogisticDetail() {
        mTvModel.setText(mLogisticDevice.model);
        // MessageFormat fills the order number into the pattern held by the
        // apply_order_number_format string resource.
        mTvOrderNumber.setText(MessageFormat.format(getString(R.string.apply_order_number_format),mLogisticDevice.orderNumber));
        List<PartInfo> partInfo = mLogisticDevice.partInfo;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<partInfo.size(); i++) {
            PartInfo info = partInfo.get(i);
            // The last element is appended without a separator and the loop ends, so the text
            // never ends with a comma.
            if (i == partInfo.size()-1){
                stringBuilder.append(info.name);
                break;
            }
            stringBuilder.append(info.name);
            stringBuilder.append("，");
        }
        mTvAccessories.setText(stringBuilder.toString());
        String logisticCompanyAndCode = mLogisticDevice.logisticsCompany+"，"+mLogisticDevice.logisticsCode;
        mTvLogisticCompanyAndNumber.setText(logisticCompanyAndCode);
        String nameAndPhoneAndAddress = mLogisticDevice.username+"，"+mLogisticDevice.phone+"，"+mLogisticDevice.address;
        mTvNamePhoneAddress.setText(nameAndPhoneAndAddress);
    }

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.confirm_message);
    }

    public interface OnLogisticDeviceConfirmListener{
        void onLogisticDeviceConfirm();
    }

    @Override
    public void setParameters(Object data) {
        mLogisticDevice = (LogisticDevice) data;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before the click listener is set, because the background task calls saveLogistic
        // on it.
        mRepairService = AppLib.getInstance().repairMgr;

        initLogisticDetail();

        // Each click starts a new task. Overlapping tasks share one dialog because of the null
        // check in onPreExecute.
        mBtnConfirm.setOnClickListener(v -> SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>() {

            @Override
            protected Integer doInBackground(Object... objects) {
                return mRepairService.saveLogistic(mLogisticDevice);
            }

            // Runs on the UI thread after saveLogistic returns. It dismisses the dialog and nulls
            // it so the next click creates a fresh one. Only code 0 reaches the listener; any
            // other code just closes the dialog.
            protected void onPostExecute(Integer code) {
                super.onPostExecute(code);
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    mWaitingDialog = null;
                }
                if (code == 0) {
                    if (mOnLogisticDeviceConfirmListener != null){
                        mOnLogisticDeviceConfirmListener.onLogisticDeviceConfirm();
                    }
                }
            }

            protected void onPreExecute() {
                super.onPreExecute();
                // Creates and shows the dialog only when none is open, so a second click while one
                // is showing adds no second dialog.
                if (mWaitingDialog == null) {
                    mWaitingDialog = WaitingDialog.createGeneralDialog(getActivity(), getString(R.string.comm_waiting));
                    mWaitingDialog.show();
                }
            }
        }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails fast with a
        // RuntimeException during attach.
        if (context instanceof OnLogisticDeviceConfirmListener){
            mOnLogisticDeviceConfirmListener = (OnLogisticDeviceConfirmListener)context;
        }else {
            throw new RuntimeException(context.toString()+"must be implements OnLogisticDeviceConfirmListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_logistic_device_confirm,container,false);
        mTvModel=mRootView.findViewById(R.id.tv_model);
        mTvOrderNumber=mRootView.findViewById(R.id.tv_order_number);
        mTvAccessories=mRootView.findViewById(R.id.tv_pack_accessories);
        mTvLogisticCompanyAndNumber=mRootView.findViewById(R.id.tv_logistic_company_and_number);
        mTvNamePhoneAddress=mRootView.findViewById(R.id.tv_name_phone_address);
        mBtnConfirm=mRootView.findViewById(R.id.btn_confirm);
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnLogisticDeviceConfirmListener = null;
    }

}
