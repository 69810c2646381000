/*
 * Sets up Baidu's MKOfflineMap and shows three lists: all cities, the cities that match the search
 * text, and the maps downloaded or downloading. localAdapter.elements, taken from
 * getAllUpdateInfo, is the shared state: the city rows look up their download in it, so
 * showDownloads refreshes all three adapters whenever it changes. The service's state callback and
 * the download, update and delete buttons all end in showDownloads, and typing swaps the full list
 * for the search list. onDestroy destroys and nulls offlineMap, and the callback checks for that
 * before it refreshes.
 */
package com.bririrex.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.fennera.geely.R;
import com.fennera.geely.databinding.MapOfflineActivityBinding;
import com.fennera.geely.databinding.OfflineListitemCityListBinding;
import com.fennera.geely.databinding.OfflineListitemLocalListBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline maps: the cities to download, in one tab, and the maps downloaded, in the other.
 * The cities are those that Baidu's offline service offers (searchCity: all of them for an empty
 * name, the ones found for the name typed in the search box); a city's download button starts its
 * download, whose progress its row shows as the service reports it. A downloaded map's row deletes it,
 * and updates it where the service reports an update.
 */
public class MapOfflineActivity extends AbsActionbarActivity {
    private MapOfflineActivityBinding binding;
    private MKOfflineMap offlineMap;
    /**
     * Holds every city; it is filled once in onCreate from searchCity with an empty name.
     */
    private final CityAdapter cityAdapter = new CityAdapter();
    /**
     * Holds the search results; it is empty and hidden while the search box is empty.
     */
    private final CityAdapter searchAdapter = new CityAdapter();
    /**
     * Its elements may be null before the first refresh or when the service lists none; getCount
     * and downloadOf allow for that.
     */
    private final LocalAdapter localAdapter = new LocalAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        binding = MapOfflineActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        actionBar.setTitle(R.string.la_offline_map);
        offlineMap = new MKOfflineMap();
        offlineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                // The refresh goes through runOnUi, and offlineMap is checked inside it because
                // the screen may be destroyed between the callback and the run.
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (offlineMap != null) {
                            showDownloads();
                        }
                    }
                });
            }
        });
        binding.cityList.setAdapter(cityAdapter);
        binding.searchList.setAdapter(searchAdapter);
        binding.downloadedList.setAdapter(localAdapter);
        binding.offlineTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 shows the downloaded maps; any other tab shows the cities.
                showDownloaded(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text reruns the search; the trim means that a box holding
                // only spaces counts as no search.
                search(s.toString().trim());
            }
        });
        // Order matters: the city lists are set first, then showDownloads fills the elements that
        // the city rows read, then the cities tab is shown.
        cityAdapter.set(offlineMap.searchCity(""));
        search("");
        showDownloads();
        showDownloaded(false);
    }

    @Override
    protected void onDestroy() {
        if (offlineMap != null) {
            offlineMap.destroy();
            offlineMap = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    private void showDownloaded(boolean downloaded) {
        binding.offlineAllLayout.setVisibility(downloaded ? View.GONE : View.VISIBLE);
        binding.offlineDownloadedLayout.setVisibility(downloaded ? View.VISIBLE : View.GONE);
    }

    /** The cities found for the name in place of all the cities; all of them again for no name. */
    private void search(String name) {
        boolean searching = !name.isEmpty();
        // A null list empties the search adapter, since CityAdapter.set treats null as empty.
        searchAdapter.set(searching ? offlineMap.searchCity(name) : null);
        binding.searchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        binding.cityList.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    /** The maps downloaded or downloading, with their progress, in their tab and in the cities' rows. */
    private void showDownloads() {
        // The service's list replaces elements directly; it may be null, which the adapters treat
        // as no downloads.
        localAdapter.elements = offlineMap.getAllUpdateInfo();
        localAdapter.notifyDataSetChanged();
        // The city lists are refreshed too, because their rows show each city's progress from
        // elements.
        cityAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    private MKOLUpdateElement downloadOf(int cityId) {
        // Linear search by city id: a city with id 5 shows progress only if an element with cityID
        // 5 is in the list; the result is null when the list is null or has no match.
        for (int i = 0; localAdapter.elements != null && i < localAdapter.elements.size(); i++) {
            if (localAdapter.elements.get(i).cityID == cityId) {
                return localAdapter.elements.get(i);
            }
        }
        return null;
    }

    private class CityAdapter extends BaseAdapter {
        private final List<MKOLSearchRecord> records = new ArrayList<>();

        void set(List<MKOLSearchRecord> found) {
            records.clear();
            if (found != null) {
                records.addAll(found);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public MKOLSearchRecord getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return records.get(position).cityID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each refresh
            // rebuilds all visible rows.
            OfflineListitemCityListBinding row = OfflineListitemCityListBinding.inflate(getLayoutInflater(), parent, false);
            final MKOLSearchRecord record = getItem(position);
            MKOLUpdateElement download = downloadOf(record.cityID);
            row.nameText.setText(record.cityName);
            row.typeText.setVisibility(View.GONE);
            row.sizeText.setVisibility(View.GONE);
            // A city already among the downloads shows its percent, such as 42%, in place of the
            // download button; any other city shows only the button.
            row.ratioText.setVisibility(download == null ? View.GONE : View.VISIBLE);
            row.ratioText.setText(download == null ? "" : download.ratio + "%");
            row.downBtn.setVisibility(download == null ? View.VISIBLE : View.GONE);
            row.downBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the city's download, then reloads so the row reflects whatever the
                    // service now lists; later progress arrives through the state callback.
                    offlineMap.start(record.cityID);
                    showDownloads();
                }
            });
            return row.getRoot();
        }
    }

    private class LocalAdapter extends BaseAdapter {
        private List<MKOLUpdateElement> elements;

        @Override
        public int getCount() {
            return elements == null ? 0 : elements.size();
        }

        @Override
        public MKOLUpdateElement getItem(int position) {
            return elements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return elements.get(position).cityID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OfflineListitemLocalListBinding row = OfflineListitemLocalListBinding.inflate(getLayoutInflater(), parent, false);
            final MKOLUpdateElement element = getItem(position);
            row.nameText.setText(element.cityName);
            row.sizeText.setVisibility(View.GONE);
            row.ratioText.setText(element.ratio + "%");
            // Shown only where the service flags an update; it restarts the download with start,
            // just as a city row does.
            row.updateBtn.setVisibility(element.update ? View.VISIBLE : View.GONE);
            row.updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offlineMap.start(element.cityID);
                    showDownloads();
                }
            });
            row.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the map from the service, then reloads elements so the row goes once
                    // the service no longer lists it.
                    offlineMap.remove(element.cityID);
                    showDownloads();
                }
            });
            return row.getRoot();
        }
    }
}
