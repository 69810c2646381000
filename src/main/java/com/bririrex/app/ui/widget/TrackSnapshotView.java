/*
 * Inflates a track snapshot layout into this LinearLayout and fills its image slots with bitmaps
 * for the map, score, speed, elevation and property panels. getRootViewForBmp hands callers the
 * inner content layout rather than this view. The elevation panel can be shown or removed from the
 * layout, and the map image takes its height from the given bitmap.
 */
package com.bririrex.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennera.geely.R;

/**
 * 轨迹截图view
 * @ClassName: TrackSnapshotView
 */
public class TrackSnapshotView extends LinearLayout {
    private Context context;
    View rootView = null;
    RelativeLayout contentLayout;
    ImageView mapImage = null;
    ImageView scoreImage = null;
    ImageView speedImage = null;
    RelativeLayout elevationLayout = null;
    ImageView elevationImage = null;
    ImageView propertyImage = null;

    public TrackSnapshotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TrackSnapshotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrackSnapshotView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout is inflated with this view as parent, so its children attach here, and every
     * findViewById after it searches that inflated tree.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.track_detail_snapshot_layout, this);
        contentLayout = rootView.findViewById(R.id.ll_content);

        mapImage = rootView.findViewById(R.id.iv_track_map_bmp);
        scoreImage = rootView.findViewById(R.id.iv_drive_scroe_bmp);
        speedImage = rootView.findViewById(R.id.iv_drive_speed_bmp);
        elevationLayout = rootView.findViewById(R.id.rl_drive_elevation);
        elevationImage = rootView.findViewById(R.id.iv_drive_elevation_bmp);
        propertyImage = rootView.findViewById(R.id.iv_drive_property_bmp);
    }

    public View getRootViewForBmp() {
        return contentLayout;
    }

    public void setDriEleBmp(Bitmap elevationBmp) {
        elevationImage.setImageBitmap(elevationBmp);
    }

    public void setDriEleRlVisible(boolean b) {
        if(b) {
            elevationLayout.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the elevation panel from the layout so it takes no space, unlike
            // INVISIBLE.
            elevationLayout.setVisibility(View.GONE);
        }
    }

    public void setDriProperBmp(Bitmap properBmp) {
        propertyImage.setImageBitmap(properBmp);
    }

    public void setDriScoreBmp(Bitmap scoreBmp) {
        scoreImage.setImageBitmap(scoreBmp);
    }

    public void setDriSpeedBmp(Bitmap speedBmp) {
        speedImage.setImageBitmap(speedBmp);
    }

    /**
     * The map view's height is set to the bitmap's pixel height before the image is set; the cast
     * requires the map view to sit in a RelativeLayout, and a null bitmap throws at getHeight.
     */
    public void setMapBmp(Bitmap mapBmp) {
        int mapHeight = mapBmp.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapImage.getLayoutParams();
        layoutParams.height = mapHeight;
        mapImage.setLayoutParams(layoutParams);
        mapImage.setImageBitmap(mapBmp);
    }
}
