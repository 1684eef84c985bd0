/*
 * Gson model for the server's incentive-plan reply: a success flag and message, a has_active_plan
 * flag, and either a list under plans or a single plan under plan. Keys missing from the JSON
 * leave the booleans false and the other fields null, so callers should check for null before use.
 */
package com.example.eltaxi_driver;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncentivePlansResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("has_active_plan")
    private boolean hasActivePlan;

    @SerializedName("plans")
    private List<IncentivePlan> plans;

    /**
     * Filled from the single-object key, separately from plans; a reply may set one, both or
     * neither.
     */
    @SerializedName("plan")
    private IncentivePlan plan;
    // Getters and setters
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public boolean isHasActivePlan() { return hasActivePlan; }
    public void setHasActivePlan(boolean hasActivePlan) { this.hasActivePlan = hasActivePlan; }

    public List<IncentivePlan> getPlans() { return plans; }
    public void setPlans(List<IncentivePlan> plans) { this.plans = plans; }

    public IncentivePlan getPlan() { return plan; }
    public void setPlan(IncentivePlan plan) { this.plan = plan; }
}
