/*
 * Shows the user's coupons in a pull-to-refresh list, loading them page by page, and lets a row's
 * code area be opened or shared. onCreate sets up the action bar, the list and its adapter, then
 * starts the first load and then attaches the listeners. getRemoteData fetches one page on a
 * background task, merges it with a copy of the coupons already shown, and swaps the merged list
 * into the coupons field that CouponAdapter reads. A tap on a row's code area goes through
 * couponOnclickListener to doOnclickView, which either asks the server to open an unused coupon or
 * shares the code of a used one.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.usermgr.model.account.Coupon;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshBase;
import com.bririrex.app.ui.widget.pulltorefresh.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CouponListActivity extends AbsActionbarActivity{

    private ActionBar actionBar;
    private PullToRefreshListView couponListView;
    private CouponAdapter couponAdapter;
    private String COUPON_URL = "http://192.168.3.220/d/appweb/shopping/integration.html";
    private LinearLayout couponTipLayout;
    private AccountService accountService;
    /**
     * Backing list for CouponAdapter, read on the UI thread; each load replaces it with a new
     * merged list instead of appending to it, and its size decides which page is fetched next.
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();

    private static final String TAG = "CouponListActivity";
    private static final int PAGE_SIZE  = 10;

    private LinearLayout emptyView;

    /**
     * Values of Coupon.usedStatus that isCouponCodeShown and doOnclickView branch on; the adapter
     * also treats status 2 as expired.
     */
    public static final int COUPON_NOT_USE = 0;
    public static final int COUPON_USED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        accountService = AppLib.getInstance().userMgr;
        // initView must run before initData, because the load's onPostExecute uses couponListView
        // and couponAdapter, and both are assigned in initView.
        initActionBar();
        initView();
        initData();
        initListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.my_coupon_title);
    }

    private void initView() {
        couponTipLayout = findViewById(R.id.coupon_tip_layout);
        emptyView = findViewById(R.id.empty_view);
        couponListView = findViewById(R.id.recycleView_coupon);
        // While the adapter reports zero rows, the list shows emptyView instead.
        couponListView.setEmptyView(emptyView);
        couponAdapter = new CouponAdapter(this);
        couponListView.setAdapter(couponAdapter);
    }

    private void initData() {
        getRemoteData();

        // Runs before the background load finishes; the fetched page is shown in onPostExecute.
        couponAdapter.notifyDataSetChanged();
    }

    private void getRemoteData (){
        // Next page number, counted from 1 and based on how many coupons are held: 0 held gives
        // page 1 and 10 held gives page 2. With 15 held it is still page 2, so that page is
        // fetched again and its repeats are dropped by filterSameData.
        final int page = coupons.size() / PAGE_SIZE + 1;
        // Copy taken on the UI thread, so the background merge starts from a fixed list even if
        // the coupons field is replaced meanwhile.
        final List<Coupon> heldCoupons = new ArrayList<Coupon>(coupons);
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<Coupon>>(){
            @Override
            protected List doInBackground(Object... objects) {
                // The third argument is passed unchanged; a null result is handled by
                // filterSameData, which then returns only the held coupons.
                List<Coupon> coupons=accountService.queryCoupons(page, PAGE_SIZE, 0);
                coupons = filterSameData(coupons);
                // Sorts the whole merged list by Coupon's natural ordering, so coupons from a new
                // page can land among the older ones rather than only at the end.
                Collections.sort(coupons);
                return coupons;
            }

            // Starts from the held coupons and appends each fetched coupon not already present.
            // contains relies on Coupon.equals and does a linear scan, so a page that repeats
            // earlier coupons adds only the new ones.
            private List filterSameData(List<Coupon> coupons){
                List<Coupon> sourceData = new ArrayList<Coupon>();
                sourceData.addAll(heldCoupons);

                if (coupons != null){
                    for (Coupon coupon: coupons){
                        if (!sourceData.contains(coupon)){
                            sourceData.add(coupon);
                        }
                    }
                }
                return sourceData;
            }

            @Override
            protected void onPostExecute(List coupons) {
                // Ends the pull-up spinner first, whether or not the page brought anything new.
                couponListView.onRefreshComplete();
                couponAdapter.notifyDataSetInvalidated();
                // Replaces the shared list with the merged one; the following notifyDataSetChanged
                // makes the adapter redraw from it.
                CouponListActivity.this.coupons = coupons;
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        couponTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CouponListActivity.this, WebActivity.class);
                // If WebActivity is already in the task, the activities above it are cleared and
                // that instance comes to the front instead of a new one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("web_url", COUPON_URL);
                intent.putExtra("title", getString(R.string.coupon_use_text));
                startActivity(intent);
            }
        });

        // Pull-down is ignored; only pull-up fetches, loading the page after the ones already
        // held.
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRemoteData();
            }
        });
    }

    class CouponAdapter extends BaseAdapter {

        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Guards against the field being null, since onPostExecute assigns whatever list the
            // task returns.
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CouponVH holder;
            View convertV;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null){
                holder = new CouponVH();
                convertV = VViewInflate.inflate(R.layout.coupon_item, null);
                holder.codeTv = convertV.findViewById(R.id.coupon_code);
                holder.remainTimeTv = convertV.findViewById(R.id.remain_time);
                holder.startTimeTv = convertV.findViewById(R.id.coupond_start_time);
                holder.endTimeTv = convertV.findViewById(R.id.coupond_end_time);
                holder.worthTv = convertV.findViewById(R.id.coupon_worth);
                holder.codeClickLayout = convertV.findViewById(R.id.code_layout);
                // The click target carries the holder as its tag, so doOnclickView can find the
                // row's coupon without knowing its position.
                holder.codeClickLayout.setOnClickListener(new couponOnclickListener());
                holder.codeClickLayout.setTag(holder);
                holder.defaultCodeLayout = convertV.findViewById(R.id.default_coupon_code_layout);
                holder.codeLayout = convertV.findViewById(R.id.coupon_code_layout);
                holder.backgroundLayout = convertV.findViewById(R.id.coupon_layout_bg);
                holder.outDateIcon = convertV.findViewById(R.id.out_date_iv);
                convertV.setTag(holder);
            } else {
                holder = (CouponVH)convertView.getTag();
                convertV = convertView;
            }
            Coupon coupon = coupons.get(position);
            // Updated on every bind, because a recycled row otherwise still points at the coupon
            // it showed before.
            holder.coupon = coupon;

            updateCouponInfo(holder, coupon);
            isCouponCodeShown(holder, coupon);
            return convertV;
        }

        private void updateCouponInfo(CouponVH holder, Coupon coupon){
            holder.worthTv.setText(coupon.worth + "");
            holder.startTimeTv.setText(TimeUtils.formatDate(coupon.startTime, true));
            holder.endTimeTv.setText(TimeUtils.formatDate(coupon.endTime, true));
            holder.codeTv.setText(coupon.code);

            // Whole days left, since the difference in milliseconds is divided by 86,400,000 and
            // the fraction dropped. For example, 2.5 days left shows 2. Under one day left, or an
            // endTime already past, gives 0 or less, which hides the label.
            int remainDays = (int)((coupon.endTime - System.currentTimeMillis())/(1000 * 60 * 60 * 24));
            if (remainDays > 0){
                holder.remainTimeTv.setVisibility(View.VISIBLE);
                holder.remainTimeTv.setText(String.format(getString(R.string.coupon_remaintime), remainDays));
            } else {
                holder.remainTimeTv.setVisibility(View.INVISIBLE);
            }
        }

        private void isCouponCodeShown(CouponVH holder, Coupon coupon){
            // Each branch sets every visibility and colour it changes, because a recycled row
            // keeps the look of its previous coupon. Status 0 and unknown values hide the code
            // behind the default layout, 1 shows the code on a highlighted strip, and 2 greys the
            // row and shows the out-of-date icon.
            switch (coupon.usedStatus){
                case COUPON_NOT_USE:
                    holder.defaultCodeLayout.setVisibility(View.VISIBLE);
                    holder.codeLayout.setVisibility(View.GONE);
                    holder.outDateIcon.setVisibility(View.INVISIBLE);
                    holder.codeTv.setTextColor(getResources().getColor(R.color.yellow_fe9520));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.bg_coupon);
                    holder.startTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    holder.endTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    holder.remainTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    break;
                case COUPON_USED:
                    holder.defaultCodeLayout.setVisibility(View.GONE);
                    holder.outDateIcon.setVisibility(View.INVISIBLE);
                    holder.codeLayout.setVisibility(View.VISIBLE);
                    holder.codeLayout.setBackgroundColor(getResources().getColor(R.color.yellow_ffrfde));
                    holder.codeTv.setTextColor(getResources().getColor(R.color.yellow_fe9520));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.bg_coupon);
                    holder.startTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    holder.endTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    holder.remainTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    break;
                case 2:
                    // expired coupon
                    holder.defaultCodeLayout.setVisibility(View.GONE);
                    holder.codeLayout.setVisibility(View.VISIBLE);
                    holder.codeLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    holder.outDateIcon.setVisibility(View.VISIBLE);
                    holder.codeTv.setTextColor(getResources().getColor(R.color.gray_d1));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.bg_coupon_outdate);
                    holder.startTimeTv.setTextColor(getResources().getColor(R.color.gray_d1));
                    holder.endTimeTv.setTextColor(getResources().getColor(R.color.gray_d1));
                    holder.remainTimeTv.setTextColor(getResources().getColor(R.color.gray_d1));
                    break;
                // Unknown statuses are drawn exactly like an unused coupon.
                default:
                    holder.defaultCodeLayout.setVisibility(View.VISIBLE);
                    holder.codeLayout.setVisibility(View.GONE);
                    holder.outDateIcon.setVisibility(View.INVISIBLE);
                    holder.codeTv.setTextColor(getResources().getColor(R.color.yellow_fe9520));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.bg_coupon);
                    holder.startTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    holder.endTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
                    holder.remainTimeTv.setTextColor(getResources().getColor(R.color.gray_80));
            }
        }

    }

    /**
     * Per-row cache of child views plus the coupon bound to that row; the row view and its code
     * area both hold it as their tag.
     */
    public static class CouponVH {
        Coupon coupon;
        TextView codeTv;
        TextView remainTimeTv;
        TextView startTimeTv;
        TextView endTimeTv;
        TextView worthTv;
        LinearLayout codeClickLayout;
        LinearLayout defaultCodeLayout;
        LinearLayout codeLayout;
        RelativeLayout backgroundLayout;
        ImageView outDateIcon;
    }

    /**
     * One instance is created per inflated row; only clicks from the code_layout view are acted
     * on.
     */
    class couponOnclickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.code_layout:
                    doOnclickView(v);
                    break;
                default:
                    break;
            }
        }
    }

    private void doOnclickView(View v){
        // The tag is the CouponVH set in getView, so this only works for views coming from the
        // adapter's code area.
        CouponVH couponVH = (CouponVH)v.getTag();
        final Coupon coupon = couponVH.coupon;
        // Marks the coupon used only once the server has opened it (openCoupon answers 200), so
        // a failed or refused call leaves the row unused with its code hidden.
        if (coupon.usedStatus == COUPON_NOT_USE){
            SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, Integer>(){
                @Override
                protected Integer doInBackground(Object[] objects) {
                    return AppLib.getInstance().userMgr.openCoupon(coupon.id);
                }

                @Override
                protected void onPostExecute(Integer rcode) {
                    if (rcode == HttpURLConnection.HTTP_OK){
                        coupon.usedStatus = COUPON_USED;
                        couponAdapter.notifyDataSetChanged();
                    }
                }
            });

        } else if (coupon.usedStatus == COUPON_USED){
            // A used coupon's code is shared through ShareUtils after a short toast; coupons in
            // any other status, such as expired ones, do nothing on tap.
            VToast.makeShort(R.string.string_cpoy);
            ShareUtils.getInstance().shareLink(this, coupon.code);
        }
    }

    /**
     * Returns false so this screen turns down the base activity's camera reconnect hook.
     */
    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }
}
