package com.baidu.doctor.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.views.Workspace;
import com.baidu.sapi2.SapiWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens as Android would under Robolectric (paused main looper): launches an
 * activity, lets the main looper and the clock run while network answers arrive on worker
 * threads, and launches the activity the screen shown started next.
 */
public final class Screens {

    private static final long TIMEOUT_MS = 20000;

    private Screens() {
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by millis. */
    public static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and its clock, 100 ms a turn) until the condition holds; fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until some screen starts an activity and returns its intent. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil("an activity to be started", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the next started activity, checks its class and launches it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but "
                    + intent.getComponent().getClassName() + " was started");
        }
        return launch(type, intent);
    }

    /**
     * Launches the manifest's launcher activity as the launcher does, once the application's
     * startup requests (the outer configuration, which names the slides) have been answered.
     * The user has granted the permissions the splash screen asks for.
     */
    public static Activity launchLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        waitUntil("the outer configuration", () -> OuterConfigManager.getInstance().isFeatureEnabled(607));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Swipes the intro slides to the last one, where the sign-in button shows. */
    public static void swipeToLastSlide(SlideActivity slide) {
        Workspace workspace = (Workspace) slide.findViewById(R.id.workspace);
        int last = workspace.getChildCount() - 1;
        workspace.snapToScreen(last);
        waitUntil("the last slide", () -> {
            workspace.computeScroll();
            return workspace.getCurrentScreen() == last;
        });
    }

    /** Types the account and password into the sign-in form and submits it. */
    public static void signIn(Activity login, String account, String password) {
        View form = login.getWindow().getDecorView();
        ((EditText) form.findViewWithTag(SapiWebView.TAG_ACCOUNT)).setText(account);
        ((EditText) form.findViewWithTag(SapiWebView.TAG_PASSWORD)).setText(password);
        form.findViewWithTag(SapiWebView.TAG_SUBMIT).performClick();
        idle();
    }

    /**
     * The number of data rows of a pull-to-refresh list (headers, footers and an empty-list
     * placeholder, which has no item, left out); 0 if the list is not there yet.
     */
    public static int listRows(Activity activity, int listId) {
        PullToRefreshListView list = activity == null ? null : (PullToRefreshListView) activity.findViewById(listId);
        if (list == null || list.getRefreshableView().getAdapter() == null) {
            return 0;
        }
        ListView view = list.getRefreshableView();
        int rows = 0;
        for (int i = view.getHeaderViewsCount(); i < view.getAdapter().getCount() - view.getFooterViewsCount(); i++) {
            rows += view.getAdapter().getItem(i) != null ? 1 : 0;
        }
        return rows;
    }

    /** The user scrolls the list to its top and pulls it down, for a refresh from the top. */
    public static void pullDown(PullToRefreshListView list) {
        pull(list, 1);
    }

    /** The user scrolls the list to its end and pulls it up, for more. */
    public static void pullUp(PullToRefreshListView list) {
        pull(list, -1);
    }

    /**
     * Scrolls the list as far as it goes against the direction, then puts a finger down in the
     * middle of it, moves it 200 dp down (1) or up (-1) and lifts it.
     */
    private static void pull(PullToRefreshListView list, int direction) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 100 && rows.canScrollList(-direction); i++) {
            rows.scrollListBy(-direction * rows.getHeight());
        }
        waitMillis(100);
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        float distance = direction * 200 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x, y + distance * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y + distance, 0));
        idle();
    }

    /** The texts of the visible text views of the screen as shown (a password as dots), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), textView);
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
