/*
 * Data object for one driver's enrollment in a plan, combining the enrollment's own state (status,
 * progress, reward payout) with the plan's terms (reward, target, date and time window, discount).
 * Gson fills the fields from JSON using the key in each @SerializedName, so a Java field can be
 * renamed safely but changing a key string stops that value from being read. Serializable lets an
 * instance go through Java serialization, for example as an Intent extra. The only logic is in
 * getFormattedProgress, which picks a format from targetType, and in isCompleted and isActive,
 * which test status.
 */
package com.example.eltaxi_driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * مدل ثبت نام راننده در طرح
 */
public class DriverEnrollment implements Serializable {
    
    /**
     * Primitive int and double fields read as 0 when their key is absent from the JSON, so a 0
     * here cannot be told apart from a missing value.
     */
    @SerializedName("id")
    private int id;
    
    @SerializedName("driver_melicod")
    private String driverMelicod;
    
    @SerializedName("plan_id")
    private int planId;
    
    @SerializedName("enrollment_date")
    private String enrollmentDate;
    
    @SerializedName("status")
    private String status;
    
    /**
     * Stored as a double even when the target counts trips; getFormattedProgress prints it with no
     * decimals in trip mode and truncates it to a long in amount mode.
     */
    @SerializedName("current_progress")
    private double currentProgress;
    
    /**
     * Used by getFormattedProgress as the right-hand side of the "current / target" text in both
     * modes.
     */
    @SerializedName("target_value")
    private int targetValue;
    
    @SerializedName("completion_date")
    private String completionDate;
    
    @SerializedName("reward_paid")
    private int rewardPaid;
    
    @SerializedName("reward_paid_date")
    private String rewardPaidDate;
    
    @SerializedName("title")
    private String title;
    
    @SerializedName("description")
    private String description;
    
    @SerializedName("reward_type")
    private String rewardType;
    
    @SerializedName("reward_type_text")
    private String rewardTypeText;
    
    @SerializedName("reward_value")
    private double rewardValue;
    
    /**
     * Only the exact string "trip_count" switches getFormattedProgress to trip wording; any other
     * value, including null, is formatted as a money amount.
     */
    @SerializedName("target_type")
    private String targetType;
    
    @SerializedName("target_type_text")
    private String targetTypeText;
    
    @SerializedName("start_date")
    private String startDate;
    
    @SerializedName("end_date")
    private String endDate;
    
    @SerializedName("start_time")
    private String startTime;
    
    @SerializedName("end_time")
    private String endTime;
    
    @SerializedName("days_of_week")
    private String daysOfWeek;
    
    /**
     * Boxed Integer, unlike most numeric fields, so a missing or null key stays null; callers must
     * null-check before unboxing, or a NullPointerException is thrown.
     */
    @SerializedName("commission_free_days")
    private Integer commissionFreeDays;
    
    @SerializedName("discount_code")
    private String discountCode;
    
    @SerializedName("discount_place")
    private String discountPlace;
    
    /**
     * Boxed for the same reason as commissionFreeDays, so null means no percent was supplied, not
     * zero.
     */
    @SerializedName("discount_percent")
    private Double discountPercent;
    
    /**
     * Read from JSON independently of currentProgress and targetValue; nothing in this class
     * derives one of these values from the others.
     */
    @SerializedName("progress_percent")
    private double progressPercent;
    
    @SerializedName("trip_count")
    private int tripCount;
    
    @SerializedName("total_amount")
    private double totalAmount;
    
    @SerializedName("remaining")
    private double remaining;
    
    /**
     * The no-argument constructor lets Gson create the object before it sets the fields; until
     * then every field is null, zero or false.
     */
    public DriverEnrollment() {
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getDriverMelicod() {
        return driverMelicod;
    }
    
    public void setDriverMelicod(String driverMelicod) {
        this.driverMelicod = driverMelicod;
    }
    
    public int getPlanId() {
        return planId;
    }
    
    public void setPlanId(int planId) {
        this.planId = planId;
    }
    
    public String getEnrollmentDate() {
        return enrollmentDate;
    }
    
    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public double getCurrentProgress() {
        return currentProgress;
    }
    
    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
    }
    
    public int getTargetValue() {
        return targetValue;
    }
    
    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }
    
    public String getCompletionDate() {
        return completionDate;
    }
    
    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }
    
    public int getRewardPaid() {
        return rewardPaid;
    }
    
    public void setRewardPaid(int rewardPaid) {
        this.rewardPaid = rewardPaid;
    }
    
    public String getRewardPaidDate() {
        return rewardPaidDate;
    }
    
    public void setRewardPaidDate(String rewardPaidDate) {
        this.rewardPaidDate = rewardPaidDate;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getRewardType() {
        return rewardType;
    }
    
    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }
    
    public String getRewardTypeText() {
        return rewardTypeText;
    }
    
    public void setRewardTypeText(String rewardTypeText) {
        this.rewardTypeText = rewardTypeText;
    }
    
    public double getRewardValue() {
        return rewardValue;
    }
    
    public void setRewardValue(double rewardValue) {
        this.rewardValue = rewardValue;
    }
    
    public String getTargetType() {
        return targetType;
    }
    
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    
    public String getTargetTypeText() {
        return targetTypeText;
    }
    
    public void setTargetTypeText(String targetTypeText) {
        this.targetTypeText = targetTypeText;
    }
    
    public String getStartDate() {
        return startDate;
    }
    
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    
    public String getEndDate() {
        return endDate;
    }
    
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    
    public String getEndTime() {
        return endTime;
    }
    
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    
    public String getDaysOfWeek() {
        return daysOfWeek;
    }
    
    public Integer getCommissionFreeDays() {
        return commissionFreeDays;
    }
    
    public void setCommissionFreeDays(Integer commissionFreeDays) {
        this.commissionFreeDays = commissionFreeDays;
    }
    
    public String getDiscountCode() {
        return discountCode;
    }
    
    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }
    
    public String getDiscountPlace() {
        return discountPlace;
    }
    
    public void setDiscountPlace(String discountPlace) {
        this.discountPlace = discountPlace;
    }
    
    public Double getDiscountPercent() {
        return discountPercent;
    }
    
    public void setDiscountPercent(Double discountPercent) {
        this.discountPercent = discountPercent;
    }
    
    public double getProgressPercent() {
        return progressPercent;
    }
    
    public void setProgressPercent(double progressPercent) {
        this.progressPercent = progressPercent;
    }
    
    public int getTripCount() {
        return tripCount;
    }
    
    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }
    
    public double getTotalAmount() {
        return totalAmount;
    }
    
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
    
    public double getRemaining() {
        return remaining;
    }
    
    public void setRemaining(double remaining) {
        this.remaining = remaining;
    }
    
    /**
     * متن پیشرفت به صورت «فعلی / هدف»
     */
    public String getFormattedProgress() {
        // Putting the constant first avoids an exception when targetType is null; a null value
        // falls into the money branch.
        if ("trip_count".equals(targetType)) {
            // %.0f rounds the double to a whole number, e.g. currentProgress 4.0 with targetValue
            // 10 gives "4 / 10 سفر".
            return String.format("%.0f / %d سفر", currentProgress, targetValue);
        } else {
            // The cast truncates instead of rounding, and %,d inserts the default locale's
            // grouping separators, e.g. 150000.9 and 500000 give "150,000 / 500,000 تومان" in an
            // English locale.
            return String.format("%,d / %,d تومان", (long)currentProgress, targetValue);
        }
    }
    
    /**
     * بررسی اینکه آیا طرح تکمیل شده است
     */
    public boolean isCompleted() {
        // Exact, case-sensitive match; a null status or any other value returns false.
        return "completed".equals(status);
    }
    
    /**
     * بررسی اینکه آیا طرح فعال است
     */
    public boolean isActive() {
        // Uses the same rule as isCompleted, so a status that matches neither word makes both
        // methods return false.
        return "active".equals(status);
    }
}
