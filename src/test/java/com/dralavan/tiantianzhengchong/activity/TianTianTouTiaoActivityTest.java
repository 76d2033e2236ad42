/*
 * Opens the headlines screen from the home tab and checks its first four titles. It then scrolls
 * to the end so the next page loads, taps a headline, and checks the URL the detail screen's
 * WebView loads, along with what that URL serves.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.AppTestBase;
import com.dralavan.tiantianzhengchong.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The headlines from the home tab, their next page, and a headline's page. */
public class TianTianTouTiaoActivityTest extends AppTestBase {

    @Test
    public void headlineOpensItsPage() throws IOException {
        loginAs(1, "qq_openid_1001", "小明", "ttzc1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tttt_rl);
        TianTianTouTiaoActivity headlines = next(main, TianTianTouTiaoActivity.class);
        ListView list = (ListView) headlines.findViewById(R.id.listView);
        assertEquals(Arrays.asList("秋季养宠注意事项", "如何挑选合适的狗粮", "猫咪为什么喜欢纸箱", "带狗狗出行的五个小技巧"),
                Arrays.asList(title(list, 0), title(list, 1), title(list, 2), title(list, 3)));
        // scrolled to its end, the list gets the next page below the first
        assertEquals(10, list.getAdapter().getCount());
        // Selecting position 9, the last of the first ten rows, reaches the end of the list. The
        // main looper is then run 1.1 seconds ahead so delayed work fires, and await is called
        // before counting again.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await();
        // The count goes from 10 to 11 while row 0 keeps the same title, so the second page was
        // added below the first rather than replacing it.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("秋季养宠注意事项", title(list, 0));

        // Position 1 is the second headline, which is why the detail URL ends in id=2.
        tapRow(list, 1);
        TianTianTouTiaoXQActivity page = next(headlines, TianTianTouTiaoXQActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.toutiao_webview)).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:8080/ttzc/headline/detail.jhtml?id=2", url);
        // what the page shows (Robolectric's WebView does not load it)
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(response.body().string().contains("如何挑选合适的狗粮"));
        }
    }

    private static String title(ListView list, int pos) {
        return ((TextView) row(list, pos).findViewById(R.id.item_toutiao_title)).getText().toString();
    }
}
