/*
 * Drives the listing detail screens end to end. The first test enters a walk listing from its list
 * screen and follows each of the detail's four links in turn. The second runs seven other detail
 * kinds from a table, each started directly with a listing id. Each follow-up is checked by the
 * intent the detail started and by the texts its views show, always seen from member 1's session.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A listing's detail screen (PeiLiuXiangQingActivity and the seven other kinds): what it shows,
 * call or chat with its owner, the owner's pets, the listing's reviews, the owner's profile.
 */
public class PeiLiuXiangQingActivityTest extends AppTestBase {

    @Before
    public void login() {
        // Runs before each test, so every detail screen is viewed by member 1 and the owner it
        // contacts is another member.
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
    }

    @Test
    public void detailLeadsToTheOwnersChatPetsReviewsAndProfile() {
        PeiLiuActivity list = start(PeiLiuActivity.class, new Intent());
        // Row 1 opens the listing whose owner has chat id ttzc2 and uid 2, as the asserts further
        // down require.
        tapRow((ListView) list.findViewById(R.id.peiliu_listview), 1);
        PeiLiuXiangQingActivity detail = next(list, PeiLiuXiangQingActivity.class);
        assertTrue(texts(detail).containsAll(Arrays.asList("花花", "￥40元/小时", "活泼开朗", "爬山",
                "喜欢狗狗，周末有空陪你的毛孩子散步。")));

        // All four clicks are made on the same detail screen, and next is handed that detail as
        // the starter. The chat, pets, reviews and profile screens are therefore checked one after
        // another without going back.
        click(detail, R.id.peiliu_xiangqing_lianxita);
        ChatActivity chat = next(detail, ChatActivity.class);
        assertEquals("ttzc2", chat.getIntent().getStringExtra("userId"));
        assertTrue(texts(chat).contains("花花"));

        click(detail, R.id.tadechongwu_rl);
        MyPetsActivity pets = next(detail, MyPetsActivity.class);
        List<String> petTexts = texts(pets);
        assertTrue(petTexts.containsAll(Arrays.asList("TA的宠物", "旺财")));
        // 豆豆 is the signed-in member's pet (picked in the order tests), so its absence shows that
        // the list holds only the owner's pets.
        assertTrue(!petTexts.contains("豆豆"));

        click(detail, R.id.tadepinlun_rl);
        PingLunListActivity reviews = next(detail, PingLunListActivity.class);
        assertTrue(texts(reviews).containsAll(Arrays.asList("小明", "花花很负责，狗狗回来很开心。",
                "阿黄的主人", "准时，沟通顺畅。")));

        click(detail, R.id.peiliu_xiangqing_rl);
        MineHomeActivity profile = next(detail, MineHomeActivity.class);
        // The profile is opened for uid 2, the listing's owner, not for the viewer's uid 1.
        assertEquals(2, profile.getIntent().getIntExtra("uid", 0));
        assertTrue(texts(profile).contains("花花"));
    }

    @Test
    public void eachKindShowsItsOwnFieldsAndContactsTheOwner() {
        // {screen, listing id, a text only that kind shows, contact view, "tel:<mobile>" or the owner's chat id}
        Object[][] kinds = {
                {DaiLiuXiangQingActivity.class, 3, "￥25元/小时", R.id.peiliu_xiangqing_lianxita, "tel:13800000001"},
                {JiYangXiangQingActivity.class, 5, "5年3月", R.id.peiliu_xiangqing_lianxita, "tel:13800000002"},
                {LingYangXiangQingActivity.class, 8, "猫猫", R.id.peiliu_xiangqing_lianxita, "ttzc3"},
                {SheYingXiangQingActivity.class, 9, "中型套餐", R.id.sheying_xiangqing_lianxita, "tel:13800000002"},
                {ShangMenXiHuXiangQingActivity.class, 11, "剃毛", R.id.shangmenxihu_xiangqing_lianxita, "tel:13800000003"},
                {ErShouShiChangXiangQingActivity.class, 15, "原价：200元", R.id.ershoushichang_xiangqing_lianxita, "ttzc3"},
                {SiRenDingZhiXiangQingActivity.class, 18, "饰品", R.id.ershoushichang_xiangqing_lianxita, "ttzc3"},
        };
        for (Object[] kind : kinds) {
            // Each kind is started the way the order tests' book helper starts it: listing id in
            // mid and a title in name. That title must then be among the shown texts.
            Activity detail = start(((Class<?>) kind[0]).asSubclass(Activity.class),
                    new Intent().putExtra("mid", (int) kind[1]).putExtra("name", "标题"));
            // The simple class name labels every assertion message, so a failure names the kind
            // that broke.
            String name = detail.getClass().getSimpleName();
            assertTrue(name, texts(detail).containsAll(Arrays.asList("标题", (String) kind[2])));
            click(detail, (int) kind[3]);
            // Only the intent started by the contact click is read. A dial intent carries
            // tel:<mobile> as its data, while a chat is an explicit intent to ChatActivity with
            // the owner's id in userId.
            Intent contact = shadowOf(detail).getNextStartedActivity();
            String to = (String) kind[4];
            if (to.startsWith("tel:")) {
                assertEquals(name, Intent.ACTION_DIAL, contact.getAction());
                assertEquals(name, to, contact.getDataString());
            } else {
                assertEquals(name, ChatActivity.class.getName(), contact.getComponent().getClassName());
                assertEquals(name, to, contact.getStringExtra("userId"));
            }
        }
    }
}
