/*
 * Receives callbacks from the WeChat Open SDK. The activity hands its starting or new intent to an
 * IWXAPI, which calls onReq when WeChat opens the app with a message and onResp when a login,
 * share or mini-program launch returns. Login codes go to LoginActivity, and share and
 * mini-program results go to the listener held by TMShareUtil. A message's extInfo JSON either
 * opens a page at once when TMApp.appInit is set, or is saved and the app is started from
 * SplashActivity.
 */
package com.pelnelix.ventures.pjfbovsfpp.wxapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.pjfbovsfpp.SplashActivity;
import com.pelnelix.ventures.pjfbovsfpp.app.TMApp;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.GsonUtil;

import java.util.List;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Taken from LoginActivity when it has one, otherwise created with LoginConstant.WX_APP_ID;
     * onCreate sets it before onNewIntent can use it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = LoginActivity.getApi();
        if( api == null ){
            api = WXAPIFactory.createWXAPI(this, LoginConstant.WX_APP_ID, false);
        }

        // Dispatches the launching intent, after which the SDK calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Dispatches again when a new intent reaches an existing instance of this activity.
        api.handleIntent(intent, this);
    }

    //微信拉起App时回调onReq，携带extInfo
    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
        // 用户传递过来的参数，接收并处理
        if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = req.message;
            // 获取用户传递过来的参数
            String extInfo = wxMsg.messageExt;
            // A message without extInfo is ignored and no page is opened.
            if (TextUtils.isEmpty(extInfo))
                return;
            handleExtInfo(extInfo);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        TMLog.i(TAG, GsonUtil.gson.toJson(baseResp));
        // The cast to SendAuth.Resp relies on this type check; the auth code and errCode are
        // passed to LoginActivity.
        if( baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH ){
            LoginActivity.setWxLoginMessage(((SendAuth.Resp) baseResp).code, baseResp.errCode);
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            TMLog.i(TAG, "微信分享回调了22222");
            // Results are reported only when a share listener is registered; the platform comes
            // from the intent type stored in TMShareUtil, e.g. type 12 gives WechatMoments.
            if ( TMShareUtil.getInstance(this).getPlatformActionListener() != null){
                int type = TMShareUtil.getInstance(this).getmIntentType();
                TMLog.i(TAG, "微信分享类型" + type);
                Platform platform = getPlatform(type);
                // errCode 0 counts as success; any other code goes to onError with no Throwable.
                if( baseResp.errCode == 0 ){
                    TMShareUtil.getInstance(this).getPlatformActionListener().onComplete(platform, 0, null);
                } else{
                    TMShareUtil.getInstance(this).getPlatformActionListener().onError(platform, 0, null);
                }
            }
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            TMLog.i(TAG, "拉起小程序回调了22222");
            if ( TMShareUtil.getInstance(this).getPlatformActionListener() != null){
                // Here success is judged by errStr being empty rather than by errCode, and type 11
                // is passed, so the listener always receives a WeChat platform.
                if( !TextUtils.isEmpty(baseResp.errStr) ){
                    TMShareUtil.getInstance(this).getPlatformActionListener().onError(getPlatform(11), 0, new Throwable(baseResp.errStr));
                }else{
                    TMShareUtil.getInstance(this).getPlatformActionListener().onComplete(getPlatform(11), 0, null);
                }
            }
        }

        // Every response ends with finish, whether or not its type matched one of the branches
        // above.
        finish();
    }

    /**
     * Maps intent types 11 to 14 to WeChat, WechatMoments, QQ and QZone; any other value falls
     * back to QQ.
     */
    private Platform getPlatform(int intentType) {
        switch (intentType) {
            case 11:
                return new WeChat();
            case 12:
                return new WechatMoments();
            case 13:
                return new QQ();
            case 14:
                return new QZone();
        }
        return new QQ();
    }

    private void handleExtInfo(String extInfo) {
        // TMApp.appInit chooses the route: when set, the target page opens directly; otherwise the
        // request is stored and the app starts from SplashActivity.
        if (TMApp.appInit) {
            //App已经运行
            appRunning(extInfo);
        } else {
            //App 未运行
            appNotRun(extInfo);
        }
    }

    private void appRunning(String extInfo) {
        try {
            //解析
            JsonObject jsonObject = GsonUtil.gson.fromJson(extInfo, JsonObject.class);
            if( jsonObject == null ){
                return;
            }
            // Missing keys keep these defaults: a native page, and empty pageName, wwwFolder and
            // paramStr.
            boolean isNative = true;
            if( jsonObject.has("isNative") ){
                isNative = jsonObject.get("isNative").getAsBoolean();
            }
            String pageName = "";
            if( jsonObject.has("pageName")){
                pageName = jsonObject.get("pageName").getAsString();
            }
            String wwwFolder = "";
            if( jsonObject.has("wwwFolder") ){
                wwwFolder = jsonObject.get("wwwFolder").getAsString();
            }
            String paramStr = "";
            if( jsonObject.has("paramStr") ){
                paramStr = jsonObject.get("paramStr").getAsString();
            }

            if( isNative ){
                Class<?> next_class = null;
                try {
                    // When isNative is true, pageName is treated as a fully qualified Activity
                    // class name.
                    next_class = Class.forName(pageName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(WXEntryActivity.this, next_class);
                // Only activities declared exported may be opened from a WeChat message; otherwise
                // the SecurityException is caught below, printed, and the activity finishes.
                if( !getPackageManager().getActivityInfo(intent.getComponent(), 0).exported ){
                    throw new SecurityException("Not a page that opens from outside: " + pageName);
                }
                Bundle bundle = new Bundle();
                // paramStr reaches the target under the extra "multi_window_arguments", and the
                // activity is started in a new task.
                bundle.putString("multi_window_arguments", paramStr);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else{
                // Web pages open through the implicit action formed by the package name plus
                // ".web.container", with type 2, url and param extras.
                Intent intent = new Intent(getPackageName() + ".web.container");
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                // Absolute http or https URLs must pass TMServerConfig.isServerPage; relative
                // names are appended to BASE_URL, e.g. "news/detail" becomes BASE_URL +
                // "news/detail".
                if(pageName.startsWith("http://") || pageName.startsWith("https://")) {
                    if( !TMServerConfig.isServerPage(pageName) ){
                        throw new SecurityException("Not a page of the app's server: " + pageName);
                    }
                    bundle.putString("url",pageName);
                } else
                    bundle.putString("url",TMServerConfig.BASE_URL + pageName);
                bundle.putString("param",paramStr);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void appNotRun(String extInfo) {
        try {
            JsonObject jsonObject = GsonUtil.gson.fromJson(extInfo, JsonObject.class);
            if( jsonObject == null ){
                return;
            }
            // Renames keys for the startup path: isNative becomes native, pageName becomes src,
            // and other keys copy over, e.g. {"isNative":false,"pageName":"a","paramStr":"x"}
            // becomes {"native":false,"src":"a","paramStr":"x"}.
            JsonObject schemeJo = new JsonObject();
            for (String key : jsonObject.keySet()) {
                if( "isNative".equals(key) ){
                    schemeJo.addProperty("native", jsonObject.get("isNative").getAsBoolean());
                }else if( "pageName".equals(key) ){
                    schemeJo.addProperty("src", jsonObject.get("pageName").getAsString());
                }else {
                    schemeJo.add(key, jsonObject.get(key));
                }
            }
            // The converted JSON is stored through SharePU with "scheme_message" and "scheme"
            // before SplashActivity starts, so it is already saved when the app launches.
            SharePU.putString(WXEntryActivity.this, GsonUtil.gson.toJson(schemeJo), "scheme_message", "scheme");
            startActivity(new Intent(WXEntryActivity.this, SplashActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }



    /**
     * 判断app是否处于活跃状态
     *
     * @param context     上下文
     * @param packageName 包名称
     * @return true活跃 false退出
     */
    public boolean isAppAlive(Context context, String packageName) {
        // Returns true when any running process has exactly the name packageName.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    public String getTopActivityPackageName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task and returns the package of its top activity.
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        if (rti != null) {
            return rti.get(0).topActivity.getPackageName();
        }
        return null;
    }

}
