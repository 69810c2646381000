package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.databinding.ActivityReceiverLocListBinding;
import com.fennera.geely.databinding.ItemLocLayoutBinding;
import com.bririrex.app.sdk.bz.goodsmgr.dao.AddressNao;
import com.bririrex.app.sdk.bz.goodsmgr.model.ReceiverAddr;
import com.bririrex.app.sdk.bz.usermgr.SvrRstWrapper;
import com.bririrex.app.sdk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses on the server; the one tapped goes back to the order
 * (OrderActivity.EXTRA_ADDR).
 */
public class ReceiverLocListActivity extends AbsActionbarActivity {
    private static final int PAGE_SIZE = 50;
    private final List<ReceiverAddr> addrs = new ArrayList<>();
    private ActivityReceiverLocListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = ActivityReceiverLocListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.locListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.locListRecyclerView.setAdapter(new AddrAdapter());
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, SvrRstWrapper<List<ReceiverAddr>>>() {
            @Override
            protected SvrRstWrapper<List<ReceiverAddr>> doInBackground(Object... params) {
                return new AddressNao().queryReceiverAddrs(1, PAGE_SIZE);
            }

            @Override
            protected void onPostExecute(SvrRstWrapper<List<ReceiverAddr>> result) {
                if (isDestroy() || result == null || result.obj == null) return;
                addrs.clear();
                addrs.addAll(result.obj);
                binding.locListRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void choose(ReceiverAddr addr) {
        Intent data = new Intent();
        data.putExtra(OrderActivity.EXTRA_ADDR, (Parcelable) addr);
        setResult(RESULT_OK, data);
        finish();
    }

    private class AddrAdapter extends RecyclerView.Adapter<AddrAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemLocLayoutBinding item;

            Holder(ItemLocLayoutBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemLocLayoutBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final ReceiverAddr addr = addrs.get(position);
            holder.item.receiverName.setText(addr.recipient);
            holder.item.receiverPhoneNumber.setText(addr.phoneNo);
            holder.item.recevierLoc.setText(addr.location);
            holder.item.isDefaultlocIv.setSelected(addr.isDefaultLoc());
            holder.item.locEditLayout.setVisibility(View.GONE);
            holder.item.locDeleteLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(addr);
                }
            });
        }

        @Override
        public int getItemCount() {
            return addrs.size();
        }
    }
}
