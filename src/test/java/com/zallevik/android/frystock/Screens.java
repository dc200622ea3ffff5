package com.zallevik.android.frystock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallevik.android.frystock.api.ApiManage;
import com.zallevik.android.frystock.bean.LoginBean;
import com.zallevik.android.frystock.utilly.PreferencesUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the back-end stand-in, started once in-process on a free port with
 * ZhihuUrl, HANGQING_URL and FILE_Url pointing at it, and a main looper run until answers have arrived.
 */
public final class Screens {
    private static BackendServer backend;

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0, "stubs/backend/data.json");
            System.setProperty("ZhihuUrl", backend.url());
            System.setProperty("HANGQING_URL", backend.url());
            System.setProperty("FILE_Url", backend.url());
        }
        return backend;
    }

    /**
     * Points the app's services at a port where nothing listens (down) or back at the stand-in,
     * so that the requests made after it fail or reach the stand-in again.
     */
    public static void backendDown(boolean down) throws Exception {
        String url = backend().url();
        if (down) {
            try (ServerSocket closed = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + closed.getLocalPort();
            }
        }
        System.setProperty("ZhihuUrl", url);
        System.setProperty("HANGQING_URL", url);
        Field services = ApiManage.class.getDeclaredField("apiManage");
        services.setAccessible(true);
        services.set(null, null);
    }

    /**
     * Runs the main looper (RxJava's io() hop is a real thread) until done, failing after 15 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("the screen did not get its data");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Logs phone in at the back end and stores phone, token and userId as LoginActivity does.
     */
    public static String logIn(Context context, String phone) throws Exception {
        get("/web/front/fdxctrl/fs?u_telephone=" + phone);
        LoginBean login = new Gson().fromJson(get("/web/front/login?telephone=" + phone + "&u_test="
                + backend().codeFor(phone)), LoginBean.class);
        PreferencesUtils.putString(context, "phone", phone);
        PreferencesUtils.putString(context, "token", login.getToken());
        PreferencesUtils.putString(context, "userId", login.getUser().getIdStr());
        return login.getToken();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The data rows of a list, without the XListView's header and footer rows.
     */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** DOWN at fromY, MOVE to toY, UP at toY, dispatched to the view. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, toY, toY};
        for (int i = 0; i < 3; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under view has exactly this text. */
    public static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(backend().url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
