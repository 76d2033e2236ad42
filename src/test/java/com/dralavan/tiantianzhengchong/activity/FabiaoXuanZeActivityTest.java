package com.dralavan.tiantianzhengchong.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.ShortVideo.RecordVideoActivity;
import com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity;
import com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity;
import com.dralavan.tiantianzhengchong.fragment.FaXianFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C7: publishing from the community: choosing, a text post, a picture post with its tag, an event. */
public class FabiaoXuanZeActivityTest extends AppTestBase {

    /** The texts of each row of an adapter view, as the adapter draws them. */
    public static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.join(" ", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** Taps row {@code position} of an adapter view. */
    public static void tapRow(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        await();
    }

    /** Like next(), but gives the controller, to take the screen through pause and resume. */
    public static <T extends Activity> ActivityController<T> nextScreen(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        await();
        return c;
    }

    /** The user leaves {@code screen} for another and comes back to it when that one closes. */
    public static void comeBack(ActivityController<?> screen) {
        screen.pause().resume();
        await();
    }

    /** Taps the add tile of a form's picture grid, ticks the first picture and confirms. */
    static void addPicture(Activity form) {
        tapRow((AdapterView<?>) form.findViewById(R.id.noScrollgridview), 0);
        PhotoPickActivity pick = next(form, PhotoPickActivity.class);
        tapRow((AdapterView<?>) pick.findViewById(R.id.photo_pick_grid), 0);
        click(pick, R.id.common_right_textView);
        answer(form, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Taps a time field and confirms the time picker set {@code years} years on from now. */
    static void pickTime(Activity form, int field, int years) {
        click(form, field);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker year = firstPicker((ViewGroup) dialog.getWindow().getDecorView());
        year.setValue(year.getValue() + years);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static NumberPicker firstPicker(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            NumberPicker p = v instanceof NumberPicker ? (NumberPicker) v
                    : v instanceof ViewGroup ? firstPicker((ViewGroup) v) : null;
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The publish chooser, opened from a category's feed of the square (宠秀 page, category {@code category}). */
    private static FabiaoXuanZeActivity chooserFromSquare(int category) {
        ActivityController<MainActivity> main = FaXianFragmentTest.community(R.id.tv_hcb_zhoub);
        tapRow((AdapterView<?>) main.get().findViewById(R.id.cx_gridview), category);
        GuangChangItemActivity feed = next(main.get(), GuangChangItemActivity.class);
        click(feed, R.id.dongtai_fabu_img);
        return next(feed, FabiaoXuanZeActivity.class);
    }

    @Test
    public void textPostShowsInItsCategoryAndOnTheAuthorsPage() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ActivityController<MainActivity> main = FaXianFragmentTest.community(R.id.tv_hcb_zhoub);
        tapRow((AdapterView<?>) main.get().findViewById(R.id.cx_gridview), 1);      // 游山玩水
        ActivityController<GuangChangItemActivity> feed = nextScreen(main.get(), GuangChangItemActivity.class);
        click(feed.get(), R.id.dongtai_fabu_img);
        FabiaoXuanZeActivity choose = next(feed.get(), FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_wenzi);
        FaBiaoWenZiActivity form = next(choose, FaBiaoWenZiActivity.class);
        assertTrue(texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("游山玩水", "浙江省·杭州市")));
        type(form, R.id.fabu_et_content, "今天带豆豆去爬山了");
        click(form, R.id.common_right_textView);
        assertEquals("发表成功", toast());
        assertTrue(form.isFinishing());

        comeBack(feed);
        AdapterView<?> posts = (AdapterView<?>) feed.get().findViewById(R.id.guangchangitem_listview);
        assertEquals("小明 刚刚 删除 今天带豆豆去爬山了 浙江省·杭州市 0 0 分享", rows(posts).get(0));
        click(posts.getAdapter().getView(0, null, posts).findViewById(R.id.item_dongtai_head));
        MineHomeActivity author = next(feed.get(), MineHomeActivity.class);
        List<String> page = rows((AdapterView<?>) author.findViewById(R.id.minehome_listview));
        assertTrue(page.get(0), page.get(0).startsWith("小明"));
        assertTrue(page.get(1), page.get(1).contains("今天带豆豆去爬山了"));
    }

    @Test
    public void picturePostWithATagShowsInTheFriendsFeedAndTheTagsCategory() throws Exception {
        putPicture("dog.png");
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ActivityController<MainActivity> main = FaXianFragmentTest.community(R.id.tv_hcb_zhoub);
        click(main.get(), R.id.cx_haoyoudongtai_rl);
        ActivityController<HaoYouDongTaiActivity> feed = nextScreen(main.get(), HaoYouDongTaiActivity.class);
        click(feed.get(), R.id.dongtai_fabu_img);
        FabiaoXuanZeActivity choose = next(feed.get(), FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_tupian);
        FaBiaoActivity form = next(choose, FaBiaoActivity.class);
        click(form, R.id.fabiao_bq_rl);
        FaBiaoBiaoQianActivity tags = next(form, FaBiaoBiaoQianActivity.class);
        tapRow((AdapterView<?>) tags.findViewById(R.id.listview), 2);
        answer(form, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        addPicture(form);
        type(form, R.id.fabiao_et_content, "豆豆的新玩具");
        assertTrue(texts(form.getWindow().getDecorView()).contains("迷你影视"));
        click(form, R.id.common_right_textView);
        assertEquals("发表成功", toast());

        comeBack(feed);
        AdapterView<?> posts = (AdapterView<?>) feed.get().findViewById(R.id.dongtai_listview);
        assertEquals("小明 刚刚 删除 豆豆的新玩具 浙江省·杭州市 0 0 分享", rows(posts).get(0));
        View post = posts.getAdapter().getView(0, null, posts);
        assertEquals(1, ((ViewGroup) post.findViewById(R.id.layout_nine_grid)).getChildCount());
        tapRow((AdapterView<?>) main.get().findViewById(R.id.cx_gridview), 2);      // 迷你影视
        GuangChangItemActivity mini = next(main.get(), GuangChangItemActivity.class);
        assertTrue(rows((AdapterView<?>) mini.findViewById(R.id.guangchangitem_listview)).get(0).contains("豆豆的新玩具"));
    }

    @Test
    public void eventShowsInTheEventsList() throws Exception {
        putPicture("party.png");
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        ActivityController<MainActivity> main = FaXianFragmentTest.community(R.id.tv_hcb_faxian);
        click(main.get(), R.id.huodong_fabu_img);
        FabiaoXuanZeActivity choose = next(main.get(), FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_tupian);
        FaBuActivity form = next(choose, FaBuActivity.class);
        type(form, R.id.fabu_title, "柯基赛跑");
        type(form, R.id.fabu_content, "短腿也能跑第一");
        type(form, R.id.fabu_address, "杭州市西湖区太子湾公园");
        pickTime(form, R.id.fabu_start_time, 0);
        pickTime(form, R.id.fabu_end_time, 1);
        addPicture(form);
        click(form, R.id.common_right_textView);
        assertEquals("发布成功", toast());
        assertTrue(form.isFinishing());

        comeBack(main);
        assertEquals("柯基赛跑 杭州市西湖区太子湾公园 免费", rows((AdapterView<?>) main.get().findViewById(R.id.huodong_listview)).get(0));
        MainActivity again = start(MainActivity.class, new Intent());               // and on 首页 at the next start
        assertEquals("柯基赛跑 杭州市西湖区太子湾公园", rows((AdapterView<?>) again.findViewById(R.id.gridview_type_first)).get(0));
    }

    @Test
    public void choosingWhatToPublish() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // an event needs a picture: text and video are refused
        FabiaoXuanZeActivity event = start(FabiaoXuanZeActivity.class, new Intent().putExtra("dongtaiorhuodong", "huodong"));
        click(event, R.id.fabuxuanze_wenzi);
        assertEquals("发布活动需要配图哦，请选择图片或拍照方式", toast());
        click(event, R.id.fabuxuanze_shiping);
        assertEquals("发布活动暂不支持视频哦，请选择图片或拍照方式", toast());
        assertNull(shadowOf(event).getNextStartedActivity());
        click(event, R.id.fabuxuanze_paizhao);
        assertEquals(FaBuActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());

        // a video needs 5 MB free
        FabiaoXuanZeActivity full = chooserFromSquare(2);
        click(full, R.id.fabuxuanze_shiping);
        assertEquals("剩余空间不够充足，请清理一下再试一次", toast());
        assertNull(shadowOf(full).getNextStartedActivity());

        // and the camera permissions: the chooser waits for the user's answer, then opens the recorder
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        String[] video = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(video);
        FabiaoXuanZeActivity choose = chooserFromSquare(2);
        click(choose, R.id.fabuxuanze_shiping);
        ShadowActivity.PermissionsRequest asked = shadowOf(choose).getLastRequestedPermission();
        assertEquals(Arrays.asList(video), Arrays.asList(asked.requestedPermissions));
        assertFalse(choose.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(video);
        choose.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void postFormChecks() throws Exception {
        putPicture("cat.png");
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // text post: content, then a location fix
        System.clearProperty("amap.location");
        FaBiaoWenZiActivity text = start(FaBiaoWenZiActivity.class, new Intent().putExtra("type", 0));
        click(text, R.id.common_right_textView);
        assertEquals("请输入内容", toast());
        type(text, R.id.fabu_et_content, "没有定位");
        click(text, R.id.common_right_textView);
        assertEquals("请重新定位或者输入位置", toast());

        // picture post: content, a picture; a look at the picture in the preview keeps it
        System.setProperty("amap.location", "30.27,120.15,浙江省,杭州市,西湖区");
        FaBiaoActivity pictures = start(FaBiaoActivity.class, new Intent().putExtra("type", 4).putExtra("isPictrue", false));
        click(pictures, R.id.common_right_textView);
        assertEquals("请输入内容", toast());
        type(pictures, R.id.fabiao_et_content, "拆家现场");
        click(pictures, R.id.common_right_textView);
        assertEquals("请选择图片", toast());
        addPicture(pictures);
        tapRow((AdapterView<?>) pictures.findViewById(R.id.noScrollgridview), 0);
        PreviewActivity preview = next(pictures, PreviewActivity.class);
        click(preview, R.id.common_left_imageView);
        answer(pictures, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        click(pictures, R.id.common_right_textView);
        assertEquals("发表成功", toast());

        // event: title, end after start, a picture
        FaBuActivity event = start(FaBuActivity.class, new Intent());
        click(event, R.id.common_right_textView);
        assertEquals("请输入活动标题", toast());
        type(event, R.id.fabu_title, "遛狗");
        type(event, R.id.fabu_content, "一起遛狗");
        type(event, R.id.fabu_address, "西湖");
        pickTime(event, R.id.fabu_start_time, 1);
        pickTime(event, R.id.fabu_end_time, 0);
        click(event, R.id.common_right_textView);
        assertEquals("结束时间必须大于开始时间！", toast());
        pickTime(event, R.id.fabu_end_time, 2);
        click(event, R.id.common_right_textView);
        assertEquals("请选择图片", toast());
        assertFalse(event.isFinishing());
    }
}
