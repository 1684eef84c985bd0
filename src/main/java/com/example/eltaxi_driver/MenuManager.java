/*
 * Runs a slide-in side menu inside the host activity, using views that already exist in that
 * activity's layout. When it is built, it asks the server for two things: the driver's name, phone
 * and photo, keyed by the Hawk "user" value, and a list of links. The links are shown as animated
 * buttons that open a web view. The flag isMenuOpen gates every menu item click and the
 * pull-to-refresh. Opening slides the container in and hides the open button. Closing slides it
 * out, then brings the button back and recreates the activity unless that activity is finishing.
 */
package com.example.eltaxi_driver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MenuManager {
    private Activity activity;
    private LinearLayout menuContainer;
    private ImageButton btnCloseMenu;
    /**
     * Set to false when the slide-out animation starts, not when it ends, so taps on menu items
     * during the closing animation are ignored.
     */
    private boolean isMenuOpen = false;



    private LinearLayout linksContainer;
    private ProgressBar progressBar;
    private TextView emptyTextView;
    private SwipeRefreshLayout swipeRefresh;
    private ApiClient apiClient;
    private LinearLayout profilebox;
    private TextView txtfullname,txtphone;
    private CircleImageView picurl;
    private ImageButton btnopenmenu;
    private LinearLayout pishin_box ,mali_box,exit_box;


    /**
     * The activity must already have set a layout that contains every id looked up here. Views are
     * bound before listeners are attached, and construction also starts two network requests.
     */
    public MenuManager(Activity activity) {
        this.activity = activity;
        initializeViews();
        setupListeners();
    }

    private void initializeViews() {
        menuContainer = activity.findViewById(R.id.menuContainer);
        btnCloseMenu = activity.findViewById(R.id.btnCloseMenu);
        profilebox = activity.findViewById(R.id.profilebox);
        txtfullname = activity.findViewById(R.id.txtfullname);
        txtphone = activity.findViewById(R.id.txtphone);
        picurl = activity.findViewById(R.id.picurl2);
        btnopenmenu = activity.findViewById(R.id.btn_sidemenu);
        linksContainer = activity.findViewById(R.id.linksContainer);
        progressBar = activity.findViewById(R.id.progressBar);
        emptyTextView = activity.findViewById(R.id.emptyTextView);
        swipeRefresh = activity.findViewById(R.id.swipeRefreshLayout);
        pishin_box = activity.findViewById(R.id.pishin_box);
        mali_box = activity.findViewById(R.id.mali_box);
        exit_box = activity.findViewById(R.id.exit_box);
        // Both requests run once, at construction, whether or not the menu is open, so the content
        // is ready by the time the menu is first shown.
        apiClient = new ApiClient(activity);
        loadLinks();
        loadDriverInfo("https://driver-portal.example/api/get_driver.php?melicod="+Hawk.get("user"));

    }

    private void setupListeners() {

        btnCloseMenu.setOnClickListener(v -> closeMenu());

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the links only while the menu is open.
                if (isMenuOpen) {
                    loadLinks();
                }
            }
        });


        profilebox.setOnClickListener(v -> {
            if (isMenuOpen) {
                // The new screen starts first and the menu closes behind it. When the slide-out
                // ends, closeMenu recreates this activity.
                activity.startActivity(new Intent(activity, Profile.class));
                closeMenu();
            }
        });

        pishin_box.setOnClickListener(v -> {
            if (isMenuOpen) {
                activity.startActivity(new Intent(activity, Pishin.class));
                closeMenu();
            }
        });


        mali_box.setOnClickListener(v -> {
            if (isMenuOpen) {
                activity.startActivity(new Intent(activity, Mali.class));
                closeMenu();
            }
        });


        exit_box.setOnClickListener(v -> {
            if (isMenuOpen) {
                // All Hawk values are cleared before Login starts, including the "user" key the
                // driver info request reads. Login replaces the signed-in screens in the task.
                Hawk.deleteAll();
                activity.startActivity(new Intent(activity, Login.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                closeMenu();
                // closeMenu was called just before this, so its animation ends after finish(). At
                // that point isFinishing() is true and the activity is not recreated.
                activity.finish();
            }
        });


    }

    /**
     * Does nothing if the menu is already open. The open button is hidden while the menu is
     * showing.
     */
    public void openMenu() {
        if (!isMenuOpen) {
            btnopenmenu.setVisibility(View.GONE);
            menuContainer.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
            menuContainer.startAnimation(slideIn);
            isMenuOpen = true;
        }
    }

    /**
     * Does nothing if the menu is already closed. Hiding the container and restoring the button
     * wait for the slide-out to end, so the animation stays visible.
     */
    public void closeMenu() {
        if (isMenuOpen) {
            Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
            slideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    menuContainer.setVisibility(View.GONE);
                    btnopenmenu.setVisibility(View.VISIBLE);
                    // Rebuilds the whole activity once the menu is hidden. This is skipped when
                    // finish() has already been called, as in the exit path.
                    if (!activity.isFinishing()) activity.recreate();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            menuContainer.startAnimation(slideOut);
            isMenuOpen = false;
        }
    }

    public boolean isMenuOpen() {
        return isMenuOpen;
    }


    /**
     * Sends a GET through the shared Volley queue. optString falls back to "" when a field is
     * missing, so a missing name or phone shows as blank text rather than failing.
     */
    private void loadDriverInfo(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                response -> {
                    try {

                        txtfullname.setText(response.optString("fullname", ""));
                        txtphone.setText(response.optString("phone", ""));
                        loadImageIfExists(response.optString("picurl", ""), picurl, R.drawable.prof_icon);



                    } catch (Exception e) {
                        // Catches errors while filling the views. The trace is logged and a short
                        // toast is shown; fields already set stay as they are.
                        e.printStackTrace();
                        Toast.makeText(activity,
                                "خطا در پردازش اطلاعات",
                                Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(activity,
                        "خطا در دریافت اطلاعات",
                        Toast.LENGTH_SHORT).show()
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    private void loadImageIfExists(String url, ImageView imageView, int defaultResId) {
        // A null, empty or whitespace-only path shows the default drawable at once, with no
        // network call.
        if (url != null && !url.trim().isEmpty()) {
            // The server returns a relative path: for example "uploads/p.jpg" is appended to the
            // fixed site root. If the download fails, Picasso shows defaultResId instead.
            String fullUrl = "https://driver-portal.example/" + url;
            Picasso.get()
                    .load(fullUrl)
                    .error(defaultResId)
                    .into(imageView);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }


    /**
     * Shows the spinner and hides the empty text before the request, then each callback hides the
     * spinner and stops the swipe indicator.
     */
    private void loadLinks() {
        progressBar.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.GONE);
        // Old buttons are removed before the reload, so a refresh replaces the list instead of
        // adding duplicates.
        linksContainer.removeAllViews();

        apiClient.getLinks(new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);

                // The response needs both the success flag and a non-null list. Any other response
                // shows the server's message, or a fixed fallback when that message is null.
                if (response.isSuccess() && response.getData() != null) {
                    List<LinkItem> links = response.getData();
                    if (links.isEmpty()) {
                        emptyTextView.setVisibility(View.VISIBLE);
                    } else {
                        displayLinks(links);
                    }
                } else {
                    String message = response.getMessage() != null ? response.getMessage() : "خطا در دریافت اطلاعات";
                    showError(message);
                }
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                showError(error);
            }
        });
    }

    /**
     * Inflates one button per link in list order and adds each to linksContainer.
     */
    private void displayLinks(List<LinkItem> links) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        for (int i = 0; i < links.size(); i++) {
            LinkItem link = links.get(i);

            // دریافت ویو آیتم
            View buttonView = inflater.inflate(R.layout.item_link_button, linksContainer, false);
            // attachToRoot is false, so the container's layout params are used but the view is
            // attached only by addView at the end of the loop.
            ImageView linkIcon = buttonView.findViewById(R.id.linkIcon);
            TextView linkTitle = buttonView.findViewById(R.id.linkTitle);
            TextView linkDescription = buttonView.findViewById(R.id.linkDescription);

            // Picasso rejects an empty path; null shows the placeholder.
            Picasso.get()
                    .load(TextUtils.isEmpty(link.getIcon_url()) ? null : link.getIcon_url())
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logoshiraz)
                    .resize(120, 120)
                    .centerCrop()
                    .into(linkIcon);

            linkTitle.setText(link.getTitle());

            // تنظیم توضیحات
            if (link.getDescription() != null && !link.getDescription().isEmpty()) {
                linkDescription.setText(link.getDescription());
                linkDescription.setVisibility(View.VISIBLE);
            }

            // افکت ورود با تأخیر
            buttonView.setAlpha(0f);
            // Each item starts hidden and 50px lower, then fades and slides in over 300 ms. Item i
            // waits i*50 ms: for example the fourth item (i=3) starts at 150 ms and ends at 450
            // ms.
            buttonView.setTranslationY(50f);

            buttonView.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(300)
                    .setStartDelay(i * 50)
                    .start();

            // کلیک روی کل آیتم
            buttonView.setOnClickListener(v -> openWebView(link.getUrl(), link.getTitle()));

            linksContainer.addView(buttonView);
        }
    }

    private void openWebView(String url, String title) {
        // The target screen reads the link from the "URL" and "TITLE" extras.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        activity.startActivity(intent);
        // Called right after startActivity, so the slide animation replaces the default transition
        // for this launch.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * The message appears twice: as a long toast and as the empty-state text that stays in the
     * menu.
     */
    private void showError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        emptyTextView.setText(message);
        emptyTextView.setVisibility(View.VISIBLE);
    }
}
