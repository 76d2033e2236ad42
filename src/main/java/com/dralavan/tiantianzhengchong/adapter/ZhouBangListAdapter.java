/*
 * Shows ranking rows, each with an image, a title, a hits value and a rank label, built from a
 * list of ZhouBangBean. The type given to the constructor decides whether the title is the
 * nickname or the bean's title. Rows are recycled through ViewHolder tags, and setList replaces
 * the list and redraws.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ZhouBangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜适配器
 */
public class ZhouBangListAdapter extends BaseAdapter {
	/**
	 * The rank label for position p is rankstring[p], so position 0 shows "1"; only positions 0 to
	 * 19 have a label.
	 */
	private String[] rankstring = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20" };
	private Context context;
	private List<ZhouBangBean> list_zhoub;
	private LayoutInflater mInflater;
	/**
	 * 1 shows the nickname as the title; any other value shows the bean's title.
	 */
	private int type;

	public ZhouBangListAdapter(Context context, int type) {
		this.context = context;
		list_zhoub = new ArrayList<>();
		mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		return list_zhoub.size();
	}

	@Override
	public Object getItem(int position) {
		return list_zhoub.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_zhoubang, parent,
					false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.item_zhoub_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_zhoub_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_zhoub_praise);

			holder.rank = (TextView) convertView
					.findViewById(R.id.item_zhoub_rank);
			holder.dianzan = (LinearLayout) convertView.findViewById(R.id.dianzan);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list_zhoub.size() != 0) {
			// The dianzan layout is hidden on every row.
			holder.dianzan.setVisibility(View.GONE);
			if (type == 1) {
				holder.title.setText(list_zhoub.get(position).getNickname());
			} else {
				holder.title.setText(list_zhoub.get(position).getTitle());
			}

			holder.content.setText(list_zhoub.get(position).getHits());
			holder.rank.setText(rankstring[position]);
			String imageUrl = list_zhoub.get(position).getImg();
			Log.i("rmsq图片地址", String.valueOf(imageUrl));
			// A null URL skips the image load, leaving whatever image the recycled view already
			// holds.
			if (imageUrl != null) {
				Uri uri = Uri.parse(imageUrl);
				holder.img.setImageURI(uri);
			}
		}

		return convertView;
	}

	/**
	 * Stores the given list and redraws; getCount then reflects its size.
	 */
	public void setList(List<ZhouBangBean> list_zhoub) {
		this.list_zhoub = list_zhoub;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView content;
		public TextView rank;
		public LinearLayout dianzan;
	}

}
