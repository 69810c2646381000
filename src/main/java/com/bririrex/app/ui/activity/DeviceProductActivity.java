/*
 * Shows device products in a grid with sticky section headers, loading them from ResourceService
 * on an AsyncTask when the screen is created and again on each swipe-to-refresh. onPostExecute
 * flattens the response into mProducts: each putaway series contributes its items, then the
 * soldOut items follow, and every item is stamped with a header label, a weight and a full icon
 * path. The inner adapter reads mProducts by position and uses each item's weight as its header
 * id, so items with the same weight report one header. Tapping an item that has a non-empty link
 * opens it in WebActivity, and mIsLoadingData and mIsRefreshing decide whether a refresh may start
 * and whether the waiting dialog appears.
 */
package com.bririrex.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.resmgr.model.DeviceProduct;
import com.bririrex.app.sdk.bz.resmgr.model.DeviceProductInfo;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.widget.dialog.WaitingDialog;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersGridView;
import com.bririrex.app.ui.widget.gridview.StickyGrid.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceProductActivity extends AbsActionbarActivity implements SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = DeviceProductActivity.class.getSimpleName();

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private StickyGridHeadersGridView mDeviceProductGridView;

	/**
	 * Set by onRefresh and not cleared anywhere here, so once the user has swiped, later loads
	 * skip the blocking waiting dialog and rely on the refresh spinner.
	 */
	private boolean mIsRefreshing;
	/**
	 * True from the start of doInBackground until onPostExecute finishes; onRefresh ignores swipes
	 * while it is set.
	 */
	private boolean mIsLoadingData;

	private WaitingDialog mWaitingDialog;
	/**
	 * Flat list behind both the adapter and the click handler, so a grid position is also an index
	 * into this list.
	 */
	private List<DeviceProductInfo.Info> mProducts;
	private ResourceService mResService;
	private DeviceProductAdapter mDeviceProductAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_product);

		// mResService must be assigned before initData, and initViews must run before it too,
		// because loadDeviceProducts uses the service, mSwipeRefreshLayout and mProducts.
		mResService = AppLib.getInstance().resMgr;
		initViews();
		initData();
		initListener();
	}

	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh() {
		// A swipe during a running load is dropped, so only one query is in flight and only one
		// onPostExecute rebuilds the list.
		if (mIsLoadingData) {
			return;
		}

		mIsRefreshing = true;
		loadDeviceProducts();
	}

	private void initListener() {
		mSwipeRefreshLayout.setOnRefreshListener(this);

		mDeviceProductGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a negative position before it is used as a list index.
				if (position < 0) {
					return;
				}

				DeviceProductInfo.Info product = mProducts.get(position);
				if (product != null && !StringUtils.isEmpty(product.link)) {
					Intent intent = new Intent(DeviceProductActivity.this, WebActivity.class);
					intent.putExtra("web_url", product.link);
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		loadDeviceProducts();
	}

	private void initViews() {
		getSupportActionBar().setTitle(getString(R.string.device_type_center));

		mDeviceProductGridView = findViewById(R.id.device_product_grid_view);

		mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.black_full));

		// The list must exist before the adapter is attached, because getCount reads its size.
		mProducts = new ArrayList<>();
		mDeviceProductAdapter = new DeviceProductAdapter(this);
		mDeviceProductGridView.setAdapter(mDeviceProductAdapter);
	}

	@SuppressLint("StaticFieldLeak")
	private void loadDeviceProducts() {
		// When offline, no task is started: the spinner stops, a toast is shown, and the current
		// list stays as it was.
		if (!netMgr.isInternetConnected()) {
			mSwipeRefreshLayout.setRefreshing(false);
			VToast.makeShort(getString(R.string.comm_msg_net_connected_fail));
			return;
		}

		SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, DeviceProduct>() {
			@Override
			protected void onPreExecute() {
				// The dialog only appears on a non-refresh load and only if one is not already
				// present; it is dismissed in onPostExecute.
				if (!mIsRefreshing && mWaitingDialog == null) {
					mWaitingDialog = WaitingDialog.createGeneralDialog(DeviceProductActivity.this, getString(R.string.comm_loading));
					mWaitingDialog.show(30);
				}
			}

			@Override
			protected DeviceProduct doInBackground(Object... objects) {
				mIsLoadingData = true;
				return mResService.queryDeviceProducts();
			}

			@Override
			protected void onPostExecute(DeviceProduct productInfo) {
				// Nulling the field lets the next non-refresh load create a fresh dialog.
				if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
					mWaitingDialog.dismiss();
					mWaitingDialog = null;
				}

				// The list is cleared before rebuilding, so a null response leaves the grid empty.
				mProducts.clear();
				if (productInfo != null) {
					List<DeviceProductInfo> putaways = productInfo.putaway;
					// A missing putaway list is treated as empty, so a response with only soldOut
					// entries still loads.
					if (putaways == null) {
						// With an empty putaway list the loop is skipped, but any soldOut items
						// are still added.
						putaways = new ArrayList<>();
					}
					for (DeviceProductInfo product : putaways) {
						String series = product.series;
						int weight = product.weight;

						List<DeviceProductInfo.Info> products = product.products;
						// A series without products adds nothing, so it gets no header.
						if (products == null || products.isEmpty()) {
							continue;
						}

						for (DeviceProductInfo.Info info : products) {
							// For a series "X", the header text becomes "X " followed by the
							// localized series string; all items in the series share it and its
							// weight.
							info.series = series + " " + getString(R.string.series);
							info.weight = weight;
							// The icon is turned from a bare name into a path under the resource
							// product directory returned for argument 3.
							info.icon = mResService.getResProductDir(3) + "/" + info.icon;
							mProducts.add(info);
						}
					}

					List<DeviceProductInfo.Info> soldOuts = productInfo.soldOut;
					if (soldOuts != null && !soldOuts.isEmpty()) {
						for (DeviceProductInfo.Info soldOut : soldOuts) {
							soldOut.series = getString(R.string.device_product_sold_out);
							// Every sold-out item gets the same weight, so they all share one
							// header id and follow the putaway items in the list.
							soldOut.weight = 10000;
							soldOut.icon = mResService.getResProductDir(3) + "/" + soldOut.icon;
							mProducts.add(soldOut);
						}
					}
				}

				// The flag is cleared and the spinner stopped before the adapter refresh, whether
				// or not data arrived.
				mIsLoadingData = false;
				mSwipeRefreshLayout.setRefreshing(false);
				mDeviceProductAdapter.notifyDataSetChanged();
			}
		});
	}

	private final class DeviceProductAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
		private Context context;
		private LayoutInflater inflater;

		DeviceProductAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mProducts.size();
		}

		@Override
		public long getHeaderId(int position) {
			// The header id is the weight copied in onPostExecute, which groups items of one
			// series, and all sold-out items, under one header.
			return getItem(position).weight;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			DeviceSeriesViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.device_type_list_header, parent, false);

				holder = new DeviceSeriesViewHolder();
				holder.seriesText = convertView.findViewById(R.id.tv_device_series);
				convertView.setTag(holder);
			} else {
				holder = (DeviceSeriesViewHolder)convertView.getTag();
			}

			String series = getItem(position).series;
			holder.seriesText.setText(series);
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DeviceProductInfo.Info product = getItem(position);

			DeviceTypeViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.device_product_list_item, parent, false);

				holder = new DeviceTypeViewHolder();
				holder.iconView = convertView.findViewById(R.id.iv_device_image);
				holder.nameText = convertView.findViewById(R.id.tv_device_name);

				convertView.setTag(holder);
			} else {
				holder = (DeviceTypeViewHolder)convertView.getTag();
			}

			// Glide shows the default device drawable until the icon path loads.
			Glide.with(context).load(product.icon)
					.placeholder(R.drawable.ic_device_default)
					.into(holder.iconView);

			holder.nameText.setText(product.name);
			return convertView;
		}

		@Override
		public DeviceProductInfo.Info getItem(int position) {
			return mProducts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private final class DeviceSeriesViewHolder {
			TextView seriesText;
		}

		private final class DeviceTypeViewHolder {
			ImageView iconView;
			TextView nameText;
		}
	}

}
