/*
 * Covers the detail screen of a home-tab event, which the event helper reaches by tapping a cell
 * of the hot-events grid and taking the next started screen. One test joins and follows, reopens
 * to see that the server kept both, undoes both, then checks the organiser link and that one's own
 * event hides the follow button. The other adds users and members through direct HTTP calls before
 * the app starts, so the detail shows a member row whose more control opens the member list.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event of the home tab: join and quit, follow the organiser, its members. */
public class HuoDongXiangQingActivityTest extends AppTestBase {

    /** Taps event {@code pos} of the home tab's hot events (0 = 流浪猫领养日 by member 3, 1 = 萌宠摄影日 by member 1). */
    private static HuoDongXiangQingActivity event(MainActivity main, int pos) {
        tapRow((AdapterView<?>) main.findViewById(R.id.gridview_type_first), pos);
        return next(main, HuoDongXiangQingActivity.class);
    }

    /**
     * Logs in and starts the main screen only when called, so a test's HTTP setup can run first.
     */
    private MainActivity home() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        return start(MainActivity.class, new Intent());
    }

    @Test
    public void joinQuitAndFollowTheOrganiser() {
        MainActivity main = home();
        HuoDongXiangQingActivity detail = event(main, 0);
        assertEquals("流浪猫领养日", text(detail, R.id.huodong_xq_title));
        assertEquals("杭州市拱墅区运河广场", text(detail, R.id.huodong_xq_address));
        assertEquals("免费", text(detail, R.id.huodong_xq_pay));
        assertEquals("阿黄的主人", text(detail, R.id.huodong_xq_zrname));
        // The event starts with one member; joining raises the count to 2 and quitting returns it
        // to 1.
        assertEquals("1", text(detail, R.id.huodong_xq_pnumber));
        assertEquals("我要参加", text(detail, R.id.huodong_xq_jion));
        assertEquals("关注", text(detail, R.id.huodong_xq_gz));

        click(detail, R.id.huodong_xq_jion);
        assertEquals("已报名", text(detail, R.id.huodong_xq_jion));
        assertEquals("2", text(detail, R.id.huodong_xq_pnumber));
        click(detail, R.id.huodong_xq_gz);
        assertEquals("已关注", text(detail, R.id.huodong_xq_gz));

        // the server keeps both
        detail = event(main, 0);
        // Reopening the event from the grid shows the state as the server returns it, not as the
        // last screen left it.
        assertEquals("已报名", text(detail, R.id.huodong_xq_jion));
        assertEquals("已关注", text(detail, R.id.huodong_xq_gz));
        // Clicking both controls again undoes the join and the follow.
        click(detail, R.id.huodong_xq_jion);
        click(detail, R.id.huodong_xq_gz);
        detail = event(main, 0);
        assertEquals("我要参加", text(detail, R.id.huodong_xq_jion));
        assertEquals("关注", text(detail, R.id.huodong_xq_gz));
        assertEquals("1", text(detail, R.id.huodong_xq_pnumber));

        // the organiser's page
        click(detail, R.id.huodong_xq_glheadimager);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), page.getComponent().getClassName());
        // The organiser's picture opens a home page with uid 3, the organiser of event 0.
        assertEquals(3, page.getIntExtra("uid", 0));

        // one's own event offers no follow
        HuoDongXiangQingActivity own = event(main, 1);
        assertEquals("小明", text(own, R.id.huodong_xq_zrname));
        assertEquals("50元", text(own, R.id.huodong_xq_pay));
        // On member 1's own event the follow button is gone entirely, not just disabled.
        assertEquals(View.GONE, own.findViewById(R.id.huodong_xq_gz).getVisibility());
    }

    @Test
    public void aFullMemberRowOpensTheMemberList() throws IOException {
        // event 3 has member 2; four more of the seed and three new members join it: eight in all
        for (int n = 0; n < 3; n++) {
            // These registrations must run before the join loop, whose member ids go past those of
            // the seed.
            call(new Request.Builder().url("http://203.0.113.10:8080/ttzc/login/register.jhtml")
                    .post(new FormBody.Builder().add("phone", "1390000000" + n).add("password", "123456")
                            .add("nickname", "新人" + n).build()).build());
        }
        // Seven joins, members 4 to 10, plus member 2 already in the event, give the eight
        // asserted below.
        for (int member = 4; member <= 10; member++) {
            call(new Request.Builder().url("http://203.0.113.10:8080/ttzc/actity/joinActity.jhtml?id=3&member=" + member).build());
        }
        MainActivity main = home();
        HuoDongXiangQingActivity detail = event(main, 0);
        assertEquals("8", text(detail, R.id.huodong_xq_pnumber));
        // With eight members the member row shows its more control, which opens the full list.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.huodong_xq_qcy_gd).getVisibility());

        click(detail, R.id.huodong_xq_qcy_gd);
        HuoDongChengYuanListActivity members = next(detail, HuoDongChengYuanListActivity.class);
        AdapterView<?> list = (AdapterView<?>) members.findViewById(R.id.cq_qcy_lv);
        List<String> names = texts(list);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("花花", "王医生", "陈顾问", "新人0", "新人2")));

        tapRow(list, 3);
        Intent page = shadowOf(members).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), page.getComponent().getClassName());
        // Row 3 of the member list is expected to be member 4's row.
        assertEquals(4, page.getIntExtra("uid", 0));
    }
}
