/*
 * Shows the album's existing pictures as a grid, lets the user mark up to maxNum of them, then
 * returns the marked paths. Paths load off the main thread into paths and the marks live in
 * selected. ImageAdapter reads both on each redraw and dims the marked cells, and every tap
 * changes selected and asks for a redraw. The confirm item turns the marks into SELECT_RESULT_LIST
 * and either opens ShareEditActivity with them or sets them as this screen's result. Paths passed
 * in through EXTERNAL_SELECT_LIST start out selected, even if those pictures are not in the grid.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fennera.geely.R;
import com.fennera.geely.databinding.SharingImageSelectActivityLayoutBinding;
import com.bririrex.app.sdk.AppLib;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.ui.util.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The album's pictures on the phone, to choose at most "select_max_num" (9) of, from those
 * already chosen ("external_select_list"). The choice ("select_result_list") goes on to the
 * story editor (ShareEditActivity) with "select_inter_editpage", else back to the caller.
 */
public class SharingImageSelectActivity extends AbsActionbarActivity {
    public static final String SELECT_INTER_EDITPAGE = "select_inter_editpage";
    public static final String SELECT_MAX_NUM = "select_max_num";
    public static final String EXTERNAL_SELECT_LIST = "external_select_list";
    public static final String SELECT_RESULT_LIST = "select_result_list";
    private static final int MENU_CONFIRM = 1;

    private final List<String> paths = new ArrayList<>();
    /**
     * Insertion order is kept, so the result lists earlier marks first, starting with the
     * passed-in ones; each path can appear only once.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private int maxNum;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!flagEnabled) {
            return;
        }
        SharingImageSelectActivityLayoutBinding binding = SharingImageSelectActivityLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Defaults to 9 when the caller gives no limit.
        maxNum = getIntent().getIntExtra(SELECT_MAX_NUM, 9);
        String[] external = getIntent().getStringArrayExtra(EXTERNAL_SELECT_LIST);
        if (external != null) selected.addAll(Arrays.asList(external));
        adapter = new ImageAdapter();
        binding.fileLayoutGirdView.setAdapter(adapter);
        binding.fileLayoutGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // A tap on a marked picture unmarks it; a tap on an unmarked one marks it only
                // while fewer than maxNum are marked. For example, with 9 of 9 marked, taps on new
                // pictures do nothing until one is unmarked.
                if (!selected.remove(path) && selected.size() < maxNum) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, List<VImage>>() {
            @Override
            protected List<VImage> doInBackground(Object... params) {
                return AppLib.getInstance().localResMgr.imageDao.queryAllExist();
            }

            @Override
            protected void onPostExecute(List<VImage> images) {
                // A destroyed screen or a null result leaves the grid empty.
                if (isDestroy() || images == null) return;
                for (VImage image : images) paths.add(image.localUrl);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected boolean shouldReconnectApCamera() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_CONFIRM, 0, R.string.comm_btn_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CONFIRM) {
            // An empty selection still confirms and gives an empty array.
            String[] result = selected.toArray(new String[0]);
            if (getIntent().getBooleanExtra(SELECT_INTER_EDITPAGE, false)) {
                Intent intent = new Intent(this, ShareEditActivity.class);
                intent.putExtra(SELECT_RESULT_LIST, result);
                // The editor is started and this screen closes, so the caller gets no result on
                // this path.
                startActivity(intent);
            } else {
                Intent data = new Intent();
                data.putExtra(SELECT_RESULT_LIST, result);
                // Used when the caller started this screen for a result; RESULT_OK is set even if
                // nothing is marked.
                setResult(RESULT_OK, data);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is an ImageView; anything else is replaced by
            // a new one.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(SharingImageSelectActivity.this);
            // Each cell is a square a quarter of the grid's width; for example, a 1080 px grid
            // gives 270 px cells.
            int size = parent.getWidth() / 4;
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = getItem(position);
            GlideUtils.loadImage(SharingImageSelectActivity.this, Uri.fromFile(new File(path)).toString(), view);
            // Marked pictures are drawn at half opacity, which is the only sign that they are
            // selected.
            view.setAlpha(selected.contains(path) ? 0.5f : 1f);
            return view;
        }
    }
}
