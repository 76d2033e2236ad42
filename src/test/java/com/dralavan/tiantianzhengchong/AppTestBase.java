package com.dralavan.tiantianzhengchong;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.activity.GuangChangItemActivity;
import com.dralavan.tiantianzhengchong.activity.LauncherActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.activity.ZhuangJiaZaiXianActivity;
import com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.Request;
import okhttp3.Response;
import ttzcserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/ttzcserver), which the
 * app reaches through the JVM's proxy setting, as on the README's start command; and the steps
 * that several tests take the same way.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        // the user has accepted the permissions that the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("amap.location", "30.27,120.15,浙江省,杭州市,西湖区");
        System.clearProperty("umeng.openid");
    }

    @After
    public void stopServer() {
        await();
        server.stop();
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    /** Waits until no request is in flight and the main looper has run what was posted to it. */
    public static void await() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            looper.idle();
            boolean busy = dispatcher.runningCallsCount() > 0 || dispatcher.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        looper.idle();
    }

    /** Sends a request straight to the server, as another member's app would, and gives back its answer. */
    protected static String call(Request request) throws IOException {
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Cuts the app off from the server ({@code on} false), as without a network, or joins it again. */
    protected void connect(boolean on) {
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        System.setProperty("http.proxyPort", on ? String.valueOf(server.port()) : "1");
    }

    /** Scrolls the list to its end, which asks for the next page; the screen sends it a second later. */
    protected static void loadMore(Activity list) {
        ListView listView = (ListView) list.findViewById(R.id.peiliu_listview);
        listView.setSelection(listView.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await();
    }

    /** The preferences that a login leaves (LoginActivity), for a member of the seed data. */
    protected void loginAs(int uid, String username, String nickname, String hxuser) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(c, "islogin", true);
        PreferencesUtils.putInt(c, "uid", uid);
        PreferencesUtils.putString(c, "username", username);
        PreferencesUtils.putString(c, "nickname", nickname);
        PreferencesUtils.putString(c, "hxuser", hxuser);
        PreferencesUtils.putString(c, "hxpassword", "123456");
        PreferencesUtils.putString(c, "userimage", "http://203.0.113.10:8080/ttzc/upload/seed-1.png");
        PreferencesUtils.putString(c, "phone", "13800000001");
    }

    /** Starts an activity as the system would, runs its first requests. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        await();
        return activity;
    }

    /** Follows the activity that {@code from} started last; it must be of class {@code cls}. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The program's start: the splash screen routes by the stored login; the screen it opened. */
    protected static Activity fromSplash() {
        LauncherActivity splash = start(LauncherActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** MainActivity (after a loginAs), switched to tab {@code tab} (0 首页 … 4 我的). */
    protected static MainActivity mainOnTab(int tab) {
        MainActivity main = start(MainActivity.class, new Intent());
        showTab(tab);
        return main;
    }

    /** Taps tab {@code tab} of the main screen's tab bar. */
    protected static void showTab(int tab) {
        MainActivity.tabHost.setCurrentTab(tab);
        await();
    }

    /** MainActivity on the community tab (社区), its pager on the page whose title {@code page} is. */
    protected static MainActivity community(int page) {
        MainActivity main = mainOnTab(1);
        click(main, page);
        return main;
    }

    /** Taps category {@code category} of the pet-show square (宠秀 page) and follows to its feed. */
    protected static GuangChangItemActivity squareCategory(MainActivity main, int category) {
        tapRow((AdapterView<?>) main.findViewById(R.id.cx_gridview), category);
        return next(main, GuangChangItemActivity.class);
    }

    /** Taps row {@code position} of the Mine tab's menu (MineAdapter) and follows the screen it opens. */
    protected static <T extends Activity> T openMineRow(MainActivity main, int position, Class<T> cls) {
        tapRow((AdapterView<?>) main.findViewById(R.id.mine_listView), position);
        return next(main, cls);
    }

    /** Experts online (专家在线), from the home tab. */
    protected static ZhuangJiaZaiXianActivity experts() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.zhuangjiazaixian_rl);
        return next(main, ZhuangJiaZaiXianActivity.class);
    }

    /** The user comes back to {@code activity} from the screen it opened (pause, then resume). */
    protected static void back(Activity activity) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        await();
    }

    /** Taps a view and runs what the tap started. */
    protected static void click(View view) {
        view.performClick();
        await();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types {@code words} into a search screen's box and presses the keyboard's search key. */
    protected static void searchFor(Activity screen, String words) {
        EditText box = (EditText) screen.findViewById(R.id.sousuo_et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row {@code position} of a list, drawn by its adapter (its buttons are live). */
    protected static View row(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    /** The row of {@code list} in which the text view {@code nameId} shows {@code name}. */
    protected static View row(AdapterView<?> list, int nameId, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(nameId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed: " + rows(list));
    }

    /** The texts of each row of a list, as its adapter draws them, joined by spaces. */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(row(list, i))));
        }
        return out;
    }

    /** Taps row {@code position} of a list and runs what the tap started. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        await();
    }

    /**
     * Taps row {@code position} of a circle list. The lists ask the chat service on a thread of
     * their own and start the next screen from there: this waits for it.
     */
    protected static Intent openCircle(Activity from, AdapterView<?> list, int position) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // screens started before, not followed
        }
        tapRow(list, position);
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        return next;
    }

    /** Waits, for up to 10 s, for what a screen does on a thread of its own (the chat service's calls). */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            await();
        }
    }

    /** The titles of a circle list, with the state of each row's join button. */
    protected static List<String> circles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> t = texts(row(list, i));
            out.add(t.get(0) + " " + t.get(t.size() - 1));
        }
        return out;
    }

    /** The page of the tab shown now, in a screen whose tabs' fragments are hidden, not removed. */
    protected static View shownTab(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The list of the tab shown now (MyFaBu, MyYuYue, YuYueMine, ZhuangJiaZaiXian). */
    protected static ListView shownList(FragmentActivity screen) {
        return (ListView) shownTab(screen).findViewById(R.id.wxr_lv);
    }

    /** Opens the filter bar's tab {@code tab} and taps the entry {@code entry} in its drop-down. */
    protected static void pickFilter(Activity list, int tab, String entry) {
        click(((ViewGroup) list.findViewById(R.id.fv_top_filter)).getChildAt(tab));
        View found = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        assertNotNull("no entry " + entry, found);
        click(found);
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row {@code rowId}, which shows a dialog (date, region), and confirms what it offers. */
    protected static void confirmDialog(Activity form, int rowId) {
        click(form, rowId);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a time row and sets the time selector's dialog (TimeSelector) to that day and hour. */
    /** Next year: the time picker offers years from this one on. */
    protected static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    protected static void pickTime(Activity form, int rowId, int year, int month, int day, int hour) {
        click(form, rowId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), pickers);
        int[] values = {year, month, day, hour, 0};
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void collectPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A picture in the device's Pictures folder, where the photo picker finds it. */
    protected static File putPicture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(240, 130, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the photo grid's add tile, ticks the first {@code n} pictures of the picker and taps 完成. */
    protected static void pickPictures(Activity form, int n) {
        AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.noScrollgridview);
        tapRow(grid, grid.getAdapter().getCount() - 1);
        PhotoPickActivity pick = next(form, PhotoPickActivity.class);
        for (int i = 0; i < n; i++) {
            tapRow((AdapterView<?>) pick.findViewById(R.id.photo_pick_grid), i);
        }
        click(pick, R.id.common_right_textView);
        giveBack(form, pick);
    }

    /** Taps {@code id}, which opens the photo picker, and answers as the picker does with a new picture. */
    protected static void choosePicture(Activity form, int id, String name) throws IOException {
        click(form, id);
        CameraSdkParameterInfo picked = new CameraSdkParameterInfo();
        picked.setImage_list(new ArrayList<>(Collections.singletonList(putPicture(name).getPath())));
        answer(form, Activity.RESULT_OK, new Intent().putExtra("extra_camerasdk_parameter", picked));
    }

    /** Answers the activity that {@code caller} started for a result, as that screen would. */
    protected static void answer(Activity caller, int resultCode, Intent data) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, resultCode, data);
        await();
    }

    /** Hands the result that {@code screen} finished with back to {@code caller}, which started it for a result. */
    protected static void giveBack(Activity caller, Activity screen) {
        answer(caller, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in {@code activity}'s window, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Every text shown under {@code root}, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
