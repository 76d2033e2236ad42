/*
 * Shows the located city from the "city" preference, with a trailing 市 removed, above a fixed list
 * of cities. Tapping the located city or a list row passes the name to pick(), which returns it to
 * the caller. The located line is clickable only when a city is stored.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;

/**
 * 选择城市：顶部为定位到的城市（prefs "city"），下面是主要城市列表；
 * 点选后以 RESULT_OK 返回，extra "picked_city" 为城市名（不带“市”）。
 */
public class CityPickerActivity extends Activity {

    /**
     * Rows appear in this order, so a clicked row's position indexes straight into this array.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京",
            "苏州", "无锡", "宁波", "武汉", "成都", "西安", "长沙", "郑州", "青岛", "济南", "沈阳", "大连",
            "哈尔滨", "长春", "石家庄", "太原", "合肥", "福州", "厦门", "南昌", "南宁", "昆明", "贵阳",
            "海口", "兰州", "西宁", "银川", "呼和浩特", "乌鲁木齐", "拉萨", "佛山", "东莞"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        findViewById(R.id.common_left_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_center_textView)).setText("选择城市");

        TextView current = (TextView) findViewById(R.id.city_picker_current);
        String city = PreferencesUtils.getString(this, "city");
        // A null or empty preference is treated as a failed location; the line then has no click
        // listener and only the list can be used.
        if (city == null || city.length() == 0) {
            current.setText("定位失败，请在下方选择城市");
        } else {
            // For example "杭州市" becomes "杭州", matching the list's style; a name without a trailing
            // 市 is kept as it is.
            final String located = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
            current.setText("当前定位城市：" + located);
            current.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(located);
                }
            });
        }

        ListView listView = (ListView) findViewById(R.id.city_picker_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITIES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(CITIES[position]);
            }
        });
    }

    /**
     * Shared by both selection paths; the back button finishes without calling this, so the caller
     * then gets no result data.
     */
    private void pick(String city) {
        Intent data = new Intent();
        data.putExtra("picked_city", city);
        setResult(RESULT_OK, data);
        finish();
    }
}
