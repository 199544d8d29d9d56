/*
 * Checks both halves of LoginActivity: the tap that asks WeChat for login, and the handling at
 * onResume of an answer set through setWxLoginMessage.
 */
package com.pelnelix.ventures.share.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.pjfbovsfpp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void tapAsksWeChatWhichIsNotInstalled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_wx_login).performClick();
        assertNotNull(LoginActivity.getApi());
        // With no WeChat app on the test device, sendReq fails and the failure toast shows.
        assertEquals("无法打开微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerClosesOnSuccessAndStaysOnRefusal() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity.setWxLoginMessage(null, -2);
        // pause then resume runs onResume again, which acts on the answer just set.
        controller.pause().resume();
        // errCode -2 is not 0, so the screen stays.
        assertFalse(controller.get().isFinishing());
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        // A success answer; the earlier one was already cleared, so only this one is handled.
        LoginActivity.setWxLoginMessage("code-1", 0);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals("code-1", SharePU.getString(controller.get(), "wx_code", "login"));
    }
}
