/*
 * Wraps the app's default SharedPreferences in a lazily created singleton that offers typed
 * getters and setters for fixed keys, plus generic accessors that take any key. Every setter
 * writes through the one Editor created in the constructor and then calls saveChanges, so each
 * change is persisted as soon as it is set. Getters read straight from the SharedPreferences
 * object and supply a per-key default when the key is absent. The "cco" value is stored as hex
 * produced by a DesCipher keyed from a string resource, and getDecryptedCco reverses that with the
 * same resource.
 */
package com.baidu.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.utils.config.DesCipher;

/**
 * 存储app preferences
 */
public class AppPreferences {

    /**
     * Backing store, fetched once from the context given to the constructor, so every caller of
     * the singleton reads the same preferences file.
     */
    private SharedPreferences prefs;
    /**
     * The single Editor shared by every setter. Edits queued on it by one setter are flushed by
     * that setter's own saveChanges call.
     */
    private SharedPreferences.Editor editor;

    /**
     * Created on the first getInstance call from the application-level object returned by
     * DoctorApplication.getInstance(), not from an Activity.
     */
    private static AppPreferences instance;

    /**
     * Suppresses the lint warning about calling edit() without commit or apply here, because
     * writes are flushed later in saveChanges.
     */
    @SuppressLint("CommitPrefEdits")
    private AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /**
     * The method is synchronized, so two threads racing on first use cannot build two instances.
     * DoctorApplication.getInstance() must already return the application before the first call.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(DoctorApplication.getInstance());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        saveChanges();
    }

    public int getInt(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    //  查询是否裁剪处理
    public boolean isCropPhotoCamera() {
        // Defaults to false, so cropping counts as off until setCropPhotoCamera(true) has been
        // stored.
        return prefs.getBoolean("crop_photo_camera", false);
    }

    //  设置裁剪处理标志位
    public void setCropPhotoCamera(Boolean showCropTip) {
        // The parameter is a boxed Boolean that is unboxed into putBoolean, so it must not be
        // null.
        editor.putBoolean("crop_photo_camera", showCropTip);
        saveChanges();
    }

    //  查询是否通过外链启动app
    public boolean isUrlLaunchApp() {
        // Defaults to false when the flag has never been written.
        return prefs.getBoolean("url_launch_app", false);
    }

    //  设置开关标志位
    public void setUrlLaunchApp(Boolean isLaunched) {
        editor.putBoolean("url_launch_app", isLaunched);
        saveChanges();
    }

    //  设置日志打印开关
    public void setDebugLog(Boolean isEnable) {
        editor.putBoolean("debug_log", isEnable);
        saveChanges();
    }

    //  获取日志打印开关
    public Boolean getDebugLog() {
        // Returns false when never set, autoboxed into the Boolean return type.
        return prefs.getBoolean("debug_log", false);
    }

    //  图片压缩参数
    public void setPicCompressRatio(String isEnable) {
        // The string is stored as given; this class neither parses nor validates it.
        editor.putString("pic_compress_ratio", isEnable);
        saveChanges();
    }

    //  图片压缩参数
    public String getPicCompressRatio() {
        // Returns the stored string unchanged. When nothing is stored, it returns the built-in
        // default of four numeric values joined by "--".
        return prefs.getString("pic_compress_ratio", "2097152.0--1572864.0--1572864.0--1048576.0");
    }

    //  是否是第一次启动app
    public void setFirstLaunch(Boolean isLaunched) {
        editor.putBoolean("firstlaunch", isLaunched);
        saveChanges();
    }

    //  是否是第一次启动app
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reads as a first launch until setFirstLaunch(false)
        // is written.
        return prefs.getBoolean("firstlaunch", true);
    }

    //  记录用户第一次导入的渠道代码
    public void setUserFirstChannel(String firstChannel) {
        editor.putString("user_firstchannel", firstChannel);
        saveChanges();
    }

    //  获取用户第一次导入的渠道代码
    public String getUserFirstChannel() {
        // Returns an empty string rather than null when no channel has been recorded.
        return prefs.getString("user_firstchannel", "");
    }

    //  记录最后一次登录的uid
    public void setUserLastLoginUid(String first) {
        // Overwrites any earlier value, so only the most recent uid is kept.
        editor.putString("user_lastloginuid", first);
        saveChanges();
    }

    //  获取最后一次登录的uid
    public String getUserLastLoginUid() {
        // Returns an empty string when no login uid has been stored.
        return prefs.getString("user_lastloginuid", "");
    }

    //  记录数据库对应的最后一次登录的uid
    public void setUserLastLoginUidDatabase(String first) {
        // Stored under its own key, independent of user_lastloginuid, so the two values can
        // differ.
        editor.putString("user_lastloginuid_database", first);
        saveChanges();
    }

    //  获取数据库对应的最后一次登录的uid
    public String getUserLastLoginUidDatabase() {
        return prefs.getString("user_lastloginuid_database", "");
    }

    //	设置调试开关
    public void setDebugSwitch(Boolean isEnable) {
        editor.putBoolean("debug_switch", isEnable);
        saveChanges();
    }

    //	获取调试开关
    public boolean isDebugSwitch() {
        // Defaults to false, so the switch counts as off until it is set.
        return prefs.getBoolean("debug_switch", false);
    }

    //	保存最后一次登录的时间
    public void setUserLastLoginTime(String lastLoginTime) {
        // The time is kept as the caller's string, with no parsing or format check.
        editor.putString("user_lastlogintime", lastLoginTime);
        saveChanges();
    }

    //	返回最后一次登录的时间
    public String getUserLastLoginTime() {
        return prefs.getString("user_lastlogintime", "");
    }

    /**
     * apply() queues the write to disk asynchronously and exists from Gingerbread on; older
     * devices fall back to the synchronous commit(). Both flush everything queued on the shared
     * editor since the last save.
     */
    public void saveChanges() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public String getOperateTitle() {
        // This title is returned whenever no operate_title has been stored.
        return prefs.getString("operate_title", "示例应用");
    }

    public void setOperateTitle(String title) {
        editor.putString("operate_title", title);
        saveChanges();
    }

    public String getOperateImageUrl() {
        // Returns an empty string when no image URL has been stored.
        return prefs.getString("operate_imageUrl", "");
    }

    public void setOperateImageUrl(String url) {
        editor.putString("operate_imageUrl", url);
        saveChanges();
    }

    // 运营入口的跳转链接
    public String getOperateLink() {
        return prefs.getString("operate_link", "");
    }

    // 运营入口的跳转链接
    public void setOperateLink(String url) {
        editor.putString("operate_link", url);
        saveChanges();
    }

    public Long getOperateStart() {
        // Returns -1 when no start time has been stored, which callers can use to detect "unset".
        return prefs.getLong("operate_start", -1);
    }

    public void setOperateStart(Long time) {
        // The Long is unboxed for putLong, so null must not be passed.
        editor.putLong("operate_start", time);
        saveChanges();
    }

    public Long getOperateEnd() {
        // Returns -1 when no end time has been stored, matching getOperateStart.
        return prefs.getLong("operate_end", -1);
    }

    public void setOperateEnd(Long time) {
        editor.putLong("operate_end", time);
        saveChanges();
    }

    // 运营类型
    public int getOperateType() {
        // Returns 0 when no type has been stored.
        return prefs.getInt("operate_type", 0);
    }

    // 运营类型
    public void setOperateType(int type) {
        editor.putInt("operate_type", type);
        saveChanges();
    }

    public boolean isOperateShow() {
        // Defaults to true, so the entry is shown unless it has been explicitly hidden.
        return prefs.getBoolean("operate_show", true);
    }

    public void setOperateShow(boolean isShow) {
        editor.putBoolean("operate_show", isShow);
        saveChanges();
    }

    /**
     * This class has no dedicated getter for screenWidth, screenHeight or statusHeight; read them
     * back through getInt or loadInt with the same key.
     */
    public void setScreenWidth(int screen_width) {
        editor.putInt("screenWidth", screen_width);
        saveChanges();
    }

    public void setScreenHeight(int screen_height) {
        editor.putInt("screenHeight", screen_height);
        saveChanges();
    }

    public void setStatusHeight(int statu_height) {
        editor.putInt("statusHeight", statu_height);
        saveChanges();
    }

    /**
     * This class has no dedicated getter for this value; read it through getBoolean("ylh", ...).
     * The Boolean must not be null.
     */
    public void setYlh(Boolean isYlh) {
        editor.putBoolean("ylh", isYlh);
        saveChanges();
    }

    public void setApkCover(Boolean state) {
        editor.putBoolean("apk_cover", state);
        saveChanges();
    }

    public boolean isApkCover() {
        // Defaults to false when never set.
        return prefs.getBoolean("apk_cover", false);
    }

    // 不再提示的门诊相关tips
    public String getAptTakeNoTip() {
        // Returns an empty string when nothing has been stored under apt_take_no_tip.
        return prefs.getString("apt_take_no_tip", "");
    }

    // 不再提示的门诊相关tips
    public void setAptTakeNoTip(String title) {
        editor.putString("apt_take_no_tip", title);
        saveChanges();
    }

    // 门诊详情tips的提示状态
    public void setTipAptDetail(Boolean state) {
        // This class has no getter for tip_apt_detail; read it through getBoolean with that key.
        editor.putBoolean("tip_apt_detail", state);
        saveChanges();
    }

    // 保存完整度
    public void setDataIntegrity(int integrity) {
        editor.putInt("data_integrity", integrity);
        saveChanges();
    }

    // 获取完整度
    public int getDataIntegrity() {
        // Defaults to 100 when no integrity value has been saved.
        return prefs.getInt("data_integrity", 100);
    }

    // 设置完整度显示状态
    public void setDataIntegrityVisiable(boolean show) {
        editor.putBoolean("data_integrity_visiable", show);
        saveChanges();
    }

    // 完整度展示
    public boolean isDataIntegrityVisiable() {
        // Defaults to true, so the integrity display shows until it is turned off.
        return prefs.getBoolean("data_integrity_visiable", true);
    }

    // 设置“个人中心”红点的展示状态
    public void setPatientCenterRedDot(boolean show) {
        editor.putBoolean("patient_center_red_dot", show);
        saveChanges();
    }

    // 判断是否需要展示“个人中心”红点
    public boolean isPatientCenterRedDot() {
        // Defaults to true, so the red dot shows until it is cleared with
        // setPatientCenterRedDot(false).
        return prefs.getBoolean("patient_center_red_dot", true);
    }

    /**
     * Can only be read back through getBoolean("hot_info", ...). The Boolean must not be null.
     */
    public void setHotInfo(Boolean b) {
        editor.putBoolean("hot_info", b);
        saveChanges();
    }

    // 设置活动标记
    public void setMyactivityTag(boolean isHas){
        editor.putBoolean("myactivity_tag",isHas);
        saveChanges();
    }

    public boolean isMyactivityTag(){
       // Defaults to false when no activity tag has been stored.
       return prefs.getBoolean("myactivity_tag",false);
    }

    // 设置暂停接诊的首次引导； true：显示      false:不显示
    public void setStopWorkGuide(boolean isShow) {
        editor.putBoolean("stop_work_guide", isShow);
        saveChanges();
    }

    // 暂停接诊的首次引导显示与否
    public boolean isStopWorkGuide() {
        // Defaults to true, so the guide shows on first use until it is stored as false.
        return prefs.getBoolean("stop_work_guide", true);
    }

    public void setTopTipShown(boolean isShow) {
        editor.putBoolean("top_tip_shown", isShow);
        saveChanges();
    }

    // 邀请患者页顶部提示显示与否
    public boolean isTopTipShown() {
        // Defaults to true until setTopTipShown(false) is written.
        return prefs.getBoolean("top_tip_shown", true);
    }

    // 认领流程页面顶部的红色提示
    public String getClaimFlowTips() {
        // Returns an empty string when no tips text has been stored.
        return prefs.getString("claim_flow_tips", "");
    }

    public void setClaimFlowTips(String tips) {
        editor.putString("claim_flow_tips", tips);
        saveChanges();
    }

    public void setCcko(String uid) {
        // Stored as plain text, unlike the value written by setCco.
        editor.putString("ccko", uid);
        saveChanges();
    }

    public void setCco(String cco) {
        try {
            // Builds a new cipher on every call, keyed from the R.string.test resource.
            // getDecryptedCco must use that same resource to read the value back.
            DesCipher sc = new DesCipher(DoctorApplication.getInstance().getString(
                    R.string.test));
            editor.putString("cco", sc.encryptToHex(cco));
        } catch (Exception e) {
            e.printStackTrace();
            editor.putString("cco", "");
        }
        // Runs in both branches, so either the hex value or the empty fallback is persisted.
        saveChanges();
    }

    /**
     * Returns an empty string when nothing is stored, when the stored value is empty, or when
     * building the cipher or decrypting throws.
     */
    public String getDecryptedCco() {
        String info = "";
        try {
            DesCipher sc = new DesCipher(DoctorApplication.getInstance().getString(
                    R.string.test));
            String cco = prefs.getString("cco", "");
            // Skips decryption for the empty value that setCco writes on failure, or when the key
            // is missing.
            if (!cco.equals("")) {
                info = sc.decryptFromHex(cco);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public String getDoctorImid() {
        // This class has no dedicated setter for doctor_imid; it is written through putString with
        // that key.
        return prefs.getString("doctor_imid", "");
    }

    public int getSendMax() {
        // Defaults to 80 when no limit has been stored.
        return prefs.getInt("send_max", 80);
    }

    public void setSendMax(int max) {
        editor.putInt("send_max", max);
        saveChanges();
    }

    /**
     * Load a string from preferences
     *
     * @param preferenceID Preference key
     * @param defaultValue Default return value
     * @return String sought in preferences or default if not found
     */
    public String getString2(String preferenceID, String defaultValue) {
        // Same lookup as prefs.getString; the caller chooses both the key and the default.
        return prefs.getString(preferenceID, defaultValue);
    }

    public void putString(String preferenceID, String value) {
        editor.putString(preferenceID, value);
        saveChanges();
    }

    public boolean getBoolean(String preferenceID, boolean defaultValue) {
        return prefs.getBoolean(preferenceID, defaultValue);
    }

    public void putBoolean(String preferenceID, boolean value) {
        editor.putBoolean(preferenceID, value);
        saveChanges();
    }

    /**
     * Load an int object from preferences
     *
     * @param preferenceID Preference key
     * @return The integer value sought, or defaultValue if not found
     */
    public int loadInt(String preferenceID, int defaultValue) {
        // Behaves exactly like getInt; both names read through the same prefs.getInt call.
        return prefs.getInt(preferenceID, defaultValue);
    }

    /**
     * Save an int object to preferences
     *
     * @param preferenceID Preference key
     * @param value        the value to be stored
     */
    public void saveInt(String preferenceID, int value) {
        // Behaves exactly like putInt, including the immediate saveChanges.
        editor.putInt(preferenceID, value);
        saveChanges();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        saveChanges();
    }
}
