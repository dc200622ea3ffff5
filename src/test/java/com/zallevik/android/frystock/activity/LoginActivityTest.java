/*
 * Robolectric tests for LoginActivity's phone-and-SMS-code login against the backend from Screens,
 * with a fresh activity built before each test. Before logging in, the code button must be pressed
 * so the backend issues a code; Screens.backend().codeFor(phone) then returns it for the login
 * step. Success is judged by the activity finishing, the phone, token and userId stored in
 * PreferencesUtils, and a "LOGIN" broadcast. Failures are judged by the latest toast. Each test
 * uses a distinct phone number.
 */
package com.zallevik.android.frystock.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.Screens;
import com.zallevik.android.frystock.utilly.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with a phone number and the SMS code in LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        Screens.backend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void emptyFieldsAreRefused() {
        // Validation runs in order: the code button checks the phone first, and login with a phone
        // but no code complains about the missing code.
        click(R.id.bu_yanzhengma);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13800000071");
        click(R.id.button_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeButtonCountsDownAndAsksForCode() throws Exception {
        type(R.id.et_phone, "13800000072");
        click(R.id.bu_yanzhengma);
        // The countdown runs on the main looper, so advancing it one second shows 59 and leaves
        // the button unclickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Button code = activity.findViewById(R.id.bu_yanzhengma);
        assertEquals("59秒", code.getText().toString());
        assertFalse(code.isClickable());
        // The code request itself answers asynchronously with a success toast.
        Screens.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rightCodeLogsIn() throws Exception {
        String phone = "13800000073";
        askCode(phone);
        // codeFor returns the code the backend issued for this phone, so askCode has to run first.
        type(R.id.et_yanzhemgma, Screens.backend().codeFor(phone));
        click(R.id.button_login);
        // Finishing the activity is the login success signal; the stored token and userId only
        // need to be non-empty.
        Screens.idleUntil(activity::isFinishing);
        assertEquals(phone, PreferencesUtils.getString(activity, "phone"));
        assertFalse(PreferencesUtils.getString(activity, "token").isEmpty());
        assertFalse(PreferencesUtils.getString(activity, "userId").isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).anyMatch("LOGIN"::equals));
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        askCode("13800000074");
        // 000000 is not the issued code, so the server's message is toasted, the screen stays
        // open, and no phone or token is stored (getString yields "" here).
        type(R.id.et_yanzhemgma, "000000");
        click(R.id.button_login);
        Screens.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", PreferencesUtils.getString(activity, "phone"));
        assertEquals("", PreferencesUtils.getString(activity, "token"));
    }

    /**
     * Enters the phone, requests a code and waits for the success toast; after that, codeFor has a
     * code for this phone.
     */
    private void askCode(String phone) throws InterruptedException {
        type(R.id.et_phone, phone);
        click(R.id.bu_yanzhengma);
        Screens.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }
}
