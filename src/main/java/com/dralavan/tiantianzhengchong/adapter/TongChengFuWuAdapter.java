/*
 * Fills a fixed eleven-row service menu from two parallel arrays, one of labels and one of icon
 * resource ids, with no outside data. Rows 1, 4 and 7 are thin divider rows. Every other row shows
 * an icon and a label through a holder cached in the view tag. getView's create, reuse and bind
 * steps all branch on the same two types.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

public class TongChengFuWuAdapter extends BaseAdapter {
    /**
     * Indexes here must line up with the image array; an empty label at 1, 4 and 7 marks a divider
     * slot.
     */
    private String [] name = new String[]{
            "商店",
            "","美容",
            "摄影",
            "","娱乐",
            "训练","","医疗",
            "托运","殡葬"
    };
    /**
     * The zero entries sit at the divider positions and are never passed to setImageResource,
     * since those rows take the divider branch.
     */
    private int[] image = new int[]{R.mipmap.shangdian,0,R.mipmap.meirong,R.mipmap.sheying_fuwu,0
            ,R.mipmap.yule,R.mipmap.xunlian,0,R.mipmap.yiliao,R.mipmap.tuoyun,R.mipmap.binzang};

    final int TYPE_1 = 0;
    final int TYPE_2 =1;
    private Context context;

    private LayoutInflater mInflater;
    /**
     * 内部类的使用 作为ListView每个Item的子布局
     */
    public class ViewHolder {
        public ImageView img;
        public TextView name;
    }
    public class ViewHolder1 {
        TextView minebutton;
    }
    public TongChengFuWuAdapter(Context context) {
        this.context = context;
        Log.e("进入设置的方法","111111111");
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The label array's length, 11, sets the row count, so the image array must have at least
        // as many entries.
        return name.length;
    }

    @Override
    public Object getItem(int position) {
        return name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // For example, position 5 falls through to the icon row type and shows the sixth label
        // with the sixth icon.
        if(position ==1 ||position==4||position==7){
            return TYPE_1;
        }else{
            return TYPE_2;
        }
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        int type = getItemViewType(position);
        if(convertView ==null){
            switch (type) {
                case TYPE_1:
                    convertView = mInflater.inflate(R.layout.layout_line,parent,false);
                    break;
                case TYPE_2:
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_mine,parent,false);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_mine_image);
                    holder.name = (TextView) convertView.findViewById(R.id.item_mine_name);
                    convertView.setTag(holder);
                    break;
            }
        }else{
            switch (type) {
                case TYPE_1:
                    break;
                // Reuse works because ListView only passes back a view that was created for the
                // same type.
                case TYPE_2:holder = (ViewHolder)convertView.getTag();
                    break;
            }
        }
            switch (type) {
                case TYPE_1:
                    break;
                case TYPE_2:
                    // holder is assigned on both the create and the reuse path for this type, so
                    // it is non-null here.
                    holder.name.setText(name[position]);
                    holder.img.setImageResource(image[position]);
                    break;
            }

        return convertView;
    }
}
