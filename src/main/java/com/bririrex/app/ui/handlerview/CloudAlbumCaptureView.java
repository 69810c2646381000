/*
 * Shows a horizontal strip of cloud-album collection covers, followed by one tail tile that opens
 * the full collection list, inside the header area inherited from CloudCommonView.
 * queryCollectionData starts a background DAO query, and its result either hides the strip and
 * styles the header as empty or fills the adapter, which appends one blank CloudCollections as the
 * tail entry. Each created cover holder registers a looping zoom ValueAnimator in the shared
 * animators list. The scroll listener, onPause, onDestroy and onResume start or cancel those
 * animators by list index, and lastAnimPosition remembers which one cancleAnim stopped.
 */
package com.bririrex.app.ui.handlerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.cloudalbum.db.CloudCollectionsDao;
import com.bririrex.app.sdk.bz.cloudalbum.model.CloudCollections;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.ui.activity.CloudCollectionsActivity;
import com.bririrex.app.ui.activity.SingleCloudCollectionsActivity;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.util.VViewInflate;
import com.bririrex.app.ui.widget.EffectiveShapeView;

import java.util.ArrayList;

public class CloudAlbumCaptureView extends CloudCommonView {

    /**
     * Backing list shared by the adapter and both holder types; after a non-empty refresh it holds
     * the query results plus one blank tail entry.
     */
    private ArrayList<CloudCollections> collections = new ArrayList<>();

    /**
     * 正常类型
     */
    private final int COMMON_TYPE = 0;
    /**
     * 最后一项类型
     */
    private final int LAST_TYPE = 1;




    private CaptureAdapter collectionAdapter;

    /**
     * Returned for position 0 when it is not also the last position; onCreateViewHolder builds it
     * as a cover holder, the same as COMMON_TYPE.
     */
    private final int FISRT_TYPE = -1;

    /**
     * One animator per created CaptureViewHolder, in creation order; the scroll listener compares
     * these indices directly with adapter positions.
     */
    private ArrayList<ValueAnimator> animators = new ArrayList<>();
    /**
     * Index of the animator last stopped by cancleAnim, restarted in onResume; stays 0 until a
     * running animator is cancelled.
     */
    private int lastAnimPosition = 0;

    private final int MAX_HEADER_HEIGHT = 559;
    private final int MIN_HEADER_HEIGHT = 181;


    public CloudAlbumCaptureView(Context context) {
        super(context);
        // The adapter must exist before addHeaderView, which attaches it to the RecyclerView.
        collectionAdapter = new CaptureAdapter(this.context);
        addHeaderView();
    }

    /**
     * Builds the horizontal RecyclerView for the covers and adds it to collectionLayout.
     */
    private void addHeaderView() {

        RecyclerView recyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams headerlayoutparams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(context,14),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = new View(context);
        view.setLayoutParams(headerlayoutparams);
        LinearLayout.LayoutParams layoutParamsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        recyclerView.setLayoutParams(layoutParamsParent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(collectionAdapter);
        collectionLayout.addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager  layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个完全可见view的位置
                int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The animator whose index equals the first fully visible position is started if
                // not yet started, and every other running animator is cancelled. If no item is
                // fully visible the position is RecyclerView.NO_POSITION (-1), so no index matches
                // and all running zooms stop.
                if(animators.size()>0){
                    for(int i = 0;i<animators.size();i++){
                        if(firstItemPosition == i){
                            if(!animators.get(i).isStarted()){
                                animators.get(firstItemPosition).start();
                            }
                        }else{
                            if(animators.get(i).isRunning()){
                                animators.get(i).cancel();
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Cancels every running animator; when several are running, lastAnimPosition ends at the
     * highest such index.
     */
    private void cancleAnim(){
        if(animators.size()>0){
            for(int i = 0;i<animators.size();i++){
                ValueAnimator animator = animators.get(i);
                if(animator.isStarted()){
                    if(animator.isRunning()){
                        animator.cancel();
                        lastAnimPosition = i;
                    }
                }
            }
        }

    }

    /**
     * The DAO query runs in doInBackground, and onPostExecute runs on the main thread, so the
     * header views are only touched there.
     */
    private void getCollectionsList(final int pageIndex, final int pageSize, final String queryUuid) {
        SystemUtils.asyncTaskExec(new AsyncTask<Object, Void, ArrayList<CloudCollections>>() {

            @Override
            protected ArrayList<CloudCollections> doInBackground(Object... loginParams) {
                CloudCollectionsDao collectionsDao = new CloudCollectionsDao();
                return collectionsDao.queryCloudCollections(pageIndex, pageSize,queryUuid);
            }

            @Override
            protected void onPostExecute(final ArrayList<CloudCollections> list) {
                // An empty page clears the title, shows the count text at 14sp on a grey header,
                // hides the strip and sets isCollectionsEmpty for the inherited code.
                if(list.isEmpty()){
                    titleTv.setText("");
                    collectsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); //设置字体大小
                    collectsTv.setTextColor(getResources().getColor(R.color.color_222222)); //设置字体颜色
                    headerLayout.setBackgroundColor(Color.parseColor("#F3F3F3"));
                    collectionLayout.setVisibility(View.GONE);
                    isCollectionsEmpty = true;
                    return;
                }
                // With results, the title and bold 18sp text are shown on a white header before
                // the adapter is refilled.
                titleTv.setText(getString(R.string.title_collections_browse_all));
                collectsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18); //设置字体大小
                collectsTv.setTextColor(getResources().getColor(R.color.color_222222)); //设置字体颜色
                collectsTv.setTypeface(Typeface.DEFAULT_BOLD);
                headerLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                collectionLayout.setVisibility(View.VISIBLE);
                isCollectionsEmpty = false;
                collectionAdapter.refresh(list);
            }
        });

    }






    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops running zoom animations so they do not keep producing bitmaps after the view is
        // destroyed; onPause does the same.
        cancleAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancleAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the animator at lastAnimPosition is restarted; the size check keeps get from
        // failing on an empty list.
        if(animators.size()>0){
            if(animators.get(lastAnimPosition) != null && !animators.get(lastAnimPosition).isStarted()){
                animators.get(lastAnimPosition).start();
            }
        }
    }
    @Override
    public void refreshUI() {

    }

    public void queryCollectionData(){
        // Asks for page 1 with 4 items for the current uuid, so the strip shows at most four
        // covers plus the tail tile.
        getCollectionsList(1,4,uuid);
    }

    /**
     * Unlike the one-argument constructor, the attribute-based constructors create the adapter but
     * do not call addHeaderView.
     */
    public CloudAlbumCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collectionAdapter = new CaptureAdapter(this.context);
    }

    public CloudAlbumCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collectionAdapter = new CaptureAdapter(this.context);
    }


    public class CaptureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        public CaptureAdapter(Context context){
            this.context = context;

        }
        /**
         * Appending a blank entry makes getItemCount one larger than the results, so the final
         * position becomes the tail tile.
         */
        private void initLastData(){
            CloudCollections collections = new CloudCollections();
            CloudAlbumCaptureView.this.collections.add(collections);
        }

        @Override
        public int getItemCount() {
            return CloudAlbumCaptureView.this.collections.size();
        }


        @Override
        public int getItemViewType(int position) {
            // Example: four results give five entries, so position 4 is LAST_TYPE, position 0 is
            // FISRT_TYPE and 1 to 3 are COMMON_TYPE. The last-position check runs first, so a
            // one-entry list yields LAST_TYPE at position 0.
            if(position == CloudAlbumCaptureView.this.collections.size() - 1 ){
                return LAST_TYPE;
            }else if(position == 0 ){
                return FISRT_TYPE;
            }else{
                return COMMON_TYPE;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The tail tile reads its thumbnail URLs from the first entry of the list, not from
            // the blank tail entry.
            if(holder instanceof LastView){
                ((LastView) holder).setData(collections.get(0));
                return;
            }
            CaptureViewHolder viewHolder = (CaptureViewHolder) holder;
            viewHolder.setData(collections.get(position),position);
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type other than LAST_TYPE, including FISRT_TYPE, gets a
            // CaptureViewHolder.
            if(viewType == LAST_TYPE){
                View lastItemView = VViewInflate.inflate(R.layout.album_cloud_main_last_layout,null);
                return new LastView(lastItemView,context,collections);
            }else{
                View itemView = VViewInflate.inflate(R.layout.cloudalbum_first_capture_item,null);
                return new CaptureViewHolder(context,collections,itemView);
            }


        }
        /**
         * The old entries are always cleared, but the results and tail entry are added only when
         * the new list is non-empty, so an empty list leaves zero items. collectionAdapter is this
         * same instance, so the notify redraws this adapter.
         */
        public void refresh(ArrayList<CloudCollections> list){
            if(!collections.isEmpty()){
                collections.clear();
            }
            if(list.size()>0){
                collections.addAll(list);
                initLastData();
            }
            collectionAdapter.notifyDataSetChanged();
        }
    }

    public class CaptureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public EffectiveShapeView coverImage;
        public TextView timeTextView;
        public LinearLayout moreLayout;
        public RelativeLayout commonLayout;

        public int position;
        /**
         * List size at the moment the holder was created; it is not updated on later refreshes.
         */
        public int dataSize;
        private ValueAnimator valueAnimator;
        /**
         * Width-fitted copy of the cover, used as the source for every animation frame;
         * resultBitmap holds the latest frame.
         */
        private Bitmap bitmap = null;
        private Bitmap resultBitmap = null;
        public com.bririrex.app.sdk.bz.cloudalbum.model.CloudCollections collections;

        public CaptureViewHolder(Context context, ArrayList<CloudCollections> collection, View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            timeTextView = itemView.findViewById(R.id.tv_time);
            moreLayout = itemView.findViewById(R.id.ll_more);
            commonLayout = itemView.findViewById(R.id.ll_common);
            dataSize = collection.size();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int boderWidth = DisplayUtils.dip2px(context,15);

            coverImage.setBorderColor(Color.parseColor("#0A000000"));
            coverImage.setBorderWidth(1);
            coverImage.setOnClickListener(this);
            coverImage.setScaleType(ImageView.ScaleType.MATRIX);
            // Zooms from 1.0 to 2.0 over 30 seconds and reverses forever, so the cover zooms in
            // and back out. The animator is registered at creation, not at bind, so indices follow
            // holder creation order.
            valueAnimator = ValueAnimator.ofFloat(1.0f, 2.0f);
            valueAnimator.setDuration(30*1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            animators.add(valueAnimator);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_cover){
                // Outside select mode, opens the single-collection screen with the uuid, this
                // item's storyId and the bssid.
                if(!isSelectMode){
                    Intent intent = new Intent(context, SingleCloudCollectionsActivity.class);
                    intent.putExtra("extra_uuid", uuid);
                    intent.putExtra("COLLECTIONS_ID",collections.storyId);
                    intent.putExtra("extra_collision_bssid", bssid);
                    context.startActivity(intent);
                }
            }

        }
        public void setData(CloudCollections collections,int position){
            this.collections = collections;
            this.position = position;

            commonLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
            // Today is checked first, then the day returned by TimeUtils.getBeginDay(-1); any
            // other start time is shown as month and day.
            if(TimeUtils.isSameDay(System.currentTimeMillis(),collections.startTime)){
                timeTextView.setText(getString(R.string.title_today));
            }else if(TimeUtils.isSameDay(TimeUtils.getBeginDay(-1),collections.startTime)){
                timeTextView.setText(getString(R.string.title_yestoday));
            }else{
                timeTextView.setText(TimeUtils.formatMMddData(collections.startTime));
            }
            Bitmap bitmap = collections.coverBitmap;
            // Without a cover bitmap the method stops after the date, so no scaled image is set
            // and no update listener is added.
            if(bitmap == null){
                return;
            }
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int viewWidth = DisplayUtils.dip2px(context,208);
            int viewHeight = DisplayUtils.dip2px(context,118);
            //缩放两次，先放一次，然后动画缩放
            if(animators.size()>0){
                // Starts the animator at index 0, the first holder created, whichever position is
                // being bound.
                if(animators.get(0) != null && !animators.get(0).isStarted()){
                    animators.get(0).start();
                }
            }

            // Both branches scale the bitmap width to the view width. Example: a 1000 px bitmap
            // and a 624 px view (208 dp at 3x) give 0.624. A 300 px bitmap and the same view
            // give 624/300 = 2.08, which enlarges the image to fit.
            float scale;
            if (bitmapWidth > viewWidth) {
                //取小
                scale = ((float) viewWidth * 1.0f) / ((float)bitmapWidth);
            } else {
                scale = ((float) viewWidth * 1.0f) / ((float) bitmapWidth);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, viewWidth / 2,
                    viewHeight / 2);

            // Bitmap.createBitmap sizes its output from the transformed rectangle, e.g. a 1000x600
            // cover at 0.624 becomes about 624x374.
            bitmap = Bitmap.createBitmap(collections.coverBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            this.bitmap = bitmap;
            coverImage.setImageBitmap(bitmap);
            // Each frame scales the fitted bitmap by the animated value into a new bitmap, e.g.
            // 1.5 turns 624x374 into 936x561. In MATRIX scale type with the default matrix the
            // image is drawn from the top-left, so larger frames show an enlarged, cropped cover.
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获取属性动画当前的值  1.0f  -   2.0f
                    float value = (Float) animation.getAnimatedValue();

                    //bitmap处理
                    if(CaptureViewHolder.this.bitmap == null){
                        return;
                    }
                    int bitmapWidth = CaptureViewHolder.this.bitmap.getWidth();
                    int bitmapHeight = CaptureViewHolder.this.bitmap.getHeight();
                    float scale = value * 1.0f;
                    Matrix matrix2 = new Matrix();
                    matrix2.postScale(scale, scale, bitmapWidth / 2,
                            bitmapHeight / 2);

                    resultBitmap = Bitmap.createBitmap(CaptureViewHolder.this.bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix2, true);
                    coverImage.setImageBitmap(resultBitmap);

                }
            });
        }

    }


    /**
     *
     * 最后一项类型
     */
    public class LastView extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The four thumbnail slots of the tail tile that opens the full collection list.
         */
        public ImageView iv1;
        public ImageView iv2;
        public ImageView iv3;
        public ImageView iv4;
        private FrameLayout containerLayout;
        public LastView(View itemView, Context context, ArrayList<CloudCollections> collection) {
            super(itemView);
            iv1 = itemView.findViewById(R.id.iv_1);
            iv2 = itemView.findViewById(R.id.iv_2);
            iv3 = itemView.findViewById(R.id.iv_3);
            iv4 = itemView.findViewById(R.id.iv_4);
            containerLayout = itemView.findViewById(R.id.fl_last_container);
            containerLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.fl_last_container){
                // In select mode a click on the tail tile is ignored; otherwise the full list
                // screen opens with the uuid and bssid.
                if(isSelectMode){
                    //拦截
                    return;
                }

                Intent intent = new Intent(CloudAlbumCaptureView.this.context, CloudCollectionsActivity.class);
                intent.putExtra("extra_uuid", uuid);
                intent.putExtra("extra_collision_bssid", bssid);
                context.startActivity(intent);
            }
        }

        public void setData(CloudCollections collections){
            ArrayList<String> list = collections.lastImageShowList;
            // Every URL is logged before the size check, so lists of other lengths are still
            // written to the log.
            for(String url:list){
                VLog.e("CloudAlbumCaptureView;setData",url);
            }
            // Images are loaded only when exactly four URLs exist; any other count leaves the four
            // slots as they were.
            if(list.size() != 4){
                return;
            }
            Glide.with(context).load(list.get(0)).into(iv1);
            Glide.with(context).load(list.get(1)).into(iv2);
            Glide.with(context).load(list.get(2)).into(iv3);
            Glide.with(context).load(list.get(3)).into(iv4);

        }
    }




}
