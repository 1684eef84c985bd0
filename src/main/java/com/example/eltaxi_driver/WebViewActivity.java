/*
 * Shows a web page whose address and toolbar title come from the launching intent, with a spinner
 * and a progress bar visible while a page loads.
 */
package com.example.eltaxi_driver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.eltaxi_driver.databinding.ActivityWebviewBinding;

/**
 * Shows one of the side menu's server-supplied links. MenuManager passes the address as "URL" and
 * the toolbar title as "TITLE".
 */
public class WebViewActivity extends AppCompatActivity {
    private ActivityWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitle(getIntent().getStringExtra("TITLE"));
        // The toolbar's navigation icon closes the screen rather than stepping back through the
        // page history.
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // JavaScript and DOM storage are both off by default in a WebView and are enabled here.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.loadingProgressBar.setVisibility(View.VISIBLE);
                // Both indicators appear on every page start, including links followed inside the
                // page, and both hide on finish.
                binding.progressIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingProgressBar.setVisibility(View.GONE);
                binding.progressIndicator.setVisibility(View.GONE);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                binding.progressIndicator.setProgress(newProgress);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
