/*
 * Lets a TabHost run its real code under Robolectric, with each tab's content coming from a real
 * activity built by an ActivityController. The manager shadow keeps four pieces of state: the
 * controllers it has started, keyed by tab id; the ids now resumed; the current id; and whether
 * the parent is resumed. startActivity reuses or rebuilds the activity for a tab, then pauses the
 * tab that was current before. It resumes the new tab only while the parent is resumed. The
 * parent's dispatchResume and dispatchPause move the current tab with it, and dispatchDestroy
 * pauses, stops and destroys every tab it started.
 */
package com.baidu.doctor.testsupport;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets a TabHost host its tabs' activities under Robolectric as on a device. Robolectric's own
 * shadows of TabHost, TabSpec and ActivityGroup only record the tabs; these empty ones let the
 * real classes run, and the LocalActivityManager below starts each tab's activity (once per tab
 * tag and intent) through Robolectric's ActivityController, keeping the current one resumed while the host is.
 * Named in src/test/resources/robolectric.properties.
 */
public final class TabHostShadows {

    /**
     * Only holds the nested shadow classes, so it is never instantiated.
     */
    private TabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivityManager {

        /**
         * The activity group given at construction, which becomes the parent of every tab
         * activity.
         */
        private Activity parent;
        /**
         * Insertion order is kept, so dispatchDestroy tears tabs down in the order they were first
         * started.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        /**
         * Ids whose activity has been resumed and not paused since; resume and pause check it so
         * that no activity gets two resumes or two pauses in a row.
         */
        private final List<String> resumed = new ArrayList<>();
        private String currentId;
        /**
         * Set by dispatchResume and cleared by dispatchPause; until the parent has resumed,
         * startActivity only creates and starts a tab.
         */
        private boolean parentResumed;

        /**
         * singleMode is ignored: every tab id keeps its own activity.
         */
        @Implementation
        protected void __constructor__(Activity parent, boolean singleMode) {
            this.parent = parent;
        }

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> controller = started.get(id);
            // filterEquals compares action, data, type, component and categories but not extras,
            // so the same activity class with different extras keeps the existing activity.
            if (controller != null && !controller.get().getIntent().filterEquals(intent)) {
                // another activity for the tab: the old one goes, as on a device
                pause(id);
                // Pausing first means an activity that was resumed passes through onPause before
                // onStop, in device order.
                controller.stop().destroy();
                controller = null;
            }
            if (controller == null) {
                controller = Robolectric.buildActivity(activityClass(intent), intent).create();
                // The parent is set after create and before start; mParent is the field
                // Activity.getParent() reads, and the shadow's parent is set too.
                ReflectionHelpers.setField(controller.get(), "mParent", parent);
                Shadows.shadowOf(controller.get()).setParent(parent);
                controller.start().postCreate(null);
                started.put(id, controller);
            }
            // Switching tabs only pauses the old tab; it stays started and keeps its place in the
            // started map.
            if (currentId != null && !currentId.equals(id)) {
                pause(currentId);
            }
            currentId = id;
            // For example, a tab started during the parent's onCreate is left created and started
            // here, and the parent's later dispatchResume resumes it.
            if (parentResumed) {
                resume(id);
            }
            // TabHost shows this window's content as the tab's page.
            return controller.get().getWindow();
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private void resume(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            // A tab that is finishing, for example one that called finish() while being created,
            // is never resumed.
            if (!resumed.contains(id) && !controller.get().isFinishing()) {
                controller.resume();
                resumed.add(id);
            }
        }

        private void pause(String id) {
            // remove returns false for an id that was never resumed or is already paused, so pause
            // is then a no-op.
            if (resumed.remove(id)) {
                started.get(id).pause();
            }
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return currentId == null ? null : started.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }

        /**
         * No tab state is restored here, and saveInstanceState saves none.
         */
        @Implementation
        protected void dispatchCreate(Bundle state) {
        }

        @Implementation
        protected Bundle saveInstanceState() {
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            parentResumed = true;
            if (currentId != null) {
                resume(currentId);
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            parentResumed = false;
            if (currentId != null) {
                pause(currentId);
            }
        }

        /**
         * Tabs are not stopped when the parent stops; they stay started until dispatchDestroy.
         */
        @Implementation
        protected void dispatchStop() {
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // The keys are copied before looping; each tab is paused (if resumed) before stop and
            // destroy.
            for (String id : new ArrayList<>(started.keySet())) {
                pause(id);
                started.get(id).stop().destroy();
            }
            started.clear();
            currentId = null;
        }
    }
}
