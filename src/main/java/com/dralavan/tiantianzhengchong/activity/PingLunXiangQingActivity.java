/*
 * Shows one post with its comment thread and lets the user reply, delete the post or a comment, or
 * share the post. onCreate reads the post id from the Intent and the user id from preferences,
 * starts the first fetch, then builds the views. The fetch callback parses the reply into the
 * shared data list and hands that list to the adapter. Adapter buttons and row clicks read rows
 * from data by position, then set the reply target, call a delete endpoint, or open the share
 * popup. After a comment is added or deleted, data is cleared and fetched again, because parsing
 * only appends.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.PinglunXiangqingListAdapter;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.widget.TitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingLunXiangQingActivity extends Activity {
    private ListView pinglun_listview;
    /**
     * Rows shown by the adapter: index 0 is the post, index 1 is a bean holding only the comment
     * count, and comments follow from index 2. Only parseJsonTolist fills it, and it always
     * appends.
     */
    private List<DongTaiBean> data;
    /**
     * Post id from the Intent extra "id", 0 if absent; sent as the post id with each new comment.
     */
    private int id;
    /**
     * Current user's id from preferences key "uid", sent with each fetch of the thread.
     */
    private int mid;
    /**
     * Copy of id used to refetch the thread after a comment is added or deleted.
     */
    private int postId;
    private PinglunXiangqingListAdapter adapter;
    private EditText pinglun_fabiaopinglun_et;
    private TextView pinglun_fabiaopinglun_send;
    /**
     * URL-encoded text of the last comment sent.
     */
    private String content;
    private String result;
    /**
     * Member id the next comment replies to, kept as a string. It stays null until a reply target
     * is picked, and send then falls back to the post row's mid. It keeps its value after a send,
     * so later comments go to the same member until another target is chosen.
     */
    private String othermember;

    /**
     * The share fields are filled by the flag 3 button just before the popup opens, and the
     * popup's buttons read them when clicked.
     */
    private UMImage share_image;
    private List<String> images;
    private String shared_url;
    private String share_text;
    private int share_id;
    private UMShareListener umShareListener;
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun_xiang_qing);
        data = new ArrayList<>();
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        mid = PreferencesUtils.getInt(this, "uid");
        result = intent.getStringExtra("result");
        Log.e("传入的", "id" + id + "mid" + mid);
        postId = id;

        mShareAPI = UMShareAPI.get(this);

        // parseJsonTolist calls adapter.setList, so a parsed result must not be applied before
        // initView below has created the adapter.
        getData(id);
        initView(id);
        // All four share buttons use this listener. Success shows a dialog whose OK button only
        // closes it, and error or cancel shows a toast naming the platform. It is assigned after
        // initView, which works because the buttons read the field only when clicked.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        PingLunXiangQingActivity.this);
                alertDialog.setMessage("分享成功");

                alertDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                alertDialog.show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(PingLunXiangQingActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(PingLunXiangQingActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

            }
        };
    }

    /**
     * Fetches the post and its comments for the given post id and the current user, and passes a
     * non-null body to parseJsonTolist. That method appends to data, so callers that refresh must
     * clear data first. Network errors are ignored and the list stays as it is.
     */
    private void getData(int id) {
        // The post id and the member id go into the query string as plain integers.
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/allComment/forComment.jhtml?id=" + id + "&mId=" + mid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("评论返回值", response);
                        if (response != null) {
                            parseJsonTolist(response);
                        }
                    }
                });
    }

    /**
     * Sets up the title bar, the list with its adapter callbacks, and the comment send button. The
     * item handlers index data by adapter position, so they depend on data and the adapter holding
     * the same rows in the same order.
     */
    private void initView(int id) {
        TitleBar titleBar = (TitleBar) findViewById(R.id.pinglun_title_bar);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.dingbufanhuijian);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingLunXiangQingActivity.this.finish();
            }
        });
        titleBar.setTitle("详情");
        titleBar.setTitleColor(Color.parseColor("#f08200"));
        titleBar.setDividerColor(Color.GRAY);

        pinglun_listview = (ListView) findViewById(R.id.pinglun_listview);
        adapter = new PinglunXiangqingListAdapter(this);
        // The adapter reports each button tap with the row position and a flag. Each branch below
        // reads data.get(position), and what getId and getMid mean depends on whether that row is
        // the post or a comment.
        adapter.setOnButtonClickListener(new PinglunXiangqingListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, int id, int position, int uid, int flag) {
                // The flag selects the action: 3 shares the row, 1 deletes the post, 0 deletes a
                // comment, 4 replies to the row's author, and 5 replies to the member that row
                // answered. Any other value does nothing.
                if (flag == 3) {
//跳转分享
                    String image = data.get(position).getImg();
                    // img may hold several image paths joined by '|', and only the first is
                    // shared; for example "a.jpg|b.jpg" shares a.jpg.
                    images = getListString(image);
                    share_image = new UMImage(PingLunXiangQingActivity.this, images.get(0));
                    share_id = data.get(position).getId();
                    shared_url = "http://www.download.example/download/down.html";
                    share_text = data.get(position).getContent();
                    new PopupWindows(PingLunXiangQingActivity.this, v);
                } else if (flag == 1) {
                    // On the post row, getId holds dynamicId, the key the delete endpoint takes.
                    // When the delete succeeds, the activity closes.
                    int deleteid = data.get(position).getId();
                    Log.e("删除", "删除" + deleteid);
                    delete(deleteid);
                } else if (flag == 0) {
                    // parseJsonTolist stores comentId in mid for comment rows, so getMid returns
                    // the comment's own id.
                    int deletemid = data.get(position).getMid();
                    deleteComment(deletemid);
                    Log.e("删除", "删除评论" + deletemid);
                } else if (flag == 4) {
                    pinglun_fabiaopinglun_et.setHint("@" + data.get(position).getNickname() + ":");
                    // On comment rows, getId holds myid, the commenter's member id, which becomes
                    // the reply target.
                    othermember = "" + data.get(position).getId();
                } else if (flag == 5) {
                    pinglun_fabiaopinglun_et.setHint("@" + data.get(position).getOthernickname() + ":");
                    // getOtherid is the member this comment was addressed to, so the reply goes to
                    // that member instead of the commenter.
                    othermember = "" + data.get(position).getOtherid();
                }
            }
        });
        pinglun_listview.setAdapter(adapter);
        // A tap on the row itself does the same as flag 4: it replies to that row's author.
        pinglun_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are the post and the count row, so only comment rows, from position
                // 2 on, set a reply target.
                if (position >= 2) {
                    pinglun_fabiaopinglun_et.setHint("@" + data.get(position).getNickname() + ":");
                    othermember = "" + data.get(position).getId();
                }

            }
        });


        pinglun_fabiaopinglun_et = (EditText) findViewById(R.id.pinglun_fabiaopinglun_et);
        pinglun_fabiaopinglun_send = (TextView) findViewById(R.id.pinglun_fabiaopinglun_send);
        pinglun_fabiaopinglun_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button stays disabled while the request is in flight. It is enabled again in
                // each callback and on the early return for an empty list, so a double tap cannot
                // post twice.
                v.setEnabled(false);
                try {
                    // The text is encoded as UTF-8 form data before it goes into params; for
                    // example "hi there" becomes "hi+there".
                    content = URLEncoder.encode(pinglun_fabiaopinglun_et.getText().toString(), "utf-8");
                    Log.e("获取的content", "content:" + content + "id:" + id + URLDecoder.decode(content, "utf-8"));
                    String mymember = String.valueOf(PreferencesUtils.getInt(PingLunXiangQingActivity.this, "uid"));
                    // With no reply target chosen, the comment goes to data.get(0).getMid(), the
                    // post row's "id" field. If nothing has loaded yet there is no post row, so
                    // the send stops here.
                    if (othermember == null) {
                        if (data.isEmpty()) {
                            v.setEnabled(true);
                            return;
                        }
                        othermember = String.valueOf(data.get(0).getMid());
                    }
                    // Form fields: id is the post, mymember is the sender, othermember is the
                    // reply target.
                    Map<String, String> params = new HashMap<String, String>();
                    String id_str = String.valueOf(id);
                    params.put("id", id_str);
                    params.put("content", content);
                    params.put("mymember", mymember);
                    params.put("othermember", othermember);
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:8080/ttzc/addComment")
                            .params(params)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    v.setEnabled(true);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    v.setEnabled(true);
                                    Log.e("返回response", response);
                                    if (response != null) {
                                        try {
                                            // The server answers with an array whose first object
                                            // holds result, and "0" means the comment was saved.
                                            // Any other result, or a body that fails to parse,
                                            // leaves the typed text in place.
                                            JSONArray jsonArray = new JSONArray(response);
                                            if (jsonArray.length() != 0) {
                                                JSONObject jsonObject = jsonArray.optJSONObject(0);
                                                String result = jsonObject.optString("result");
                                                jsonObject.optString("hits");
                                                if ("0".equals(result)) {
                                                    v.setEnabled(true);
                                                    // Closes the keyboard through the send button's
                                                    // window, which is the same window as the input
                                                    // field.
                                                    hideInput(PingLunXiangQingActivity.this, pinglun_fabiaopinglun_send);
                                                    pinglun_fabiaopinglun_et.setText("");
                                                    Toast.makeText(PingLunXiangQingActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                                    // data must be cleared before getData because
                                                    // parseJsonTolist appends; without this the thread
                                                    // would show twice. Passing the empty list first
                                                    // blanks the view until the new rows arrive.
                                                    if (data != null) {
                                                        data.clear();
                                                        adapter.setList(data);
                                                    }
                                                    // postId is used because, inside this callback, id
                                                    // is the callback's own parameter, not the post id.
                                                    getData(postId);
                                                } else {
                                                    v.setEnabled(true);
                                                }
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
        });
    }

    /**
     * Deletes the whole post by its id. A result of "0" in the first object finishes the activity,
     * since the post it shows no longer exists. A network error shows a toast, and any other
     * result does nothing.
     */
    private void delete(final int deleteid) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/dynamic/delete.jhtml?id=" + deleteid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PingLunXiangQingActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除返回值", response);
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    String result = jsonArray.optJSONObject(0).optString("result");
                                    if ("0".equals(result)) {
                                        Log.e("删除", "成功");
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Deletes one comment by its comment id. A result of "0" clears and reloads the thread so the
     * removed row disappears. Network errors and other results leave the list unchanged.
     */
    private void deleteComment(final int id) {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/dynamic/deleteComment.jhtml?id=" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除评论返回值", response);
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    String result = jsonArray.optJSONObject(0).optString("result");
                                    if ("0".equals(result)) {
                                        Log.e("删除", "成功");
                                        if (data != null) {
                                            data.clear();
                                            adapter.setList(data);
                                        }
                                        // Here the parameter id is the comment id, so postId is
                                        // needed to reload the post's thread.
                                        getData(postId);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Expects a top-level array. Element 0 is an array whose first object is the post, and element
     * 1 is an array of comment objects. For example, [[{post}],[{c1},{c2}]] appends the post bean,
     * a count-only bean, then c1 and c2, which gives data.size() of 4. A body that is not a JSON
     * array is logged and nothing is appended.
     */
    private void parseJsonTolist(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONArray array = jsonArray.optJSONArray(0);
                if (array.length() > 0) {
                    JSONObject object = array.optJSONObject(0);
                    DongTaiBean dongTaiBean = new DongTaiBean();
                    dongTaiBean.setCnumber(object.optString("cnumber"));
                    dongTaiBean.setContent(object.optString("content"));
                    dongTaiBean.setHit(object.optString("hit"));
                    dongTaiBean.setImg(object.optString("img"));
                    dongTaiBean.setMImg(object.optString("mImg"));
                    dongTaiBean.setDate(object.optString("date"));
                    dongTaiBean.setNickname(object.optString("nickname"));
                    // The post row keeps dynamicId in id and the poster's "id" in mid. Comment
                    // rows use the same two setters for other fields.
                    dongTaiBean.setId(object.optInt("dynamicId"));
                    dongTaiBean.setMid(object.optInt("id"));
                    dongTaiBean.setAddress(object.optString("address"));
                    dongTaiBean.setVideo(object.optString("video"));
                    dongTaiBean.setResult(object.optString("hitresult"));
                    Log.e("评论详情存入的id", "" + object.opt("id"));
                    data.add(dongTaiBean);
                    // This second row carries only the comment count, which is why comment rows
                    // start at position 2.
                    DongTaiBean bean = new DongTaiBean();
                    bean.setCnumber(object.optString("cnumber"));
                    data.add(bean);
                }
                JSONArray jsonArray1 = jsonArray.optJSONArray(1);
                if (jsonArray1.length() != 0) {
                    // Each comment object becomes one row; an empty array adds none, leaving only
                    // the two header rows.
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.optJSONObject(i);
                        DongTaiBean dongTaiBean = new DongTaiBean();
                        dongTaiBean.setContent(jsonObject.optString("content"));
                        dongTaiBean.setImg(jsonObject.optString("myimg"));
                        dongTaiBean.setNickname(jsonObject.optString("mynickname"));
                        // myid is the commenter's member id and comentId is the comment's own id.
                        // Flag 4 uses the first and flag 0 the second.
                        dongTaiBean.setId(jsonObject.optInt("myid"));
                        dongTaiBean.setDate(jsonObject.optString("date"));
                        dongTaiBean.setMid(jsonObject.optInt("comentId"));
                        dongTaiBean.setOtherid(jsonObject.optInt("otherid"));
                        dongTaiBean.setOthernickname(jsonObject.optString("othernickname"));
                        data.add(dongTaiBean);
                    }
                }
                Log.e("评论详情data。size", "" + data.size());

                // The adapter gets the whole list in one call on the UI thread, after all rows
                // have been appended.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits on a literal '|', escaped because split takes a regex. "a|b" gives [a, b], a string
     * without '|' gives a one-element list, and null gives an empty list. split also drops
     * trailing empty pieces, so "a|b|" gives [a, b].
     */
    private List<String> getListString(String str) {
        List<String> stringUrls = new ArrayList<>();
        if (str != null) {
            if (!str.contains("|")) {
                stringUrls.add(str);
            } else {
                String[] strs = str.split("\\|");
                for (int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }
        }
        return stringUrls;
    }

    /**
     * 隐藏键盘
     */
    private void hideInput(Context context, View edit) {
        // Hides the soft keyboard using the window token of the given view, so any view in the
        // same window works.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Full-screen share sheet that shows itself from its constructor, anchored at the bottom of
     * parent, so a caller only needs to create one. Each platform button shares share_text and
     * shared_url, and adds share_image when it is set.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_share, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.pop_ll_shape);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable, together with focusable and outside-touchable, lets a touch
            // outside the popup or the back key close it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The popup is shown before the buttons are wired. The listeners set afterwards still
            // apply because they are attached to the same inflated view.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            ImageView share_qq = (ImageView) view.findViewById(R.id.shape_qq);
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // share_image is set by the flag 3 handler before the popup opens; without an
                    // image, only the text and link are shared. The other three buttons repeat
                    // this with a different platform.
                    if (share_image != null) {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            ImageView share_qzone = (ImageView) view.findViewById(R.id.shape_qzone);
            share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_image != null) {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            ImageView share_wx = (ImageView) view.findViewById(R.id.shape_weixin);
            share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_image != null) {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }

                }
            });

            ImageView share_circle = (ImageView) view.findViewById(R.id.shape_wxcircle);
            share_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_image != null) {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(PingLunXiangQingActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            // Cancel only closes the popup; the share fields keep their values until the next
            // share.
            TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }
}
