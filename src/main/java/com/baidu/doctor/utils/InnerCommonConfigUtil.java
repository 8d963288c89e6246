/*
 * Holds the server's inner configuration and keeps a single stored advertisement in AppPreferences
 * in step with it. fetchConfig starts a presenter request when the user is logged in, and
 * InnerConfigCallback then calls cacheAdvertisement on success or onConfigFailed on failure.
 * cacheAdvertisement compares the configured ad with the stored one and downloads its image
 * through AdImageCallback when it changed, while onConfigFailed clears the stored ad.
 * isFeatureEnabled answers feature checks from the held configuration, and getConfig falls back to
 * a default configuration and a restart to the splash screen when none is held.
 */
package com.baidu.doctor.utils;

import android.text.TextUtils;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.network.InnerServerConfPresenter;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctor.utils.image.ImageLoadingCallbacks;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.baidu.doctordatasdk.extramodel.InnerServerConfModel;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

public class InnerCommonConfigUtil {
    private static InnerCommonConfigUtil instance = null;

    private InnerServerConfModel mInnerServerConfModel;
    private InnerServerConfPresenter task;

    /**
     * A null config is replaced by a default built here, so the return is never null, and the app
     * is sent back to the splash screen through PassportManager. Later calls return that default
     * without restarting again.
     */
    public InnerServerConfModel getConfig() {
        if (mInnerServerConfModel == null) {
            mInnerServerConfModel = createDefaultConfig();
            PassportManager.getInstance().restartToSplash(DoctorApplication.getInstance(), "InnerCommonConfigUtil restartapp");
        }
        return mInnerServerConfModel;
    }

    public void setConfig(InnerServerConfModel mInnerServerConfModel) {
        this.mInnerServerConfModel = mInnerServerConfModel;
    }

    public static InnerCommonConfigUtil getInstance() {
        if (instance == null) {
            instance = new InnerCommonConfigUtil();
        }
        return instance;
    }

    public InnerCommonConfigUtil() {

    }

    /**
     * Does nothing when not logged in, so no callback runs and the stored ad is left untouched.
     */
    public void fetchConfig(String tag) {
        if (SapiAccountManager.getInstance().isLogin()) {
            task = new InnerServerConfPresenter(tag);
            task.setCallback(new InnerConfigCallback(this));
            task.loadInnerServerConf();
        }
    }

    public void onConfigFailed() {
        clearAdvertisement();
    }

    /**
     * Runs only when the advertise feature is enabled; an empty or null ad list clears the stored
     * ad.
     */
    final void cacheAdvertisement() {
        if (InnerCommonConfigUtil.getInstance().isFeatureEnabled(FeatureAdvertise)) {
            // The check above already requires a held config with ConfData, so getConfig does not
            // build a default on this path.
            List<BannerActivityData> list = InnerCommonConfigUtil.getInstance().getConfig().getConfData().getAdvertisePages();
            if (list != null && list.size() > 0) {
                String title = "";
                String imageUrl = "";
                String link = "";
                long start = -1L;
                long end = -1L;
                int type = 0;
                // Each pass overwrites all six values, so only the last ad in the list is kept;
                // with three ads, the third one is compared and downloaded.
                for (BannerActivityData data : list) {
                    title = data.getTitle();
                    imageUrl = data.getImageUrl();
                    link = data.getLink();
                    start = data.getStart();
                    end = data.getEnd();
                    type = data.getType();
                }
                // Nothing is downloaded when the ad matches what is stored, so repeated fetches of
                // the same config do no work. An empty image URL or link clears the stored ad
                // instead of downloading.
                if (isAdvertiseChanged(title, imageUrl, link, start, end, type)) {
                    if (!imageUrl.equals("") && !link.equals("")) {
                        downloadAdvertiseImage(title, imageUrl, link, start, end, type);
                    } else {
                        clearAdvertisement();
                    }
                }
            } else {
                clearAdvertisement();
            }
        }
    }

    /**
     * Compares all six values with AppPreferences, and any single difference counts as a change;
     * for example, only the end time moving from 100 to 200 triggers a new download.
     */
    private boolean isAdvertiseChanged(String title, String imageUrl, String link,
            long start, long end, int type) {
        boolean changed = false;
        String mOperationTitle =
                AppPreferences.getInstance().getOperateTitle();
        String mOperationImage =
                AppPreferences.getInstance().getOperateImageUrl();
        String mOperationLink =
                AppPreferences.getInstance().getOperateLink();
        long mOperationStart =
                AppPreferences.getInstance().getOperateStart();
        long mOperationEnd =
                AppPreferences.getInstance().getOperateEnd();
        int mOperationType =
                AppPreferences.getInstance().getOperateType();

        if (!mOperationTitle.equals(title) || !mOperationImage.equals(imageUrl)
                || !mOperationLink.equals(link)
                || mOperationStart != start || mOperationEnd != end
                || mOperationType != type) {
            changed = true;
        }

        return changed;
    }

    /**
     * The callback carries the values, so AppPreferences is updated only once the image has been
     * saved.
     */
    private void downloadAdvertiseImage(String title, String imageUrl, String link,
            Long start, Long end, int type) {
        ImageLoadingCallbacks.ImageLoadingCallback callback = new AdImageCallback(this, title, imageUrl, link, start, end, type);
        ImageLoaderHelper.loadImageWithCallback(imageUrl, callback);
    }

    /**
     * Resets each stored ad field to its empty value, meaning empty strings, -1 for both times and
     * 0 for type, and sets the show flag to true.
     */
    final void clearAdvertisement() {
        AppPreferences.getInstance().setOperateTitle("");
        AppPreferences.getInstance().setOperateLink("");
        AppPreferences.getInstance().setOperateImageUrl("");
        AppPreferences.getInstance().setOperateStart(-1L);
        AppPreferences.getInstance().setOperateEnd(-1L);
        AppPreferences.getInstance().setOperateType(0);
        AppPreferences.getInstance().setOperateShow(true);

    }

    /**
     * Builds a config with drug access allowed, an empty drug URL and limit reason, and an empty
     * advertise list.
     */
    private InnerServerConfModel createDefaultConfig() {
        List<BannerActivityData> mBanner = new ArrayList<>();
        List<BannerActivityData> mAdvertise = new ArrayList<>();
        InnerServerConfModel mInnerConfig;

        mInnerConfig = new InnerServerConfModel();
        InnerServerConfModel.Drug mDrug = mInnerConfig.createDrug();
        mDrug.setAccessDrug(true);
        mDrug.setDrugURL("");
        mDrug.setLimitReason("");

        InnerServerConfModel.ConfData mConfData = mInnerConfig.createConfData();
        mConfData.setDrug(mDrug);
        mConfData.setAdvertisePages(mBanner);
        mConfData.setAdvertisePages(mAdvertise);
        mInnerConfig.setConfData(mConfData);
        return mInnerConfig;
    }

    public boolean isFeatureEnabled(int feature) {
        return isFeatureEnabled(mInnerServerConfModel, feature);
    }

    /**
     * Returns false for a null model, a null ConfData or an unknown feature number.
     */
    public boolean isFeatureEnabled(InnerServerConfModel confModel, int feature) {
        boolean enabled = false;
        if (confModel != null) {
            InnerServerConfModel.ConfData data = confModel.getConfData();
            if (data != null) {
                switch (feature) {
                    case FeatureBanner:
                        enabled = hasCompleteBanners(data);
                        break;
                    case FeatureAdvertise:
                        enabled = isAdvertiseEnabled(data);
                        break;
                    case FeatureImportant:
                        enabled = isFullyEnabled(data);
                        break;
                    default:
                        break;
                }
            }
        }
        return enabled;
    }

    /**
     * Feature numbers accepted by isFeatureEnabled; any other value gives false.
     */
    public static final int FeatureBanner = 650;
    public static final int FeatureAdvertise = 651;
    public static final int FeatureImportant = 698;

    /**
     * Returns true when there are no banners; otherwise it is true only if every banner has a
     * non-empty title, image URL and link. The loop keeps going after a failing banner, but the
     * trailing "&& enabled" keeps the result false.
     */
    private boolean hasCompleteBanners(InnerServerConfModel.ConfData cdata) {
        boolean enabled = true;
        List<BannerActivityData> bannerData = cdata.getBanners();
        if (bannerData != null && bannerData.size() > 0) {
            enabled = true;
            for (BannerActivityData banner : bannerData) {
                enabled = !TextUtils.isEmpty(banner.getTitle())
                        && !TextUtils.isEmpty(banner.getImageUrl())
                        && !TextUtils.isEmpty(banner.getLink())
                        && enabled;
            }
        }
        return enabled;
    }

    /**
     * Returns true for any data, so FeatureAdvertise depends only on a config with ConfData being
     * held.
     */
    private boolean isAdvertiseEnabled(InnerServerConfModel.ConfData cdata) {
        return true ;
    }

    private boolean isSecondaryEnabled(InnerServerConfModel.ConfData cdata) {
        return true;
    }

    /**
     * Gives the same result as hasCompleteBanners, since the other two checks return true for any
     * data.
     */
    private boolean isFullyEnabled(InnerServerConfModel.ConfData cdata) {
        return hasCompleteBanners(cdata) && isAdvertiseEnabled(cdata) && isSecondaryEnabled(cdata);
    }
}
