package com.albetix.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.activity.LaunchAdActivity;
import com.albetix.phone.activity.LauncherActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LoginActivity;
import com.albetix.phone.activity.MainActivity;
import com.albetix.phone.activity.SettingActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in, points the app at it, and follows the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static StubServer server;
    /** The main screen loginByPhone reached. */
    protected MainActivity main;
    protected final List<Activity> opened = new ArrayList<>();
    private final List<org.robolectric.android.controller.ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("albetix.host", server.host());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** Frames run only as the clock moves (waitUntil, advance): an endless animation can't hold idle() forever. */
    @Before
    public void pauseFrames() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @After
    public void closeScreens() {
        // Destroyed while the test's looper still holds their frames, so no window outlives the test.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                if (controllers.get(i).get().isDestroyed()) continue;
                if (!paused.contains(controllers.get(i).get())) controllers.get(i).pause();
                controllers.get(i).stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock and frames (and lets the server answer) until the condition holds. */
    protected void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        AssertionError last = null;
        while (System.currentTimeMillis() < end) {
            advance(20);
            try {
                if (condition.getAsBoolean()) return;
            } catch (AssertionError e) { // a view not on screen (or not enabled) yet
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("condition not met in " + millis + " ms (last toast: " + toast() + ")", last);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        settle();
        Activity caller = null;
        for (int i = opened.size() - 1; i >= 0; i--) {              // the screen it covers pauses, as on a device
            if (!opened.get(i).isFinishing() && !opened.get(i).isDestroyed()) {
                caller = opened.get(i);
                if (paused.add(caller)) controllerOf(caller).pause();
                break;
            }
        }
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        T a = c.setup().get();
        opened.add(a);
        if (caller != null && requestCode(intent) >= 0) resultTo.put(a, new Object[]{caller, intent});
        return a;
    }

    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    /** A screen started for a result: the screen that asked (on top when it was started) and the intent it asked with. */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    /** Results a finished screen left for a screen that asked for them, handed over before that one resumes. */
    private final java.util.Map<Activity, List<Runnable>> results = new java.util.HashMap<>();

    /** The request code the app started the intent with (startActivityForResult), or -1. */
    private static int requestCode(Intent intent) {
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            Object shadow = org.robolectric.shadow.api.Shadow.extract(thread.getClass().getMethod("getInstrumentation").invoke(thread));
            java.lang.reflect.Method m = shadow.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            m.setAccessible(true);
            Object target = m.invoke(shadow, intent);
            java.lang.reflect.Field f = target.getClass().getDeclaredField("requestCode");
            f.setAccessible(true);
            return f.getInt(target);
        } catch (ReflectiveOperationException e) {
            return -1;                                                  // not started through the instrumentation (the launcher)
        }
    }

    private org.robolectric.android.controller.ActivityController<?> controllerOf(Activity a) {
        for (org.robolectric.android.controller.ActivityController<?> c : controllers) if (c.get() == a) return c;
        throw new AssertionError("not opened: " + a);
    }

    /**
     * As on a device: a finishing screen pauses, its result (setResult) goes to the screen that started it for one, the screen
     * on top again gets its results and resumes, and the finished screen stops and is destroyed.
     */
    private void settle() {
        List<Activity> ended = new ArrayList<>();
        Activity top = null;
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = opened.get(i);
            if (a.isDestroyed()) continue;
            if (!a.isFinishing()) {
                if (top == null) top = a;
                continue;
            }
            if (paused.add(a)) controllerOf(a).pause();
            ended.add(a);
            Object[] to = resultTo.remove(a);
            if (to != null) {
                int code = shadowOf(a).getResultCode();
                Intent data = shadowOf(a).getResultIntent();
                results.computeIfAbsent((Activity) to[0], k -> new ArrayList<>())
                        .add(() -> shadowOf((Activity) to[0]).receiveResult((Intent) to[1], code, data));
            }
        }
        if (top != null && (paused.remove(top) || results.containsKey(top))) {
            List<Runnable> r = results.remove(top);
            if (r != null) r.forEach(Runnable::run);
            if (!top.isResumed()) controllerOf(top).resume().topActivityResumed(true);
        }
        for (Activity a : ended) controllerOf(a).stop().destroy();
        results.keySet().removeIf(Activity::isDestroyed);
    }

    private final java.util.ArrayDeque<Intent> pending = new java.util.ArrayDeque<>();

    /** Starts the screens the app asked for, in the order it asked, until one of the given class is showing. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> target, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            advance(20);
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(0, i); // newest first
            pending.addAll(started);
            while (!pending.isEmpty()) {
                Intent next = pending.poll();
                if (next.getComponent() == null) continue; // another app's screen (browser, picker)
                try {
                    Activity a = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
                    if (target.isInstance(a)) return (T) a;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("the app did not open " + target.getSimpleName());
    }

    /**
     * Taps until the app asks for a screen of the given class (a list item's tap is lost while its list re-binds), then opens it.
     * As a finger, it taps again only after a second with no screen: a movie's row opens its page 500 ms after the tap, and a
     * second tap meanwhile opens a second page.
     */
    protected <T extends Activity> T tapUntil(Runnable tap, Class<T> target, long millis) {
        int[] frames = {0};
        waitUntil(() -> {
            if (frames[0] % 50 == 0) tap.run();                        // a frame is 20 ms of the app's clock
            frames[0]++;
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent() != null && target.getName().equals(next.getComponent().getClassName());
        }, millis);
        return follow(target, millis);
    }

    /** Starts the app from its launcher icon and follows its route to the screen of the given class; a launch ad is skipped. */
    protected <T extends Activity> T start(Class<T> target) {
        launch(LauncherActivity.class, new Intent(app(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        T a = follow(target, 20000);
        for (Activity o : opened) if (o instanceof LaunchAdActivity && !o.isFinishing() && o.findViewById(R.id.ad_time_tv).isShown()) tap(o.findViewById(R.id.ad_time_tv));
        return a;
    }

    /** Opens a room as a user does: the main screen's "Live" tab, then the anchor's row in its hot list (scrolled to). */
    protected LiveAudienceActivity openRoom(String anchor) {
        clickText(main.findViewById(R.id.tab_group), "Live");
        View hot = main.findViewById(R.id.mainRecyclerView);
        waitUntil(() -> {
            if (texts(hot).contains(anchor)) return true;
            hot.scrollBy(0, hot.canScrollVertically(1) ? 200 : -100000);   // down the list, back to its top at its end
            return false;
        }, 10000);
        return tapUntil(() -> clickText(hot, anchor), LiveAudienceActivity.class, 10000);
    }

    /** Waits until the room's chat shows the user's own entering line (the room's socket joined). */
    protected void waitJoined(Activity room) {
        String line = AppConfig.getInstance().getUserBean().getUserNiceName() + " " + room.getString(R.string.live_enter_room);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains(line), 10000);
    }

    /** Scrolls the lists and scroll views around the view, as a finger would, until it lies in its window; returns it. */
    protected <V extends View> V scrolledTo(V v) {
        advance(20);                                                   // a frame lays out what was just added
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    /** A finger's pull down from the top of the view. */
    protected void pullDown(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + 10;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 800, 0));
        advance(1000);
    }

    /** Moves the app's clock on (countdowns, delayed posts), running what falls due. */
    protected void advance(long millis) {
        frameOnTop();                                                   // an animation a tap just started is seen
        for (long t = 0; t < millis; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - t)));
        settle();
        frameOnTop();
    }

    private void frameOnTop() {
        for (int i = opened.size() - 1; i >= 0; i--) {                 // the screen on top
            if (!opened.get(i).isFinishing() && !opened.get(i).isDestroyed()) {
                frame(opened.get(i).getWindow().getDecorView());
                break;
            }
        }
    }

    /**
     * Scrolls as a device's frame does (Robolectric's frames draw nothing): a ViewPager slides to a tapped page only as frames
     * compute its scroll; a view animation, when it ends, tells its view (View.onAnimationEnd) as a device's draw does.
     */
    private static void frame(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v.getAnimation() != null) endTells(v, v.getAnimation());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Robolectric runs a view animation to its end (Animation's listener) but never calls its view's onAnimationEnd (SwipeRefreshLayout's refresh waits for it). */
    private static void endTells(View v, Animation a) {
        try {
            java.lang.reflect.Field f = Animation.class.getDeclaredField("mListener");
            f.setAccessible(true);
            Animation.AnimationListener own = (Animation.AnimationListener) f.get(a);
            if (own instanceof EndTells) return;
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            a.setAnimationListener(new EndTells() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (own != null) own.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (own != null) own.onAnimationEnd(animation);
                    try {
                        if (v.getAnimation() == animation) end.invoke(v);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (own != null) own.onAnimationRepeat(animation);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private interface EndTells extends Animation.AnimationListener {
    }

    /**
     * Logs in as the user would: launcher, login screen, phone number, "send code", the code the
     * server issued, "log in". Returns the main screen the app opens.
     */
    protected MainActivity loginByPhone(String phone) {
        submitPhoneLogin(phone);
        return main = follow(MainActivity.class, 20000);
    }

    /** The login steps of loginByPhone, up to the tap on "log in". */
    protected void submitPhoneLogin(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_send_verify));
        waitUntil(() -> server.codeFor(phone) != null, 10000);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.codeFor(phone));
        tap(login.findViewById(R.id.iv_login));
    }

    /** Each request the app sent is answered, and each answer handled on the main thread (a reload rebinds the rows, and a tap meanwhile is lost). */
    protected static boolean answered() {
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.albetix.phone.http.HttpClient.getInstance(), "mOkHttpClient")).dispatcher();
        if (d.runningCallsCount() + d.queuedCallsCount() > 0) return false;
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The app's requests to this service are answered, and their answers handled on the main thread. */
    protected static boolean answered(String service) {
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.albetix.phone.http.HttpClient.getInstance(), "mOkHttpClient")).dispatcher();
        java.util.List<okhttp3.Call> calls = new java.util.ArrayList<>(d.runningCalls());
        calls.addAll(d.queuedCalls());
        if (calls.stream().anyMatch(c -> c.request().url().toString().contains("service=" + service))) return false;
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The text of the last toast the app showed. */
    protected String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The view as a finger and an eye find it: shown, with a size, inside its window; else the test fails. */
    protected static <V extends View> V onScreen(V v) {
        if (v == null) throw new AssertionError("no such view");
        if (!isOnScreen(v)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame to lay it out
        if (!isOnScreen(v)) throw new AssertionError(name(v) + " is not on screen (shown " + v.isShown()
                + ", " + v.getWidth() + "x" + v.getHeight() + ")");
        return v;
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    private static boolean isOnScreen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Lets the shared click debounces (800 ms) pass, running the looper meanwhile. */
    protected void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    /** Logs out from the Me tab's settings, as the user does, back to the login page. */
    protected void logOut(MainActivity main) {
        clickText(main.findViewById(R.id.tab_group), "Me");
        pause(850);   // the app ignores a tap within 0.8 s of the last one
        SettingActivity s = tapUntil(() -> tap(scrolledTo(main.findViewById(R.id.iv_setting))), SettingActivity.class, 10000);
        pause(850);
        RecyclerView list = s.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 5000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // "Log out" is the last row
        waitUntil(() -> texts(list).contains(s.getString(R.string.screens_setting_logout)), 5000);
        clickText(s, s.getString(R.string.screens_setting_logout));
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        confirmDialog();
        follow(LoginActivity.class, 10000);
    }

    /** The text, on screen, stands out from the plain colour of the nearest box under it (the window is white). */
    protected static boolean readable(android.widget.TextView t) {
        View v = onScreen(t);
        while (!(v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) v.getBackground()).getAlpha() > 0) && v.getParent() instanceof View) v = (View) v.getParent();
        int under = v.getBackground() instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : android.graphics.Color.WHITE;
        return Math.abs(android.graphics.Color.luminance(t.getCurrentTextColor()) - android.graphics.Color.luminance(under)) > 0.4f;
    }

    /** Taps the view, which must be on screen and enabled (a finger's tap does nothing to a disabled view). */
    protected void tap(View v) {
        advance(20);
        if (!onScreen(v).isEnabled()) throw new AssertionError(name(v) + " is not enabled");
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the view shows, which must be on screen. */
    protected static String text(View v) {
        return ((TextView) onScreen(v)).getText().toString();
    }

    /** Taps the (clickable parent of the) view showing exactly this text. */
    protected void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Taps the (clickable parent of the) view inside this one showing exactly this text. */
    protected void clickText(View in, String text) {
        advance(20);
        View v = find(in, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + in.getClass().getSimpleName() + ": " + texts(in));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && isOnScreen(v) && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the confirm button of the alert the app shows last; returns its message. */
    protected String confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog");
        String msg = String.valueOf(shadowOf(d).getMessage());
        tap(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    /** The view of this id in the list row (a RecyclerView's child) that has it and shows the text. */
    protected static View inListRow(View v, int id, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.findViewById(id) != null && v instanceof androidx.recyclerview.widget.RecyclerView
                        && texts(c).contains(text)) return c.findViewById(id);
                View r = inListRow(c, id, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The texts a screen shows on screen (shown, with a size, inside the window), in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && isOnScreen(v)) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
