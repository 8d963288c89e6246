/*
 * Periodic tick for the banner's auto-play: it does nothing once the fragment's activity is gone
 * or finishing, or while auto-play is off, and otherwise tells the fragment's handler to either
 * scroll or resume.
 */
package com.baidu.doctor.fragment;

class BannerTimerTask implements Runnable {

    final BannerFragment fragment;

    BannerTimerTask(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity() .isFinishing()) {
            if (fragment.isAutoPlaying) {
                // A scroll is requested once the time since the last scroll exceeds the interval
                // minus 500 ms. With a 3000 ms interval, 2600 ms elapsed sends scrollWhat and 2000
                // ms sends resumeWhat.
                if (System.currentTimeMillis() - fragment.lastScrollTime > (fragment.autoScrollInterval - 500)) {
                    fragment.handler.sendEmptyMessage(fragment.scrollWhat);
                }
                else {
                    fragment.handler.sendEmptyMessage(fragment.resumeWhat);
                }
            }
        }
    }
}
