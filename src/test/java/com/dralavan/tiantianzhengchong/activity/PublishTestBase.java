package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

/** The ways through the store's publishing forms (D4, D5) as a user takes them. */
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
            if (texts(rows.getAdapter().getView(i, null, rows)).contains(name)) {
                tapItem(rows, i);
                return texts(next(list, detailCls).getWindow().getDecorView());
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    protected static void tapItem(AdapterView<?> view, int pos) {
        View item = view.getAdapter().getView(pos, null, view);
        view.performItemClick(item, pos, view.getAdapter().getItemId(pos));
        await();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Starts the screen that {@code caller} started for a result; {@code started[0]} keeps its intent. */
    protected static <T extends Activity> T nextForResult(Activity caller, Class<T> cls, Intent[] started) {
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        started[0] = next.intent;
        return start(cls, next.intent);
    }

    /** Hands the result that {@code screen} finished with back to {@code caller}. */
    protected static void giveBack(Activity caller, Intent started, Activity screen) {
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await();
    }

    /** Taps the photo grid's add tile, ticks the first {@code n} pictures of the picker and taps 完成. */
    protected static void pickPictures(Activity form, int n) {
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        tapItem(grid, grid.getAdapter().getCount() - 1);
        Intent[] started = new Intent[1];
        PhotoPickActivity pick = nextForResult(form, PhotoPickActivity.class, started);
        for (int i = 0; i < n; i++) {
            tapItem((GridView) pick.findViewById(R.id.photo_pick_grid), i);
        }
        click(pick, R.id.common_right_textView);
        giveBack(form, started[0], pick);
    }

    /** Taps row {@code rowId}, which opens picker {@code cls}, and picks its entry {@code pos}. */
    protected static void choose(Activity form, int rowId, Class<? extends Activity> cls, int pos) {
        click(form, rowId);
        Intent[] started = new Intent[1];
        Activity picker = nextForResult(form, cls, started);
        tapItem((ListView) picker.findViewById(R.id.listview), pos);
        giveBack(form, started[0], picker);
    }

    /** Taps row {@code rowId}, which shows a dialog (time, region), and confirms what it offers. */
    protected static void confirmDialog(Activity form, int rowId) {
        click(form, rowId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        await();
    }
}
