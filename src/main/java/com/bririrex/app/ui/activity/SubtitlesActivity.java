/*
 * Lets the user enter a Chinese and an English subtitle line, pick one from a paged list of
 * server-provided pairs, or machine-translate the Chinese line into English, then hands the result
 * back to the caller. Existing text arrives in the launching intent's "cn" and "en" extras, and
 * saveSubtitles writes the edited pair into that same intent as the activity result. The list is
 * filled only after the connectivity result arrives in onInternetResult, and each press of the
 * next button fetches the following page on a background task. stDataList is shared by the
 * adapter, the item-click handler and the query task, and is changed only on the UI thread in
 * onPostExecute.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.paiyouq.dao.SubtitlesNao;
import com.bririrex.app.sdk.bz.paiyouq.model.ImgSubtitles;
import com.bririrex.app.sdk.framework.language.LanguageSupportChecker;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.VToast;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕设置界面
 */
public class SubtitlesActivity extends InternetNeedActivity implements View.OnClickListener {
    /**
     * The launching intent, kept so that saveSubtitles can return it with updated extras instead
     * of building a new one.
     */
    private Intent intent;
    private EmojiconEditText enEditText;
    private EmojiconEditText zhEditText;
    private ListView subtitlsListView;
    private SubtitlesAdapter subtitlsAdapter;
    private Button translateBtn, switchNextBtn;
    private View waitView;
    /**
     * Backing data for SubtitlesAdapter; it holds one page at a time and is replaced whole on each
     * successful query.
     */
    private List<ImgSubtitles> stDataList = new ArrayList<>();
    private SubtitlesNao subtitlesRepo;
    /**
     * Ensures the initial list query runs only for the first connectivity result, not on later
     * ones.
     */
    private boolean isFirstShow = true;
    /**
     * One-based number of the next page to request; it advances only after a non-empty page has
     * been shown.
     */
    private int curPageNum = 1;

    /**
     * Number of subtitle pairs requested per page.
     */
    private static final int SHOW_PAGE_SIZE = 6;
    private static final int SHOW_PAGE_SIZE_SINGLE_LANG = 10;

    /**
     * View holder cached in each list row's tag so that recycled rows skip findViewById.
     */
    public static class Holder {
        public TextView cnTv;
        public TextView enTv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_subtitles_layout);
        getSupportActionBar().setTitle(R.string.comm_btn_subtitles);
        intent = getIntent();
        zhEditText = findViewById(R.id.etxt_subtitles_zh);
        enEditText = findViewById(R.id.etxt_subtitles_en);
        // Pre-fills the editors from the caller's extras; empty or missing values leave the
        // editors untouched.
        String zhStr = intent.getStringExtra("cn");
        String enStr = intent.getStringExtra("en");
        if (!StringUtils.isEmpty(zhStr)) {
            zhEditText.setString(zhStr);
        }
        if (!StringUtils.isEmpty(enStr)) {
            enEditText.setString(enStr);
        }
        translateBtn = findViewById(R.id.btn_translate);
        switchNextBtn = findViewById(R.id.btn_next_subtitles);
        waitView = findViewById(R.id.wait_progress);
        // Stays visible until onInternetResult hides it or a query finishes.
        waitView.setVisibility(View.VISIBLE);
        subtitlsListView = findViewById(R.id.list_subtitles);
        subtitlsListView.setVerticalScrollBarEnabled(false);
        subtitlsAdapter = new SubtitlesAdapter();
        subtitlsListView.setAdapter(subtitlsAdapter);
        // Shown by the ListView whenever the adapter reports zero items, such as before the first
        // page loads.
        subtitlsListView.setEmptyView(findViewById(R.id.empty));
        initListenner();

        subtitlesRepo = new SubtitlesNao();
        // Hides the translate and server-subtitle sections when image text translation is
        // unsupported; queryData repeats the same check, so no list request is made either.
        if (!LanguageSupportChecker.isSupportImageLetterTrans(null)) {
            findViewById(R.id.subtitle_trans_layout).setVisibility(View.GONE);
            findViewById(R.id.svr_subtitles_layout).setVisibility(View.GONE);
        }
    }

    private void initListenner() {
        switchNextBtn.setOnClickListener(this);
        translateBtn.setOnClickListener(this);
        subtitlsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The position maps straight into stDataList because the adapter reads from the
                // same list.
                ImgSubtitles subtitleData = stDataList.get(position);
                zhEditText.setString(subtitleData.cn);
                enEditText.setString(subtitleData.en);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_save_btn) {
            saveSubtitles();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches page curPageNum and wraps back to the first page when it runs past the end. Example:
     * page 1 returns 6 items, so curPageNum becomes 2; page 2 returns 6 more, so it becomes 3;
     * page 3 returns nothing, so it resets to 1 and re-queries, showing page 1 again.
     */
    private void queryData() {
        if (!LanguageSupportChecker.isSupportImageLetterTrans(null)) {
            return;
        }

        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<ImgSubtitles>>() {
            @Override
            protected void onPreExecute() {
                waitView.setVisibility(View.VISIBLE);
            }

            @Override
            protected List<ImgSubtitles> doInBackground(Object... params) {
                return subtitlesRepo.queryEnshireFrag(curPageNum, SHOW_PAGE_SIZE);
            }


            @Override
            protected void onPostExecute(List<ImgSubtitles> result) {
                // A null result is treated as a network failure and leaves the current list and
                // page number unchanged.
                if (result != null) {
                    if (result.size() > 0) {
                        curPageNum++;
                        // The list is invalidated before the shared data is cleared and refilled,
                        // then notified once the new page is in place.
                        subtitlsAdapter.notifyDataSetInvalidated();
                        stDataList.clear();
                        stDataList.addAll(result);
                        subtitlsAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page ends here without re-querying, so an empty server
                        // list cannot loop forever.
                        if (curPageNum != 1) {
                            curPageNum = 1;
                            queryData();
                        }
                    }
                } else {
                    VToast.makeLong(R.string.svr_network_err);
                }
                waitView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both strings empty returns hasSubtitle false with blank texts; otherwise hasSubtitle is true
     * and both strings go back as typed. For example, Chinese text with an empty English field
     * returns hasSubtitle true and an empty "en".
     */
    private void saveSubtitles() {
        String cnStr = zhEditText.getString();
        String enStr = enEditText.getString();
        if (StringUtils.isEmpty(cnStr) && StringUtils.isEmpty(enStr)) {
            intent.putExtra("hasSubtitle", false);
            intent.putExtra("cn", "");
            intent.putExtra("en", "");
        } else {
            intent.putExtra("hasSubtitle", true);
            intent.putExtra("cn", cnStr);
            intent.putExtra("en", enStr);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Translates the Chinese editor's text from "zh" to "en" off the UI thread; nothing happens
     * when the Chinese field is empty.
     */
    private void translate2En() {
        final String cnStr = zhEditText.getString();
        if (StringUtils.isEmpty(cnStr)) {
            return;
        }
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, String>() {

            @Override
            protected void onPreExecute() {
                waitView.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(Object... params) {
                return StringUtils.translateStr(cnStr, "zh", "en");
            }

            @Override
            protected void onPostExecute(String result) {
                // An empty or failed translation keeps whatever English text was already there.
                if (!StringUtils.isEmpty(result)) {
                    enEditText.setString(result);
                }
                waitView.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onClick(final View v) {
        int i = v.getId();
        if (i == R.id.btn_translate) {
            translate2En();

        } else if (i == R.id.btn_next_subtitles) {
            queryData();

        }
    }

    private class SubtitlesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stDataList.size();
        }

        @Override
        public Object getItem(final int position) {
            return stDataList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = VViewInflate.inflate(R.layout.item_subtitles_layout, null);
                holder.cnTv = convertView.findViewById(R.id.txt_cn_item);
                holder.enTv = convertView.findViewById(R.id.txt_en_item);
                convertView.setTag(holder);

            } else {
                holder = (Holder) convertView.getTag();
            }
            ImgSubtitles subData = stDataList.get(position);
            holder.cnTv.setText(subData.cn);
            holder.enTv.setText(subData.en);
            return convertView;
        }

    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    protected void onInternetResult(boolean isOk) {
        waitView.setVisibility(View.GONE);
        if (isFirstShow) {
            isFirstShow = false;
            if (isOk) {
                queryData();
            }
        }
    }
}
