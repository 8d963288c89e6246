/*
 * Holds image settings as one nested ImageCompressed object with a double each under the names
 * wifi, G4, G3 and G2; the code applies no range to these values. ImageCompressed is an inner, not
 * static, class, so building one needs an enclosing AppConfigModel instance.
 */
package com.baidu.doctordatasdk.extramodel;

/**
 * 与图像设置相关的配置信息类
 */
public class AppConfigModel {
    /**
     * Public and also exposed through the accessors below; null until set.
     */
    public ImageCompressed imageCompressed;

    public ImageCompressed getImageCompressed() {
        return imageCompressed;
    }

    public void setImageCompressed(ImageCompressed imageCompressed) {
        this.imageCompressed = imageCompressed;
    }

    public class ImageCompressed {
        private double wifi;
        private double G4;
        private double G3;
        private double G2;

        public double getWifi() {
            return wifi;
        }

        public void setWifi(double wifi) {
            this.wifi = wifi;
        }

        public double getG4() {
            return G4;
        }

        public void setG4(double g4) {
            G4 = g4;
        }

        public double getG3() {
            return G3;
        }

        public void setG3(double g3) {
            G3 = g3;
        }

        public double getG2() {
            return G2;
        }

        public void setG2(double g2) {
            G2 = g2;
        }
    }
}
