/*
 * Drives a ListView of community entries in which row 0 is always a header and every later row
 * shows one entry's title, text, head count and image. getItemViewType separates the two kinds, so
 * getView can inflate and recycle each layout with its own holder stored in the view tag. The
 * state flag chosen at construction decides whether the header shows the section title or hides
 * its bar and divider. Data arrives only through setList, which swaps the list and asks the list
 * view to redraw.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.ChongQuanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 首页的适配器，我的适配器都用的以下固定格式
 */

public class HomeListAdapter extends BaseAdapter {


    private Context context;

    private List<ChongQuanBean> list_rmsq; //社区

    /**
     * Only 0 is tested in getView; any other value hides the header bar and its divider.
     */
    private int state;  //1代表是全部显示的，0代表几个显示

    private LayoutInflater mInflater;

    /**
     * Returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1, because
     * ListView uses them to index its pools of recycled views.
     */
    final int TYPE_1 = 0;// 两种加载方式
    final int TYPE_2 = 1;


    /**
     * @param c , state ; state = 0代表社区部分显示，1代表社区的全部显示
     */
    public HomeListAdapter(Context c,int state) {
        this.state = state;
        this.context = c;
        list_rmsq = new ArrayList<ChongQuanBean>();
        mInflater = LayoutInflater.from(c);
    }

    //重新赋值
    public void setList(List<ChongQuanBean> list_rmsq) {
        // Keeps the caller's list itself, which must be non-null because getCount reads its size.
        this.list_rmsq = list_rmsq;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // The header is counted as one of the list's elements, so element 0 backs the header row
        // and only elements from index 1 are drawn as content; a list of 5 yields 1 header and 4
        // entries.
        return  list_rmsq.size();
    }

    @Override
    public Object getItem(int position) {
        return list_rmsq.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header type, whatever the list holds.
        if(position == 0)
        {
            return TYPE_1;
        }
        else
        {
            return TYPE_2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);
        ViewHolder  holder=null;
        ViewHolder1  holder1=null;

        // A fresh row is inflated for its type and its holder stored in the tag; ListView recycles
        // rows per view type, so a reused convertView always carries the holder class that the
        // cast below expects.
        if(convertView==null){
            switch (type) {
                case TYPE_1:

                    convertView = mInflater.inflate(R.layout.layout_more, parent, false);
                    holder1 = new ViewHolder1(convertView);
                    holder1.moreRl = (RelativeLayout)convertView.findViewById(R.id.more_rl);
                    holder1.moreText =  (TextView)convertView.findViewById(R.id.more_text);
                    holder1.moreLine2 =  (TextView)convertView.findViewById(R.id.more_line2);

                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    holder =  new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_home_lv_sq, parent, false);
                    holder.img = (ImageView)convertView.findViewById(R.id.item_img_sq);
                    holder.title = (TextView)convertView.findViewById(R.id.item_sq_title);
                    holder.content = (TextView)convertView.findViewById(R.id.item_sq_content);
                    holder.tag = (TextView)convertView.findViewById(R.id.item_sq_tag);

                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        }else{

            if(type == TYPE_1){
                holder1 = (ViewHolder1)convertView.getTag();
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
        }

        // Content rows read title, content, head count and image from the element at the same
        // position; the head count gets a suffix, so a getPnumber() of 12 shows as "12人".
        if(list_rmsq.size()!=0){
            //首先，区分开头和不同的item
            if(type ==TYPE_1){
                //开头
                if(state==0)
                {
                    // Partial mode labels the header with the section name; full mode hides the
                    // bar and divider instead.
                    holder1.moreText.setText("社区");
                }else{
                    holder1.moreRl.setVisibility(View.GONE);
                    holder1.moreLine2.setVisibility(View.GONE);
                }
            }else{
                //不同的item
                //1、设置标题
                holder.title.setText(list_rmsq.get(position).getTile());

                //2、设置内容
                holder.content.setText(list_rmsq.get(position).getContent());

                //3、设置标签
                holder.tag.setText(list_rmsq.get(position).getPnumber()+"人");

                //4、设置图片
                String url = list_rmsq.get(position).getImg();
                Log.i("rmsq图片地址",String.valueOf(url));
                // A null image clears the picture a recycled ImageView may still show.
                if(url!=null){
                    // Uri.parse needs a non-null string, which is why the null case has its own
                    // branch.
                    Uri uri = Uri.parse(url);
                    holder.img.setImageURI(uri);
                }else{
                    holder.img.setImageDrawable(null);
                }


            }
        }
        return convertView;
    }




    /**
     * Header holder; its constructor has ButterKnife fill the three fields by id, and getView then
     * assigns the same views again with findViewById.
     */
    static  class ViewHolder1 {
        @Bind(R.id.more_text)
        TextView moreText;
        @Bind(R.id.more_rl)
        RelativeLayout moreRl;
        @Bind(R.id.more_line2)
        TextView moreLine2;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Content-row holder, filled by hand in getView.
     */
    static  class ViewHolder   {
        public ImageView img;
        public TextView title;
        public TextView content;
        public TextView tag;
    }


}
