/*
 * Shows the user's driving summary: a score with an animated ring intro, half-year totals, and a
 * chart of this month's daily scores, with a button that shares a snapshot of the page.
 * onCreateView draws whatever LocalStoryService already caches, then LoadDataTask refetches only
 * the stale parts in the background and redraws through reInitData. onResume starts the ring
 * animation once; its chain ends by revealing the score block. Sharing is allowed only after
 * isDataLoadOk is set and that block is visible.
 */
package com.bririrex.app.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.fennera.geely.R;
import com.bririrex.app.sdk.bz.albummgr.mode.VImage;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackDayInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackMonthInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackTotalInfo;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.sharedata.VSingleFile;
import com.bririrex.app.sdk.utils.ImgUtils;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.SystemUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.bean.VTime;
import com.bririrex.app.ui.activity.AbsActionbarActivity;
import com.bririrex.app.ui.util.ShareUtils;
import com.bririrex.app.ui.util.TextUtils;
import com.bririrex.app.ui.util.widget.WAysnTask;
import com.bririrex.app.ui.widget.SimpleChartLineView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DriveFragment extends AbsTabFragment implements View.OnClickListener {
    public static final String TAG = "ShareFragment";
    private View rootView;
    private View ivCircleBig;
    private View ivCircleMiddle;
    private View ivCircleSmall;
    private View ivCircleTop;
    private SimpleChartLineView chartLine;
    private TextView tvDriveScore;
    private TextView tvDriveDesc;
    private TextView tvDriveTimeStatiDesc;
    private View llMmileage;
    private View llMileageDivider;
    private TextView tvMileage;
    private TextView tvDuration;
    private TextView tvAcceleration;
    private TextView tvBrakes;
    private TextView tvTurn;
    private TextView tvMonthDays;

    private TextView tvMonthLable;
    /**
     * Ensures the ring animation runs only on the first resume, not each time the page comes back.
     */
    private boolean isFirstInit = true;
    /**
     * Set either when both cached parts were already fresh or when LoadDataTask has redrawn;
     * onClick ignores sharing until then.
     */
    private boolean isDataLoadOk = false;

    @Override
    protected boolean isReconnectApNeeded() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStrings(R.string.user_personal_drive);
    }

    @Override
    public void tabFragmentAppear(boolean appear) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_drive, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * Draws the cached values immediately so the page is not blank, then decides whether a
     * background refresh is needed.
     */
    private void initData() {
        TrackTotalInfo totalInfo = LocalStoryService.instance().halfYearTotalInfo;
        TrackMonthInfo curMonthInfo = LocalStoryService.instance().monthDayTotalInfo;
        reInitData(totalInfo, curMonthInfo);
        loadDataIfNeed(totalInfo, curMonthInfo);
    }

    /**
     * Caches every view looked up under ll_rootview; the share snapshot and the score block
     * lookups later reuse this rootView.
     */
    void initView(View rootView) {
        this.rootView = rootView.findViewById(R.id.ll_rootview);
        this.ivCircleBig = this.rootView.findViewById(R.id.iv_circle_big);
        this.ivCircleMiddle = this.rootView.findViewById(R.id.iv_circle_middle);
        this.ivCircleSmall = this.rootView.findViewById(R.id.iv_circle_small);
        this.ivCircleTop = this.rootView.findViewById(R.id.iv_circle_top);
        this.chartLine = this.rootView.findViewById(R.id.chart_line);
        this.tvDriveScore = this.rootView.findViewById(R.id.tv_score_text);
        this.tvDriveDesc = this.rootView.findViewById(R.id.tv_desc_score);
        this.tvDriveTimeStatiDesc = this.rootView.findViewById(R.id.tv_drive_time_stati_desc);
        this.llMmileage = this.rootView.findViewById(R.id.ll_mileage);
        this.llMileageDivider = this.rootView.findViewById(R.id.divider_mileage);
        this.tvMileage = this.rootView.findViewById(R.id.tv_mileage);
        this.tvDuration = this.rootView.findViewById(R.id.tv_duration);
        this.tvAcceleration = this.rootView.findViewById(R.id.tv_acceleration);
        this.tvBrakes = this.rootView.findViewById(R.id.tv_brakes);
        this.tvTurn = this.rootView.findViewById(R.id.tv_turn);
        this.tvMonthLable = this.rootView.findViewById(R.id.tv_this_month_lable);
        this.tvMonthDays = this.rootView.findViewById(R.id.tv_this_month_desc);
        this.rootView.findViewById(R.id.iv_share_btn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view widths that startAnimCricle divides by are 0 until layout has run, so the first
        // ring is posted with a short delay rather than started inline.
        if (isFirstInit) {
            isFirstInit = false;
            runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimCricle(ivCircleBig);
                }
            }, 40);
        }
    }

    /**
     * Half-year totals count as fresh only when their end lies on today; month data counts as
     * fresh once it has at least one valid day. Only the stale parts are passed to the task for
     * reloading.
     */
    private void loadDataIfNeed(TrackTotalInfo totalInfo, TrackMonthInfo curMonthInfo) {
        boolean loadHalfYear = true;
        boolean loadMonth = true;

        if (totalInfo != null && TimeUtils.isSameDay(totalInfo.end, System.currentTimeMillis())) {
            loadHalfYear = false;
        }
        if (curMonthInfo != null && curMonthInfo.validDayNum != 0) {
            loadMonth = false;
        }
        // With nothing to reload, the cached data already on screen is final, so sharing is
        // enabled at once.
        if (!loadHalfYear && !loadMonth) {
            isDataLoadOk = true;
            return;
        }
        LoadDataTask loadTask = new LoadDataTask(this, loadHalfYear, totalInfo, loadMonth, curMonthInfo);
        SystemUtils.asyncTaskExec(loadTask);
    }

    /**
     * Fills the page from the given data; either argument may be null. A null totalInfo leaves the
     * score and totals untouched, but the chart is still redrawn, with no points if curMonthInfo
     * is also null.
     */
    private void reInitData(TrackTotalInfo totalInfo, TrackMonthInfo curMonthInfo) {
        if (totalInfo != null) {
            String driveScoreDesc = totalInfo.driveComment;
            // A comment supplied with the totals wins; otherwise the text is chosen by score band.
            // For example, a score of 65 fails the <=30 and <=60 tests and passes <=70, so index 2
            // is used. The array must have at least six entries.
            if (StringUtils.isEmpty(driveScoreDesc)) {
                if (totalInfo.totalTime == 0) {
                    driveScoreDesc = getStrings(R.string.drive_con_none_data_desc);
                } else {
                    String[] driveScoreDescs = getRes().getStringArray(R.array.drive_scroe_descs);
                    if (totalInfo.driveScore <= 30) {
                        driveScoreDesc = driveScoreDescs[0];
                    } else if (totalInfo.driveScore <= 60) {
                        driveScoreDesc = driveScoreDescs[1];
                    } else if (totalInfo.driveScore <= 70) {
                        driveScoreDesc = driveScoreDescs[2];
                    } else if (totalInfo.driveScore <= 80) {
                        driveScoreDesc = driveScoreDescs[3];
                    } else if (totalInfo.driveScore <= 90) {
                        driveScoreDesc = driveScoreDescs[4];
                    } else {
                        driveScoreDesc = driveScoreDescs[5];
                    }
                }
            }
            tvDriveScore.setText(String.valueOf(totalInfo.driveScore));
            tvDriveDesc.setText(driveScoreDesc);

            // The period label is built from the start time of the totals as year plus month,
            // inserted into the journey-to-today template.
            VTime vTime = new VTime(totalInfo.strat);
            String year = String.valueOf(vTime.year) + getStrings(R.string.comm_year);
            String month = String.valueOf(vTime.month) + getStrings(R.string.comm_month);
            String statiDesc = year + getContext().getString(R.string.my_journey_to_today, month);
            tvDriveTimeStatiDesc.setText(statiDesc);

            // A zero or negative mileage hides both the mileage row and its divider instead of
            // showing 0.
            if (totalInfo.totalMileage <= 0) {
                llMmileage.setVisibility(View.GONE);
                llMileageDivider.setVisibility(View.GONE);
            } else {
                llMmileage.setVisibility(View.VISIBLE);
                llMileageDivider.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssbMileage = new SpannableStringBuilder();
                // Mileage is divided by 1000 to show in km, e.g. 12345 becomes 12.345 before
                // getOnePointNum formats it.
                ssbMileage.append(StringUtils.getOnePointNum(totalInfo.totalMileage / 1000f));
                ssbMileage.append("  ");
                ssbMileage.append(TextUtils.drawColor("km", R.color.comm_text_hint_color));
                tvMileage.setText(ssbMileage);
            }

            SpannableStringBuilder ssbTotalDuration = new SpannableStringBuilder();
            // formatDurationDecimals yields the number in slot 0 and its unit in slot 1; the unit
            // is drawn in the hint color.
            String[] total = TimeUtils.formatDurationDecimals(totalInfo.totalTime);
            ssbTotalDuration.append(total[0]);
            ssbTotalDuration.append("  ");
            ssbTotalDuration.append(TextUtils.drawColor(total[1], R.color.comm_text_hint_color));
            tvDuration.setText(ssbTotalDuration);
            tvAcceleration.setText(MessageFormat.format(getStrings(R.string.drive_relation_twice), String.valueOf(totalInfo.totalAccelerationNum)));
            tvBrakes.setText(MessageFormat.format(getStrings(R.string.drive_relation_twice), String.valueOf(totalInfo.totalBrakesNum)));
            tvTurn.setText(MessageFormat.format(getStrings(R.string.drive_relation_twice), String.valueOf(totalInfo.totalTurnNum)));
        }

        // Fixed axes: y labels 0 to 100 in steps of 20 and x labels at day 1, 5, 10 and so on up
        // to 30, rebuilt on every call.
        SimpleChartLineView.CLBeeline yAxes = new SimpleChartLineView.CLBeeline(new int[] {0, 20, 40, 60, 80, 100},110);
        SimpleChartLineView.CLBeeline xAxes = new SimpleChartLineView.CLBeeline(new int[] {1, 5, 10, 15, 20, 25, 30},35);
        List<SimpleChartLineView.CLData> datas = new ArrayList<SimpleChartLineView.CLData>();
        if (curMonthInfo != null) {
            // A month object that has no start time is swapped for a freshly built and cleared
            // one, so the labels and chart come from that instead.
            if (curMonthInfo.start == 0) {
                curMonthInfo = TrackMonthInfo.bulid();
                curMonthInfo.clearData();
            }

            String[] monthNames = getRes().getStringArray(R.array.date_month_names);
            // Month is 1-based, and the index is clamped into the array: month 0 gives -1 and
            // becomes 0, and a month past the array's end uses the last name.
            int index = curMonthInfo.month - 1;
            if (index >= monthNames.length) {
                index = monthNames.length - 1;
            } else if (index < 0) {
                index = 0;
            }
            String monthName = monthNames[index];
            String monthScoreDesc = MessageFormat.format(getStrings(R.string.drive_score_static_per_month), monthName);
            tvMonthLable.setText(monthScoreDesc);
            // The template is cut at its placeholder so that only the day count gets the highlight
            // color; "A%sB" splits into "A" and "B". split drops trailing empty strings, so a
            // template ending in %s yields one part and falls through to plain MessageFormat.
            String[] monthValDescs = getStrings(R.string.drive_lable_this_month_num).split("%s");
            if (monthValDescs.length == 2) {
                SpannableStringBuilder ssbMonthVal = new SpannableStringBuilder();
                ssbMonthVal.append(monthValDescs[0]);
                ssbMonthVal.append(TextUtils.drawColor(curMonthInfo.validDayNum + "", R.color.color_afafaf));
                ssbMonthVal.append(monthValDescs[1]);
                tvMonthDays.setText(ssbMonthVal);
            } else {
                tvMonthDays.setText(MessageFormat.format(getStrings(R.string.drive_lable_this_month_num), curMonthInfo.validDayNum));
            }

            // One chart point per day entry: x is the day of the month and y is that day's score.
            for (TrackDayInfo day2 : curMonthInfo.days) {
                datas.add(new SimpleChartLineView.CLData(day2.monthDay, day2.score));
            }
        }
        chartLine.setDatas(yAxes, xAxes, datas);
    }

    /**
     * Plays one step of a chained intro: big, middle, small, then top ring, with each step
     * starting from onAnimationEnd of the previous one. Each ring scales down from the size of the
     * ring outside it (the big ring from its parent's width) to 1; e.g. parent 400 and big ring
     * 200 gives a start scale of 2. The top ring rotates from -30 to 0 degrees instead, and the
     * end of its animation reveals ii_score.
     */
    private void startAnimCricle(final View view) {
        Animation anim = null;
        int animType = 1;// 缩放动画
        float scale = 1;
        final View nextView;
        if (view.equals(ivCircleBig)) {
            nextView = this.ivCircleMiddle;
            scale = ((View)this.ivCircleBig.getParent()).getWidth() * 1f / this.ivCircleBig.getWidth();
            // The first step hides all rings, the score block and the description, so that each
            // one appears only when its own animation starts.
            this.ivCircleBig.setVisibility(View.INVISIBLE);
            this.ivCircleMiddle.setVisibility(View.INVISIBLE);
            this.ivCircleSmall.setVisibility(View.INVISIBLE);
            this.ivCircleTop.setVisibility(View.INVISIBLE);
            this.rootView.findViewById(R.id.ii_score).setVisibility(View.GONE);
            this.tvDriveDesc.setVisibility(View.GONE);
        } else if (view.equals(ivCircleMiddle)) {
            nextView = this.ivCircleSmall;
            scale = this.ivCircleBig.getWidth() * 1f / this.ivCircleMiddle.getWidth();
        } else if (view.equals(ivCircleSmall)) {
            nextView = this.ivCircleTop;
            scale = this.ivCircleMiddle.getWidth() * 1f / this.ivCircleSmall.getWidth();
        } else if (view.equals(ivCircleTop)) {
            this.tvDriveDesc.setVisibility(View.VISIBLE);
            animType = 0;
            nextView = null;
        } else {
            // A view outside the chain still gets one scale animation with scale 1, and its end
            // shows the score block.
            nextView = null;
        }

        if (animType != 0) {
            anim = new ScaleAnimation(scale, 1, scale, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim = new RotateAnimation(-30, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        anim.setRepeatCount(0);
        anim.setDuration(300);
        view.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible only when its animation begins, so the rings appear one
                // after another.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (nextView != null) {
                    startAnimCricle(nextView);
                } else {
                    rootView.findViewById(R.id.ii_score).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Sharing waits for the data and for the end of the intro, since the snapshot is taken
        // from what is on screen.
        if (v.getId() == R.id.iv_share_btn) {
            if (!isDataLoadOk) {
                return;
            }
            if (this.rootView.findViewById(R.id.ii_score).getVisibility() != View.VISIBLE) {
                return;
            }
            VSingleFile.SFResult result = VSingleFile.getSingle(VSingleFile.SFKey.snapshot_drive_score, user.getFlag() +".jpg");
            // Older snapshot files under this key are deleted first, and the target name is built
            // from the user flag plus .jpg.
            result.delHistorys(true);
            // The share button is hidden while rootView is drawn to a bitmap so it does not appear
            // in the image, then shown again.
            v.setVisibility(View.GONE);
            ImgUtils.saveBitmapToFile(ImgUtils.loadBitmapFromView(rootView), result.targetPath);
            v.setVisibility(View.VISIBLE);
            File file = new File(result.targetPath);
            // The share sheet opens only when the file was written and the context is an
            // AbsActionbarActivity; otherwise the click does nothing more.
            if (file.exists()) {
                if (getContext() instanceof AbsActionbarActivity) {
                    Uri imageUri = Uri.parse(VImage.makeImgLoaderUrl(file.getAbsolutePath()));
                    ShareUtils.getInstance().showShare(getContext(), false, "", imageUri, ShareUtils.SHARE_TYPE_IMG);
                }
            }
        }
    }

    /**
     * Background reload of the parts marked stale. It starts from the cached objects, so a part
     * not flagged for loading passes through unchanged.
     */
    static class LoadDataTask extends WAysnTask<DriveFragment> {
        TrackTotalInfo totalInfo;
        boolean loadHalfYear;
        TrackMonthInfo curMonthInfo;
        boolean loadMonth;

        public LoadDataTask(DriveFragment t, boolean loadHalfYear, TrackTotalInfo totalInfo, boolean loadMonth,
                     TrackMonthInfo curMonthInfo) {
            super(t);
            this.loadHalfYear = loadHalfYear;
            this.totalInfo = totalInfo;
            this.loadMonth = loadMonth;
            this.curMonthInfo = curMonthInfo;
        }

        @Override
        protected TrackTotalInfo doInBackground(Object... params) {
            if (loadHalfYear) {
                totalInfo = LocalStoryService.instance().remoteTrackDao.queryHalfYearTotalInfo();
            }
            if (loadMonth) {
                curMonthInfo = LocalStoryService.instance().remoteTrackDao.queryMonthDayScores();
            }
            // Only the totals are returned; onPostExecute reads both results from the task's
            // fields instead of this value.
            return totalInfo;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Results are cached in the service before the fragment check, so they are kept even
            // if the page has closed. Half-year totals are cached only when their end falls on
            // today.
            if (totalInfo != null && TimeUtils.isSameDay(totalInfo.end, System.currentTimeMillis())) {
                LocalStoryService.instance().halfYearTotalInfo = totalInfo;
            }
            if (curMonthInfo != null && curMonthInfo.validDayNum > 0) {
                LocalStoryService.instance().monthDayTotalInfo = curMonthInfo;
            }

            // Redraws from the service fields rather than the fetched objects, so a fetched month
            // with no valid day is not shown and the previous cache is used instead.
            DriveFragment t = getT();
            if (t == null || t.activity.isFinishing()) {
                return;
            }
            t.reInitData(LocalStoryService.instance().halfYearTotalInfo, LocalStoryService.instance().monthDayTotalInfo);
            t.isDataLoadOk = true;
        }
    }
}
