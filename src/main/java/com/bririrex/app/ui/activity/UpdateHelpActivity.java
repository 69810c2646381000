/*
 * Shows a list of four fixed help sections about update failures and scrolls to the section the
 * launching intent asks for. Each row finds its title string and string array of detail lines from
 * its position, then fills its detail layout with one inflated line per entry every time it is
 * bound.
 */
package com.bririrex.app.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.ui.util.VViewInflate;

/**
 * 
 * 升级使用方法说明.
 */
public class UpdateHelpActivity extends AbsActionbarActivity {

	/**0表示帮助下载问题，1表示帮助连接相机问题，2表示帮助上传问题，3表示帮助相机重启超时问题**/
	public static final String EXTRA_HELP_INDEX = "extra_help_index";
	
	/**
	 * These indices are also the list positions, so EXTRA_HELP_INDEX can be passed straight to
	 * setSelection.
	 */
	public static final int HELP_INDEX_DOWNLOAD = 0;
	public static final int HELP_INDEX_CONN_CAMERA = 1;
	public static final int HELP_INDEX_UPLOAD = 2;
	public static final int HELP_INDEX_REBOOT = 3;
	
	/**
	 * Row count of the list; it must stay one more than the highest index above, or getView would
	 * give a row an empty title.
	 */
	public static final int MAX_NUM = 4;
	
	private int curHelpIndex = 0; 
	
	private ListView helpDetaiLv;
	private HelpDetailAdapter detailAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_help_layout);
		getSupportActionBar().setTitle(getString(R.string.sliderbar_lab_onlinehelp));
		// Defaults to the download section; the value is not range-checked before setSelection.
		curHelpIndex = getIntent().getIntExtra(EXTRA_HELP_INDEX, 0);
		
		
		helpDetaiLv = findViewById(R.id.update_help_pull_refresh_list);
		detailAdapter = new HelpDetailAdapter(this); 
		helpDetaiLv.setAdapter(detailAdapter);
		helpDetaiLv.setSelection(curHelpIndex);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Home closes the screen, and every item is reported as handled, including unknown ones.
	    switch (item.getItemId()) {
		    case android.R.id.home:
		    	finish();
		    	break;
	    	default:
	    		
	    		break;
	    }
	    return true;
	}
	
	@Override
	protected boolean shouldReconnectApCamera() {
		return false;
	}
	
	@Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
    private static class HelpDetailAdapter extends BaseAdapter{
    	
    	private Context mContext;
    	
    	
    	
		/**
		 * The context is kept only to read strings and arrays.
		 */
		public HelpDetailAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return MAX_NUM;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				convertView = VViewInflate.inflate(R.layout.udpate_help_item_layout, null);
				holder = new ViewHolder();
				holder.titleTv = convertView.findViewById(R.id.help_item_title);
				holder.detailLayout = convertView.findViewById(R.id.help_detail_description);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			Resources res = mContext.getResources();
			// Starts with the download details so details is never null. Each known position then
			// replaces it; an unknown position would keep these lines with an empty title.
			String[] details = res.getStringArray(R.array.update_failed_for_downed);;
			
			String title = "";
			if(position == HELP_INDEX_DOWNLOAD){
				title = res.getString(R.string.update_help_down_failed_reason);
				details = res.getStringArray(R.array.update_failed_for_downed);
			}else if(position == HELP_INDEX_CONN_CAMERA){
				title = res.getString(R.string.update_help_cam_link_failed_reason);
				details = res.getStringArray(R.array.update_failed_for_conn);
			}else if(position == HELP_INDEX_UPLOAD){
				title = res.getString(R.string.update_help_upload_failed_reason);
				details = res.getStringArray(R.array.update_failed_for_upload);
			}else if(position == HELP_INDEX_REBOOT){
				title = res.getString(R.string.update_help_cam_reboot_failed_reason);
				details = res.getStringArray(R.array.update_failed_for_reboot);
			}
			
			holder.titleTv.setText(title);
			
			//创建child
			holder.detailLayout.removeAllViews();
			for(int i=0; i<details.length; i++){
				RelativeLayout child = (RelativeLayout)VViewInflate.inflate(R.layout.update_help_item_detail_layout, null);
				TextView childText = child.findViewById(R.id.detail_item);
				childText.setText(details[i]);
				holder.detailLayout.addView(child);
			}
			
			return convertView;
		} 
    }
    
	static class ViewHolder {
		TextView titleTv;
		LinearLayout detailLayout;
	}
}
