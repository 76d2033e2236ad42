/*
 * Covers publishing from the community screens through the chooser and the three post forms. A
 * text post shows first in its category and on the author's page. A picture post with the tag from
 * row 2 shows in the friends feed and in 迷你影视. An event shows in the events list and on 首页 at the
 * next start. The chooser refuses an event without a picture and a video without free space, and
 * asks for camera permissions. The form checks are tested in the order in which their toasts
 * appear.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.ShortVideo.RecordVideoActivity;
import com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the community: choosing, a text post, a picture post with its tag, an event. */
public class FabiaoXuanZeActivityTest extends AppTestBase {

    /** The publish chooser as a feed ("dongtai") or the events page ("huodong") opens it. */
    private static FabiaoXuanZeActivity chooser(String kind) {
        // The extra "dongtaiorhuodong" decides which choices the chooser allows: "huodong" refuses
        // text and video.
        return start(FabiaoXuanZeActivity.class, new Intent().putExtra("dongtaiorhuodong", kind));
    }

    @Test
    public void textPostShowsInItsCategoryAndOnTheAuthorsPage() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // Square category 1 is 游山玩水, which the form then shows as its category.
        GuangChangItemActivity feed = squareCategory(community(R.id.tv_hcb_zhoub), 1);      // 游山玩水
        click(feed, R.id.dongtai_fabu_img);
        FabiaoXuanZeActivity choose = next(feed, FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_wenzi);
        FaBiaoWenZiActivity form = next(choose, FaBiaoWenZiActivity.class);
        assertTrue(texts(form).containsAll(Arrays.asList("游山玩水", "浙江省·杭州市")));
        type(form, R.id.fabu_et_content, "今天带豆豆去爬山了");
        // The right header text is the send button on all three forms.
        click(form, R.id.common_right_textView);
        assertEquals("发表成功", toast());
        assertTrue(form.isFinishing());

        back(feed);
        AdapterView<?> posts = (AdapterView<?>) feed.findViewById(R.id.guangchangitem_listview);
        assertEquals("小明 刚刚 删除 今天带豆豆去爬山了 浙江省·杭州市 0 0 分享", rows(posts).get(0));
        // The head image in a feed row opens that author's page, whose row 0 is the profile and
        // row 1 the newest post.
        click(row(posts, 0).findViewById(R.id.item_dongtai_head));
        MineHomeActivity author = next(feed, MineHomeActivity.class);
        List<String> page = rows((AdapterView<?>) author.findViewById(R.id.minehome_listview));
        assertTrue(page.get(0), page.get(0).startsWith("小明"));
        assertTrue(page.get(1), page.get(1).contains("今天带豆豆去爬山了"));
    }

    @Test
    public void picturePostWithATagShowsInTheFriendsFeedAndTheTagsCategory() throws Exception {
        // Puts a picture where pickPictures can choose it; the form sends nothing without one.
        putPicture("dog.png");
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = community(R.id.tv_hcb_zhoub);
        click(main, R.id.cx_haoyoudongtai_rl);
        HaoYouDongTaiActivity feed = next(main, HaoYouDongTaiActivity.class);
        click(feed, R.id.dongtai_fabu_img);
        FabiaoXuanZeActivity choose = next(feed, FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_tupian);
        FaBiaoActivity form = next(choose, FaBiaoActivity.class);
        click(form, R.id.fabiao_bq_rl);
        FaBiaoBiaoQianActivity tags = next(form, FaBiaoBiaoQianActivity.class);
        // Tag row 2 is 迷你影视; the form shows it once the tag screen's result is handed back.
        tapRow((AdapterView<?>) tags.findViewById(R.id.listview), 2);
        giveBack(form, tags);
        pickPictures(form, 1);
        type(form, R.id.fabiao_et_content, "豆豆的新玩具");
        assertTrue(texts(form).contains("迷你影视"));
        click(form, R.id.common_right_textView);
        assertEquals("发表成功", toast());

        back(feed);
        AdapterView<?> posts = (AdapterView<?>) feed.findViewById(R.id.dongtai_listview);
        assertEquals("小明 刚刚 删除 豆豆的新玩具 浙江省·杭州市 0 0 分享", rows(posts).get(0));
        // One picked picture gives one child in the row's picture grid.
        assertEquals(1, ((ViewGroup) row(posts, 0).findViewById(R.id.layout_nine_grid)).getChildCount());
        GuangChangItemActivity mini = squareCategory(main, 2);      // 迷你影视
        assertTrue(rows((AdapterView<?>) mini.findViewById(R.id.guangchangitem_listview)).get(0).contains("豆豆的新玩具"));
    }

    @Test
    public void eventShowsInTheEventsList() throws Exception {
        putPicture("party.png");
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = community(R.id.tv_hcb_faxian);
        click(main, R.id.huodong_fabu_img);
        FabiaoXuanZeActivity choose = next(main, FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_tupian);
        FaBuActivity form = next(choose, FaBuActivity.class);
        type(form, R.id.fabu_title, "柯基赛跑");
        type(form, R.id.fabu_content, "短腿也能跑第一");
        type(form, R.id.fabu_address, "杭州市西湖区太子湾公园");
        // The year is NEXT_YEAR, so the start and end times are later than now; here the end is
        // one day after the start.
        pickTime(form, R.id.fabu_start_time, NEXT_YEAR, 5, 1, 10);
        pickTime(form, R.id.fabu_end_time, NEXT_YEAR, 5, 2, 10);
        pickPictures(form, 1);
        click(form, R.id.common_right_textView);
        assertEquals("发布成功", toast());
        assertTrue(form.isFinishing());

        back(main);
        assertEquals("柯基赛跑 杭州市西湖区太子湾公园 免费", rows((AdapterView<?>) main.findViewById(R.id.huodong_listview)).get(0));
        // A fresh MainActivity loads 首页 again, and the new event is first in its grid.
        MainActivity again = start(MainActivity.class, new Intent());               // and on 首页 at the next start
        assertEquals("柯基赛跑 杭州市西湖区太子湾公园", rows((AdapterView<?>) again.findViewById(R.id.gridview_type_first)).get(0));
    }

    @Test
    public void choosingWhatToPublish() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // an event needs a picture: text and video are refused
        FabiaoXuanZeActivity event = chooser("huodong");
        click(event, R.id.fabuxuanze_wenzi);
        assertEquals("发布活动需要配图哦，请选择图片或拍照方式", toast());
        click(event, R.id.fabuxuanze_shiping);
        assertEquals("发布活动暂不支持视频哦，请选择图片或拍照方式", toast());
        // Neither refused choice starts a screen.
        assertNull(shadowOf(event).getNextStartedActivity());
        click(event, R.id.fabuxuanze_paizhao);
        // The photo choice is allowed for an event and opens the event form.
        assertEquals(FaBuActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());

        // a video needs 5 MB free
        FabiaoXuanZeActivity full = chooser("dongtai");
        // No storage figures are registered at this point, so the free-space check fails and
        // nothing starts.
        click(full, R.id.fabuxuanze_shiping);
        assertEquals("剩余空间不够充足，请清理一下再试一次", toast());
        assertNull(shadowOf(full).getNextStartedActivity());

        // and the camera permissions: the chooser waits for the user's answer, then opens the recorder
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        String[] video = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the three permissions denied, tapping video asks for them instead of opening the
        // recorder.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(video);
        FabiaoXuanZeActivity choose = chooser("dongtai");
        click(choose, R.id.fabuxuanze_shiping);
        ShadowActivity.PermissionsRequest asked = shadowOf(choose).getLastRequestedPermission();
        assertEquals(Arrays.asList(video), Arrays.asList(asked.requestedPermissions));
        // While the permission request is open the chooser stays open, and it closes only after
        // starting the recorder.
        assertFalse(choose.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(video);
        // The answer is delivered by hand, with all three permissions granted, as the system would
        // do after the user agrees.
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
        // Clearing the location first means that, once content is typed, the only check left to
        // fail is the location one.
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
        pickPictures(pictures, 1);
        // Tapping the picked picture opens the preview; backing out of it keeps the picture, so
        // sending succeeds.
        tapRow((AdapterView<?>) pictures.findViewById(R.id.noScrollgridview), 0);
        PreviewActivity preview = next(pictures, PreviewActivity.class);
        click(preview, R.id.common_left_imageView);
        giveBack(pictures, preview);
        click(pictures, R.id.common_right_textView);
        assertEquals("发表成功", toast());

        // event: title, end after start, a picture
        FaBuActivity event = start(FaBuActivity.class, new Intent());
        click(event, R.id.common_right_textView);
        assertEquals("请输入活动标题", toast());
        type(event, R.id.fabu_title, "遛狗");
        type(event, R.id.fabu_content, "一起遛狗");
        type(event, R.id.fabu_address, "西湖");
        pickTime(event, R.id.fabu_start_time, NEXT_YEAR, 5, 2, 10);
        // The end time is one day before the start, so the time order check fails before the
        // picture check.
        pickTime(event, R.id.fabu_end_time, NEXT_YEAR, 5, 1, 10);
        click(event, R.id.common_right_textView);
        assertEquals("结束时间必须大于开始时间！", toast());
        pickTime(event, R.id.fabu_end_time, NEXT_YEAR, 5, 3, 10);
        click(event, R.id.common_right_textView);
        assertEquals("请选择图片", toast());
        // All checks failed, so the event form is still open.
        assertFalse(event.isFinishing());
    }
}
