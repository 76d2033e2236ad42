/*
 * Shows a list of PeiLiuBean posts as rows, each with a picture, a name, an area, a category label
 * with a priced unit, and an action button whose label depends on the post's state. setList
 * replaces the backing list and asks the list view to redraw. getView then inflates or reuses a
 * row, reaches its views through a ViewHolder kept in the row's tag, and fills them from the item
 * at that position. A click on the action button passes the item's state and id to the listener
 * registered through setOnButtonClickListener, if one is set.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.PeiLiuBean;

import java.util.ArrayList;
import java.util.List;

public class MyFaBListAdapter extends BaseAdapter {
    private Context context;
    private List<PeiLiuBean> data;
    private LayoutInflater mInflater;

    public MyFaBListAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 until setList is called.
        data = new ArrayList<>();
        //设置LayoutInflater
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 用来暴露接口，提供实例化调用
     */
    public void setOnButtonClickListener(onButtonClickListener onButtonClickListener) {
        // Click handlers read this field at click time, so a listener set after rows are shown
        // still receives their clicks.
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * 按钮点击回调
     */
    private onButtonClickListener onButtonClickListener;

    public interface onButtonClickListener {
        /**
         * state is the item's raw state string and pId its id, both captured when the row was last
         * bound.
         */
        void onClick(View v, String state, int pId);
    }

    /**
     * 重写该方法，返回数据的个数
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 重写该方法返回对应位置的数据
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * 返回id
     */
    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the row slot rather than the item across
        // setList calls.
        return position;
    }

    /**
     * 获取布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView is inflated. A recycled row reuses the holder stored in its tag,
        // so every view must be reset below, or it keeps the previous item's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myfabu, parent, false);
            holder = new ViewHolder(convertView);
            //将这个视图标记
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取和赋值
        if (data.size() != 0) {
            holder.itemMyfabuName.setText(data.get(position).getName());
            holder.itemMyfabuAddress.setText(data.get(position).getArea());

            /**以下为我的发布按钮事件**/
            final int id = data.get(position).getId();
            final String state = data.get(position).getState();
            // State "3" shows the button as 恢复, "0" hides it, and any other value, null included,
            // shows 暂停. For example, state "1" gives a visible 暂停 button.
            if ("3".equals(state)) {
                holder.itemMyMyfabuWancheng.setVisibility(View.VISIBLE);
                holder.itemMyMyfabuWancheng.setText("恢复");
            } else if ("0".equals(state)) {
                holder.itemMyMyfabuWancheng.setVisibility(View.GONE);
            } else {
                holder.itemMyMyfabuWancheng.setVisibility(View.VISIBLE);
                holder.itemMyMyfabuWancheng.setText("暂停");
            }

            // Each bind replaces the previous listener, so a click reports the state and id of the
            // item this row now shows.
            holder.itemMyMyfabuWancheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v, state, id);
                    }
                }
            });
            // Reset to visible first because types "3", "6" and "8" hide the price, and a recycled
            // row would otherwise keep it hidden. A type outside "0" to "8" sets neither the label
            // nor the price text.
            holder.itemMyfabuPrice.setVisibility(View.VISIBLE);
            if ("0".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("陪遛");
                // The price is joined with its unit string, so a price of 30 becomes "30元/小时".
                holder.itemMyfabuPrice.setText(data.get(position).getPrice() + "元/小时");
            } else if ("1".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("代遛");
                holder.itemMyfabuPrice.setText(data.get(position).getPrice() + "元/小时");
            } else if ("2".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("寄养");
                holder.itemMyfabuPrice.setText(data.get(position).getPrice() + "元/天");
            } else if ("3".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("领养");
                holder.itemMyfabuPrice.setVisibility(View.GONE);
            } else if ("4".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("摄影");
                holder.itemMyfabuPrice.setText(data.get(position).getPrice() + "元/套");
            } else if ("5".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("上门洗护");
                holder.itemMyfabuPrice.setText(data.get(position).getPrice() + "元/次");
            } else if ("6".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("纯种配对");
                holder.itemMyfabuPrice.setVisibility(View.GONE);
            } else if ("7".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("二手市场");
                holder.itemMyfabuPrice.setText(data.get(position).getPrice() + "元");
            } else if ("8".equals(data.get(position).getType())) {
                holder.itemMyMyfabuState.setText("私人订制");
                holder.itemMyfabuPrice.setVisibility(View.GONE);
            }
            //图片url数组以|分割
            String imageUrl = data.get(position).getImg();
            //存放图片url
            List<String> imageUrls = new ArrayList<>();
            // The literal "img" is treated like null, which means no picture.
            if (imageUrl != null && !"img".equals(imageUrl)) {
                if (!imageUrl.contains("|")) {
                    Log.e("好友动态图片地址不带“|", imageUrl);
                    imageUrls.add(imageUrl);
                } else {
                    // split takes a regular expression, so the pipe is escaped. "a|b|c" gives
                    // three URLs, and trailing empty pieces are dropped, so "a|b|" gives two.
                    String[] images = imageUrl.split("\\|");
                    for (int i = 0; i < images.length; i++) {
                        imageUrls.add(images[i]);
                    }
                }
            }
            // Only the first URL is shown. When there is none, the image is cleared, so a
            // recycled row does not keep the previous item's picture.
            if (!imageUrls.isEmpty()) {
                String image = imageUrls.get(0);
                Uri imageUri = Uri.parse(image);
                holder.itemMyfabuHead.setImageURI(imageUri);
            } else {
                holder.itemMyfabuHead.setImageURI((Uri) null);
            }
        }
        return convertView;
    }

    /**
     * 提供修改数据的方法
     */
    public void setList(List<PeiLiuBean> list) {
        // The caller's list is kept as is, not copied. It must not be null, because getCount calls
        // size on it.
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * 用butterKnife代替findViewById方法
     */
    static class ViewHolder {
        @Bind(R.id.item_myfabu_head)
        SimpleDraweeView itemMyfabuHead;
        @Bind(R.id.item_myfabu_name)
        TextView itemMyfabuName;
        @Bind(R.id.item_myfabu_address)
        TextView itemMyfabuAddress;
        @Bind(R.id.item_myfabu_price)
        TextView itemMyfabuPrice;
        @Bind(R.id.item_my_myfabu_state)
        TextView itemMyMyfabuState;
        @Bind(R.id.item_my_myfabu_wancheng)
        TextView itemMyMyfabuWancheng;

        ViewHolder(View view) {
            // Fills the six annotated fields from the inflated row.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Splits a "|"-separated string the same way getView does, returning an empty list for null.
     * Unlike getView, it does not treat "img" as empty.
     */
    private List<String> getListString(String string) {
        List<String> listImages = new ArrayList<>();
        if (string != null) {
            if (!string.contains("|")) {
                listImages.add(string);
            } else {
                String[] images = string.split("\\|");
                for (int i = 0; i < images.length; i++) {
                    listImages.add(images[i]);
                }
            }
        }
        return listImages;
    }
}
