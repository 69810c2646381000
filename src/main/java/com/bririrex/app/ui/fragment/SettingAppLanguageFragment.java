/*
 * Language picker screen. onCreateView inflates the layout and finds the list; onActivityCreated
 * then builds the locale list from two parallel string arrays, marks the current locale, sets the
 * adapter and attaches the listener. Tapping a row saves that locale, refreshes language-dependent
 * data, and restarts the main activity instead of redrawing the list.
 */
package com.bririrex.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fennera.geely.R;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.framework.language.LanguageMgr;
import com.bririrex.app.sdk.utils.VRunnable;
import com.bririrex.app.ui.activity.BaseMainActivity;
import com.bririrex.app.ui.device.utils.RideResolutionUtils;
import com.bririrex.app.ui.util.ErrCodeStr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 语言选择界面
 */
public class SettingAppLanguageFragment extends AbsFragment {
    
    private static final String TAG = "SettingAppLanguageFragment";

    /** 语言列表，从资源文件中获取 */
    private ArrayList<LanguageMgr.LocaleInfo> localeInfos;
    /** 语言列表容器 */
    private ListView languageListView;
    
    /** 当前选中选中项 */
    private int selectDevIndex = 0;
    
    /**
     * Kept from onCreateView so the adapter can inflate rows.
     */
    private LayoutInflater mInflater;
    
    @Override
    public String getTitle() {
        return getStrings(R.string.setting_title_app_language);
    }
    
    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        View view = inflater.inflate(R.layout.setting_fragment_app_language_layout, container, false);
        languageListView = view.findViewById(R.id.language_list);
        return view;
    }
    
    /** 初始化当前选择语言 */
    private void initCurLanguage() {
        Locale curLocale = AppLib.getInstance().configMgr.getCurLocale();
        if (curLocale == null) {
            return;
        }
        for (int i = 0; i < localeInfos.size(); i++) {
            if (localeInfos.get(i).getLocale().equals(curLocale)) {
                selectDevIndex = i;
                break;
            }
        }
    }
    
    private void initData() {
        // The two arrays are paired by index. If there are more codes than names, pairing stops at
        // the last name; for example, 5 codes and 4 names give 4 map entries.
        String[] localeCodes = getActivity().getResources().getStringArray(R.array.special_locale_codes);
        String[] localeNames = getActivity().getResources().getStringArray(R.array.special_locale_names);
        HashMap<String, String> localeNameMap = new HashMap<>();
        for (int i = 0; i < localeCodes.length; i++) {
                if (i == localeNames.length) {
                    break; 
                }
                localeNameMap.put(localeCodes[i], localeNames[i]);
            }
        // The name map is passed to LanguageMgr, which returns the supported locales to list; the
        // map's keys are the locale codes.
        localeInfos = LanguageMgr.getSupportLanInfo(localeNameMap);
        
        initCurLanguage();
        // The adapter is set only after localeInfos and selectDevIndex are ready, because it reads
        // both.
        languageListView.setAdapter(new LanguageListAdapter());
    }
    
    private void initListener() {
        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap applies the chosen locale at once. selectDevIndex is not updated
                // because the activity is restarted.
                languageChanged(localeInfos.get(position).getLocale());
            }
        });
    }
    
    private void languageChanged(Locale locale) {
        AppLib.getInstance().configMgr.setCurLocal(locale);
        //更新分辨率列表语言
        new VRunnable("updateRideResolutionList") {
            @Override
            public void vrun() {
                if (AppLib.getInstance().devMgr.getCurConnectDev() != null) {
                    RideResolutionUtils.updateRideResolutionList(AppLib.getInstance().devMgr.getCurConnectDev());
                }
            }
        }.start();
        // Error strings are reloaded before the restart so that they come from the new locale's
        // resources.
        ErrCodeStr.loadErrorInfo(getActivity());
        BaseMainActivity.restartActivity(getActivity());
    }
    
    /** 语言列表Adapter */
    private class LanguageListAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return localeInfos.size();
        }
        
        @Override
        public Object getItem(int position) {
            return localeInfos.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated once and reused through the ViewHolder tag; the label and
                // check state are reset on every bind so that recycled rows show the right locale.
                convertView = mInflater.inflate(R.layout.language_choice_line, null);
                holder = new ViewHolder();
                holder.checkBox = convertView.findViewById(R.id.dev_choice_cb);
                holder.label = convertView.findViewById(R.id.dev_line_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            holder.label.setText(localeInfos.get(position).getLabel());
            holder.selected = (position == selectDevIndex);
            holder.checkBox.setChecked(position == selectDevIndex);
            
            return convertView;
        }
    }
    
    static class ViewHolder {
        CheckBox checkBox;
        TextView label;
        boolean  selected = false;
    }
}
