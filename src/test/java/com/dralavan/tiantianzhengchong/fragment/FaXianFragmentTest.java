package com.dralavan.tiantianzhengchong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.GuanZhuActivity;
import com.dralavan.tiantianzhengchong.activity.HuoDongXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.MainActivity;
import com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouActivity;
import com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouCardActivity;
import com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouTiaoJianActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab's 发现 page: the events list, finding friends by cards and by the list, with the filter. */
public class FaXianFragmentTest extends AppTestBase {

    /** The top card of a card stack (CardSlidePanel or SwipeAdapterView). */
    private static View topCard(ViewGroup stack) {
        return stack instanceof AdapterView ? ((AdapterView<?>) stack).getSelectedView()
                : stack.getChildAt(stack.getChildCount() - 1);
    }

    /** Drags the top card sideways (dx > 0: to the right) and lets it fly out. */
    private static void swipe(ViewGroup stack, float dx) {
        View card = topCard(stack);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx / 2, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100 + dx, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await();
    }

    /** Picks a gender on the filter screen that {@code from} opened, and gives its answer back. */
    private static void filter(Activity from, int gender) {
        click(from, R.id.zhy_more);
        ZhaoHaoYouTiaoJianActivity filter = next(from, ZhaoHaoYouTiaoJianActivity.class);
        click(filter, gender);
        click(filter, R.id.zhy_tj_commit);
        giveBack(from, filter);
    }

    /** The people the user follows, as Mine → 我的好友 lists them. */
    private static List<String> following(MainActivity main) {
        showTab(4);
        click(main, R.id.mine_gz);
        GuanZhuActivity friends = next(main, GuanZhuActivity.class);
        return rows((AdapterView<?>) friends.findViewById(R.id.zhaohaoyou_listview));
    }

    @Test
    public void eventsAndFindingFriendsByCards() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = community(R.id.tv_hcb_faxian);
        AdapterView<?> events = (AdapterView<?>) main.findViewById(R.id.huodong_listview);
        assertEquals(Arrays.asList("流浪猫领养日 杭州市拱墅区运河广场 免费", "萌宠摄影日 杭州市滨江区星光大道 50元",
                "西湖边狗狗聚会 杭州市西湖区断桥 免费"), rows(events));
        // to 宠秀 and back: the page's view is made again, and the events are listed once
        click(main, R.id.tv_hcb_zhoub);
        click(main, R.id.tv_hcb_faxian);
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.huodong_listview)).getAdapter().getCount());
        tapRow(events, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HuoDongXiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("uid", 0));

        click(main, R.id.fx_zhaohaoyou_rl);
        ZhaoHaoYouCardActivity cards = next(main, ZhaoHaoYouCardActivity.class);
        ViewGroup stack = (ViewGroup) cards.findViewById(R.id.image_slide_panel);
        assertEquals(Arrays.asList("陈顾问", "李老师", "花花"), texts(stack));   // women first, 花花 on top
        swipe(stack, -200);                                                      // pass 花花
        swipe(stack, 200);                                                       // follow 李老师
        assertEquals(Arrays.asList("陈顾问"), texts(stack));
        filter(cards, R.id.zhy_tj_nan);
        assertEquals(Arrays.asList("张教练", "王医生", "阿黄的主人"), texts(stack));

        List<String> followed = following(main);
        assertTrue(followed.toString(), followed.stream().anyMatch(r -> r.contains("李老师")));
        assertTrue(followed.toString(), followed.stream().noneMatch(r -> r.contains("陈顾问")));
    }

    @Test
    public void findingFriendsByTheListShowsEachOnce() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(4);
        click(main, R.id.mine_jiahaoyou);   // MineFragment's 加好友 (the app keeps this button hidden)
        ZhaoHaoYouActivity list = next(main, ZhaoHaoYouActivity.class);
        AdapterView<?> stack = (AdapterView<?>) list.findViewById(R.id.swipe_view);
        filter(list, R.id.zhy_tj_qb);
        List<String> seen = new ArrayList<>();
        while (stack.getAdapter().getCount() > 2) {
            seen.add(texts(topCard(stack)).get(0));
            swipe(stack, 200);
        }
        // the last two by the buttons below the cards: pass 张教练, like 陈顾问
        for (int button : new int[]{R.id.fx_zhy_bxh, R.id.fx_zhy_xh}) {
            seen.add(texts(topCard(stack)).get(0));
            click(list, button);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            await();
        }
        assertEquals(0, stack.getAdapter().getCount());
        assertEquals(Arrays.asList("花花", "阿黄的主人", "王医生", "李老师", "张教练", "陈顾问"), seen);
        List<String> followed = following(main);
        assertTrue(followed.toString(), followed.stream().anyMatch(r -> r.contains("陈顾问")));
        assertTrue(followed.toString(), followed.stream().noneMatch(r -> r.contains("张教练")));
    }
}
