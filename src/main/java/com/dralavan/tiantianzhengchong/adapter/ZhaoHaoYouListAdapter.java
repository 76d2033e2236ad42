/*
 * Lists DongTaiBean entries as rows with an avatar, a nickname and a follow toggle, and sends
 * follow or unfollow GET requests when the toggle is tapped. getView first seeds map (position to
 * followed flag) from each bean's result ("1" followed, "0" not), then paints the toggle from map.
 * A tap reads map to choose unfollow or follow and repaints the toggle at once. The request
 * callback later writes the server's answer back into map and into the bean. setList swaps in the
 * backing list and triggers a redraw.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class ZhaoHaoYouListAdapter extends BaseAdapter {
	private Context context;
	private List<DongTaiBean> data;
	private LayoutInflater mInflater;
	private boolean isFollow;
	private onButtonClickListener onButtonClickListener;
	/**
	 * Keyed by list position, so a flag stays tied to a row only while rows keep their positions;
	 * initData fills keys 0 to size-1 with false.
	 */
	public Map<Integer, Boolean> map;
	private int size = 100;

	public ZhaoHaoYouListAdapter(Context context) {
		this.context = context;
		data = new ArrayList<>();
		mInflater = LayoutInflater.from(context);
		map = new HashMap<>();
		// data was just set to a new empty list, so this branch does not run here and size stays
		// 100, giving map keys 0 to 99.
		if (data.size() != 0) {
			size = data.size();
		}
		initData();
	}

	private void initData() {
		for (int i = 0; i < size; i++) {
			map.put(i, false);

		}
	}

	public void setOnButtonClickListener(
			onButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_zhaohaoyou, parent,
					false);
			holder.img = (SimpleDraweeView) convertView
					.findViewById(R.id.sq_zhaohaoyou_img);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.sq_zhaohaoyou_nickname);
			holder.guanzhu = (TextView) convertView
					.findViewById(R.id.sq_zhaohaoyou_guanzhu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (data.size() != 0) {

			// A null or empty result hides the toggle; only "1" and "0" reseed map below, so any
			// other value keeps whatever map already holds.
			if (TextUtils.isEmpty(data.get(position).getResult())) {
				holder.guanzhu.setVisibility(View.GONE);
			} else {
				holder.guanzhu.setVisibility(View.VISIBLE);

			}

			holder.nickname.setText(data.get(position).getNickname());
			final ViewHolder holder1 = holder;

			if ("1".equals(data.get(position).getResult())) {
				holder.guanzhu.setText("已关注");
				holder.guanzhu
						.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
				holder.guanzhu.setTextColor(Color.parseColor("#f08200"));
				map.put(position, true);
			} else if ("0".equals(data.get(position).getResult())) {

				holder.guanzhu.setText("关注");
				holder.guanzhu
						.setBackgroundResource(R.drawable.edit_corners_padding_black);
				holder.guanzhu.setTextColor(Color.parseColor("#333333"));
				map.put(position, false);
			}
			// The listener is set again on every getView call, so a recycled row's toggle acts on
			// the item at its current position.
			holder.guanzhu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = data.get(position).getId();
					int uid = PreferencesUtils.getInt(context, "uid");
					Log.e("观察ID,POSITION,UID", "id=" + id + ":position="
							+ position + ":uid=" + uid);

					// Boolean.TRUE.equals treats a missing key (null) as not followed, so a
					// position past the prefilled keys takes the follow path.
					if (Boolean.TRUE.equals(map.get(position))) {
						Log.e("进入了取消关注操作", "1");
						unfollow(id, position, uid);
						// The label changes before the server answers, while map changes only in
						// the callback, so a second tap before then sends the same request again.
						holder1.guanzhu.setText("关注");
						holder1.guanzhu
								.setBackgroundResource(R.drawable.edit_corners_padding_black);
						holder1.guanzhu.setTextColor(Color.parseColor("#333333"));

					} else {
						Log.e("进入了关注操作", "1");
						follow(id, position, uid);
						holder1.guanzhu.setText("已关注");
						holder1.guanzhu
								.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
						holder1.guanzhu.setTextColor(Color.parseColor("#f08200"));


					}

				}
			});
			// Painting from map rather than result shows the state written by a finished request
			// even where the bean's result was not changed.
			if (Boolean.TRUE.equals(map.get(position))) {
				holder.guanzhu.setText("已关注");
				holder.guanzhu
						.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
				holder.guanzhu.setTextColor(Color.parseColor("#f08200"));
			} else {
				holder.guanzhu.setText("关注");
				holder.guanzhu
						.setBackgroundResource(R.drawable.edit_corners_padding_black);
				holder.guanzhu.setTextColor(Color.parseColor("#333333"));
			}

			String imageUrl = data.get(position).getImg();
			if (imageUrl != null) {
				Uri uri = Uri.parse(imageUrl);
				holder.img.setImageURI(uri);
			}

		}
		return convertView;
	}

	/**
	 * Requests deleteFollow with follow=id and fans=uid and reads the result field of the first
	 * object in the JSON array reply. "0" sets map to false and the captured bean's result to "0";
	 * any other value sets map back to true without a redraw. The bean is captured before the
	 * call, so the callback updates that object even if setList has replaced the list meanwhile.
	 */
	private void unfollow(final int id, final int position, int uid) {
		Log.e("进入了取消关注操作", "2");
		final DongTaiBean bean = data.get(position);
		OkHttpUtils.get()
				.url("http://203.0.113.10:8080/ttzc/friend/deleteFollow.jhtml?follow=" + id + "&fans=" + uid)
				.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// The redraw repaints rows from map, which this path did not change, so
						// the label set on tap returns to the stored state.
						notifyDataSetChanged();
					}

					@Override
					public void onResponse(String response, int id) {
						if (response != null) {
							try {
								JSONArray jsonArray = new JSONArray(response);
								if (jsonArray.length() != 0) {
									String result = jsonArray.optJSONObject(0)
											.optString("result");
									if ("0".equals(result)) {
										Log.e("进入了取消关注操作", "3");
										map.put(position, false);
										bean.setResult("0");
									} else {
										Log.e("进入了取消关注操作", "4");
										map.put(position, true);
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
	 * Requests addFollow with the same parameters. A result of "0" counts as success here as well:
	 * map becomes true and the bean's result becomes "1", the value getView reads as followed. Any
	 * other result sets map to false and redraws, which reverts the label set on tap.
	 */
	private void follow(final int id, final int position, int uid) {
		Log.e("进入了关注操作", "2");
		final DongTaiBean bean = data.get(position);
		OkHttpUtils.get()
				.url("http://203.0.113.10:8080/ttzc/friend/addFollow.jhtml?follow=" + id + "&fans=" + uid).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						notifyDataSetChanged();
					}

					@Override
					public void onResponse(String response, int id) {

						Log.e("查看返回值respose", response);
						if (response != null) {
							try {
								JSONArray jsonArray = new JSONArray(response);
								if (jsonArray.length() != 0) {
									String result = jsonArray.optJSONObject(0)
											.optString("result");
									Log.e("查看结果", result);
									if ("0".equals(result)) {
										Log.e("进入了关注操作", "3");
										map.put(position, true);
										bean.setResult("1");
									} else {
										Log.e("进入了关注操作", "4");
										map.put(position, false);
										notifyDataSetChanged();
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
	 * map is not reset, so each position keeps its old flag until getView reseeds it from the new
	 * bean's result.
	 */
	public void setList(List<DongTaiBean> list) {
		this.data = list;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		private TextView nickname;
		private TextView guanzhu;
		private SimpleDraweeView img;
	}

	/**
	 * 声明接口
	 */
	public interface onButtonClickListener {
		void onClick(View v, int id, int position, int uid);
	}

}
