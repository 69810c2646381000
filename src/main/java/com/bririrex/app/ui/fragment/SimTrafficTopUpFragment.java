/*
 * Lists the SIM card's traffic top-up orders a page at a time. loadData resolves the device from
 * the uuid and bssid in the activity intent, reads the latest SIM base info for its card id, and
 * fetches the first page of orders by iccid on a background task. Pulling up at the end of the
 * list fetches and appends the next page. The adapter holds the same list object as recordPlens,
 * so appending to it and calling notifyDataSetChanged shows the new rows. Each row shows the
 * package name, the amount and the rate-plan date in two formats.
 */
package com.bririrex.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.devmgr.model.Device;
import com.bririrex.app.sdk.bz.devnet.model.SimBaseinfo;
import com.bririrex.app.sdk.bz.devnet.model.TrafficPurchaseOrder;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>
 * sim卡流量充值记录fragment
 * </p>
 *
 */
public class SimTrafficTopUpFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	
	private PullToRefreshListView  flowHisLv;
	private FlowHisUcpaasAdapter flowAdapter;
	/**
	 * Pages are one-based: the first load asks for page 1, and each pull-up increments before
	 * fetching, so the next request is page 2.
	 */
	private int page =1;
    private List<TrafficPurchaseOrder>   recordPlens =new ArrayList<>();
	private Device  dev;
    private SimBaseinfo simBaseinfo;
	
    /**
     * Empty because the list only allows pulling from the end.
     */
    @Override 
	public  void onPullDownToRefresh(PullToRefreshBase<ListView>  refreshView) {             }
    @Override            
	public  void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
       loadMoreData();
	}
    private void loadMoreData(){
    	page++;
    	  // onPostExecute runs on the UI thread after the query; it stops the refresh indicator
    	  // and appends the page to the shared list.
    	  SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List< TrafficPurchaseOrder>>() {
			@Override
			protected List<TrafficPurchaseOrder> doInBackground(Object... params) {
				List<TrafficPurchaseOrder>   list = AppLib.getInstance().devnetMgr.simflowDao
						.queryOrderPageByIccid(simBaseinfo.iccid,page);
                return list;
			}
			
			@Override
			protected void onPostExecute( List< TrafficPurchaseOrder>  records) {
				flowHisLv.onRefreshComplete();
				recordPlens.addAll(records);
				flowAdapter.notifyDataSetChanged();
			}
		});
    }
	
    
	
	
	public SimTrafficTopUpFragment() {}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_sim_flow_his_record_used;
	}

	@Override
	 protected void loadData() {
	
		final String uuid = getActivity().getIntent().getStringExtra("extra_uuid");
		final String bssid =  getActivity().getIntent().getStringExtra("extra_bssid");
		// simBaseinfo is read synchronously here, before the task starts, because the background
		// query needs its iccid.
		dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
		//查询初始值
		simBaseinfo = AppLib.getInstance().devnetMgr.simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
		 SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List< TrafficPurchaseOrder>>() {
				@Override
				protected List<TrafficPurchaseOrder> doInBackground(Object... params) {
					
					List<TrafficPurchaseOrder>  list = AppLib.getInstance().devnetMgr.simflowDao
							.queryOrderPageByIccid(simBaseinfo.iccid,page);
                   return list;
				}

			@Override
			protected void onPostExecute( List< TrafficPurchaseOrder>  records) {
				// Only a non-empty list sets state 4 and triggers a redraw of the rows.
				recordPlens.addAll(records);
					//无记录时显示空状态
					if(recordPlens.size() ==0){
						setState(3);
					} else{
						setState(4);
						flowAdapter.notifyDataSetChanged();
					}

			}
			 
		});
    	
	}
	
	
	@Override
	protected void initView() {
		//流量记录listview
		flowHisLv = contentView.findViewById(R.id.sim_flow_pull_refresh_list);
        flowHisLv.setVerticalScrollBarEnabled(false);	
        flowHisLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        flowHisLv.setOnRefreshListener(this);
        // recordPlens is passed to the adapter by reference, which is what lets both fetch
        // callbacks add rows.
        flowAdapter = new FlowHisUcpaasAdapter(getActivity(),recordPlens);
        flowHisLv.setAdapter(flowAdapter);				
	}
	
	
	 /**
	   *
	   * <p>
	   * sim卡流量充值记录适配器
	   * </p>
	   * 
	   */
	  private class FlowHisUcpaasAdapter extends BaseAdapter {

	    private Context mContext;
	    private List<TrafficPurchaseOrder> hisPlans;

	    public FlowHisUcpaasAdapter(Context mContext,List< TrafficPurchaseOrder> hisPlans) {
	      this.mContext = mContext;
	      this.hisPlans =hisPlans;
	    }

	    @Override
	    public int getCount() {
	      return hisPlans.size();
	    }

	    @Override
	    public Object getItem(int position) {
	      return hisPlans.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	      return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	      HolderUcpaas holder = null;
	      if (convertView == null) {
	        convertView = View.inflate(mContext,R.layout.sim_traffic_top_up_item,null);
	        holder = new HolderUcpaas();
	        holder.monthTv = convertView.findViewById(R.id.tv_month);
	        holder.packageNameTv = convertView.findViewById(R.id.tv_package_name);
	        holder.packageAmountTv = convertView.findViewById(R.id.tv_package_amount);
	        holder.ratePlanDateTv = convertView.findViewById(R.id.tv_rate_plan_date);
	        convertView.setTag(holder);
	      } else {
	        holder = (HolderUcpaas) convertView.getTag();
	      }
	      TrafficPurchaseOrder order = hisPlans.get(position);
	      // A new formatter is built for each row, using the default locale and time zone.
	      Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    	  // This shows the full yyyy-MM-dd HH:mm:ss timestamp, while ratePlanDateTv gets a shorter
    	  // month-day-time form of the same date.
    	  holder.monthTv.setText(format.format(order.getRatePlanDate()));

	      // getString resolves through the enclosing fragment because the adapter is an inner
	      // class.
	      holder.packageNameTv.setText(getString(R.string.title_package)+order.getPackageName());
	      // Concatenating with an empty string hands setText a piece of text, so a numeric amount
	      // is not taken as a string resource id.
	      holder.packageAmountTv.setText(""+order.getPackageAmount());
			holder.ratePlanDateTv.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(order.getRatePlanDate()));
	      return convertView;
	    }

	    
	    
	    
	    /**
	     * Swaps in a new list only when the argument is non-null, and redraws either way. After a
	     * swap, the adapter no longer reads recordPlens.
	     */
	    public void setData(List< TrafficPurchaseOrder> hisPlans){
	      if (hisPlans != null) 
	        this.hisPlans = hisPlans; 
	    	
	    	this.notifyDataSetChanged(); 
	    }
	    
	  
	  }
	  
	  private static class HolderUcpaas {
	    public TextView monthTv;//充值时间
	    /**
	     * Shows the same date as monthTv in month-day hour:minute form.
	     */
	    public TextView ratePlanDateTv;
	    public TextView packageNameTv;//套餐名称
	    public TextView packageAmountTv;//套餐金额

	  }



}
