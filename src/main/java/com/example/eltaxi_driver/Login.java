/*
 * Driver login screen. onCreate reads a saved "user" value from Hawk and, if one exists, goes
 * straight to Select_App; otherwise the user sees an animated form asking for phone and national
 * code. The login button checks that both fields are filled and the terms box is ticked, then
 * shows a loading dialog and calls checkUser, which posts both values with Volley. A trimmed reply
 * of "0" shows an error dialog and clears the fields. Any other reply shows a success dialog whose
 * confirm button saves the national code under "user" and opens Select_App. The decorative circle
 * loops started in onCreate run until onDestroy cancels them.
 */
package com.example.eltaxi_driver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Login extends AppCompatActivity {

    public static final String sel_phone = "https://ride-service.example/driverapp/poshtibani.php";

    /**
     * Endpoint that checkUser posts the phone and national code to.
     */
    public static final String LOGIN_URL ="https://ride-service.example/driverapp/driverlogin.php";
    private ImageView logoImageView;
    private TextView welcomeText, subtitleText;
    private View circle1,circle2;
    private ObjectAnimator[] backgroundAnimators;

    private CheckBox termsCheckbox;

    private MaterialButton loginButton;
    private LinearLayout mainContainer;
    private  EditText phone,natsionalCode;
    /**
     * Filled from the two fields when the button is clicked; getParams reads these fields rather
     * than the views, so it sends whatever they hold when Volley builds the request body.
     */
    String username,password;

    private TextInputLayout phoneInputLayout, natsionalCodeInputLayout;
    /**
     * A single dialog instance is reconfigured and reused for every outcome of checkUser.
     */
    MessageDialog messageDialog;

    private LoadingDialog loadingDialog;

    TextView termsText,harime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.login);


        loadingDialog = new LoadingDialog(Login.this);


        // Because edge-to-edge drawing is enabled, the root view is padded by the system-bar
        // insets so the form is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Must run before the Hawk.get below and before the Hawk.put in checkUser.
        Hawk.init(Login.this).build();

        messageDialog = new MessageDialog(Login.this);

        // "0" is the default marking that nobody is logged in; any other stored value, which
        // checkUser's success path writes, skips the form.
        String savedUser = Hawk.get("user","0");

        if (!savedUser.equals("0")){

            Intent intent = new Intent(Login.this, Select_App.class);
            startActivity(intent);
            // finish() does not return early, so onCreate goes on to set up the views and start
            // the background loops; backgroundAnimators is therefore always assigned before
            // onDestroy cancels them.
            finish();
        }

        // initViews must come first, because the animation and listener setup that follows uses
        // the view fields it assigns.
        initViews();
        startEntryAnimations();
        setupClickListeners();
        startBackgroundAnimations();
    }

    private void initViews() {
        logoImageView = findViewById(R.id.logoImageView);
        welcomeText = findViewById(R.id.welcomeText);
        subtitleText = findViewById(R.id.subtitleText);
        mainContainer = findViewById(R.id.mainContainer);
        phoneInputLayout = findViewById(R.id.phoneInputLayout);


        natsionalCodeInputLayout = findViewById(R.id.natsionalCodeInputLayout);

        phone = findViewById(R.id.phoneEditText);
        natsionalCode = findViewById(R.id.natsionalCodeEditText);


        loginButton = findViewById(R.id.loginButton);
        circle1 = findViewById(R.id.circle1);
        circle2 = findViewById(R.id.circle2);

        termsText = findViewById(R.id.termsText);
        harime = findViewById(R.id.harime);

        termsCheckbox = findViewById(R.id.termsCheckbox);
    }

    private void startEntryAnimations() {
        // انیمیشن لوگو - چرخش و زوم
        mainContainer.setAlpha(0f);
        // The container starts hidden and 100px lower so that cardAnimSet can bring it into place
        // without a visible jump.
        mainContainer.setTranslationY(100f);

        // The logo grows from nothing to 120% and settles back to 100% while turning from -180 to
        // 0 degrees, all over 800 ms.
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(logoImageView, "scaleX", 0f, 1.2f, 1f);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(logoImageView, "scaleY", 0f, 1.2f, 1f);
        ObjectAnimator logoRotation = ObjectAnimator.ofFloat(logoImageView, "rotation", -180f, 0f);

        AnimatorSet logoAnimSet = new AnimatorSet();
        logoAnimSet.playTogether(logoScaleX, logoScaleY, logoRotation);
        logoAnimSet.setDuration(800);
        logoAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // انیمیشن کارت
        ObjectAnimator cardTranslateY = ObjectAnimator.ofFloat(mainContainer, "translationY", 100f, 0f);
        ObjectAnimator cardAlpha = ObjectAnimator.ofFloat(mainContainer, "alpha", 0f, 1f);

        // The card fades in and rises 100px over 600 ms, starting 200 ms after the logo.
        AnimatorSet cardAnimSet = new AnimatorSet();
        cardAnimSet.playTogether(cardTranslateY, cardAlpha);
        cardAnimSet.setDuration(600);
        cardAnimSet.setStartDelay(200);

        AnimatorSet fullAnimSet = new AnimatorSet();

        fullAnimSet.setDuration(500);
        fullAnimSet.setStartDelay(600);


        // Each set is started on its own, so every start delay counts from this moment, not from
        // the end of another set.
        logoAnimSet.start();
        cardAnimSet.start();
        fullAnimSet.start();

        // انیمیشن متن‌ها با تاخیر
        animateTextWithDelay(welcomeText, 400);
        // The subtitle starts 100 ms after the welcome text, so the two lines appear in sequence.
        animateTextWithDelay(subtitleText, 500);
    }

    /**
     * The start state (transparent, 50px to the left) is set before animating, so each call
     * restarts the slide-in from the same place.
     */
    private void animateTextWithDelay(TextView textView, int delay) {
        textView.setAlpha(0f);
        textView.setTranslationX(-50f);

        textView.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(500)
                .setStartDelay(delay)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Each circle drifts on two axes with different periods (3000/4000 ms and 3500/2800 ms), so
     * the combined motion does not repeat in step. Each value runs from 0 out and back to 0, so
     * restarting a cycle causes no jump.
     */
    private void startBackgroundAnimations() {
        // انیمیشن دایره‌های تزئینی
        ObjectAnimator circle1Move = ObjectAnimator.ofFloat(circle1, "translationY", 0f, 30f, 0f);
        circle1Move.setDuration(3000);
        circle1Move.setRepeatCount(ObjectAnimator.INFINITE);
        circle1Move.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator circle1MoveX = ObjectAnimator.ofFloat(circle1, "translationX", 0f, -20f, 0f);
        circle1MoveX.setDuration(4000);
        circle1MoveX.setRepeatCount(ObjectAnimator.INFINITE);
        circle1MoveX.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator circle2Move = ObjectAnimator.ofFloat(circle2, "translationY", 0f, -25f, 0f);
        circle2Move.setDuration(3500);
        circle2Move.setRepeatCount(ObjectAnimator.INFINITE);
        circle2Move.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator circle2MoveX = ObjectAnimator.ofFloat(circle2, "translationX", 0f, 15f, 0f);
        circle2MoveX.setDuration(2800);
        circle2MoveX.setRepeatCount(ObjectAnimator.INFINITE);
        circle2MoveX.setInterpolator(new AccelerateDecelerateInterpolator());

        circle1Move.start();
        circle1MoveX.start();
        circle2Move.start();
        circle2MoveX.start();
        // Kept so onDestroy can stop the loops, which use ObjectAnimator.INFINITE.
        backgroundAnimators = new ObjectAnimator[] {circle1Move, circle1MoveX, circle2Move, circle2MoveX};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background loops never end by themselves.
        for (ObjectAnimator animator : backgroundAnimators) animator.cancel();
    }

    private void setupClickListeners() {
        // Both links open in an external viewer through ACTION_VIEW.
        termsText.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ride-service.example/rules"));
            startActivity(intent);
        });
        harime.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ride-service.example/harim"));
            startActivity(intent);
        });
        loginButton.setOnClickListener(v -> {
            // The press animation plays on every click, including clicks that then fail
            // validation.
            performLoginAnimation();
            username = phone.getText().toString();

            password = natsionalCode.getText().toString();

            // Only emptiness is checked; the format of the phone number and national code is left
            // to the server.
            if ((!password.equals("")) && (!username.equals("") )) {

                if (termsCheckbox.isChecked()){
                    // The loading dialog is shown before the request and dismissed in both the
                    // response and error callbacks.
                    loadingDialog.show("درحال بررسی صحت اطلاعات...");
                    try {
                        checkUser();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }




                } else {
                    Toast.makeText(this, "قوانین و مقررات را تایید کنید", Toast.LENGTH_SHORT).show();
                }
            } else {

                Toast.makeText(this, "اطلاعات را به صورت کامل وارد نمایید", Toast.LENGTH_SHORT).show();
            }
        });

        // انیمیشن برای فیلدهای ورودی
        setupInputFieldAnimations();
    }

    private void setupInputFieldAnimations() {
        // انیمیشن برای شماره تلفن
        phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                animateInputFocus(phoneInputLayout, true);
            } else {
                animateInputFocus(phoneInputLayout, false);
            }
        });

        // انیمیشن برای کد ملی
        natsionalCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                animateInputFocus(natsionalCodeInputLayout, true);
            } else {
                animateInputFocus(natsionalCodeInputLayout, false);
            }
        });
    }

    /**
     * On focus the field grows to 102% and rises to an elevation of 8; on blur it returns to 100%
     * and 4, over 200 ms each way.
     */
    private void animateInputFocus(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.02f : 1.0f;
        float elevation = hasFocus ? 8f : 4f;

        view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationZ(elevation)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * The two sets play one after the other, so the button shrinks to 95% in 100 ms and returns in
     * another 100 ms, about 200 ms in total.
     */
    private void performLoginAnimation() {
        // انیمیشن دکمه ورود
        ObjectAnimator buttonScaleX = ObjectAnimator.ofFloat(loginButton, "scaleX", 1f, 0.95f);
        ObjectAnimator buttonScaleY = ObjectAnimator.ofFloat(loginButton, "scaleY", 1f, 0.95f);

        AnimatorSet buttonAnimSet = new AnimatorSet();
        buttonAnimSet.playTogether(buttonScaleX, buttonScaleY);
        buttonAnimSet.setDuration(100);

        ObjectAnimator buttonScaleXBack = ObjectAnimator.ofFloat(loginButton, "scaleX", 0.95f, 1f);
        ObjectAnimator buttonScaleYBack = ObjectAnimator.ofFloat(loginButton, "scaleY", 0.95f, 1f);

        AnimatorSet buttonBackSet = new AnimatorSet();
        buttonBackSet.playTogether(buttonScaleXBack, buttonScaleYBack);
        buttonBackSet.setDuration(100);

        AnimatorSet fullButtonAnim = new AnimatorSet();
        fullButtonAnim.playSequentially(buttonAnimSet, buttonBackSet);

        fullButtonAnim.start();
    }

    /**
     * The screen closes only when the fade-out reaches onAnimationEnd, not at the moment Back is
     * pressed.
     */
    @Override
    public void onBackPressed() {
        // انیمیشن خروج
        mainContainer.animate()
                .alpha(0f)
                .translationY(100f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                        // Passing 0, 0 turns off the default window transition, since the fade has
                        // already played.
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                })
                .start();
    }


    public void checkUser() throws JSONException {

        // Posts the form fields and decides the outcome only from the text of the reply.
        StringRequest sr = new StringRequest(Request.Method.POST, LOGIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loadingDialog.dismiss();
                // The reply is trimmed, so "0" followed by a newline still counts as not found;
                // any other body, whatever it contains, takes the success branch.
                if (response.trim().equals("0")){
                    messageDialog.setType(MessageDialog.MessageType.ERROR)
                            .setTitle("خطای احراز")
                            .setMessage("شخصی با مشخصات قوق یافت نشد")
                            .setConfirmButton("امتحان مجدد", () -> {

                                // Both fields are cleared so the driver can enter the details
                                // again.
                                phone.setText("");
                                natsionalCode.setText("");
                                messageDialog.dismiss(); // بستن دیالوگ
                            })
                            .show();
                }else{
                    messageDialog.setType(MessageDialog.MessageType.SUCCESS)
                            .setTitle("تایید هویت")
                            .setMessage("راننده گرامی ورود شما را تبریک میگوییم")
                            .setConfirmButton("ورود", () -> {

                                // Saves the national code under "user"; on the next launch
                                // onCreate finds this value and opens Select_App straight away.
                                Hawk.put("user",password);

                                Intent intent = new Intent(Login.this,Select_App.class);
                                startActivity(intent);
                                finish();
                            })
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs for Volley failures such as a timeout or no connection. It shows the dialog
                // and also a toast with the raw error text.
                loadingDialog.dismiss();
                messageDialog.setType(MessageDialog.MessageType.ERROR)
                        .setTitle("خطای اینترنت")
                        .setMessage("راننده گرامی لطفا اینترنت خود را بررسی یا با پشنی بانی تماس بگیرید")
                        .setConfirmButton("تایید", () -> {

                            phone.setText("");
                            natsionalCode.setText("");
                            messageDialog.dismiss(); // بستن دیالوگ
                        })
                        .show();
                Toast.makeText(Login.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {

                // The form keys are "phone" and "pass"; the endpoint receives the national code
                // under "pass".
                Map<String, String> params = new HashMap<>();
                params.put("phone", username);
                params.put("pass", password);


                return params;
            }
        };

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can update dialogs and views directly.
        VolleySingleton.getInstance(Login.this).addToRequestQueue(sr);
    }
}
