/*
 * Tests HomeActivity under Robolectric against the shared BackendServer. Each test builds a fresh
 * activity after resetting the statics it depends on, then drives the main looper by hand: idleFor
 * advances the clock through menu animations and clicks, and Screens.idleUntil waits for the
 * version check's dialog. The menu is looked up under the pager's sibling, and icons are compared
 * by the resource they were created from.
 */
package com.zallevik.android.frystock.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallevik.android.frystock.MyApplication;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.fragment.Fragment01;
import com.zallevik.android.frystock.fragment.Fragment02;
import com.zallevik.android.frystock.fragment.Fragment03;
import com.zallevik.android.frystock.service.UpdateService;
import com.zallevik.android.frystock.view.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity: the home screen and its menu, and the version check and update. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;
    private NoScrollViewPager pager;

    @Before
    public void setUp() {
        Screens.backend();
        // Statics outlive a test in the same JVM, so they are reset before start() builds the
        // activity.
        MyApplication.marketType = "1";
        // menuSlidesAndTabsSwitchPages toggles this flag, and every test expects the menu to start
        // shown.
        HomeActivity.isMenuShown = true;
        start();
    }

    @Test
    public void menuSlidesAndTabsSwitchPages() {
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(itemOf(0) instanceof Fragment01);
        assertTrue(itemOf(1) instanceof Fragment02);
        assertTrue(itemOf(2) instanceof Fragment03);

        // The first click hides the menu, shifting ll_kp right; the 600 ms idle lets the slide
        // finish before the translation is read, and the second click brings it back to 0.
        menu(R.id.im_candan).performClick();
        idleFor(600);
        assertFalse(HomeActivity.isMenuShown);
        assertTrue(menu(R.id.ll_kp).getTranslationX() > 0);
        menu(R.id.im_candan).performClick();
        idleFor(600);
        assertTrue(HomeActivity.isMenuShown);
        assertEquals(0f, menu(R.id.ll_kp).getTranslationX(), 0.01f);

        // Each tab selects its page and only its own icon gets the 1 variant, e.g. ll_jg gives
        // page 1 with im_j1. Ending on ll_kp checks page 0 as a switch from another page.
        assertTab(R.id.ll_jg, 1, R.mipmap.im_s, R.mipmap.im_j1, R.mipmap.im_y);
        assertTab(R.id.ll_yj, 2, R.mipmap.im_s, R.mipmap.im_j, R.mipmap.im_y1);
        assertTab(R.id.ll_kp, 0, R.mipmap.im_s1, R.mipmap.im_j, R.mipmap.im_y);
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        // The download URL is the back end's URL plus the file path, since Screens points FILE_Url
        // at the same server.
        AlertDialog dialog = updateDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(Screens.backend().url() + "/files/frystock.apk", service.getStringExtra("url"));
        assertFalse(dialog.isShowing());

        // A new activity runs the version check again and gets a new dialog; declining it starts
        // no service.
        start();
        dialog = updateDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void compareVersionIsTrueOnlyWhenNewer() {
        assertTrue(HomeActivity.compareVersion("1.1", "1.0"));
        assertFalse(HomeActivity.compareVersion("1.0", "1.0"));
        assertFalse(HomeActivity.compareVersion("1.0", "1.1"));
        // Part by part as numbers, a missing part as 0, not as joined digits.
        assertTrue(HomeActivity.compareVersion("2.0", "1.2.3"));
        assertFalse(HomeActivity.compareVersion("1.2.3", "2.0"));
        // Compared as numbers, 10 is greater than 9, although the string "1.10" sorts before
        // "1.9".
        assertTrue(HomeActivity.compareVersion("1.10", "1.9"));
        // The missing second part of "1" counts as 0, so 1.0 equals 1 and is not newer.
        assertFalse(HomeActivity.compareVersion("1.0", "1"));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        // The first back press only shows the toast.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // One second is inside the two-second window, so the second press exits.
        idleFor(1000);
        SecurityManager previous = System.getSecurityManager();
        // NoExit turns exit into an exception that escapes dispatchKeyEvent, so isFinishing can be
        // checked afterwards and the JVM keeps running; finally restores the previous manager.
        System.setSecurityManager(new NoExit());
        try {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("exit() should call System.exit(0)");
        } catch (SecurityException expected) {
            assertTrue(activity.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private void start() {
        // setup takes the activity through create, start, resume and becoming visible.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        pager = activity.findViewById(R.id.mViewPager);
    }

    /**
     * Waits up to 15 s for a showing dialog, then checks its title and that its message holds the
     * release notes served by the back end.
     */
    private AlertDialog updateDialog() throws InterruptedException {
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString()
                .contains("1.修复已知问题\n2.看盘消息支持附件\n3.预警公式可按市场管理"));
        return dialog;
    }

    /**
     * kp, jg and yj are the drawable resource ids expected on the three icons after clicking tab.
     */
    private void assertTab(int tab, int page, int kp, int jg, int yj) {
        menu(tab).performClick();
        idleFor(600);
        assertEquals(page, pager.getCurrentItem());
        assertEquals(kp, iconOf(R.id.im_kp));
        assertEquals(jg, iconOf(R.id.im_jg));
        assertEquals(yj, iconOf(R.id.im_yj));
    }

    /** HomeActivity's own menu, the pager's sibling (Fragment02 repeats the menu's ids). */
    private View menu(int id) {
        // Index 1 is the menu's place in the pager's parent; searching only under it keeps the
        // lookup away from Fragment02's views.
        return ((ViewGroup) pager.getParent()).getChildAt(1).findViewById(id);
    }

    private int iconOf(int id) {
        // Robolectric's shadow records the resource id each drawable was created from, so it can
        // be compared with R.mipmap ids.
        return shadowOf(((ImageView) menu(id)).getDrawable()).getCreatedFromResId();
    }

    private Object itemOf(int position) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks due in that time; 0 runs only
     * those already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Turns System.exit into a SecurityException and allows everything else. */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // The status goes into the message, so a failure shows the code exit was called with.
            throw new SecurityException("exit " + status);
        }

        /**
         * Both checkPermission overloads allow everything, so installing this manager changes only
         * exit, including the later call that puts the previous manager back.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
