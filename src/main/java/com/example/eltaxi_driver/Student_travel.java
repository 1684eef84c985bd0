package com.example.eltaxi_driver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Student_travel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_travel);
    }
}
