package com.baidu.doctor.utils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.network.MyInfoPresenter;
import com.baidu.doctordatasdk.api.PatientGroupApi;

/**
 * 患者列表缓存
 */
public class PatientListRepository {
    /**
     * single instance
     */
    private static PatientListRepository instance = null;

    /**
     * Stored and returned as given; this class never sets it on its own.
     */
    private long lastUpdateTime = 0;
    /**
     * whether the patient data has been fetched
     */
    private boolean fetched = false;

    /**
     * Package-private, and reset to false at the start of each refresh.
     */
    boolean hasMorePatients = false;
    boolean hasMoreGroups = false;


    /**
     * get lastUpdateTime
     *
     * @return lastUpdateTime
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * set lastUpdateTime
     *
     * @param lastUpdateTime lastUpdateTime
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private PatientListRepository() {
    }

    /**
     * get whether the patient data has been fetched
     *
     * @return fetched
     */
    public boolean isFetched() {
        return fetched;
    }

    /**
     * set whether the patient data has been fetched
     *
     * @param fetched fetched
     */
    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    /**
     * @return instance
     */
    public static PatientListRepository getInstance() {
        if (instance == null) {
            instance = new PatientListRepository();
        }
        return instance;
    }

    /**
     * Load user's info
     *
     * @param currentDoctorName
     */
    public void loadUserProfile(String currentDoctorName) {
        // Loads only when no profile is cached or the data has not been fetched yet.
        if (null == DoctorApplication.getInstance().getMyInfo() || !isFetched()) {
            MyInfoPresenter presenter = new MyInfoPresenter(currentDoctorName);
            presenter.setCallback(new LoginRefreshCallback(this));
            presenter.loadMyInfo(false);
        }
    }

    /**
     * 刷新医生分组及患者信息
     *
     * @param ingoreExpired 是否忽略已获取的状态强制刷新
     * @param refreshCallback
     */
    public void refreshPatients(final boolean ingoreExpired, final RefreshCallback refreshCallback) {
        //获取患者信息
        if (ingoreExpired || !isFetched()) {
            // Flags are cleared before both requests start, so fetched reads false until something
            // calls setFetched(true). A second unforced call before then starts another pair of
            // requests.
            hasMorePatients = false;
            hasMoreGroups = false;
            setFetched(false);

            PatientGroupApi.cookieHeaders().queryPatientList("getPatientList",
                    0,
                    -1,
                    new PatientListCallback(this, refreshCallback));

            // The list and group queries run independently and share refreshCallback.
            PatientGroupApi.cookieHeaders().queryGroups("getPatientGroups", new PatientGroupCallback(this, refreshCallback));
        }
    }

    /**
     * Callback method after refreshing the data
     */
    public interface RefreshCallback {
        public void onRefreshed();
    }

}
