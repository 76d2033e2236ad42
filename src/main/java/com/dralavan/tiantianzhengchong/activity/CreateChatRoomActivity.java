/*
 * Lets the user create a chat room. ButterKnife injects the layout's views, and the create button
 * reads a required name and an optional description. createChatRoom then posts them to the server,
 * with the stored "hxuser" value as owner, and closes the screen when the reply reports success.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateChatRoomActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.chatroom_back)
    ImageView chatroomBack;
    @Bind(R.id.chatroom_textview)
    TextView chatroomTextview;
    @Bind(R.id.chatroom_tv_name)
    TextView chatroomTvName;
    @Bind(R.id.chatroom_et_name)
    EditText chatroomEtName;
    @Bind(R.id.chatroom_et_aboutme)
    EditText chatroomEtAboutme;
    @Bind(R.id.chatroom_creat)
    TextView chatroomCreat;
    /**
     * name and description hold the text read when the create button is tapped and are consumed by
     * createChatRoom.
     */
    private String name;
    private String description;
    /**
     * Owner id read from preferences in onCreate and sent without URL-encoding as the "owner"
     * parameter.
     */
    private String hxuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_chat_room);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout, and initView then relies on those fields being set.
        ButterKnife.bind(this);
        hxuser = PreferencesUtils.getString(this, "hxuser");
        initView();
    }

    private void initView() {
        chatroomBack.setOnClickListener(this);
        chatroomCreat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chatroom_back:
                finish();
                break;
            case R.id.chatroom_creat:
                name = chatroomEtName.getText().toString();
                description = chatroomEtAboutme.getText().toString();
                // Only the name is checked, so an empty description is still sent. An empty name
                // shows a toast and sends nothing.
                if (!TextUtils.isEmpty(name)) {
                    createChatRoom();
                } else {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Both text values are URL-encoded as UTF-8 before going into the parameter map, so the map
     * already holds percent-encoded text; for example, a space in the name becomes "+".
     */
    private void createChatRoom() {
        try {
            String name_code = URLEncoder.encode(name, "utf-8");
            Map<String, String> params = new HashMap<>();
            params.put("name", name_code);
            params.put("description", URLEncoder.encode(description, "utf-8"));
            params.put("owner", hxuser);
            String url = "http://203.0.113.10:8080/ttzc/huanxin";
            OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(CreateChatRoomActivity.this, "创建失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("查看返回值", response);
                    if (response != null) {
                        try {
                            // The reply is read as a JSON array whose first object carries a
                            // "result" field. The string "0" counts as success and any other value
                            // as failure, while a reply that is not a JSON array only prints a
                            // stack trace.
                            JSONArray jsonArray = new JSONArray(response);
                            String reslut = jsonArray.optJSONObject(0).optString("result");
                            if ("0".equals(reslut)) {
                                // On success the activity finishes and a success toast is shown
                                // with its context.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CreateChatRoomActivity.this.finish();
                                        Toast.makeText(CreateChatRoomActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CreateChatRoomActivity.this, "创建失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
