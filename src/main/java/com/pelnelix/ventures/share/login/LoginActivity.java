/*
 * Static fields carry WeChat's login answer from setWxLoginMessage to the next onResume of a
 * LoginActivity, which keeps a successful code in preferences and closes, or shows a toast and
 * stays.
 */
package com.pelnelix.ventures.share.login;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.pjfbovsfpp.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The login screen: asks WeChat for login. WeChat's answer comes back through WXEntryActivity to
 * setWxLoginMessage and is handled when this screen shows again.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Null until the first tap on the login button; each tap replaces it with a newly created api.
     */
    private static IWXAPI api;
    private static String wxCode;
    /** WeChat's errCode of an answer not handled yet, else null. */
    private static Integer wxErrCode;

    public static IWXAPI getApi() {
        return api;
    }

    /**
     * Only records the answer; a second call before the next onResume overwrites the first.
     */
    public static void setWxLoginMessage(String code, int errCode) {
        wxCode = code;
        wxErrCode = errCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_login_activity);
        findViewById(R.id.btn_wx_login).setOnClickListener(v -> wxLogin());
    }

    private void wxLogin() {
        api = WXAPIFactory.createWXAPI(this, LoginConstant.WX_APP_ID, true);
        api.registerApp(LoginConstant.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // sendReq returns false when the request doesn't go out, and the toast is then the only
        // feedback.
        if (!api.sendReq(req)) {
            Toast.makeText(this, "无法打开微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxErrCode == null) {
            return;
        }
        int errCode = wxErrCode;
        // Cleared before acting so each answer is handled once, even across later resumes.
        wxErrCode = null;
        // errCode 0 keeps the code under wx_code in the login preferences; any other code, such as
        // -2, only shows a toast.
        if (errCode == 0) {
            SharePU.putString(this, wxCode, "wx_code", "login");
            finish();
        } else {
            Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
