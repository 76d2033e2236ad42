/*
 * Sets up the shared title bar, whose left image finishes the activity and whose centre text is
 * fixed to 头条详情, then hands the intent's address to the WebView.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

/**
 * 天天头条详情：在 WebView 中打开头条的地址（extra "url"）。
 */
public class TianTianTouTiaoXQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_tian_tou_tiao_xq);
        // The layout must contain common_left_imageView, common_center_textView and
        // toutiao_webview, or the calls below fail with a NullPointerException.
        findViewById(R.id.common_left_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_center_textView)).setText("头条详情");
        WebView toutiao_webview = (WebView) findViewById(R.id.toutiao_webview);
        // 页面内的链接仍在本页打开
        toutiao_webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded and the WebView stays blank; loadUrl is never
        // called with null.
        if (url != null) {
            toutiao_webview.loadUrl(url);
        }
    }
}
