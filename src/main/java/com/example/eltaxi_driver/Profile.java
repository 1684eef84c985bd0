/*
 * Loads the signed-in driver's record from the portal into text fields, three spinners and a set
 * of document pictures, and posts the edited values back. onCreate fills two maps from record key
 * to view. showDriver reads them to fill the views and submit reads them to build the POST
 * parameters, so adding a view to the arrays is enough to load and send it. After a successful
 * update, the record returned by the server is shown again through showDriver.
 */
package com.example.eltaxi_driver;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.eltaxi_driver.databinding.ProfileBinding;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver's record from the portal in four sections (personal, car, bank, documents), each
 * opened and closed by its button. The edited fields go back with btnSubmit.
 */
public class Profile extends AppCompatActivity {
    private static final String BASE_URL = "https://driver-portal.example/";

    private ProfileBinding binding;
    /** Record keys and the fields that show them (a field's id is its key, cart_bank is cartbank). */
    private final Map<String, EditText> fields = new LinkedHashMap<>();
    /**
     * Picture keys are the view ids unchanged; each value in the record is a path on the portal
     * host.
     */
    private final Map<String, ImageView> pictures = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Hawk.init(this).build();

        EditText[] edits = {binding.fullname, binding.fathername, binding.melicod, binding.shenasname,
                binding.sadere, binding.tavalod, binding.jensiat, binding.meliat, binding.address,
                binding.postcod, binding.namecar, binding.modelcar, binding.systemcar, binding.carcolor,
                binding.salsakht, binding.vin, binding.pelak1, binding.pelak2, binding.pelak3, binding.pelak4,
                binding.tarikhmoayene, binding.bimehcod, binding.bimehtarikh, binding.bank, binding.cartBank,
                binding.shaba};
        for (EditText edit : edits) {
            // Underscores are dropped from the id so the key matches the record, for example
            // cart_bank becomes cartbank; the map keeps this array's order.
            fields.put(getResources().getResourceEntryName(edit.getId()).replace("_", ""), edit);
        }
        ImageView[] pics = {binding.picurl, binding.picuserandcar, binding.picmelicart, binding.picshenasname,
                binding.govahinamepic, binding.govahinamebackpic, binding.piccarfor, binding.piccarback,
                binding.piccarcartfor, binding.piccarcartback, binding.picsue, binding.piceetiad,
                binding.picsalahiat};
        for (ImageView pic : pics) {
            pictures.put(getResources().getResourceEntryName(pic.getId()), pic);
        }

        binding.back2.setOnClickListener(v -> finish());
        binding.btnkarbary.setOnClickListener(v -> toggle(binding.cartkarbary));
        binding.btncar.setOnClickListener(v -> toggle(binding.cartkhodro));
        binding.btnbanki.setOnClickListener(v -> toggle(binding.cartbanki));
        binding.btnpic.setOnClickListener(v -> toggle(binding.cartpic));
        binding.btnSubmit.setOnClickListener(v -> submit());

        // Hawk is initialised above first because the request needs the stored driver code.
        loadDriver();
    }

    private void toggle(View section) {
        // Shows a hidden section or hides a shown one; GONE also frees its space in the layout.
        section.setVisibility(section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void loadDriver() {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                BASE_URL + "api/get_driver.php?melicod=" + Hawk.get("user"), null,
                this::showDriver,
                error -> Toast.makeText(this, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show());
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void showDriver(JSONObject driver) {
        binding.userName.setText(driver.optString("fullname"));
        binding.phone.setText(driver.optString("phone"));
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            // A key missing from the record empties its field, since optString then returns an
            // empty string.
            field.getValue().setText(driver.optString(field.getKey()));
        }
        // The record gives only the driver's own province and city, so each spinner offers that one.
        setChoices(binding.state, new ArrayList<>(), driver.optString("state"));
        setChoices(binding.city, new ArrayList<>(), driver.optString("city"));
        // Copied into an ArrayList because setChoices may append the driver's value, which the
        // fixed-size list from Arrays.asList would refuse.
        setChoices(binding.fuelTypeSpinner,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.fuel_types))),
                driver.optString("fueltype"));
        for (Map.Entry<String, ImageView> picture : pictures.entrySet()) {
            String path = driver.optString(picture.getKey());
            // An empty path leaves the view's current image in place.
            if (!path.isEmpty()) {
                Picasso.get().load(BASE_URL + path).error(R.drawable.prof_icon).into(picture.getValue());
            }
        }
    }

    private void setChoices(Spinner spinner, List<String> choices, String value) {
        // A non-empty value is added when not already offered, so it can always be selected; an
        // empty value adds nothing.
        if (!value.isEmpty() && !choices.contains(value)) {
            choices.add(value);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf returns -1 for an empty value that is not in the list, and max turns that into
        // the first entry; a value appended to a two-entry list sits at index 2 and is selected.
        spinner.setSelection(Math.max(choices.indexOf(value), 0));
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, EditText> field : fields.entrySet()) {
            // Trimmed so spaces the driver typed before or after a value are not sent.
            params.put(field.getKey(), field.getValue().getText().toString().trim());
        }
        // The driver is named by the stored code, whatever the melicod field holds.
        params.put("melicod", Hawk.get("user"));
        putChoice(params, "state", binding.state);
        putChoice(params, "city", binding.city);
        putChoice(params, "fueltype", binding.fuelTypeSpinner);

        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + "api/update_driver.php",
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        Toast.makeText(this, json.optString("message"), Toast.LENGTH_LONG).show();
                        // The message is shown whatever the outcome; on success a reply without a
                        // driver object throws, which lands in the catch below and adds the
                        // parse-error toast.
                        if (json.optBoolean("success")) {
                            showDriver(json.getJSONObject("driver"));
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "خطا در پردازش پاسخ", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> Toast.makeText(this, "خطا در اتصال به سرور", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                // The values were read when the button was pressed; typing during the request does
                // not change what is sent.
                return params;
            }
        };
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void putChoice(Map<String, String> params, String key, Spinner spinner) {
        // An empty spinner has no selection, so its key is left out of the request.
        if (spinner.getSelectedItem() != null) {
            params.put(key, spinner.getSelectedItem().toString());
        }
    }
}
