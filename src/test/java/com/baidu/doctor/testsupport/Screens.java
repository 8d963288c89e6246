package com.baidu.doctor.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.doctor.R;
import com.baidu.doctor.activity.LoadingActivity;
import com.baidu.doctor.activity.LoginActivity;
import com.baidu.doctor.activity.SlideActivity;
import com.baidu.doctor.activity.TabMainActivity;
import com.baidu.doctor.utils.OuterConfigManager;
import com.baidu.doctor.views.Workspace;
import com.baidu.doctordatasdk.net.VolleyUtil;
import com.baidu.sapi2.SapiWebView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Drives the app's screens as Android would under Robolectric (paused main looper): launches an
 * activity, lets the main looper and the clock run while network answers arrive on worker
 * threads, and launches the activity the screen shown started next; signs in and does the user's
 * gestures (taps, tabs, pictures picked) as the areas' tests share them.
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

    /** Runs the main looper until every request the app sent through the data SDK is answered. */
    public static void waitForAnswers() {
        RequestQueue queue = VolleyUtil.getInstance().getRequestQueue();
        waitUntil("the app's requests answered", () -> {
            int[] open = {0};
            // the filter sees each request not yet answered (a cancelled one gets no answer), and
            // cancels none
            queue.cancelAll(request -> {
                if (!request.isCanceled()) {
                    open[0]++;
                }
                return false;
            });
            return open[0] == 0;
        });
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
     * Launcher, slides, sign-in (as the seeded doctor) and loading; returns the screen the loading
     * screen goes on to, with whatever else was started by then put aside.
     */
    public static <T extends Activity> T signIn(Class<T> after) {
        launchLauncher();
        SlideActivity slide = follow(SlideActivity.class);
        swipeToLastSlide(slide);
        slide.findViewById(R.id.btn_register_or_login).performClick();
        signIn(follow(LoginActivity.class), "wangming", "123456");
        follow(LoadingActivity.class);
        T screen = follow(after);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    /** Signs in up to the main screen, once it has built its four tabs. */
    public static TabMainActivity signIn() {
        TabMainActivity main = signIn(TabMainActivity.class);
        waitUntil("the main screen's tabs", () -> main.getTabHost().getTabWidget().getTabCount() == 4);
        return main;
    }

    /** Taps the main screen's tab (0 appointments, 1 patients, 2 messages, 3 "my") and returns its screen. */
    public static Activity tab(TabMainActivity main, int index) {
        main.getTabHost().getTabWidget().getChildAt(index).performClick();
        idle();
        return main.getCurrentActivity();
    }

    /** Taps the view, past the app's guard against a second tap within half a second. */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Hands the result the started screen finished with back to the screen that started it. */
    public static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Waits until the progress dialog shown last goes away (a load, or the upload of a picture). */
    public static void waitForProgress() {
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the progress dialog to close", () -> !progress.isShowing());
    }

    /** The text of the toast shown last (the app's ToastUtil view, or a plain toast); null if none. */
    public static String lastToast() {
        idle();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The first visible text view under root (root included) whose text matches, or null. */
    public static TextView find(View root, Predicate<String> text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.test(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible text view under root that shows exactly the text, or null. */
    public static TextView find(View root, String text) {
        return find(root, text::equals);
    }

    /**
     * Answers the picture picker the screen started last as the picker does: with a small JPEG in
     * the app's files (its big and small paths).
     */
    public static void answerPicker(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        String path = jpeg().getPath();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("big", path).putExtra("small", path));
    }

    /** A small JPEG in the app's files, as a gallery holds it. */
    public static File jpeg() {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "picture-" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3388CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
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

    /** The text the QR code an image view shows reads as (a generated code, read as a pure barcode). */
    public static String qrText(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            throw new AssertionError("no readable QR code", e);
        }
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
