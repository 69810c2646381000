/*
 * Confirms an order priced in gold. It reads the order or goods list from the intent according to
 * a flag, lists the goods with a remark field, lets the user pick a receiver address, and submits
 * the order in the background. The orderInfo field is the shared state. Address changes write its
 * receiverAddr, and remark edits fill the remarks field, which setupData copies in just before the
 * server call. On success, the summed price is subtracted from the cached user's gold for
 * goods-exchange orders only, and OrderCompleteActivity is opened with the order the server
 * returned.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.goodsmgr.model.GoodsInfo;
import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.bririrex.app.sdk.bz.goodsmgr.model.ReceiverAddr;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.RemoteUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.VNetworkImageView;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单
 */
public class OrderActivity extends AbsActionbarActivity implements View.OnClickListener {

    /**
     * Hyphen that updateAddrAndData strips from the shown location.
     */
    private static final String SPLIT = "-";
    private static final String TAG = "OrderActivity";
    /**
     * EXTRA_FLAG decides how initBundleData reads the other extras. EXTRA_ADDR is read from the
     * address picker's result.
     */
    public final static String EXTRA_FLAG = "extra_flag";
    public final static String EXTRA_ORDER = "extra_order";
    public final static String EXTRA_ADDR = "extra_addr";
    public final static String EXTRA_GOODS_LIST = "extra_goods_list";

    /**
     * Values of EXTRA_FLAG. Prize and goods-list orders arrive as a ready OrderInfo. A
     * goods-exchange order arrives as a bare goods list, and a new OrderInfo is built around it.
     */
    public final static int FLAG_PRIZE_ORDER = 101;
    public final static int FLAG_GOODSEXCHANGE_ORDER = 102;
    public final static int FLAG_GOODSLIST_ORDER = 103;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    public final static int ADDR_REQUEST = 7;

    private ActionBar actionBar;
    private Context context;

    private LinearLayout addLocLayout;
    private TextView totalGolds;
    private TextView exchangeOrder;
    private ListView orderListView;
    private OrderAdapter orderAdapter;
    private LinearLayout detailAddrLayout;
    private TextView receiverNameTv, receiverLocTv, receiverPhoneTv;
    private LinearLayout addrLayout;

    private int extra_flag = 0;
    private OrderInfo orderInfo;
    /**
     * Starts empty, so with an unknown flag the list and the total show nothing.
     */
    private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    /**
     * Id of the chosen address, with -1 when none is chosen. updateLoc looks this id up in the
     * cached address list on every resume.
     */
    private long tempLocId = -1;
    /**
     * Latest trimmed remark text. It is kept here until setupData copies it into the order.
     */
    private String remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        context = this;
        // Views are found first because updateView uses them. The intent is read before
        // updateView, so the total and the default address use the intent's data.
        initView();
        initBundleData();
        initData();
        initListener();
        updateView();
        initActionBar();
    }

    /**
     * Reads the outer goodsList and orderInfo fields on every call, so it always reflects the list
     * initBundleData set.
     */
    private class OrderAdapter extends BaseAdapter {

        private Context context;

        public OrderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public GoodsInfo getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View recycledView, ViewGroup parent) {
            ViewHolder viewHolder;
            View convertView = null;
            // New rows are inflated and wired here. The remark watcher is added only for new rows,
            // so a recycled row does not get a second watcher.
            if (recycledView == null) {
                viewHolder = new ViewHolder();
                convertView = VViewInflate.inflate(R.layout.item_order_layout, null);
                viewHolder.goodsImage = convertView.findViewById(R.id.order_good_iv);
                viewHolder.goodsName = convertView.findViewById(R.id.goods_name);
                viewHolder.goodsPrize = (TextView) convertView.findViewById(R.id.goods_prize);
                viewHolder.expiryDate = convertView.findViewById(R.id.goods_expiry_date);
                viewHolder.prizeFlag = convertView.findViewById(R.id.flag_prize_iv);
                viewHolder.remarkEdit = convertView.findViewById(R.id.order_remark_edit);
                updateRemarks(viewHolder);
                convertView.setTag(viewHolder);
            } else {
                convertView = recycledView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Content is rebound for both new and recycled rows.
            GoodsInfo goodsInfo = getItem(position);
            updateGoodsName(viewHolder, goodsInfo);
            updatePrize(viewHolder, goodsInfo);
            updatePrizeFlag(viewHolder, goodsInfo);
            updateDate(viewHolder);

            return convertView;
        }

        /**
         * Called once per new row view from getView; keeps remarks in step with the remark field.
         */
        private void updateRemarks(ViewHolder viewHolder) {
            viewHolder.remarkEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every row writes to the same remarks field, so the text of the last edited
                    // row is what gets submitted.
                    remarks = viewHolder.remarkEdit.getString().trim();

                }
            });
        }

        private void updateDate(ViewHolder viewHolder) {
            // The date line is hidden when there is no order, or when either bound is not positive
            // (for example, a startTime of 0).
            if (orderInfo == null) {
                viewHolder.expiryDate.setVisibility(View.INVISIBLE);
            } else if (orderInfo.startTime <= 0 || orderInfo.endTime <= 0) {
                viewHolder.expiryDate.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.expiryDate.setVisibility(View.VISIBLE);
                String startTime = TimeUtils.formatDate(orderInfo.startTime, false);
                String entTime = TimeUtils.formatDate(orderInfo.endTime, false);
                // The formatted start and end dates fill the two placeholders of the date string.
                String dateStr = String.format(getString(R.string.order_list_availdate_text), startTime, entTime);
                viewHolder.expiryDate.setText(dateStr);
            }
        }

        private void updatePrizeFlag(ViewHolder viewHolder, GoodsInfo goodsInfo) {
            if (goodsInfo.isPrize()) {
                viewHolder.prizeFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.prizeFlag.setVisibility(View.INVISIBLE);
            }
        }

        private void updatePrize(ViewHolder viewHolder, GoodsInfo goodsInfo) {
            int[] prizes = goodsInfo.getPrize();
            // Only the first entry of the price array is shown. For example, {50, …} puts "50"
            // into the gold text.
            int priceInt = prizes[0];
            String str = "" + priceInt;
            String goodsPrize = String.format(getString(R.string.gold_num_text), str);
            viewHolder.goodsPrize.setText(goodsPrize);
        }

        private void updateGoodsName(ViewHolder viewHolder, GoodsInfo goodsInfo) {
            viewHolder.goodsName.setText(goodsInfo.name);
            if (!StringUtils.isEmpty(goodsInfo.coverPath)) {
                viewHolder.goodsImage.setImageUrl(RemoteUtils.getImgDownUrls(goodsInfo.coverPath));
            }
        }
    }

    static class ViewHolder {
        VNetworkImageView goodsImage;
        TextView goodsName;
        TextView goodsPrize;
        TextView expiryDate;
        ImageView prizeFlag;
        EmojiconEditText remarkEdit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, so the current address stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case ADDR_REQUEST:
            // The id is kept so that updateLoc, which runs in onResume after this result, finds
            // the same address again in the cached list.
            ReceiverAddr addr = data.getParcelableExtra(EXTRA_ADDR);
            tempLocId = addr.id;
            updateAddrAndData(addr);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLoc();
    }

    private void updateLoc() {
        // Re-reads the shared address cache on each resume. An empty cache clears the order's
        // address and shows the add prompt. If no entry matches tempLocId (for example, when it is
        // still -1), the shown address is left as it was.
        List<ReceiverAddr> addrs = AppLib.getInstance().goodsService.receiverAddrs;
        if (addrs == null || addrs.isEmpty()) {
            updateAddrAndData(null);
            return;
        } else {
            for (ReceiverAddr addr : addrs) {
                if (addr.id == tempLocId) {
                    updateAddrAndData(addr);
                    break;
                }
            }
        }
    }

    /**
     * Sums the first price entry of each item in the returned order; prices 30 and 20 give 50.
     * Gold is only deducted for goods-exchange orders, although the sum is computed before that
     * check.
     */
    private void updateUserGold(OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.goldItem == null) {
            return;
        }
        int num = 0;
        for (GoodsInfo info : orderInfo.goldItem) {
            num += info.getPrize()[0];
        }
        User user = AppLib.getInstance().userMgr.getUser();
        if (extra_flag != FLAG_GOODSEXCHANGE_ORDER) {
            return;
        }
        user.grade.gold -= num;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Opens the address list for a result, which is handled with ADDR_REQUEST in
        // onActivityResult.
        case R.id.addr_layout:
            Intent intent = new Intent(this, ReceiverLocListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, ADDR_REQUEST);
            break;

        case R.id.exchange_order_btn:
            // Submits only when checkData finds a receiver address. Otherwise a toast is shown.
            if (checkData()) {
                submitOrder();
            }
            break;

        default:
            break;
        }
    }

    private boolean checkData() {
        if (orderInfo.receiverAddr == null) {
            VToast.makeShort(R.string.order_loc_toast);
            return false;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
        // The up button closes this screen.
        case android.R.id.home:
            finish();
            return true;

        default:
            break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.order_title));
    }

    @SuppressWarnings("unchecked")
    private void initBundleData() {
        Intent intent = getIntent();
        // Any other flag leaves orderInfo null and goodsList empty.
        extra_flag = intent.getIntExtra(EXTRA_FLAG, 0);
        switch (extra_flag) {
        case FLAG_PRIZE_ORDER:
        case FLAG_GOODSLIST_ORDER:
            // Prize and goods-list orders share this path. The goods list shown is the order's own
            // item list.
            orderInfo = intent.getParcelableExtra(EXTRA_ORDER);
            if (orderInfo.goldItem != null) {
                goodsList = (List<GoodsInfo>) orderInfo.goldItem;
            }
            if (orderInfo.receiverAddr != null) {
                // Remembering the id lets the first updateLoc in onResume select this address
                // again.
                tempLocId = orderInfo.receiverAddr.id;
            }
            break;
        case FLAG_GOODSEXCHANGE_ORDER:
            // The new order holds the same list object as goodsList, so the adapter, the total and
            // the submitted order all see the same items.
            goodsList = intent.getParcelableArrayListExtra(EXTRA_GOODS_LIST);
            orderInfo = new OrderInfo();
            orderInfo.goldItem = goodsList;

            orderInfo.type = 1;
            break;

        default:
            break;
        }
    }

    private void updateView() {
        updateTotalGoldView();
        // Runs after the total is set. Because onResume runs after onCreate, updateLoc may replace
        // this default with the address matching tempLocId.
        updateDefaultLocView();
    }

    /**
     * Returns the sum of each item's first price entry as text. For example, 10 and 25 give "35",
     * and a null list gives "0".
     */
    private String getTotalGold() {
        int gold = 0;
        if (goodsList != null) {
            for (GoodsInfo goodsInfo : goodsList) {
                int[] price = goodsInfo.getPrize();
                int priceInt = price[0];
                gold += priceInt;
            }
        }
        return gold + "";
    }

    private void updateTotalGoldView() {
        totalGolds.setText(getTotalGold());
    }

    private void updateDefaultLocView() {
        // Shows the first address flagged as default. If none is flagged, nothing changes.
        List<ReceiverAddr> addrList = AppLib.getInstance().goodsService.receiverAddrs;
        if (addrList == null || addrList.isEmpty()) {
            return;
        }
        for (ReceiverAddr receiverAddr : addrList) {
            if (receiverAddr.isDefaultLoc()) {
                updateAddrAndData(receiverAddr);
                return;
            }
        }
    }

    /**
     * The one place that sets both the shown address and orderInfo.receiverAddr. Null clears the
     * order's address and shows the add prompt. Any other value shows the detail layout.
     */
    private void updateAddrAndData(ReceiverAddr addrInfo) {
        if (addrInfo == null) {
            if (orderInfo != null) {
                orderInfo.receiverAddr = addrInfo;
            }
            addLocLayout.setVisibility(View.VISIBLE);
            detailAddrLayout.setVisibility(View.GONE);
            return;
        }
        if (orderInfo != null) {
            orderInfo.receiverAddr = addrInfo;
        }
        String recipient = addrInfo.recipient;
        String phoneNo = addrInfo.phoneNo;
        String location = addrInfo.location;

        addLocLayout.setVisibility(View.GONE);
        detailAddrLayout.setVisibility(View.VISIBLE);

        // The location is formatted first and its hyphens are stripped afterwards. For example,
        // "A-B" shows as "AB" inside the format text.
        recipient = String.format(getString(R.string.order_receiver_name), recipient);
        location = String.format(getString(R.string.order_loc), location);
        recipient = StringUtils.isEmpty(recipient) ? "" : recipient;
        phoneNo = StringUtils.isEmpty(phoneNo) ? "" : phoneNo;
        location = StringUtils.isEmpty(location) ? "" : location.replaceAll(SPLIT, "");

        receiverNameTv.setText(recipient);
        receiverPhoneTv.setText(phoneNo);
        receiverLocTv.setText(location);

    }

    private void initData() {
        // The adapter is bound once here. It reads goodsList directly from then on.
        orderAdapter = new OrderAdapter(this);
        orderListView.setAdapter(orderAdapter);
    }

    private void initView() {
        addLocLayout = findViewById(R.id.add_loc_layout);
        totalGolds = findViewById(R.id.total_golds);
        exchangeOrder = findViewById(R.id.exchange_order_btn);
        orderListView = findViewById(R.id.order_list);

        detailAddrLayout = findViewById(R.id.detail_addr_layout);
        receiverNameTv = findViewById(R.id.receiver_name);
        receiverLocTv = findViewById(R.id.receiver_loc);
        receiverPhoneTv = findViewById(R.id.receiver_phone);
        addrLayout = findViewById(R.id.addr_layout);
    }

    private void initListener() {
        addrLayout.setOnClickListener(this);
        exchangeOrder.setOnClickListener(this);
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Called on the background thread right before updateOrder. A remark is copied only when it is
     * non-empty, and status is set to 3 before every submit.
     */
    private void setupData() {
        if (!StringUtils.isEmpty(remarks)) {
            orderInfo.remark = remarks;
        }
        orderInfo.status = 3;
    }

    private void submitOrder() {

        // updateOrder runs off the UI thread. The toasts and navigation run in onPostExecute, on
        // the UI thread.
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SvrRstWrapper<OrderInfo>>() {
            @Override
            protected SvrRstWrapper<OrderInfo> doInBackground(Object... params) {
                setupData();
                return AppLib.getInstance().goodsService.updateOrder(orderInfo);
            }

            @Override
            protected void onPostExecute(SvrRstWrapper<OrderInfo> result) {
                // A null obj means the order was not accepted. A faultNo of 0 shows the
                // order-failure message, and any other value shows the network error.
                if (result.obj == null) {
                    if (result.faultNo == 0) {
                        VToast.makeShort(R.string.order_num_fail_text);
                    } else {
                        VToast.makeShort(R.string.svr_network_err);
                    }
                } else {
                    // The cached gold is adjusted before the completion screen opens, so that
                    // screen passes the reduced balance on.
                    updateUserGold(result.obj);
                    Intent intent = new Intent(OrderActivity.this, OrderCompleteActivity.class);
                    intent.putExtra(OrderCompleteActivity.EXTRA_ORDER, (Parcelable) result.obj);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

        });
    }
}
