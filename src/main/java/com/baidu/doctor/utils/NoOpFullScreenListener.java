/*
 * Listener that ignores visibility changes; FullScreenHelper uses it as the default, so its
 * listener field is not null.
 */
package com.baidu.doctor.utils;

final class NoOpFullScreenListener implements com.baidu.doctor.utils.FullScreenHelper.FullScreenListener {
    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
