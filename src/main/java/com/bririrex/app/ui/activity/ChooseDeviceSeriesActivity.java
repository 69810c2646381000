/*
 * Lists the camera series as a RecyclerView with one row for each entry of SERIES_TYPES, labelled
 * by its position. Tapping a row starts CameraGuideActivity with that entry as
 * guide_device_series.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.geely.R;
import com.fennera.geely.databinding.ActivityChooseDeviceSeriesBinding;
import com.fennera.geely.databinding.DeviceSeriesListItemBinding;

/**
 * The camera series to add a camera of; a series opens its connection guide (CameraGuideActivity
 * with "guide_device_series").
 */
public class ChooseDeviceSeriesActivity extends AbsActionbarActivity {
    /** The series kinds of VerConstant.getDeviceSeriesType */
    private static final int[] SERIES_TYPES = {2, 3, 4, 5, 6, 7, 8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        ActivityChooseDeviceSeriesBinding binding = ActivityChooseDeviceSeriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvDeviceSeries.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDeviceSeries.setAdapter(new SeriesAdapter());
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.Holder> {
        /**
         * Keeps the row's binding so onBindViewHolder reaches its text view without a lookup.
         */
        class Holder extends RecyclerView.ViewHolder {
            final DeviceSeriesListItemBinding item;

            Holder(DeviceSeriesListItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DeviceSeriesListItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The position picks both the value and the label: row 0 shows the series string with
            // 1 and sends 2, row 6 shows 7 and sends 8.
            final int series = SERIES_TYPES[position];
            holder.item.tvDeviceSeriesName.setText(getString(R.string.series) + " " + (position + 1));
            // A new listener is made on each bind and holds this row's value, so a recycled holder
            // always sends the value of the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChooseDeviceSeriesActivity.this, CameraGuideActivity.class);
                    intent.putExtra(CameraGuideActivity.GUIDE_DEVICE_SERIES, series);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of rows is fixed by the array.
            return SERIES_TYPES.length;
        }
    }
}
