/*
 * Builds the fixed menu of a profile screen from two parallel arrays of labels and icons, 14 rows
 * long. Rows 2, 6, 9 and 12 are separator lines, row 13 is the logout button, and every other row
 * is an icon with a label. getItemViewType decides the kind by position, and getView inflates,
 * recycles and fills the matching layout. Tapping the logout row logs out of the EMClient session,
 * clears stored preferences, opens the login screen and finishes the hosting activity.
 */
package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.LoginActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

public class MineAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Read by position together with image, so both arrays must stay the same length and in the
     * same order; getCount uses this array's length. The empty strings and 0 icons sit at
     * separator and button positions, where getView never reads them.
     */
    private String name[] = {"我的宠物", "我的好友", "", "预约我的", "我的发布", "我的预约", "", "我的钱包", "申请通知", "", "消息中心", "意见反馈", "", ""};
    private int image[] = {R.mipmap.chongwu, R.mipmap.wodehaoyou, 0, R.mipmap.dingdan, R.mipmap.wodefabu, R.mipmap.wodeyuyue, 0
            , R.mipmap.qianbao, R.mipmap.xiangce, 0, R.mipmap.xiaoxizhongxin, R.mipmap.yijianfankui, 0, 0};

    public class ViewHolder {
        public ImageView img;
        public TextView name;
    }

    public class ViewHolder1 {
        TextView minebutton;
    }

    /**
     * Returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1 for ListView's
     * recycle pools.
     */
    final int TYPE_1 = 0;// 三种加载方式
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    //获取item中不同布局的种类
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    //获取不同的布局
    @Override
    public int getItemViewType(int position) {
        //以布局的样式作为返回值
        int viewType = 0;
        // These positions must match the blank slots in name and image; adding a row shifts them,
        // so inserting an item at index 1 would move the first separator from 2 to 3.
        if (position == 2 || position == 6 || position == 9 || position == 12) {
            viewType = TYPE_1;
        } else if (position == 13) {
            viewType = TYPE_3;

        } else {
            viewType = TYPE_2;
        }
        return viewType;
    }

    public MineAdapter(Context c) {
        Log.e("进入设置的方法", "111111111");
        this.context = c;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;

        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    // Separator rows carry no tag because nothing in them is filled, so the
                    // recycle branch below leaves them as they are.
                    convertView = mInflater.inflate(R.layout.layout_line, parent, false);
                    break;
                case TYPE_2:
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_mine, parent, false);
                    holder.img = (ImageView) convertView.findViewById(R.id.item_mine_image);
                    holder.name = (TextView) convertView.findViewById(R.id.item_mine_name);
                    convertView.setTag(holder);
                    break;
                case TYPE_3:
                    convertView = mInflater.inflate(R.layout.item_unlogin, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.minebutton = (TextView) convertView.findViewById(R.id.mine_button);
                    convertView.setTag(holder1);
                    break;
                default:
                    break;
            }
        } else {

            // ListView recycles per view type, so the tag of a reused row matches the holder class
            // its type expects.
            if (type == TYPE_2) {
                holder = (ViewHolder) convertView.getTag();
            } else if (type == TYPE_3) {
                holder1 = (ViewHolder1) convertView.getTag();
            }
        }

        switch (type) {
            case TYPE_2:
                // Label and icon come from the same index, so position 4 pairs name[4] with
                // image[4].
                holder.name.setText(name[position]);
                holder.img.setImageResource(image[position]);
                break;
            case TYPE_3:
                // A new listener is set on each bind and replaces the old one, so taps never fire
                // twice.
                holder1.minebutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 退出登录并回到登录页
                        EMClient.getInstance().logout(true);
                        // Runs after the chat logout; the login screen is started before the host
                        // is finished, and context must be a MainActivity or the cast throws
                        // ClassCastException.
                        PreferencesUtils.clearSP(context);
                        context.startActivity(new Intent(context, LoginActivity.class));
                        MainActivity activity = (MainActivity) context;
                        activity.finish();
                    }
                });
                break;
        }

        return convertView;
    }

}
