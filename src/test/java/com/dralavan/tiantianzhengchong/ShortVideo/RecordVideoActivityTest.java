/*
 * Drives the short-video post flow from screen to screen and checks what each screen shows or
 * starts. The setup gives every test free storage and a recording in DCIM whose first frame is
 * registered. The tests use that recording as the camera app's answer to the recorder. The first
 * test runs feed, chooser, recorder, commit screen and back to the feed, then plays the post. The
 * other tests cover a recording with no frame and the two ways of backing out. Each test signs in
 * before it opens any screen.
 */
package com.dralavan.tiantianzhengchong.ShortVideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivity;
import com.dralavan.tiantianzhengchong.activity.GuangChangItemActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video post: the camera records, the post goes to 迷你影视. */
public class RecordVideoActivityTest extends AppTestBase {

    /**
     * The recording that camera() writes before each test and that the tests hand back from the
     * camera; a file without a registered frame is refused on commit.
     */
    private File video;

    /** A device with room to record, and a recording the camera app hands back (with its first frame). */
    @Before
    public void camera() throws Exception {
        // Without these storage figures the chooser refuses a video for lack of free space, as
        // FabiaoXuanZeActivityTest shows, and the first test never reaches the recorder.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VID_0001.mp4");
        // Files.write does not create missing folders, so DCIM must exist first.
        video.getParentFile().mkdirs();
        // 2048 zero bytes, so this file is non-empty, unlike the zero-byte recording in the second
        // test.
        Files.write(video.toPath(), new byte[2048]);
        // Only this path gets a frame, a 32×24 bitmap at time 1; VID_0002.mp4 gets none.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void videoPostShowsInMiniMovies() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // Square category 2 is the 迷你影视 feed, so the finished post is looked for there.
        GuangChangItemActivity feed = squareCategory(community(R.id.tv_hcb_zhoub), 2);      // 迷你影视
        click(feed, R.id.dongtai_fabu_img);
        FabiaoXuanZeActivity choose = next(feed, FabiaoXuanZeActivity.class);
        click(choose, R.id.fabuxuanze_shiping);
        RecordVideoActivity record = next(choose, RecordVideoActivity.class);
        // The recorder does not record itself: it asks the camera app for a capture and waits for
        // its result.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(record).peekNextStartedActivityForResult().intent.getAction());
        // The camera's answer carries the file's URI as data, and the commit screen is started
        // from it.
        answer(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        CommitVideoActivity commit = next(record, CommitVideoActivity.class);
        // The location line comes from the test's location setting, and the same text reappears in
        // the feed row.
        assertTrue(texts(commit).contains("浙江省·杭州市"));
        type(commit, R.id.et_sendmessage, "豆豆接飞盘");
        click(commit, R.id.eimgxie);
        assertEquals("发表成功", toast());
        assertTrue(commit.isFinishing());
        // Passing the finished commit screen's result back to the recorder makes the recorder
        // close too.
        giveBack(record, commit);
        assertTrue(record.isFinishing());

        // Going back to the feed reloads it, so the new post is row 0.
        back(feed);
        AdapterView<?> posts = (AdapterView<?>) feed.findViewById(R.id.guangchangitem_listview);
        // A row's texts joined with spaces: author, time, delete action, content, location, two
        // counts at 0 and share.
        assertEquals("小明 刚刚 删除 豆豆接飞盘 浙江省·杭州市 0 0 分享", rows(posts).get(0));
        click(row(posts, 0).findViewById(R.id.dt_framelayoutvideo));
        Intent play = shadowOf(feed).getNextStartedActivity();
        assertEquals(WidthMatchVideo.class.getName(), play.getComponent().getClassName());
        // The uploaded file's name is not fixed, so only the upload folder and the .mp4 ending are
        // matched.
        assertTrue(play.getStringExtra("videoPath"), play.getStringExtra("videoPath").matches("http://203.0.113.10:8080/ttzc/upload/.*\\.mp4"));
    }

    @Test
    public void aRecordingWithoutAFrameIsNotPosted() throws Exception {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        File empty = new File(video.getParentFile(), "VID_0002.mp4");
        Files.write(empty.toPath(), new byte[0]);
        // Started directly, without the feed and chooser, since only the commit step is under
        // test.
        RecordVideoActivity record = start(RecordVideoActivity.class, new Intent());
        answer(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        CommitVideoActivity commit = next(record, CommitVideoActivity.class);
        type(commit, R.id.et_sendmessage, "豆豆接飞盘");
        click(commit, R.id.eimgxie);
        assertEquals("录制视频失败，请重新录制", toast());
        assertTrue(!commit.isFinishing());
    }

    @Test
    public void cancellingTheCameraOrTheCommitScreen() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        RecordVideoActivity record = start(RecordVideoActivity.class, new Intent());
        // A cancelled capture sends no data, and the recorder closes without opening the commit
        // screen.
        answer(record, Activity.RESULT_CANCELED, null);
        assertTrue(record.isFinishing());
        // the last screen started is still the camera: no commit screen
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(record).getNextStartedActivity().getAction());

        record = start(RecordVideoActivity.class, new Intent());
        answer(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        CommitVideoActivity commit = next(record, CommitVideoActivity.class);
        // The commit screen's back button leads to the camera again rather than to the feed.
        click(commit, R.id.eback);
        giveBack(record, commit);
        // back from the commit screen: record again
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(record).getNextStartedActivityForResult().intent.getAction());
    }
}
