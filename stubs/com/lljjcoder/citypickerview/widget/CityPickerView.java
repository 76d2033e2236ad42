/*
 * Stand-in for CityPickerView (com.lljjcoder.citypickerview.widget), which no registry here serves.
 * Written from the app's calls: a dialog with three lists (province, city, district) over the small
 * region file shipped beside it (/com/lljjcoder/citypickerview/regions.json); 确定 reports
 * province, city, district and the district's zip code to OnCityItemClickListener.onSelected.
 * Text colour and size, the number of visible rows and cyclic (endless) lists apply to all three.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the whole region tree once, in the constructor, where an IOException or malformed JSON
 * becomes IllegalStateException. The picked province, city and district are kept as indices on
 * this object, so they carry over from one show() to the next. A tap in any column updates them
 * through picked, which resets the lower levels to their first entry and refills those columns.
 * The 确定 handler then reads the names and zip code straight from the tree at those indices.
 */
public class CityPickerView {

    public interface OnCityItemClickListener {
        /** province, city, district, zip code */
        void onSelected(String... citySelected);
    }

    private static final String REGIONS = "/com/lljjcoder/citypickerview/regions.json";
    /** A cyclic list repeats its entries this many times and starts in the middle. */
    private static final int CYCLES = 1000;

    private final Context context;
    private final JSONArray provinces;
    private OnCityItemClickListener listener;
    private int textColor = Color.BLACK;
    private int textSize = 16;
    private int visibleItems = 5;
    private boolean cyclic;

    private int province;
    private int city;
    private int district;
    private Column provinceColumn;
    private Column cityColumn;
    private Column districtColumn;

    public CityPickerView(Context context) {
        this.context = context;
        this.provinces = loadRegions();
    }

    private static JSONArray loadRegions() {
        try (InputStream in = CityPickerView.class.getResourceAsStream(REGIONS)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("region data " + REGIONS + " unreadable", e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setIsCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        provinceColumn = new Column(columns);
        cityColumn = new Column(columns);
        districtColumn = new Column(columns);
        provinceColumn.show(names(provinces), province);
        cityColumn.show(names(cities()), city);
        districtColumn.show(names(districts()), district);

        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(columns)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            JSONObject d = districts().optJSONObject(district);
                            listener.onSelected(provinces.optJSONObject(province).optString("name"),
                                    cities().optJSONObject(city).optString("name"),
                                    d.optString("name"), d.optString("zip"));
                        }
                    }
                })
                .show();
    }

    private JSONArray cities() {
        return provinces.optJSONObject(province).optJSONArray("cities");
    }

    private JSONArray districts() {
        return cities().optJSONObject(city).optJSONArray("districts");
    }

    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            names.add(array.optJSONObject(i).optString("name"));
        }
        return names;
    }

    private void picked(Column column, int index) {
        if (column == provinceColumn) {
            province = index;
            city = 0;
            district = 0;
            cityColumn.show(names(cities()), city);
            districtColumn.show(names(districts()), district);
        } else if (column == cityColumn) {
            city = index;
            district = 0;
            districtColumn.show(names(districts()), district);
        } else {
            district = index;
        }
    }

    /** One list of the picker; the picked entry is marked bold on a shaded row. */
    private class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        private final ListView list;
        private final int rowHeight;
        private List<String> names = new ArrayList<>();
        private int selected;

        Column(LinearLayout parent) {
            list = new ListView(context);
            float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics());
            rowHeight = (int) (textPx * 2.5f);
            list.setAdapter(this);
            list.setOnItemClickListener(this);
            list.setVerticalScrollBarEnabled(false);
            parent.addView(list, new LinearLayout.LayoutParams(0, rowHeight * visibleItems, 1));
        }

        void show(List<String> names, int selected) {
            this.names = names;
            this.selected = selected;
            notifyDataSetChanged();
            int top = selected - visibleItems / 2;
            if (cyclic) {
                top += names.size() * (CYCLES / 2);
            }
            final int first = Math.max(top, 0);
            // after the pending layout of the new entries, else that layout puts the list back at 0
            list.post(new Runnable() {
                @Override
                public void run() {
                    list.setSelection(first);
                }
            });
        }

        @Override
        public int getCount() {
            return cyclic ? names.size() * CYCLES : names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position % names.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView : new TextView(context);
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextColor(textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            row.setText((String) getItem(position));
            boolean picked = position % names.size() == selected;
            row.setTypeface(picked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setBackgroundColor(picked ? 0x22000000 : Color.TRANSPARENT);
            return row;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected = position % names.size();
            notifyDataSetChanged();
            picked(this, selected);
        }
    }
}
