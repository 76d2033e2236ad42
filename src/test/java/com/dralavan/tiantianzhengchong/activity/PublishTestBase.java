package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import java.util.List;

/** The ways through the publishing forms (the store's and the question form) as a user takes them. */
public abstract class PublishTestBase extends AppTestBase {

    /** The list screen as YueShangFragment starts it, then its publish button: the form. */
    protected static <T extends Activity> T openForm(Class<? extends Activity> listCls, Class<T> formCls) {
        Activity list = start(listCls, new Intent());
        click(list, R.id.peiliu_fabu_img);
        return next(list, formCls);
    }

    /** The list screen afresh, the row of listing {@code name} tapped: the texts of the detail screen. */
    protected static List<String> openListing(Class<? extends Activity> listCls, Class<? extends Activity> detailCls,
                                              String name) {
        Activity list = start(listCls, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.peiliu_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (texts(row(rows, i)).contains(name)) {
                tapRow(rows, i);
                return texts(next(list, detailCls));
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** Taps row {@code rowId}, which opens picker {@code cls}, and picks its entry {@code pos}. */
    protected static void choose(Activity form, int rowId, Class<? extends Activity> cls, int pos) {
        click(form, rowId);
        Activity picker = next(form, cls);
        tapRow((AdapterView<?>) picker.findViewById(R.id.listview), pos);
        giveBack(form, picker);
    }
}
