package com.example.eltaxi_driver;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the enroll, active-plan, progress and cancel actions of incentive_plans.php. A missing
 * key leaves the default: false for success and null for message and enrollment.
 */
public class EnrollmentResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("enrollment")
    private DriverEnrollment enrollment;

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }

    public DriverEnrollment getEnrollment() { return enrollment; }
}
