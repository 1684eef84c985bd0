/*
 * Opens the driver's school-service page in a web view, with the stored driver code in the query,
 * and shows load progress in a bar. Both the screen's back button and the system back go through
 * goBack.
 */
package com.example.eltaxi_driver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.example.eltaxi_driver.databinding.StudentTravelBinding;
import com.orhanobut.hawk.Hawk;

/** The school-service page of the signed-in driver (Hawk "user"), shown in a web view. */
public class Student_travel extends AppCompatActivity {
    private static final String PAGE_URL = "https://ride-service.example/driverapp/student_travel.php?melicod=";

    private StudentTravelBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudentTravelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hawk must be initialised before the page address is built from it below.
        Hawk.init(this).build();

        // JavaScript is off by default in a WebView and is turned on here.
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown on each page start and hidden on finish, so links followed
                // inside the page show it too.
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
            }
        });

        // Reloads whatever page is current, which after navigation may not be the first address.
        binding.btnRefresh.setOnClickListener(v -> binding.webview.reload());
        binding.btnBack.setOnClickListener(v -> goBack());
        // The callback is enabled for the life of the screen, so system back always goes through
        // goBack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });

        binding.webview.loadUrl(PAGE_URL + Hawk.get("user"));
    }

    /** Steps back in the page history, or leaves the screen when there is none. */
    private void goBack() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            finish();
        }
    }
}
