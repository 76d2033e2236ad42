/*
 * Shows the sign-in screen and starts one of several routes: the logo opens MainActivity directly,
 * the login_phone button and the login_ll row open the phone register and phone login screens, and
 * the WeChat and QQ buttons run an authorization through UMShareAPI. A successful authorization
 * yields an openid, which is sent as the username of a GET request to a server login endpoint. The
 * first element of the JSON array reply supplies the user id, avatar path, phone, nickname and
 * chat credentials. These are written to preferences, where later screens such as MainActivity
 * read them. The result code and the avatar and phone values decide whether the user goes on to
 * LoginMessageActivity or MainActivity.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout login_ll;
    /**
     * 微信登录
     */
    private Button login_wx;
    /**
     * 手机登录
     */
    private Button login_phone;
    /**
     * QQ登录
     */
    private Button login_qq;
    /**
     * logo图标
     */
    private SimpleDraweeView login_image;

    private TextView login_tv;//不使用第三方登录

    /**
     * Set in onCreate after the views are wired. WXLogin and QQLogin both call doOauthVerify on
     * it. Clicks are only delivered after onCreate returns, so it is always set by the time a
     * login button is handled.
     */
    private UMShareAPI mShareAPI = null;

    /**
     * Records which platform the last login button chose. It is written before each doOauthVerify
     * call and only passed to that call. The listeners read their own platform parameter, which
     * shadows this field.
     */
    SHARE_MEDIA platform = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * Looks up each view in activity_login and makes this activity the click listener for all of
     * them except login_tv. login_tv only has its paint's underline flag set; the row login_ll
     * carries the click that opens PhoneLoginActivity.
     */
    private void initView() {

        login_image = (SimpleDraweeView) findViewById(R.id.login_image);
        login_image.setOnClickListener(this);
        login_tv = (TextView) findViewById(R.id.login_tv);
        //下划线
        login_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login_ll = (LinearLayout) findViewById(R.id.login_ll);
        login_ll.setOnClickListener(this);
        login_phone = (Button) findViewById(R.id.login_phone);
        login_phone.setOnClickListener(this);
        login_wx = (Button) findViewById(R.id.login_wx);
        login_wx.setOnClickListener(this);
        login_qq = (Button) findViewById(R.id.login_qq);
        login_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and ids not listed do nothing. The two phone routes
        // and the logo start an activity at once. The WeChat and QQ routes only begin
        // authorization, whose outcome arrives later in a listener.
        int id = v.getId();
        switch (id) {
            case R.id.login_image:
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                break;
            case R.id.login_phone://手机号码登录
                Intent intent_phone = new Intent(LoginActivity.this, PhoneRegisterActivity.class);
                startActivity(intent_phone);
                break;
            case R.id.login_wx://微信登录
                WXLogin();
                break;
            case R.id.login_qq://qq登录
                QQLogin();
                break;
            case R.id.login_ll:
                Intent intent_tv = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                startActivity(intent_tv);
                break;
        }
    }

    /**
     * 微信的登录功能
     */
    private void WXLogin() {
        // WeChat uses umAuthListener_wx, which treats the presence of an openid as success instead
        // of checking a ret code.
        platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener_wx);
    }

    /**
     * QQ登录
     */
    private void QQLogin() {
        // QQ uses umAuthListener, which needs ret to equal "0" in the returned map before it
        // contacts the server.
        platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
    }

    /**
     * Handles the QQ authorization result. onComplete reads ret and openid from the SDK's map and,
     * on success, starts the server login whose reply is handled in the StringCallback below.
     * onError and onCancel only show a toast, so no preference changes and the user stays on this
     * screen.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("user info", "user info:" + data.toString());
            // ret is compared as text. For example, "0" goes on to the server login, and any other
            // value such as "-1" ends at the authorization-failed toast further down.
            final String ret = data.get("ret").toString();//ret=0表示登录成功
            final String openid = data.get("openid").toString();
            Log.e("QQ登录获取", ret + "openid:" + openid);
            if ("0".equals(ret)) {
                // The openid goes into the query string as the username parameter. The WeChat
                // listener calls the same endpoint in the same way.
                Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                //登录
                OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/login/thirdLogin.jhtml?username=" + openid).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a retry toast, and preferences stay as they
                        // were.
                        Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null body is ignored without feedback. So is an empty array, and so is
                        // a result other than "0" or "1": no toast, no preference write, no
                        // navigation.
                        if (response != null) {
                            try {
                                // The reply must be a JSON array, and only element 0 is read. An
                                // object or malformed text throws JSONException, which is caught
                                // below and reported as a login failure.
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    // optString gives an empty string and optInt gives 0 for a
                                    // missing field. For example, [{"result":"0"}] stores uid 0
                                    // and empty strings. Because neither empty field equals its
                                    // literal name, that reply then goes on to MainActivity.
                                    String result = jsonObject.optString("result");
                                    final int uid = jsonObject.optInt("id");
                                    final String userImage = jsonObject.optString("imgPath");
                                    String phone = jsonObject.optString("phone");
                                    String hxuser = jsonObject.optString("hxuser");
                                    String hxpassword = jsonObject.optString("hxpassword");
                                    String nickname = jsonObject.optString("nickname");
                                    Log.e("QQ登录获取返回", result + "id:" + "" + ",uid:" + uid + ",hxuser:" + hxuser);
                                    // For result "0", islogin, the openid as username and every
                                    // returned field are saved before the next screen is chosen.
                                    // Whichever screen opens can therefore read them from
                                    // preferences.
                                    if ("0".equals(result)) {
                                        PreferencesUtils.putBoolean(LoginActivity.this,"islogin",true);
                                        PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                        PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                        PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                        PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);
                                        PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                        PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                        PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                        Log.e("存入的用户名", openid+"....."+uid);
                                        // If the avatar is the literal text imgPath, or the phone
                                        // is the literal text phone, the user goes to
                                        // LoginMessageActivity with isQQ set to true; otherwise
                                        // the user goes to MainActivity. The test is an OR. So
                                        // imgPath "imgPath" with any real phone value still takes
                                        // the LoginMessageActivity branch.
                                        if ("imgPath".equals(userImage) || "phone".equals(phone)) {
                                            Intent intent = new Intent(LoginActivity.this, LoginMessageActivity.class);
                                            intent.putExtra("isQQ", true);
                                            startActivity(intent);
                                        } else {
                                            // These writes repeat the values stored just above, so
                                            // preferences end the same before MainActivity opens.
                                            // This activity is not finished, so it remains on the
                                            // back stack.
                                            PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                            PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                            PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                            PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                            PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                            PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                            PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);

                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        }
                                    } else if ("1".equals(result)) {
                                        // Result "1" stores the same fields, but only this
                                        // LoginMessageActivity branch sets islogin to true. The
                                        // MainActivity branch below writes no islogin value and
                                        // leaves whatever was stored before.
                                        if ("imgPath".equals(userImage) || "phone".equals(phone)) {
                                            PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                            Intent intent = new Intent(LoginActivity.this, LoginMessageActivity.class);
                                            PreferencesUtils.putBoolean(LoginActivity.this,"islogin",true);
                                            PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                            PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                            PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                            PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                            PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                            PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);
                                            intent.putExtra("isQQ", true);
                                            startActivity(intent);

                                        } else {
                                            PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                            PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                            PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                            PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                            PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                            PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                            PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);

                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Prints the parse error and shows the same retry toast as a
                                // failed request.
                                e.printStackTrace();
                                Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                // Any ret other than "0" ends here, before any server request is made.
                Toast.makeText(LoginActivity.this, "授权失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failure and cancellation show fixed English toasts through the application context,
            // and neither changes any state.
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Handles the WeChat authorization result with the same server call and reply handling as
     * umAuthListener. It differs only in its success test and in passing isWX instead of isQQ to
     * LoginMessageActivity.
     */
    private UMAuthListener umAuthListener_wx = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("user info", "user info:" + data.toString());
            // Map.get without toString gives null when openid is absent. A null openid is then
            // reported as an authorization failure below and never sent to the server.
            final String openid = data.get("openid");
            if (openid != null) {
                Log.e("WX登录获取", "openid:" + openid);
                Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                //登录
                OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/login/thirdLogin.jhtml?username=" + openid).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                // Parsing mirrors the QQ callback. Element 0 of a JSON array is
                                // read, missing fields default to empty text or 0, and a result
                                // other than "0" or "1" does nothing.
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String result = jsonObject.optString("result");
                                    final int uid = jsonObject.optInt("id");
                                    final String userImage = jsonObject.optString("imgPath");
                                    String phone = jsonObject.optString("phone");
                                    String hxuser = jsonObject.optString("hxuser");
                                    String hxpassword = jsonObject.optString("hxpassword");
                                    String nickname = jsonObject.optString("nickname");
                                    Log.e("WX登录获取返回", result + "id:" + "" + ",uid:" + uid + ",hxuser:" + hxuser);
                                    if ("0".equals(result)) {
                                        PreferencesUtils.putBoolean(LoginActivity.this,"islogin",true);
                                        PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                        PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                        PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                        PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);
                                        PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                        PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                        PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                        Log.e("存入的用户名", openid+"....."+uid);
                                        // The same literal-text test as for QQ decides between
                                        // LoginMessageActivity, flagged with isWX, and
                                        // MainActivity.
                                        if ("imgPath".equals(userImage) || "phone".equals(phone)) {
                                            Intent intent = new Intent(LoginActivity.this, LoginMessageActivity.class);
                                            intent.putExtra("isWX", true);
                                            startActivity(intent);
                                        } else {
                                            PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                            PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                            PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                            PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                            PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                            PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                            PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);


                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        }
                                    } else if ("1".equals(result)) {
                                        // As in the QQ flow, only this LoginMessageActivity branch
                                        // of result "1" writes islogin. The MainActivity branch
                                        // below leaves it untouched.
                                        if ("imgPath".equals(userImage) || "phone".equals(phone)) {
                                            PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                            PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                            PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                            PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                            PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                            Intent intent = new Intent(LoginActivity.this, LoginMessageActivity.class);
                                            PreferencesUtils.putBoolean(LoginActivity.this,"islogin",true);
                                            PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                            PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);
                                            intent.putExtra("isWX", true);
                                            startActivity(intent);

                                        } else {
                                            PreferencesUtils.putString(LoginActivity.this, "username", openid);
                                            PreferencesUtils.putInt(LoginActivity.this, "uid", uid);
                                            PreferencesUtils.putString(LoginActivity.this, "userimage", userImage);
                                            PreferencesUtils.putString(LoginActivity.this, "nickname", nickname);
                                            PreferencesUtils.putString(LoginActivity.this, "phone", phone);
                                            PreferencesUtils.putString(LoginActivity.this, "hxuser", hxuser);
                                            PreferencesUtils.putString(LoginActivity.this, "hxpassword", hxpassword);
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(LoginActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(LoginActivity.this, "授权失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Forwards every activity result to UMShareAPI after the default handling. The SDK uses it to
     * finish doOauthVerify and call back umAuthListener or umAuthListener_wx.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
