/*
 * Lists the chat rooms returned by the server, opens a chat screen for the tapped room, and has a
 * button that opens the room-creation screen. getData makes one request with no paging. A body
 * that parses as a JSON array is cached in preferences and passed to paseJsonToListLiaoTianShi. A
 * failed request, or a body that is not an array, falls back to the cached copy. The parser
 * appends to data, which the adapter shows and the click handler indexes by position, and it
 * relies on the adapter and refresh view that initview sets after the request starts.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.dralavan.tiantianzhengchong.HuanXin.ChatRoomActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.CreateChatRoomActivity;
import com.dralavan.tiantianzhengchong.adapter.ChatRoomAdapter;
import com.dralavan.tiantianzhengchong.bean.ChatRoomBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiaoTianShiFragment extends Fragment {

    private XRefreshView xrefreshview;
    private ImageButton chatroom_button;
    public static long lastRefreshTime;
    private List<ChatRoomBean> data;
    private ListView liaotianshi_listview;
    private ChatRoomAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liaotianshi, container, false);
        // Created before the request because the parser appends to it.
        data = new ArrayList<>();
        getData();
        initview(view);
        return view;
    }

    private void getData() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/huanxin/getRooms.jhtml")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // fall back to the last cached response
                        if (getActivity() == null) return;
                        // Reading preferences needs a context, hence the detached check above; a
                        // null result leaves the list unchanged.
                        String response = PreferencesUtils.getString(getActivity(), "liaotianshi_data");
                        if (response != null) {
                            paseJsonToListLiaoTianShi(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && getActivity() != null) {
                            try {
                                // Parses only to validate: a body that is not a JSON array goes to
                                // onError, so it neither replaces the cache nor reaches the list.
                                new JSONArray(response);
                            } catch (JSONException e) {
                                // The call argument is passed as null, and onError does not use
                                // it.
                                onError(null, e, id);
                                return;
                            }
                            PreferencesUtils.putString(getActivity(), "liaotianshi_data", response);
                            paseJsonToListLiaoTianShi(response);
                        }
                    }
                });
    }

    private void initview(View view) {
        chatroom_button = (ImageButton) view.findViewById(R.id.liaotianshi_img);
        chatroom_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateChatRoomActivity.class));
            }
        });
        xrefreshview = (XRefreshView) view.findViewById(R.id.liaotianshi_xrefreshview);
        liaotianshi_listview = (ListView) view.findViewById(R.id.liaotianshi_listview);
        adapter = new ChatRoomAdapter(getActivity());
        liaotianshi_listview.setAdapter(adapter);
        liaotianshi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id of the tapped room is sent as the userId extra, together with chatType 3.
                String roomId = data.get(position).getId();
                startActivity(new Intent(getActivity(), ChatRoomActivity.class)
                        .putExtra("chatType", 3)
                        .putExtra("userId", roomId));

            }
        });
    }

    /**
     * Appends a bean with id, name and owner for each array element, gives the adapter the whole
     * list and sets pull-up loading by page size; a body that is not a JSON array is only logged.
     */
    private void paseJsonToListLiaoTianShi(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.e("聊天室jsonArray.length()", jsonArray.length() + "");
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ChatRoomBean chatRoomBean = new ChatRoomBean();
                    chatRoomBean.setId(jsonObject.optString("id"));
                    chatRoomBean.setName(jsonObject.optString("name"));
                    chatRoomBean.setOwner(jsonObject.optString("owner"));
                    data.add(chatRoomBean);
                    Log.e("测试rmsqlist集合", data.size() + "");
                }
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // E.g. 4 rooms turn pull-up off, while 10 or more turn it on.
                    if(jsonArray.length()<10){
                        xrefreshview.setPullLoadEnable(false);
                    }else {
                        xrefreshview.setPullLoadEnable(true);
                    }

                }
            }else {
                // An empty array only turns off pull-up loading and leaves data and the adapter as
                // they are.
                xrefreshview.setPullLoadEnable(false);

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
