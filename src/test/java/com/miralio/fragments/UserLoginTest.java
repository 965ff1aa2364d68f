package com.miralio.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.Session;
import com.miralio.Backends;
import com.miralio.MiraLioApplication;
import com.miralio.activities.UserLogin;
import com.miralio.helpers.LocalJsonHelper;
import com.miralio.mobi54572158872.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    static volatile String reply; // the answering server's body; null: no entity (204)
    static volatile String asked; // the last request's address and body
    static HttpServer server;
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    static final String USER = "user@miralio.test", FB = "fb@miralio.test", NEW = "new@miralio.test";
    UserLogin act;
    UserLoginFragment f;

    void open(int id, String type) throws Exception {
        Backends.start();
        Context c = RuntimeEnvironment.getApplication();
        String json = new LocalJsonHelper().getJSONFromLocalByID(c, "" + id, true, true).toString();
        act = Robolectric.buildActivity(UserLogin.class, new Intent(c, UserLogin.class)
                .putExtra("screenId", id).putExtra("jObj", json).putExtra("screenType", type)).setup().get();
        idle();
        f = (UserLoginFragment) act.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    static void point(String base) {
        MiraLioApplication.loginUrl = base + "login?";
        MiraLioApplication.forgotPasswordUrl = base + "forgot?";
        MiraLioApplication.loginRegisterUrl = base + "register?";
        MiraLioApplication.signUpUrl = base + "signup?";
    }

    static String at(int port) {
        return "http://" + LOOPBACK.getHostAddress() + ":" + port + "/";
    }

    static String answering(String body) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
            server.createContext("/", ex -> {
                String r = reply;
                asked = ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes());
                ex.sendResponseHeaders(r == null ? 204 : 200, r == null ? -1 : r.length());
                if (r != null) ex.getResponseBody().write(r.getBytes());
                ex.close();
            });
            server.start();
        }
        reply = body;
        return at(server.getAddress().getPort());
    }

    static String unreachable() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, LOOPBACK)) {
            return at(s.getLocalPort());
        }
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /** Runs tap and checks the message the fragment's dialog then shows. */
    void expect(int message, Runnable tap) throws Exception {
        ShadowDialog.reset();
        tap.run();
        idle();
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d != f.progressDialog && !f.progressDialog.isShowing();
        });
        assertEquals(act.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    Runnable login(String mail, String password) {
        return () -> {
            f.emailField.setText(mail);
            f.passwordField.setText(password);
            act.findViewById(R.id.user_login_button).performClick();
        };
    }

    Runnable dialog(int button, String... fields) {
        return () -> {
            act.findViewById(button).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            View v = shadowOf(d).getView();
            for (int i = 0; i < fields.length; i++) {
                ((EditText) (v instanceof EditText ? v : ((LinearLayout) v).getChildAt(i))).setText(fields[i]);
            }
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        };
    }

    Runnable facebook(String mail) {
        return dialog(R.id.facebook_login_button, mail, "Fb User");
    }

    void assertReplacedAndStored(String mail) throws Exception {
        await(() -> act.getFragmentManager().findFragmentById(R.id.frame_container) instanceof aveHtmlViewFragment);
        assertEquals(27, act.getFragmentManager().findFragmentById(R.id.frame_container).getArguments().getInt("screenId"));
        assertEquals(mail, MiraLioApplication.getUserLoginMail());
        assertTrue(act.getSharedPreferences("miralio", 0).getBoolean("userLoginStatus", false));
    }

    @Test
    public void emailLoginShowsTheProtectedScreen() throws Exception {
        open(27, "aveHtmlView");
        login(USER, "secret1").run();
        assertReplacedAndStored(USER);
    }

    @Test
    public void facebookLoginShowsTheProtectedScreen() throws Exception {
        open(27, "aveHtmlView");
        facebook(FB).run();
        assertReplacedAndStored(FB);
        assertTrue(Session.getActiveSession().getState().isOpened());
    }

    @Test
    public void callNowScreenDialsAfterLogin() throws Exception {
        open(26, "aveCallNowView");
        login(USER, "secret1").run();
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+902125550100", dial.getAction() + " " + dial.getData());
        facebook(FB).run();
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals("tel:+902125550100", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void forgotPasswordAndCreateAccountAskTheBackend() throws Exception {
        open(27, "aveHtmlView");
        expect(R.string.forgot_pass_success, dialog(R.id.forgot_password, USER));
        expect(R.string.forgot_pass_fail, dialog(R.id.forgot_password, "nobody@miralio.test"));
        expect(R.string.account_created, dialog(R.id.create_account, NEW, "newpass1"));
        assertEquals(NEW, f.emailField.getText().toString());
        expect(R.string.account_exists, dialog(R.id.create_account, NEW, "other12"));
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequest() throws Exception {
        open(27, "aveHtmlView");
        point(unreachable());
        String[][] fields = {{"", "secret1"}, {USER, ""}, {"user-at-miralio", "secret1"}, {USER, "abc"}};
        int[] messages = {R.string.please_enter_mail, R.string.please_enter_password, R.string.invalid_email, R.string.invalid_password};
        for (int i = 0; i < messages.length; i++) {
            expect(messages[i], login(fields[i][0], fields[i][1]));
            expect(messages[i], dialog(R.id.create_account, fields[i]));
        }
        expect(R.string.forgot_pass_fail, dialog(R.id.forgot_password, ""));
    }

    @Test
    public void answersOfEachTask() throws Exception {
        open(27, "aveHtmlView");
        for (String base : new String[]{answering(null), unreachable()}) {
            point(base);
            expect(R.string.common_error, login(USER, "secret1"));
            expect(R.string.common_error, dialog(R.id.forgot_password, USER));
            expect(R.string.common_error, dialog(R.id.create_account, NEW, "newpass1"));
            expect(R.string.common_error, facebook(FB));
        }
        point(answering("false"));
        expect(R.string.invalid_credential, login(USER, "secret1"));
        assertEquals("/login? username=user%40miralio.test&password=secret1&accountEmail=owner%40miralio.test", asked);
        expect(R.string.forgot_pass_fail, dialog(R.id.forgot_password, USER));
        expect(R.string.account_exists, dialog(R.id.create_account, NEW, "newpass1"));
        assertEquals("/signup? username=new%40miralio.test&password=newpass1&accountEmail=owner%40miralio.test", asked);
        expect(R.string.login_failed, facebook(FB));
        assertTrue(Session.getActiveSession().getState().isClosed());
        open(27, "aveHtmlView");
        point(answering("2"));
        expect(R.string.login_rejected, facebook(FB));
        assertTrue(Session.getActiveSession().getState().isClosed());
        assertFalse(MiraLioApplication.getUserLoginStatus());
    }
}
