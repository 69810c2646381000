/*
 * Loads the first page of one kind of order in the background through GoodsNao.queryOrderList and
 * lists each order's code, start date and remark. Tapping one opens OrderActivity with that order.
 * The list is filled once, in onCreate.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennera.geely.databinding.ActivityOrderListBinding;
import com.fennera.geely.databinding.ItemOrderlistLayoutBinding;
import com.bririrex.app.sdk.bz.goodsmgr.dao.GoodsNao;
import com.bririrex.app.sdk.bz.goodsmgr.model.OrderInfo;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders of the kind "order_list_type" (GoodsNao.queryOrderList).
 */
public class OrderListActivity extends AbsActionbarActivity {
    /**
     * Only page 1 is requested, with this size; no later page is ever loaded.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Shared by the background result and the adapter; it is written only on the main thread, in
     * onPostExecute.
     */
    private final List<OrderInfo> orders = new ArrayList<>();
    private OrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        final ActivityOrderListBinding binding = ActivityOrderListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new OrderAdapter();
        binding.pullRefreshOrderlist.getRefreshableView().setAdapter(adapter);
        // an order of the goods list opens with its goods and address (OrderActivity)
        binding.pullRefreshOrderlist.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // Reading the item through the parent keeps the mapping right if the list adds header
            // rows, and the instanceof check skips any row that is not an order.
            Object order = parent.getItemAtPosition(position);
            if (order instanceof OrderInfo) {
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra(OrderActivity.EXTRA_FLAG, OrderActivity.FLAG_GOODSLIST_ORDER);
                intent.putExtra(OrderActivity.EXTRA_ORDER, (Parcelable) order);
                startActivity(intent);
            }
        });
        // Defaults to 0 when the extra is absent, and is final so the background task can capture
        // it.
        final int type = getIntent().getIntExtra("order_list_type", 0);
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SvrRstWrapper<List<OrderInfo>>>() {
            @Override
            protected SvrRstWrapper<List<OrderInfo>> doInBackground(Object... params) {
                return new GoodsNao().queryOrderList(1, PAGE_SIZE, type);
            }

            @Override
            protected void onPostExecute(SvrRstWrapper<List<OrderInfo>> result) {
                // The screen may be gone by the time the server answers; its views are not touched
                // then.
                if (isDestroy()) return;
                binding.waitProgress.setVisibility(View.GONE);
                // The progress is hidden first, so a failed or empty answer ends with an empty
                // list rather than a spinner.
                if (result == null || result.obj == null) return;
                orders.addAll(result.obj);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    /**
     * Reuses rows: each row's binding is kept in its tag when inflated and read back on reuse, so
     * each row view is inflated only once.
     */
    private class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public OrderInfo getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemOrderlistLayoutBinding holder;
            if (convertView == null) {
                holder = ItemOrderlistLayoutBinding.inflate(getLayoutInflater(), parent, false);
                convertView = holder.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (ItemOrderlistLayoutBinding) convertView.getTag();
            }
            OrderInfo order = getItem(position);
            holder.orderCode.setText(order.code);
            holder.orderDate.setText(TimeUtils.formatFull(order.startTime, false));
            holder.goodsName.setText(order.remark);
            return convertView;
        }
    }
}
