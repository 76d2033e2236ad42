/*
 * Exercises the nine listing lists reached from the store tab's grid. LISTS, the parallel arrays
 * in the first test, and the listing type numbers all share one index: grid cell i opens LISTS[i],
 * which shows listings of type i. Listings are added through the same addReward request that the
 * app sends, and await() lets them reach the server before a list opens. The lists are checked for
 * title, seeded rows, the detail Intent, the order chosen by the two filter bars, and paging in
 * which each later page appears exactly once.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nine listing lists of the store tab (PeiLiuActivity and its eight siblings, one code
 * shape: aboutReward queryList / findOneList by type 0-8), reached from YueShangFragment.
 */
public class PeiLiuActivityTest extends AppTestBase {

    /**
     * The order matters: position i is both grid cell i and listing type i, as publish(…, i, …) in
     * the paging test relies on.
     */
    private static final Class<?>[] LISTS = {PeiLiuActivity.class, DaiLiuActivity.class, JiYangActivity.class,
            LingYangActivity.class, SheYingActivity.class, ShangMenXiHuActivity.class,
            ChunZhongPeiDuiActivity.class, ErShouShiChangActivity.class, SiRenDingZhiActivity.class};

    @Before
    public void login() {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        // as HomeFragment's location fix leaves them
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "latitude", "30.27");
        // Stored before any list opens in these tests.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "longitude", "120.15");
    }

    @Test
    public void storeTabOpensEachKindWithItsListingsAndDetail() {
        MainActivity main = mainOnTab(2);
        GridView grid = (GridView) main.findViewById(R.id.yueshang_grid);
        String[] titles = {"陪遛", "代遛", "寄养", "领养", "摄影", "上门洗护", "配对", "二手市场", "私人定制"};
        String[][] rows = {{"阿黄的主人", "花花"}, {"花花", "小明"}, {"阿黄的主人", "花花"}, {"小橘", "豆豆的妹妹"},
                {"小明摄影", "花花宠物摄影"}, {"花花洗护", "阿黄上门洗护"}, {"咪咪", "豆豆"}, {"自动喂食器", "九成新航空箱"},
                {"手工宠物饰品", "宠物取名"}};
        // The "mid" extra that each kind's first row passes to its detail screen.
        int[] firstIds = {2, 4, 6, 8, 10, 12, 14, 16, 18};
        // Index 6 reuses LingYangXiangQingActivity, the same detail screen as index 3.
        Class<?>[] details = {PeiLiuXiangQingActivity.class, DaiLiuXiangQingActivity.class,
                JiYangXiangQingActivity.class, LingYangXiangQingActivity.class, SheYingXiangQingActivity.class,
                ShangMenXiHuXiangQingActivity.class, LingYangXiangQingActivity.class,
                ErShouShiChangXiangQingActivity.class, SiRenDingZhiXiangQingActivity.class};
        for (int i = 0; i < LISTS.length; i++) {
            tapRow(grid, i);
            // Fails unless the started activity is the one expected for this grid cell.
            Activity list = next(main, LISTS[i].asSubclass(Activity.class));
            assertEquals(titles[i], text(list, R.id.peiliu_textview));
            assertEquals(Arrays.asList(rows[i]), names(list));

            tapRow((ListView) list.findViewById(R.id.peiliu_listview), 0);
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(details[i].getName(), detail.getComponent().getClassName());
            assertEquals(firstIds[i], detail.getIntExtra("mid", 0));
            // Row 0's detail Intent carries both its "mid" and its displayed name.
            assertEquals(rows[i][0], detail.getStringExtra("name"));
        }
    }

    @Test
    public void filterBarPicksTheServersOrder() {
        // Type 0 is PeiLiuActivity's kind, with a price of 100.
        publish(3, 0, "新来的陪遛", "100");
        // Waits before starting the list so that the new listing is part of its first load.
        await();
        PeiLiuActivity list = start(PeiLiuActivity.class, new Intent());
        // The default order is newest first, so the new listing leads.
        assertEquals(Arrays.asList("新来的陪遛", "阿黄的主人", "花花"), names(list));

        pickFilter(list, 0, "时间从远到近");
        assertEquals(Arrays.asList("花花", "阿黄的主人", "新来的陪遛"), names(list));
        pickFilter(list, 0, "时间从近到远");
        assertEquals(Arrays.asList("新来的陪遛", "阿黄的主人", "花花"), names(list));
        pickFilter(list, 1, "价格从低到高");
        // Both seeded listings cost less than 100, so the new one comes last here.
        assertEquals(Arrays.asList("阿黄的主人", "花花", "新来的陪遛"), names(list));
        pickFilter(list, 1, "价格从高到低");
        assertEquals(Arrays.asList("新来的陪遛", "花花", "阿黄的主人"), names(list));
        // "全部查询" brings back the newest-first order.
        pickFilter(list, 0, "全部查询");
        assertEquals(Arrays.asList("新来的陪遛", "阿黄的主人", "花花"), names(list));
    }

    /** Each of the nine lists pages with its own copy of the code, so each is scrolled to its third page. */
    @Test
    public void loadMoreBringsEachFollowingPageOnce() {
        for (int i = 0; i < LISTS.length; i++) {
            for (int n = 1; n <= 19; n++) {
                // 19 new listings plus the 2 seeded ones give 21 of each type.
                publish(3, i, "第" + n + "条", String.valueOf(n));
            }
        }
        await();
        for (Class<?> cls : LISTS) {
            Activity list = start(cls.asSubclass(Activity.class), new Intent());
            // The first page holds 10 rows, so two more loads give 10 + 10 + 1 = 21.
            assertEquals(10, names(list).size());
            loadMore(list);
            loadMore(list);
            List<String> names = names(list);
            assertEquals(cls.getSimpleName(), 21, names.size());
            // A set of 21 distinct names means no page was added twice.
            assertEquals(cls.getSimpleName(), 21, new HashSet<>(names).size());
        }
    }

    /** The names shown in the list's rows, top to bottom. */
    private static List<String> names(Activity list) {
        // Counts rows from the adapter and reads each row's item_yueshang_name through row().
        ListView listView = (ListView) list.findViewById(R.id.peiliu_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            out.add(((TextView) row(listView, i).findViewById(R.id.item_yueshang_name)).getText().toString());
        }
        return out;
    }

    /** Sends a listing to the server as a publishing screen does (await() for it to arrive). */
    private static void publish(int member, int type, String name, String price) {
        // These are the fields that addReward receives, all sent as strings.
        Map<String, String> p = new HashMap<>();
        p.put("id", "0");
        p.put("member", String.valueOf(member));
        p.put("type", String.valueOf(type));
        p.put("state", "1");
        p.put("name", name);
        p.put("price", price);
        p.put("area", "浙江省杭州市 西湖区文三路");
        p.put("img", "img");
        OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/addReward").params(p).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed post raises an AssertionError instead of being ignored.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
