/*
 * Holds one process-wide instance that owns every business service and starts them in stages.
 * firstInit needs appContext set beforehand, because it builds each service with it. It runs
 * preInit, with five services on their own threads and the rest in turn on the caller's thread,
 * and waits for all of them. Next it runs init on every service in turn and only then lets isInit
 * report true. Last, it hands initData to background threads spaced over several seconds without
 * waiting for them. initDelay and preUiInit are separate entry points for folder cleanup, the
 * playback proxy and the resource service.
 */
package com.bririrex.app.sdk;

import android.content.Context;
import android.os.Handler;

import com.bririrex.app.sdk.bz.alarmmgr.service.AlarmService;
import com.bririrex.app.sdk.bz.albummgr.service.LocalResService;
import com.bririrex.app.sdk.bz.cloud.CloudService;
import com.bririrex.app.sdk.bz.confmgr.service.ConfigMgr;
import com.bririrex.app.sdk.bz.ddsport.service.SportsTrackService;
import com.bririrex.app.sdk.bz.devmgr.service.DeviceService;
import com.bririrex.app.sdk.bz.devnet.service.DevnetMgr;
import com.bririrex.app.sdk.bz.feedback.service.FeedBackService;
import com.bririrex.app.sdk.bz.flowcontrol.FlowControlService;
import com.bririrex.app.sdk.bz.goodsmgr.service.GoodsService;
import com.bririrex.app.sdk.bz.gpsmgr.service.GpsService;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackDeleteService;
import com.bririrex.app.sdk.bz.gpsmgr.service.TrackService;
import com.bririrex.app.sdk.bz.livemgr.service.LiveVideoService;
import com.bririrex.app.sdk.bz.paiyouq.service.LocalStoryService;
import com.bririrex.app.sdk.bz.phone.PhoneMgr;
import com.bririrex.app.sdk.bz.push.service.VPushService;
import com.bririrex.app.sdk.bz.repairmgr.service.RepairService;
import com.bririrex.app.sdk.bz.report.service.TrafficService;
import com.bririrex.app.sdk.bz.resmgr.service.ResourceService;
import com.bririrex.app.sdk.bz.statistic.service.FunctionCountService;
import com.bririrex.app.sdk.bz.statistic.service.StatisticService;
import com.bririrex.app.sdk.bz.trackRank.service.TrackRankService;
import com.bririrex.app.sdk.bz.update.service.UpdateMgr;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.bz.video.VideoOperateService;
import com.bririrex.app.sdk.bz.vod.service.VodService;
import com.bririrex.app.sdk.framework.AbsService;
import com.bririrex.app.sdk.bz.phone.bs.StorageMgr;
import com.bririrex.app.sdk.sharedata.VSingleFile;
import com.midevel.network.proxy.HttpProxyServer;
import com.bririrex.app.sdk.utils.LogcatUtils;
import com.bririrex.app.sdk.utils.TimeUtils;
import com.bririrex.app.sdk.utils.VLog;
import com.bririrex.app.sdk.utils.VRunnable;

import java.io.IOException;
import java.util.ArrayList;

/**
 * app的核心服务和逻辑
 *
 */
public class AppLib {
    //单例写法
    private volatile static AppLib instance;
    /**
     * Set by the constructor. destroy clears only instance, so a later getInstance builds a fresh
     * object whose waitIniting is true again.
     */
    private static volatile boolean inited;
    /**
     * Stays true until firstInit has run init on every service; isInit reports its negation.
     */
    private boolean waitIniting = true;
    //服务
    public Context appContext;
    public TrackService trackMgr;
    public LocalStoryService storyMgr;
    public VPushService pushMgr;
    public FeedBackService fbserver;
    public VideoOperateService videoMgr;
    public TrafficService reportMgr;
    public CloudService cloudMgr;
    /** The cloud service under the name the file uploads of the feedback use. */
    public CloudService fileUpDlMgr;
    public VodService vodService;
    public FunctionCountService fcMgr;
    public StatisticService statisticMgr;
    public FlowControlService flowControlMgr;
    public TrackRankService trackRankMgr;
    public GoodsService goodsService;
    public SportsTrackService sportsTrackMgr;
    public DevnetMgr   devnetMgr;
    public RepairService repairMgr;

    /**管理APP内部的配置*/
    public ConfigMgr configMgr;
    public Handler globalHandler;

    public AccountService userMgr;
    public PhoneMgr      phoneMgr;
    public ResourceService resMgr;

    public DeviceService devMgr;
    public LiveVideoService liveMgr;
    public AlarmService    alarmMgr;
    public TrackDeleteService trackDeleteMgr;
    public LocalResService localResMgr;
    public GpsService gpsMgr;
    public UpdateMgr updateMgr;

    public String appVer = "";

    public AppLib() {
        inited = true;
        waitIniting = true;
    }

    /**
     * Double-checked creation under the class lock. The inner check looks only at instance, so
     * concurrent callers share a single object.
     */
    public static AppLib getInstance() {
        if (instance == null || !inited) {
            synchronized (AppLib.class) {
                if (instance == null) {
                    instance = new AppLib();
                }
            }
        }
        return instance;
    }

    /**
     * True only when an instance was constructed, appContext is set and firstInit has finished the
     * init pass; initData may still be running.
     */
    public boolean isInit() {
        if(!inited) {
            return false;
        }
        if(appContext == null) {
            return false;
        }
        return !waitIniting;
    }

    /**
     * Stage 1 runs preInit, 2 runs init and 3 runs initData; done tells waitInitOk that the
     * stage's thread has finished.
     */
    static class InitStatus {
        boolean done;
        int stage;

        InitStatus(int stage) {
            super();
            this.stage = stage;
        }
    }

    private InitStatus doInitOnThread(final InitStatus status, final AbsService service) {
        new VRunnable("doInitOnThread_" + status.stage + "_" + service.TAG) {
            @Override
            public void vrun() throws IOException {
                // A stage number other than 1 to 3 runs nothing but still marks the status done.
                switch (status.stage) {
                    case 1:
                        service.preInit();
                        break;
                    case 2:
                        service.init();
                        break;
                    case 3:
                        service.initData();
                        break;
                }
                // In dev mode, done is set only after the stage call returns, so a stage that
                // throws leaves it false and waitInitOk keeps polling; otherwise onFinish2 sets
                // it.
                if (GlobalConfig.IS_DEV_MODE) {
                    status.done = true;
                }
            }

            @Override
            protected void onFinish2() {
                super.onFinish2();
                if (!GlobalConfig.IS_DEV_MODE) {
                    status.done = true;
                }
            };
        }.start();
        // Returns the same status object, so callers can add it to the wait list in one
        // expression.
        return status;
    }

    /**
     * Polls every 10 ms with no timeout until every status is done. An empty list returns at once.
     */
    private void waitInitOk(ArrayList<InitStatus> statuss) {
        while (true) {
            boolean done = true;
            for (InitStatus status : statuss) {
                if (!status.done) {
                    done = false;
                    break;
                }
            }
            if (done) {
                return;
            }
            TimeUtils.sleep(10);
        }
    }

    public void destroy() {
        // Only drops the singleton reference; no service is stopped here.
        instance = null;
    }

    public void firstInit() {
        final ArrayList<AbsService> services = new ArrayList<AbsService>();
        ArrayList<InitStatus> statuss = new ArrayList<>();
        long millis = System.currentTimeMillis();
        //1.在这里分配内存
        services.add(alarmMgr = new AlarmService(appContext));
        services.add(configMgr = new ConfigMgr(appContext));
        services.add(phoneMgr = new PhoneMgr(appContext));
        services.add(updateMgr = new UpdateMgr(appContext));
        services.add(devMgr = new DeviceService(appContext));
        services.add(liveMgr = new LiveVideoService(appContext));
        services.add(localResMgr = new LocalResService(appContext));
        services.add(userMgr = new AccountService(appContext));
        services.add(gpsMgr = new GpsService(appContext));
        services.add(trackMgr = new TrackService(appContext));
        services.add(trackDeleteMgr = new TrackDeleteService(appContext));
        // storyMgr and flowControlMgr come from their own getInstance methods, so they are shared
        // objects, not built for this AppLib.
        services.add(storyMgr = LocalStoryService.getInstance(appContext));
        services.add(pushMgr = new VPushService(appContext));
        services.add(fbserver = new FeedBackService(appContext));
        services.add(videoMgr = new VideoOperateService(appContext));
        services.add(reportMgr = new TrafficService(appContext));
        services.add(cloudMgr = new CloudService(appContext));
        // An alias of cloudMgr, not a second service, so it is not added to the list again.
        fileUpDlMgr = cloudMgr;
        services.add(vodService = new VodService(appContext));
        services.add(fcMgr = new FunctionCountService(appContext));
        services.add(statisticMgr = new StatisticService(appContext));
        services.add(flowControlMgr = FlowControlService.getInstance(appContext));
        services.add(trackRankMgr = new TrackRankService(appContext));
        services.add(goodsService = new GoodsService(appContext));
        services.add(sportsTrackMgr = new SportsTrackService(appContext));
        services.add(devnetMgr = new DevnetMgr(appContext));
        services.add(repairMgr = new RepairService(appContext));
        VLog.v("firstInit", "******* step 1 --- new ******* " + (System.currentTimeMillis() - millis));

        //2. 优先初始化
        millis = System.currentTimeMillis();
        InitStatus initStatus = new InitStatus(1);
        // cloudMgr preInit is started on its own thread and awaited with the others before step 3
        // begins.
        statuss.add(doInitOnThread(initStatus, cloudMgr));
        statuss.add(doInitOnThread(new InitStatus(1), configMgr));
        statuss.add(doInitOnThread(new InitStatus(1), phoneMgr));
        statuss.add(doInitOnThread(new InitStatus(1), localResMgr));
        statuss.add(doInitOnThread(new InitStatus(1), devMgr));

        for (AbsService service : services) {
            // Compares by reference to skip the five threaded services, so no service gets preInit
            // twice.
            if (cloudMgr != service && configMgr != service && phoneMgr != service && localResMgr != service
                    && devMgr != service) {
                service.preInit();
            }
        }
        // Every threaded preInit must finish before any init call starts.
        waitInitOk(statuss);
        // Cleared and never refilled, so the wait after the init pass returns at once; init itself
        // runs synchronously.
        statuss.clear();
        VLog.v("firstInit", "******* step 2 --- preInit ******* " + (System.currentTimeMillis() - millis));

        //3.正常初始化
        millis = System.currentTimeMillis();
        for (AbsService service : services) {
            // Each init runs on the caller's thread, in list order, after every preInit is done.
            service.init();
        }
        waitInitOk(statuss);
        // Set only after the init pass, so isInit turns true only once every init has returned.
        waitIniting = false;
        VLog.v("firstInit", "******* step 3 --- init ******* " + (System.currentTimeMillis() - millis));

        //启动加载数据，错开耗时间的初始化任务
        new VRunnable("doInitOnThread_start_init_data") {
            public void vrun() {
                // initData starts 1 s after init and then one service every 200 ms, each on its
                // own thread; with 26 services, the last starts about 6.2 s later. Nothing waits
                // on these statuses.
                TimeUtils.sleep(1000);
                for (AbsService service : services) {
                    TimeUtils.sleep(200);
                    doInitOnThread(new InitStatus(3), service);
                }
            }
        }.start();
    }

    public void initDelay() {
        //清理文件夹
        VSingleFile.cleanFolder(false);
        LogcatUtils.cleanLogcatFile(VLog.FolderPath, 5);
        // The local proxy that playback reads device files through; it keeps the last 5 files.
        HttpProxyServer.startProxy(StorageMgr.CACHE_PATH_TEMP_PLAYBACK, 5);
    }

    public void preUiInit() {
        // resMgr is not in firstInit's service list, so it gets none of the three init stages and
        // needs appContext set before this call.
        resMgr = new ResourceService(appContext);
    }

}
