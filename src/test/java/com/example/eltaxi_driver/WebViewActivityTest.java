/*
 * Robolectric test that fetches the side-menu links through ApiClient.getLinks and opens the last
 * one in WebViewActivity with URL and TITLE extras. It then checks the toolbar title and the
 * loaded URL, and how both progress views behave during and after a load. Finally it checks that
 * the toolbar's button finishes the screen. TestSupport.start runs before the test and
 * TestSupport.cancelRequests after it.
 */
package com.example.eltaxi_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Job 5: a side-menu link from the portal opens in the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Before
    public void setUp() {
        TestSupport.start();
    }

    @After
    public void tearDown() {
        TestSupport.cancelRequests();
    }

    @Test
    public void menuLinkShowsItsTitleLoadsItsPageAndProgressFollowsTheLoad() {
        List<LinkItem> links = new ArrayList<>();
        // The links arrive asynchronously, and onError does nothing, so a failed request just
        // leaves the list empty.
        new ApiClient(RuntimeEnvironment.getApplication()).getLinks(new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                links.addAll(response.getData());
            }

            @Override
            public void onError(String error) {}
        });
        // Waits for the callback before reading the list, because getLinks returns before the
        // response has arrived.
        TestSupport.waitUntil("links", () -> !links.isEmpty());
        LinkItem link = links.get(links.size() - 1);
        // Opened the way MenuManager.openWebView opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", link.getUrl()).putExtra("TITLE", link.getTitle());
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(link.getTitle(), toolbar.getTitle().toString());
        WebView web = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(link.getUrl(), shadow.getLastLoadedUrl());

        View loading = screen.findViewById(R.id.loadingProgressBar);
        LinearProgressIndicator indicator = screen.findViewById(R.id.progressIndicator);
        // The shadow web view performs no real page load, so the test calls the client callbacks
        // itself to drive the indicators.
        shadow.getWebViewClient().onPageStarted(web, link.getUrl(), null);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        // At 40 percent, the loading view must be visible and the linear indicator must show that
        // exact value.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(40, indicator.getProgress());
        shadow.getWebViewClient().onPageFinished(web, link.getUrl());
        // Once the page finishes, both the loading view and the progress indicator must be hidden.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, indicator.getVisibility());

        // Clicks every ImageButton child of the toolbar, which includes its navigation button, and
        // expects that click to finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }
}
