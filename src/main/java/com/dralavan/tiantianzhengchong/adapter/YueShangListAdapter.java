/*
 * Shows a list of PeiLiuBean entries, each row with a name, the first area entry, a price, a title
 * image and an avatar. getView recycles rows through a tag holder, splits the image field on "|"
 * and shows only its first entry. setList replaces the backing list and asks the list to redraw.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.PeiLiuBean;
import com.dralavan.tiantianzhengchong.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class YueShangListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<PeiLiuBean> data;
    private int type;

    /**
     * Stores the context and type and starts with an empty list, so nothing shows until setList.
     */
    public YueShangListAdapter(Context context, int type) {
        this.context = context;
        data = new ArrayList<>();
        this.type = type;
        mInflater=LayoutInflater.from(context);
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

    /**
     * Recycles rows through a tag holder. Fields are only updated when data is present, so an
     * empty name or missing avatar keeps the previous row's value.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_yueshang, parent, false);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_yueshang_head);
            holder.title_img = (SimpleDraweeView) convertView.findViewById(R.id.item_yueshang_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_yueshang_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_yueshang_address);
            holder.price = (TextView) convertView.findViewById(R.id.item_yueshang_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the list is empty, no field is filled.
        if (data.size() != 0) {
            holder.name.setText(data.get(position).getName());
            List<String> address = StringUtil.getListEmptyString(data.get(position).getArea());
            holder.address.setText(address.get(0));
            holder.price.setText(data.get(position).getPrice() + "元");

            String imageUrl = data.get(position).getImg();;
            List<String> imageUrls= new ArrayList<String>();
            // A null image or the literal "img" counts as no image, which leaves the list empty so
            // title_img is cleared below. Otherwise "a|b" splits to [a, b], and a string without
            // "|" is used whole.
            if(imageUrl !=null&&!"img".equals(imageUrl)) {
                if (!imageUrl.contains("|")) {
                    Log.e("好友动态图片地址不带“|", imageUrl);
                    imageUrls.add(imageUrl);
                } else {
                    String[] images = imageUrl.split("\\|");
                    for (int i = 0; i < images.length; i++) {
                        imageUrls.add(images[i]);
                    }
                }
            }
            // Only the first image is shown. Clearing with a null Uri stops a recycled row from
            // showing the previous row's picture.
            if (!imageUrls.isEmpty()) {
                String image =imageUrls.get(0);

                Uri uri = Uri.parse(image);
                holder.title_img.setImageURI(uri);
            } else {
                holder.title_img.setImageURI((Uri) null);
            }

            String mImg =data.get(position).getMemberimg();
            if(mImg !=null) {
                holder.img.setImageURI(Uri.parse(mImg));
            }
        }
        return convertView;
    }



    /**
     * Keeps the passed list itself and redraws. A null list would make getCount throw.
     */
    public void setList(List<PeiLiuBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A plain holder filled by findViewById in getView, with no binding library involved.
     */
    public class ViewHolder {
        public  SimpleDraweeView img;
        public  TextView name;
        public  TextView address;
        public  TextView price;
        public  SimpleDraweeView title_img;
    }
}
