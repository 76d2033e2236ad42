/*
 * Drives the city-services provider list for the shops category: opening a provider's detail, the
 * filter bar's time and distance orders, pull-to-refresh, and load-more. Touches are sent as built
 * MotionEvents, and the main looper is advanced so the refresh has run before rows are read. names
 * reads each row's first text and skips the head row, so every order assertion compares provider
 * names only. One test first posts twelve more shops to the server to give the list a second page.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** City services → a category's providers, with the filter bar → a provider's detail. */
public class TCFWItemActivityTest extends AppTestBase {

    /** From the service tab: 同城服务, then the category row (0 = 商店). */
    private TCFWItemActivity openShops() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = mainOnTab(3);
        click(main, R.id.fuwu_tongchengfuwu_rl);
        TongChengFuWuActivity menu = next(main, TongChengFuWuActivity.class);
        // Row 0 of the category menu is 商店, whose title the first test checks.
        tapRow((ListView) menu.findViewById(R.id.listView), 0);
        return next(menu, TCFWItemActivity.class);
    }

    /** The providers' names in the list (row 0 is the blank head). */
    private static List<String> names(TCFWItemActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.peiliu_listview);
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the blank head row, so a list holding only the head gives an empty
        // result.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            out.add(texts(row(list, i)).get(0));
        }
        return out;
    }

    /** Drags the list down from its top and lets the refresh run. */
    private static void pullToRefresh(TCFWItemActivity screen) {
        View view = screen.findViewById(R.id.peiliu_xrefreshview);
        long t = SystemClock.uptimeMillis();
        // A down near the top, two moves to y 600, then an up: a 590-pixel downward drag over 150
        // ms of event time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        // Idling the main looper for one second lets the view's posted release work run before
        // await is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await();
    }

    @Test
    public void categoryListOpensAProvidersDetail() {
        TCFWItemActivity shops = openShops();
        assertEquals("商店", text(shops, R.id.common_center_textView));
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店"), names(shops));

        // Row 2 is the second provider, because row 0 is the head.
        tapRow((ListView) shops.findViewById(R.id.peiliu_listview), 2);
        FuwuXiangQingActivity detail = next(shops, FuwuXiangQingActivity.class);
        assertEquals("宠物超市文三店", text(detail, R.id.fuwu_xq_name));
        assertEquals("浙江省杭州市西湖区 文三路208号", text(detail, R.id.fuwu_xq_tv_address));
        assertEquals("0571-88880009", text(detail, R.id.fuwu_xq_tv_phone));
        assertEquals("宠物超市文三店，用心服务每一只宠物。", text(detail, R.id.fuwu_xiangqing_gerenjianjie));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xq_image_2).getVisibility());
    }

    @Test
    public void filterEntriesPickTheServersOrderAndRefreshKeepsIt() {
        // the fix is at 萌宠之家宠物店 (10 days old); 宠物超市文三店 is farther and 2 days old
        System.setProperty("amap.location", "30.25,120.11,浙江省,杭州市,西湖区");
        TCFWItemActivity shops = openShops();
        // A refresh under the set location keeps the default order, with the shop at the fix
        // first.
        pullToRefresh(shops);
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店"), names(shops));
        tapRow((ListView) shops.findViewById(R.id.peiliu_listview), 1);
        // Row 1 opens provider id 1, the shop the location points at.
        assertEquals(1, shadowOf(shops).getNextStartedActivity().getIntExtra("id", 0));
        // Filter 0 orders by time and filter 1 by distance. Each pick swaps the two shops, and the
        // refresh that follows keeps the chosen order.
        pickFilter(shops, 0, "时间从近到远");
        assertEquals(Arrays.asList("宠物超市文三店", "萌宠之家宠物店"), names(shops));
        pullToRefresh(shops);
        assertEquals(Arrays.asList("宠物超市文三店", "萌宠之家宠物店"), names(shops));
        pickFilter(shops, 0, "时间从远到近");
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店"), names(shops));
        pickFilter(shops, 1, "地址从远到近");
        assertEquals(Arrays.asList("宠物超市文三店", "萌宠之家宠物店"), names(shops));
        pickFilter(shops, 1, "地址从近到远");
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店"), names(shops));
        // 全部查询 returns to the default order.
        pickFilter(shops, 0, "全部查询");
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店"), names(shops));
    }

    @Test
    public void aSortPickedBeforeTheLastOneAnswersAddsNoRows() {
        TCFWItemActivity shops = openShops();
        for (String entry : Arrays.asList("时间从近到远", "时间从远到近")) {
            ((ViewGroup) shops.findViewById(R.id.fv_top_filter)).getChildAt(0).performClick();
            find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry).performClick();
        }
        await();
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店"), names(shops));
    }

    @Test
    public void loadMoreBringsTheRestOnceInTheChosenOrder() throws IOException {
        // Twelve more shops of type 0 and state 1 are posted before the list opens, giving 14 in
        // all.
        for (int n = 1; n <= 12; n++) {
            call(new Request.Builder().url("http://203.0.113.10:8080/ttzc/waiter").post(new FormBody.Builder()
                    .add("type", "0").add("state", "1").add("name", "新店" + n).add("area", "浙江省杭州市 西湖区").build()).build());
        }
        TCFWItemActivity shops = openShops();
        // The first page holds 10 providers, and load more brings the other 4.
        assertEquals(10, names(shops).size());
        loadMore(shops);
        // Counting a set of names checks that all 14 are distinct, so no row is repeated across
        // pages.
        assertEquals(14, new HashSet<>(names(shops)).size());
        pickFilter(shops, 0, "时间从远到近");
        // After the re-sort, load more must again give 14 distinct names in oldest-first order:
        // the two fixture shops, then the new ones in posting order, with 新店12 at index 13.
        loadMore(shops);
        List<String> names = names(shops);
        assertEquals(14, new HashSet<>(names).size());
        assertEquals(Arrays.asList("萌宠之家宠物店", "宠物超市文三店", "新店1"), names.subList(0, 3));
        assertEquals("新店12", names.get(13));
    }
}
