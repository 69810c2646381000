/*
 * The state is the three Tab objects plus current, the deepest level reached. Tabs at or before
 * current are shown and later ones hidden, and the list shows one tab's entries. choose is the
 * only way forward and selectTab the only way back; both end in updateTabs so the tab row matches.
 * Every listener is optional and checked for null before each call.
 */
package com.bririrex.app.ui.widget.addrselector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.sdk.bz.devnet.model.AddrInterface;
import com.fennera.geely.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address level by level: a row of tabs (province, city, area) over the list of the
 * current level. Choosing an entry writes it on its tab, tells the item listener (which loads
 * the next level with setCities) and moves to the next tab; the last level ends the choice and
 * the value listener hears the whole address. A tap on an earlier tab goes back to its level.
 */
public class AddressSelector extends LinearLayout {
    public static final int LEVELS = 3;

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    public interface onAddrValueSelectListener {
        void onValue(String value);
    }

    /** A level's tab: its index and the entry chosen there. */
    public class Tab {
        public final int index;
        final TextView view;
        /**
         * Null until an entry is picked at this level, and reset to null whenever an earlier level
         * is picked again.
         */
        AddrInterface chosen;
        /**
         * Kept per level so that tapping back to this tab can show its entries again without
         * another setCities call.
         */
        List<AddrInterface> entries = new ArrayList<AddrInterface>();

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public AddrInterface getChosen() {
            return chosen;
        }
    }

    private final List<Tab> tabs = new ArrayList<Tab>();
    private final ListView listView;
    private final ArrayAdapter<AddrInterface> adapter;
    /**
     * Runs from 0 to LEVELS - 1; it rises by one per choice below the last level and falls only
     * through selectTab.
     */
    private int current;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;
    private onAddrValueSelectListener onAddrValueSelectListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels; at density 2.0 this gives 24 px on each side of every tab.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < LEVELS; i++) {
            TextView tabView = new TextView(context);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setGravity(Gravity.CENTER);
            final Tab tab = new Tab(i, tabView);
            tabView.setOnClickListener(v -> selectTab(tab.index));
            tabs.add(tab);
            tabRow.addView(tabView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listView = new ListView(context);
        adapter = new ArrayAdapter<AddrInterface>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                AddrInterface entry = getItem(position);
                // Header rows show getFirstName in small grey text and are disabled through
                // isEnabled, so choose never receives one. Size and colour are set in both
                // branches because a recycled row may have been the other kind.
                boolean header = entry.isSpellHeader();
                view.setText(header ? String.valueOf(entry.getFirstName()) : entry.getCityName());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 12 : 15);
                view.setTextColor(header ? Color.GRAY : Color.BLACK);
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return !getItem(position).isSpellHeader();
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(adapter.getItem(position));
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Starting state: only tab 0 is visible, showing the select hint, and nothing is chosen.
        updateTabs();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public void setOnAddrSelectListener(onAddrValueSelectListener listener) {
        onAddrValueSelectListener = listener;
    }

    /** The entries of the current level. */
    public void setCities(List<? extends AddrInterface> entries) {
        // Always fills the open level, and entries must not be null. Because choose moves current
        // on before calling the item listener, a setCities call from that listener fills the next
        // level.
        Tab tab = tabs.get(current);
        tab.entries = new ArrayList<AddrInterface>(entries);
        showEntries(tab);
    }

    public int getCurrentIndex() {
        return current;
    }

    private void showEntries(Tab tab) {
        adapter.clear();
        adapter.addAll(tab.entries);
        adapter.notifyDataSetChanged();
    }

    /**
     * The clicked level is captured in index before current moves. Later levels are wiped because
     * their entries and picks depended on this choice.
     */
    private void choose(AddrInterface entry) {
        int index = current;
        Tab tab = tabs.get(index);
        tab.chosen = entry;
        // For example, picking a new entry at level 0 clears levels 1 and 2, so stale picks cannot
        // join the final address.
        for (int i = index + 1; i < LEVELS; i++) {
            tabs.get(i).chosen = null;
            tabs.get(i).entries.clear();
        }
        // At the last level current stays put and the list keeps its entries, so another pick
        // there fires the value listener again.
        if (index < LEVELS - 1) {
            current = index + 1;
            adapter.clear();
        }
        updateTabs();
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, entry, index);
        }
        // The value is the chosen names of levels 0, 1 and 2 joined in that order with no
        // separator.
        if (index == LEVELS - 1 && onAddrValueSelectListener != null) {
            StringBuilder value = new StringBuilder();
            for (Tab t : tabs) {
                if (t.chosen != null) {
                    value.append(t.chosen.getCityName());
                }
            }
            onAddrValueSelectListener.onValue(value.toString());
        }
    }

    /**
     * Only levels up to current can be opened. Going back hides the later tabs but keeps their
     * picks until a new entry is chosen at this level.
     */
    private void selectTab(int index) {
        if (index > current || index < 0) {
            return;
        }
        Tab tab = tabs.get(index);
        if (index == current) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        current = index;
        showEntries(tab);
        updateTabs();
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, tab);
        }
    }

    /**
     * Tabs past current are hidden. Each tab shows its chosen name or the select hint, and the
     * open tab is marked selected and drawn in the highlight colour.
     */
    private void updateTabs() {
        for (Tab tab : tabs) {
            boolean reached = tab.index <= current;
            tab.view.setVisibility(reached ? VISIBLE : GONE);
            tab.view.setText(tab.chosen != null ? tab.chosen.getCityName() : getContext().getString(R.string.title_city_select_tips));
            tab.view.setSelected(tab.index == current);
            tab.view.setTextColor(tab.index == current ? 0xFFFF5D64 : Color.BLACK);
        }
    }
}
