/*
 * Keeps a server configuration with a long configVersion and a ConfData that holds banner and
 * advertise page lists of BannerActivityData plus a Drug block. ConfData and Drug are inner, not
 * static, classes, so each needs an enclosing InnerServerConfModel; createConfData and createDrug
 * build them with this object as that instance. createConfData only returns a new object and does
 * not attach it, so setConfData must still be called.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.List;

public class InnerServerConfModel {

    /**
     * 客户端保存的版本信息
     */
    private long configVersion;

    /**
     * Null until setConfData is called.
     */
    private ConfData confData;

    public long getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(long configVersion) {
        this.configVersion = configVersion;
    }

    public ConfData getConfData() {
        return confData;
    }

    public void setConfData(ConfData confData) {
        this.confData = confData;
    }

    /**
     * Returns a fresh ConfData on each call, with all fields null, and leaves confData unchanged.
     */
    public ConfData createConfData() {
        return new ConfData();
    }

    /**
     * Returns a fresh Drug with accessDrug false and strings null; it is held by no ConfData until
     * setDrug is called.
     */
    public Drug createDrug() {
        return new Drug();
    }

    public class ConfData {

        /**
         * 医生工作台的轮播图
         */
        private List<BannerActivityData> banners;
        /**
         * 医生工作台处方相关配置
         */
        private Drug drug;
        
        /**
         * 广告页配置选项
         */
        private List<BannerActivityData> advertisePages;

        public Drug getDrug() {
            return drug;
        }

        public void setDrug(Drug drug) {
            this.drug = drug;
        }

        public List<BannerActivityData> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerActivityData> banners) {
            this.banners = banners;
        }

        public List<BannerActivityData> getAdvertisePages() {
            return advertisePages;
        }

        public void setAdvertisePages(List<BannerActivityData> advertisePages) {
            this.advertisePages = advertisePages;
        }

    }

    public class Drug {

        /**
         * 是否有权限使用云药房平台
         */
        private boolean accessDrug;

        /**
         * 不可用时的原因文案
         */
        private String limitReason;

        /**
         * 处方相关URL
         */
        private String drugURL;

        /**
         * Returns false for a Drug whose field was never set.
         */
        public boolean isAccessDrug() {
            return accessDrug;
        }

        public void setAccessDrug(boolean accessDrug) {
            this.accessDrug = accessDrug;
        }

        public String getLimitReason() {
            return limitReason;
        }

        public void setLimitReason(String limitReason) {
            this.limitReason = limitReason;
        }

        public String getDrugURL() {
            return drugURL;
        }

        public void setDrugURL(String drugURL) {
            this.drugURL = drugURL;
        }
    }
}
