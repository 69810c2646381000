/*
 * Lists the SIM card's monthly traffic-usage records, loaded page by page. loadData resolves the
 * device from the uuid and bssid in the activity intent, reads the latest SIM base info for its
 * card id, then fetches page 0 on a background task and picks the empty or list state. Pulling up
 * at the end of the list fetches the next page and appends it. recordPlens is the same list object
 * the adapter reads, so appending to it and calling notifyDataSetChanged is how new rows appear.
 * Each row also reads simBaseinfo.category to decide which columns to fill.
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
import com.bririrex.app.sdk.bz.devnet.model.SimFlowRecord;
import com.bririrex.app.sdk.bz.vod.model.SimCardParamInfo;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SimTheFlowOfSubsidiaryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

  private PullToRefreshListView flowHisLv;
  private FlowHisUcpaasAdapter flowAdapter;
  /**
   * Pages are zero-based: loadData fetches page 0, and each pull-up increments before fetching,
   * giving 1, 2 and so on.
   */
  private int                  page = 0;
  private List<SimFlowRecord>  recordPlens = new ArrayList<>();
  private Device               dev;
  private SimBaseinfo          simBaseinfo;

  /**
   * Left empty; initView sets PULL_FROM_END, so only the pull-up callback is driven by the list.
   */
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    loadMoreData();
  }

  private void loadMoreData() {
    page++;
    // The query runs off the UI thread. onPostExecute runs back on the UI thread, ends the refresh
    // indicator and appends the page to the shared list.
    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<SimFlowRecord>>() {
      @Override
      protected List<SimFlowRecord> doInBackground(Object... params) {
        return AppLib.getInstance().devnetMgr.simflowDao.queryFlowRecord(simBaseinfo.iccid, page);
      }

      @Override
      protected void onPostExecute(List<SimFlowRecord> records) {
        flowHisLv.onRefreshComplete();
        recordPlens.addAll(records);
        flowAdapter.notifyDataSetChanged();
      }
    });
  }


  public SimTheFlowOfSubsidiaryFragment() {
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_sim_flow_his_record_used;
  }

  @Override
  protected void loadData() {

    final String uuid = getActivity().getIntent().getStringExtra("extra_uuid");
    final String bssid = getActivity().getIntent().getStringExtra("extra_bssid");
    // The device lookup and the base-info read both run on the calling thread. simBaseinfo has to
    // be set before the background query, which uses its iccid, and before rows are drawn, since
    // they read its category.
    dev = AppLib.getInstance().devMgr.getDevByUuidAndBssid(uuid, bssid);
    // 查询初始值
    simBaseinfo = AppLib.getInstance().devnetMgr.simflowDao.getLastSimBaseinfo(dev.simCardParamInfo.simCcid);
    SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<SimFlowRecord>>() {
      @Override
      protected List<SimFlowRecord> doInBackground(Object... params) {

        return AppLib.getInstance().devnetMgr.simflowDao.queryFlowRecord(simBaseinfo.iccid, page);
      }

      @Override
      protected void onPostExecute(List<SimFlowRecord> records) {
        // Results are appended, not replaced. A still-empty list sets state 3; otherwise the list
        // sets state 4 and the rows are redrawn.
        recordPlens.addAll(records);
        // 无记录时显示空状态
        if (recordPlens.size() == 0) {
          setState(3);
        } else {
          setState(4);
          flowAdapter.notifyDataSetChanged();
        }

      }

    });

  }


  @Override
  protected void initView() {
    // 流量记录listview
    flowHisLv = contentView.findViewById(R.id.sim_flow_pull_refresh_list);
    flowHisLv.setVerticalScrollBarEnabled(false);
    // Only pulling at the end of the list is enabled, and that gesture drives loadMoreData.
    flowHisLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    flowHisLv.setOnRefreshListener(this);
    // The adapter receives recordPlens itself, which is what lets both fetch callbacks add rows
    // through that list.
    flowAdapter = new FlowHisUcpaasAdapter(getActivity(), recordPlens);
    flowHisLv.setAdapter(flowAdapter);
  }


  /**
   *
   * <p>
   * sim流量记录适配器
   * </p>
   * 
   */
  private class FlowHisUcpaasAdapter extends BaseAdapter {

    private Context          mContext;
    private List<SimFlowRecord> hisPlans;

    public FlowHisUcpaasAdapter(Context mContext, List<SimFlowRecord> hisPlans) {
      this.mContext = mContext;
      this.hisPlans = hisPlans;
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
      // On a fresh row, the layout is inflated and its four text views are cached in the tag; a
      // recycled row reuses that cached holder.
      HolderUcpaas holder = null;
      if (convertView == null) {
        convertView = View.inflate(mContext, R.layout.sim_the_flow_of_subsidiary_item, null);
        holder = new HolderUcpaas();
        holder.monthTv = convertView.findViewById(R.id.month_tv);
        holder.useFlowTv = convertView.findViewById(R.id.tv_use_flow);
        holder.oneYearPackageMonthlyTv = convertView.findViewById(R.id.tv_one_year_package_monthly);
        holder.trafficPackageTv = convertView.findViewById(R.id.tv_traffic_package);
        convertView.setTag(holder);
      } else {
        holder = (HolderUcpaas) convertView.getTag();
      }
      SimFlowRecord hisPlanBean = hisPlans.get(position);
      // For the zh_CN app language, the month string's dash becomes 年 and 月 is appended; otherwise
      // the dash becomes a slash. So yyyy-MM shows as yyyy年MM月 or as yyyy/MM.
      if ("zh_CN".equals(LanguageMgr.getAppLanStr())) {
        holder.monthTv.setText(hisPlanBean.month.replace("-", "年") + "月");
      } else {
        holder.monthTv.setText(hisPlanBean.month.replace("-", "/"));
      }

      double flowM = hisPlanBean.usageFlow ;
      // The SimCardParamInfo helpers split usageFlow into a number string and a unit string, which
      // are then joined for display.
      String flowShowStr = SimCardParamInfo.getFlowShowStr(flowM);
      String flowShowUnit = SimCardParamInfo.getFlowShowUnit(flowM);
      holder.useFlowTv.setText(flowShowStr + flowShowUnit);
      // category 为 4 的套餐单独处理
      if (simBaseinfo.category == 4) {
        // The yearly-monthly column defaults to 0.0M, and each type 1 plan overwrites it, so with
        // several the last one wins. Type 2 flows are divided by 1024 and summed: 1024 and 512
        // give 1.0 + 0.5 = 1.5, shown as 1.5M.
        double buyOne = 0.00;
        holder.oneYearPackageMonthlyTv.setText(getText(0.00));
        for (SimFlowRecord.FlowBuyRecord payPlan : hisPlanBean.ratePlan) {
          if (payPlan.ratePlanType == 1) {
            holder.oneYearPackageMonthlyTv.setText(getText(payPlan.ratePlanFlow / 1024.00));
          } else if (payPlan.ratePlanType == 2) {
            buyOne += payPlan.ratePlanFlow / 1024.00;
          }
        }
        holder.trafficPackageTv.setText(getText(buyOne));
      } else {
        // For any other category, both per-plan rows are hidden.
        convertView.findViewById(R.id.ll_one_year_package_monthly).setVisibility(View.GONE);
        convertView.findViewById(R.id.ll_traffic_package).setVisibility(View.GONE);
      }
      return convertView;
    }

    /**
     * Replaces the list only when the argument is non-null, and redraws either way. After a
     * replacement, the adapter reads the new list instead of recordPlens.
     */
    public void setData(List<SimFlowRecord> hisPlans) {
      if (hisPlans != null)
        this.hisPlans = hisPlans;

      this.notifyDataSetChanged();
    }

    /**
     * Plain double concatenation: 1.5 gives 1.5M and 0 gives 0.0M.
     */
    private String getText(double flow) {
      return flow + "M";
    }

  }

  private static class HolderUcpaas {
    public TextView monthTv;// 服务月份
    public TextView useFlowTv;// 已使用流量
    public TextView oneYearPackageMonthlyTv;// 年包月
    public TextView trafficPackageTv;// 流量包
  }

}
