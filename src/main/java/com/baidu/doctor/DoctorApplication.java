/*
 * Application entry point that sets the static instance and then runs startup work chosen by the
 * process type. In process type 0 it configures hosts, logging, monitoring, database, image
 * loading and crash reporting, then runs initFlow either directly or through loadDebugConfig.
 * initFlow sets up the data SDK, the login state, the statistics and the receivers, and posts
 * ConfigSyncTask, LoginSyncTask and StartupTask to the main handler. The class also keeps the list
 * of live activities that the top-activity check, the memory trim and the exit logic share.
 */
package com.baidu.doctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.crash.trace.AppTracer;
import com.baidu.doctor.basic.cache.ListenerRegistry;
import com.baidu.doctor.debug.DebugHostConfig;
import com.baidu.doctor.debug.DebugModeManager;
import com.baidu.doctor.foreground.ForegroundMonitor;
import com.baidu.doctor.config.BuildTypeReader;
import com.baidu.doctor.config.ProcessRegistry;
import com.baidu.doctor.utils.AppConstants;
import com.baidu.doctor.utils.AppPreferences;
import com.baidu.doctor.utils.CrashReporter;
import com.baidu.doctor.utils.DataValidator;
import com.baidu.doctor.utils.PassportManager;
import com.baidu.doctor.utils.PatientListRepository;
import com.baidu.doctor.utils.StatsManager;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.config.ServerConfigLoader;
import com.baidu.doctor.utils.hotfix.HotfixManager;
import com.baidu.doctor.utils.image.ImageLoaderInitializer;
import com.baidu.doctor.wallet.WalletManager;
import com.baidu.doctordatasdk.SdkConfig;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.api.ServerConfigRequest;
import com.baidu.doctordatasdk.dao.MyInfoResponse;
import com.baidu.doctordatasdk.dao.PatientCell;
import com.baidu.doctordatasdk.db.DatabaseManager;
import com.baidu.doctordatasdk.net.VolleyUtil;
import com.baidu.doctordatasdk.log.DeviceInfo;
import com.baidu.doctordatasdk.log.GsonHolder;
import com.baidu.doctordatasdk.log.Logger;
import com.baidu.foundation.pbstat.core.PbStat;
import com.baidu.matt.APPMonitor.APPMonitor;
import com.baidu.matt.appm.doctor.VolleyMonitor;
import com.baidu.sapi2.SapiAccountManager;
import com.common.util.Tools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate assigns it, and AppConfig and other getInstance callers depend on
     * it being set.
     */
    private static DoctorApplication instance = null;
    private Handler mainHandler = null;

    /**
     * Guarded by its own monitor. Insertion order is kept, so the last element is treated as the
     * top activity.
     */
    private ArrayList<Activity> activities = new ArrayList<Activity>();

    static final String logTag = DoctorApplication.class.getSimpleName();

    private BroadcastReceiver timeSetReceiver = null;

    // 版本号不超过三段时为 true
    private boolean isCustomVersion = false;

    /**
     * Assigned only in initComponents, which runs only in process type 0, so it stays null in
     * other processes.
     */
    private BuildTypeReader sdkManager;
    private List<PatientCell> patients = null;
    private MyInfoResponse myInfo;
    private String userToken;
    /**
     * Set to true by SessionReadyCallback once the data SDK reports it is ready.
     */
    public static boolean sessionReady = false;
    private String cuid;
    /**
     * First set by initHostConfig, then overwritten by initDataSdk before it is passed to the SDK.
     */
    private String statChannel = "";

    public List<PatientCell> getPatients() {
        return patients;
    }
    public void setPatients(List<PatientCell> patients) {
        this.patients = patients;
    }
    public MyInfoResponse getMyInfo() {
        return myInfo;
    }

    /**
     * A null argument leaves the stored profile unchanged and only marks the patient repository as
     * not fetched.
     */
    public void setMyInfo(MyInfoResponse myInfo) {
        if (myInfo == null) {
            PatientListRepository.getInstance().setFetched(false);
        } else {
        this.myInfo = myInfo;}
    }

    public static DoctorApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so that code reaching getInstance during startup, such
        // as AppConfig's static initializer, sees a non-null application.
        instance = this;

        Context context = this.getApplicationContext();

        SdkConfig.getInstance().setContext(context);

        VolleyUtil.init(context);

        ProcessRegistry.init(context);

        // Type 0 gets the full startup and type 10 gets only host config and crash reporting. Any
        // other type skips both branches.
        int type = ProcessRegistry.getProcessType();
        if (type == 0) {
            initHostConfig();

            initDebugFlags();

            ForegroundMonitor.getInstance().start();
            initMonitor();

            // Registers AppInitCallback so that a registry reload triggers JsonCache.reload.
            ListenerRegistry.setListener(new AppInitCallback(this));
            DeviceInfo.init(context, getPackageName());

            // 初始化数据库
            DatabaseManager.getInstance().init3(context);
            initComponents();

            StatsManager.getInstance().initChannel();
            WalletManager.getInstance().initWallet2();

            // If reading the CUID throws, the SDK access token falls back to the literal "default"
            // so that it is never left unset.
            try {
                String access = CommonParam.getCUID(context);
                SdkConfig.getInstance().setAccessToken(access);

            } catch (Exception e) {
                Logger.error(logTag, "Exception == " + e.toString());
                SdkConfig.getInstance().setAccessToken("default");
            }
            ImageLoaderInitializer.initialize(context);
            CrashReporter.getInstance().configure();
            // Both branches end in initFlow, since loadDebugConfig calls it on every path.
            if (AppPreferences.getInstance().isDebugSwitch()) {
                loadDebugConfig();
            } else {
                initFlow();
            }
        } else if (type == 10) {
            initHostConfig();
            CrashReporter.getInstance().configure();
        }
        // Runs for every process type, after the type-specific setup.
        initPreferences();
    }

    private void initComponents(){
        sdkManager = new BuildTypeReader();
    }

    /**
     * Lazily creates a Handler on the main looper, which all the posted startup tasks and the
     * delayed process kill use.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCuid() {
        return cuid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * 初始化逻辑流程
     */
    public void initFlow() {
        // Must run first, so that SdkConfig has its hosts and channel before the passport and
        // request calls below.
        initDataSdk();
        PassportManager.getInstance().init();
        PassportManager.getInstance().toggleEnvironment();
        // When logged in with a non-empty session token, that token is handed to PassportManager
        // as the user id.
        if (SapiAccountManager.getInstance().isLogin()) {
            String bdUss = SapiAccountManager.getInstance().getSession().bduss;
            if (!TextUtils.isEmpty(bdUss)) {
                PassportManager.getInstance().setUserId(bdUss);
            }
        }

        // Besides the time-change receiver, this also starts the server config request that sets
        // the server time offset.
        registerTimeReceiver();
        scheduleLoginSync();
        // Posted rather than run inline. When called from onCreate, these tasks run on the main
        // looper after onCreate returns. The config sync is always posted, and the login-dependent
        // tasks only when a session exists.
        getMainHandler().post(new ConfigSyncTask(this));
        if (SapiAccountManager.getInstance().isLogin()) {
            getMainHandler().post(new StartupTask(this));
        }
        initStatistics();

        if (DebugModeManager.getInstance().isDebugMode()) {
            AppTracer.start(this);
        }
        HotfixManager.getInstance().init();
    }

    private void initStatistics() {
        // PbStatHandler becomes the transport, so statistics are sent through the app's
        // RequestSender.
        PbStat.init(this, new PbStatHandler(this));
        PbStat.getConfig().setBaseUrl(ApiRequest.ST_REPORT_URL);
        PbStat.flush();
    }

    private void initDebugFlags() {
        if (AppPreferences.getInstance().getDebugLog()) {
            Logger.level = 2;
        } else {
            isCustomVersion = Tools.getVersionName().split("\\.").length <= 3;
            if (!isCustomVersion) {
                Logger.level = 2;
            } else {
                if (AppPreferences.getInstance().isDebugSwitch()) {
                    Logger.level = 2;
                }
            }
        }
    }

    /**
     * 初始化线上OR测试的HOST内容
     */
    private void initHostConfig() {
        // Cleared for every process that runs host setup, before the config values are read.
        AppConstants.passportDomain = "";

        // Same three-part version test as initDebugFlags. Here it decides whether the stat keys
        // and channel come from the sealed constants (more than three parts) or from the server
        // config.
        boolean b = Tools.getVersionName().split("\\.").length <= 3;
        ServerConfigLoader.ServerConfig config = ServerConfigLoader.getInstance().getConfig();
        String keyOne = config.getSamHost();
        String string = config.getWiseHost();
        String keyThree = config.getMtjKey();
        String keyFour = config.getCrabKey();

        String statChannel;
        if (!b) {
            keyThree = AppConstants.sealedKeyOne;
            keyFour = AppConstants.sealedKeyTwo;
            statChannel = AppConstants.sealedKeyThree;
        } else {
            statChannel = config.getSecretKey();
        }

        AppConstants.shareTitle = keyOne;
        AppConstants.sessionToken = string;
        StatsManager.getInstance().setAppKey(keyThree);
        CrashReporter.getInstance().init(keyFour);
        // The local variable shadows the field, so the result reaches the field only through this
        // assignment.
        this.statChannel = statChannel;
    }

    private void initPreferences() {

        AppPreferences.getInstance().setTipAptDetail(true);
        AppPreferences.getInstance().setHotInfo(true);

        AppPreferences.getInstance().setMyactivityTag(false);
        AppPreferences.getInstance().putBoolean("conversationlistacticty_tag", false);
        AppPreferences.getInstance().setDataIntegrityVisiable(true);
    }

    private void initDataSdk() {
        // Chooses the channel by whether the current SAM host counts as an online domain. This
        // replaces the value initHostConfig stored.
        if (PassportManager.getInstance().isOnlineDomain(AppConstants.shareTitle)) {
            statChannel = AppConstants.sealedKeyFour;
        } else {
            statChannel = AppConstants.sealedKeyThree;
        }
        SdkConfig.getInstance().initWithSecurity(getPackageName(), AppConstants.shareTitle, AppConstants.sessionToken, null, statChannel);
        // The SDK calls SessionReadyCallback when it is ready, which logs out the passport and
        // sets sessionReady.
        SdkConfig.getInstance().setCallback(new SessionReadyCallback(this));
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void onTerminate() {
        // Unregistering throws IllegalArgumentException if the receiver is not registered, and
        // that is swallowed. Nulling the field makes any later call skip this block.
        if (null != timeSetReceiver) {
            try {
                unregisterReceiver(timeSetReceiver);
            } catch (IllegalArgumentException ex) {
                // 不做处理,可能会出现此异常
            }
            timeSetReceiver = null;
        }
        super.onTerminate();
    }

    private void registerTimeReceiver() {
        // Listens for system clock changes.
        timeSetReceiver = new TimeSetReceiver(this);
        IntentFilter it = new IntentFilter("android.intent.action.TIME_SET");
        registerReceiver(timeSetReceiver, it);
        registerServerConfigListener();
    }

    /**
     * 切换到主线程后查询已登录用户资料信息
     */
    private void scheduleLoginSync() {
        if (SapiAccountManager.getInstance().isLogin()) {
            getMainHandler().post(new LoginSyncTask(this));
        }
    }

    /**
     * 请求服务端配置，校准服务器时间差
     */
    final void registerServerConfigListener() {
        // ServerTimeCallback turns the returned server time into the SDK's time offset.
        ServerConfigRequest request = ServerConfigRequest.getInstance();
        request.fetchServerConfig(logTag, new ServerTimeCallback(this));
    }

    /**
     * 初始化APP监控
     */
    private void initMonitor() {
        try {
            // Any failure while starting monitoring is reported to the crash reporter under the
            // hint "APPM-Crash" instead of aborting onCreate.
            APPMonitor.onlyWifiUpload(false);
            APPMonitor.registerHttpMonitor(VolleyMonitor.class);
            APPMonitor.start(getApplicationContext());
        } catch (Exception ex) {
            String hint = "APPM-Crash";
            CrashReporter.reportThrowable(ex, hint);
        }
    }

    public int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

    public void addActivity(Activity activity) {
        synchronized (activities) {
            // Duplicates are ignored, so each activity appears at most once.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            // Removing the last live activity triggers a memory trim of the process.
            if (activities.size() == 0) {
                trimMemory();
            }
        }
    }

    /**
     * Returns false when no activity is registered. Otherwise it compares the component name of
     * the last-added activity with that of the argument.
     */
    public boolean isTopActivity(Activity activity) {
        synchronized (activities) {
            boolean ret;
            if (activities.size() == 0) {
                ret = false;
            } else {
                Activity top = activities.get(activities.size() - 1);
                ret = (top.getComponentName() == activity.getComponentName());
            }
            return ret;
        }
    }

    /**
     * Uses reflection to reach the framework's current ActivityThread and asks its application
     * thread to schedule a trim. Every error, including missing classes or methods, is swallowed,
     * so the call has no effect on platforms without these hidden APIs.
     */
    public void trimMemory() {
        try {
            Class<?> clazz_ActivityThread = Class.forName("android.app.ActivityThread");
            Class<?> clazz_IApplicationThread = Class.forName("android.app.IApplicationThread");
            Method method_currentActivityThread = clazz_ActivityThread.getMethod("currentActivityThread");
            Method method_getApplicationThread = clazz_ActivityThread.getMethod("getApplicationThread");
            Method method_scheduleTrimMemory = clazz_IApplicationThread.getMethod("scheduleTrimMemory", int.class);
            Object currentActivityThread = method_currentActivityThread.invoke(null);
            Object applicationThread = method_getApplicationThread.invoke(currentActivityThread);
            // 80 is the value of ComponentCallbacks2.TRIM_MEMORY_COMPLETE.
            method_scheduleTrimMemory.invoke(applicationThread, 80);
        } catch (NoSuchMethodError ex) {
            // 不处理
        } catch (Throwable ex) {
            // 不处理
        }
    }

    public void exitApp(boolean exit) {
        if (activities == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            synchronized (activities) {
                if (!activities.isEmpty()) {
                    // Finishes from the last-added activity down to the first, then empties the
                    // list.
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        Activity activity = activities.get(i);
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    activities.clear();
                }

                if (exit) {
                    // The kill is posted 300 ms later on the main handler rather than done
                    // immediately. With exit false, the activities close but the process keeps
                    // running.
                    getMainHandler().postDelayed(new ProcessKillTask(this), 300);
                }
            }
        }
    }

    public BuildTypeReader getSdkManager() {
        return sdkManager;
    }

    public void loadDebugConfig() {
        // An empty or missing debug_host preference means there is no debug host override, and
        // startup goes straight to initFlow.
        String default_json = AppPreferences.getInstance().getString2("debug_host", "");

        if (TextUtils.isEmpty(default_json)) {
            initFlow();
            return;
        }

        String jsonStr = new String(default_json);
        try {
            JSONObject default_json2 = new JSONObject(jsonStr);
            if (default_json2 == null) {
                return;
            } else {
                Logger.debug(logTag, "sp  config文件==【" + jsonStr + "】");
                //将json格式的词典文件，通过GSON解析成DAO
                DebugHostConfig conf = GsonHolder.getGson().fromJson(jsonStr, DebugHostConfig.class);

                //验证解析是否成功
                if (!DataValidator.isComplete(conf)) {
                    // This return still runs the finally block, so initFlow runs even when the
                    // config is incomplete.
                    return;
                }

                // The debug config replaces the SAM, WISE and passport host values before initFlow
                // uses them in initDataSdk.
                AppConstants.shareTitle = conf.info.account;
                AppConstants.sessionToken = conf.info.passport;
                AppConstants.defaultDomainKey = conf.info.extra;

                ToastUtil.getInstance().show("本次app启动使用的host信息如下:" + "\n\n" + "SAM      = " + AppConstants.shareTitle + "\n\n" + "WISE     = " + AppConstants.sessionToken + "\n\n" + "PASSPORT = " + AppConstants.defaultDomainKey);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        } finally {
            // Runs on every path after a non-empty preference, including the early returns and a
            // JSONException, so initFlow is called exactly once.
            initFlow();
        }

    }
}
