/*
 * Drives WXEntryActivity under Robolectric with WeChat answers and requests and checks where each
 * lands: login answers reach LoginActivity through its static fields, share and mini-program
 * answers reach the listener held in TMShareUtil, and shown messages open a page, are stored for
 * SplashActivity, or are dropped. Tests read the next started intent from the shadow application,
 * so null means nothing was started. The message tests set TMApp.appInit first because it decides
 * whether a message opens its page now or waits for the splash screen.
 */
package com.pelnelix.ventures.pjfbovsfpp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.pjfbovsfpp.SplashActivity;
import com.pelnelix.ventures.pjfbovsfpp.app.TMApp;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener calls in order, as complete or error plus the platform's simple class name and any
     * throwable message.
     */
    private final List<String> shares = new ArrayList<>();

    /**
     * No intent is given; tests call onResp and onReq directly.
     */
    private WXEntryActivity entry() {
        return Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    @Test
    public void loginAnswerReachesLoginScreen() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        WXEntryActivity entry = entry();
        // errCode defaults to 0, so the entry passes auth-code to LoginActivity as a success and
        // closes.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());

        // This LoginActivity's first onResume finds the pending answer, keeps the code and
        // finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("auth-code", SharePU.getString(app, "wx_code", "login"));
    }

    /**
     * TMShareUtil's singleton is shared, so this listener and type stay in place for every later
     * answer in the same test.
     */
    private void listen(int intentType) {
        TMShareUtil.getInstance(app).setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                shares.add("complete " + platform.getClass().getSimpleName());
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                shares.add("error " + platform.getClass().getSimpleName() + (t == null ? "" : " " + t.getMessage()));
            }
        });
        TMShareUtil.getInstance(app).setmIntentType(intentType);
    }

    @Test
    public void shareAndMiniProgramAnswersReachListener() {
        listen(12);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        SendMessageToWX.Resp refused = new SendMessageToWX.Resp();
        refused.errCode = -2;
        entry().onResp(shared);
        // errCode -2 turns into onError; the expected text has no suffix, so no throwable is
        // passed.
        entry().onResp(refused);
        TMShareUtil.getInstance(app).setmIntentType(14);
        entry().onResp(shared);
        // The expected list shows type 99 reported as QQ.
        TMShareUtil.getInstance(app).setmIntentType(99);
        entry().onResp(shared);

        WXLaunchMiniProgram.Resp launched = new WXLaunchMiniProgram.Resp();
        // Mini-program answers are expected under WeChat whatever the intent type: complete
        // without errStr, and error carrying errStr once it is set.
        entry().onResp(launched);
        launched.errStr = "no such mini program";
        entry().onResp(launched);

        assertEquals(Arrays.asList("complete WechatMoments", "error WechatMoments", "complete QZone", "complete QQ",
                "complete WeChat", "error WeChat no such mini program"), shares);
    }

    @Test
    public void secondAnswerToRunningEntryIsHandled() {
        listen(11);
        Bundle answer = new Bundle();
        new SendMessageToWX.Resp().toBundle(answer);
        String content = "weixin://sendresp?appid=" + LoginConstant.WX_APP_ID;
        int sdk = Build.SDK_INT;
        // newIntent hands a second intent, carrying an answer bundle and the SDK's message extras,
        // to the already created entry; the single complete shows that answer was handled.
        Robolectric.buildActivity(WXEntryActivity.class).setup().newIntent(new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, sdk, "com.tencent.mm")));
        assertEquals(Arrays.asList("complete WeChat"), shares);
    }

    private WXEntryActivity receiver;

    /**
     * Sends extInfo as the message's messageExt and keeps the entry in receiver so tests can check
     * it finished.
     */
    private Intent receive(String extInfo) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = extInfo;
        receiver = entry();
        receiver.onReq(req);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageWhileRunningOpensItsPage() {
        TMApp.appInit = true;
        // With no isNative the page counts as native; SplashActivity is exported, so it opens with
        // paramStr as multi_window_arguments.
        Intent page = receive("{\"pageName\":\"" + SplashActivity.class.getName() + "\",\"paramStr\":\"p\"}");
        assertEquals(SplashActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("p", page.getStringExtra("multi_window_arguments"));

        // isNative false opens the web container; a relative pageName is appended to BASE_URL.
        page = receive("{\"isNative\":false,\"pageName\":\"a.html\",\"paramStr\":\"p\"}");
        assertEquals(app.getPackageName() + ".web.container", page.getAction());
        assertEquals(TMServerConfig.BASE_URL + "a.html", page.getStringExtra("url"));
        assertEquals("p", page.getStringExtra("param"));
        assertEquals(2, page.getIntExtra("type", 0));

        String serverPage = TMServerConfig.BASE_URL + "b.html";
        // An absolute URL on BASE_URL's host is kept as given.
        assertEquals(serverPage, receive("{\"isNative\":false,\"pageName\":\"" + serverPage + "\"}").getStringExtra("url"));
        // An empty extInfo starts nothing.
        assertNull(receive(""));
    }

    @Test
    public void messageOpensNoInnerPageNorOtherSiteAndBadOnesClose() {
        TMApp.appInit = true;
        // LoginActivity isn't exported, so nothing opens.
        assertNull(receive("{\"pageName\":\"" + LoginActivity.class.getName() + "\"}"));
        // A page on another host opens nothing and the entry finishes.
        assertNull(receive("{\"isNative\":false,\"pageName\":\"https://example.org/a\"}"));
        assertTrue(receiver.isFinishing());
        // Unreadable JSON and a non-string pageName must close the entry without opening anything,
        // whether the app is running or not.
        for (boolean running : new boolean[] {true, false}) {
            TMApp.appInit = running;
            assertNull(receive("not json {"));
            assertTrue(receiver.isFinishing());
            assertNull(receive("{\"pageName\":[1,2]}"));
            assertTrue(receiver.isFinishing());
        }
    }

    @Test
    public void messageWhileNotRunningIsStoredForSplash() {
        TMApp.appInit = false;
        // With the app not running, the message is stored and SplashActivity started instead.
        Intent splash = receive("{\"isNative\":false,\"pageName\":\"a.html\",\"paramStr\":\"p\"}");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        JsonObject stored = GsonUtil.gson.fromJson(SharePU.getString(app, "scheme_message", "scheme"), JsonObject.class);
        // Stored keys are renamed: isNative becomes native and pageName becomes src, the keys
        // SplashActivity reads.
        assertFalse(stored.get("native").getAsBoolean());
        assertEquals("a.html", stored.get("src").getAsString());
        assertEquals("p", stored.get("paramStr").getAsString());
    }

    @Test
    public void appAliveAndTopActivity() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.other";
        // isAppAlive is expected to match the given name against the running processes' names.
        shadowOf(am).setProcesses(Arrays.asList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.top", "com.example.top.Main");
        // getTopActivityPackageName is expected to return the package of the listed task's
        // topActivity.
        shadowOf(am).setTasks(Arrays.asList(task));

        WXEntryActivity entry = entry();
        assertTrue(entry.isAppAlive(app, "com.example.other"));
        assertFalse(entry.isAppAlive(app, "com.example.gone"));
        assertEquals("com.example.top", entry.getTopActivityPackageName(app));
    }
}
