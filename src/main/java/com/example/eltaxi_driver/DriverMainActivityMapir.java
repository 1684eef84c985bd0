package com.example.eltaxi_driver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DriverMainActivityMapir extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_main_mapir);
    }
}
