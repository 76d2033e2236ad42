/*
 * Feeds ImageInfo cells to a grid, one cell per list entry and in list order. A cell for a picture
 * loads its local file through the Universal Image Loader. The add cell shows a fixed drawable and
 * makes its label visible. setList swaps in a new list and deleteItem edits the current one in
 * place, and both then refresh the grid.
 */
package com.dralavan.tiantianzhengchong.cameraSDK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The photo grid of the publishing forms: the picked pictures, then an add tile while there are
 * fewer than max. The list is held by reference, so the caller's list follows deleteItem.
 */
public class ImageGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private int max;
    private ArrayList<ImageInfo> list;

    /**
     * The list starts empty, so getCount is 0 until setList runs. The max value is read only by
     * deleteItem.
     */
    public ImageGridAdapter(Context context, int max) {
        this.max = max;
        list = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The grid shows exactly the entries in this list. An add tile appears only if the list
     * carries an ImageInfo with addButton set, because this method adds none itself.
     */
    public void setList(ArrayList<ImageInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the picture at position; the add tile comes back when the grid drops below max.
     */
    public void deleteItem(int position) {
        // The position must be in range, or List.remove throws IndexOutOfBoundsException. With max
        // 3, deleting index 1 from [a, b, c] leaves [a, c]. That list has no add tile and 2 < 3,
        // so it becomes [a, c, add]. Deleting index 0 from [a, b, add] leaves [b, add] as it is.
        list.remove(position);
        boolean hasAddButton = false;
        for (ImageInfo info : list) {
            if (info.isAddButton()) {
                hasAddButton = true;
            }
        }
        if (!hasAddButton && list.size() < max) {
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            list.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row together with its holder, so each findViewById runs only once per
        // inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_image_grid, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.image_grid_img);
            holder.add = (TextView) convertView.findViewById(R.id.image_grid_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageInfo info = list.get(position);
        if (info.isAddButton()) {
            // Cancels any load still pending on this recycled ImageView, so that a picture
            // finishing late cannot cover the add icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.img);
            holder.img.setImageResource(R.drawable.camerasdk_add);
            holder.add.setVisibility(View.VISIBLE);
        } else {
            holder.add.setVisibility(View.GONE);
            // Clearing the old bitmap first stops a recycled cell from showing its previous
            // picture while the new file loads.
            holder.img.setImageDrawable(null);
            ImageLoader.getInstance().displayImage("file://" + info.getSource_image(), holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView add;
    }
}
