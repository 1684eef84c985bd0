/*
 * Holds one incentive plan as Gson maps it from the server's JSON, each field bound to its
 * snake_case key through @SerializedName. Implementing Serializable lets a whole plan be put in an
 * Intent extra or Bundle. Besides plain accessors, three helpers turn raw fields into display
 * text: an icon chosen by reward type, a reward amount formatted per reward type, and a target
 * formatted per target type.
 */
package com.example.eltaxi_driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncentivePlan implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("reward_type")
    private String rewardType;

    @SerializedName("reward_type_text")
    private String rewardTypeText;

    @SerializedName("target_type")
    private String targetType;

    @SerializedName("target_type_text")
    private String targetTypeText;

    /**
     * A whole number read either as a trip count or as an amount, depending on targetType; see
     * getFormattedTargetValue.
     */
    @SerializedName("target_value")
    private int targetValue;

    /**
     * A double so fractional amounts parse; the cash display later truncates it toward zero.
     */
    @SerializedName("reward_value")
    private double rewardValue;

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
     * Kept as an int, so a JSON 1 or 0 maps directly, while a JSON true or false here would make
     * parsing fail.
     */
    @SerializedName("is_active")
    private int isActive;

    @SerializedName("is_public")
    private int isPublic;

    /**
     * The boxed Integer and Double fields stay null when their key is absent or JSON null, unlike
     * the primitive fields, which fall back to 0 or false.
     */
    @SerializedName("commission_free_days")
    private Integer commissionFreeDays;

    @SerializedName("discount_code")
    private String discountCode;

    @SerializedName("discount_place")
    private String discountPlace;

    @SerializedName("discount_percent")
    private Double discountPercent;

    @SerializedName("max_participants")
    private Integer maxParticipants;

    @SerializedName("current_participants")
    private int currentParticipants;

    /**
     * These booleans arrive precomputed in the JSON; nothing here derives them from
     * maxParticipants or currentParticipants.
     */
    @SerializedName("can_enroll")
    private boolean canEnroll;

    @SerializedName("has_capacity")
    private boolean hasCapacity;

    @SerializedName("completed_count")
    private int completedCount;

    @SerializedName("has_access")
    private boolean hasAccess;

    // Getters and Setters
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getRewardType() { return rewardType; }
    public void setRewardType(String rewardType) { this.rewardType = rewardType; }

    public String getRewardTypeText() { return rewardTypeText; }
    public void setRewardTypeText(String rewardTypeText) { this.rewardTypeText = rewardTypeText; }

    public String getTargetType() { return targetType; }
    public void setTargetType(String targetType) { this.targetType = targetType; }

    public String getTargetTypeText() { return targetTypeText; }
    public void setTargetTypeText(String targetTypeText) { this.targetTypeText = targetTypeText; }

    public int getTargetValue() { return targetValue; }
    public void setTargetValue(int targetValue) { this.targetValue = targetValue; }

    public double getRewardValue() { return rewardValue; }
    public void setRewardValue(double rewardValue) { this.rewardValue = rewardValue; }

    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }

    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getDaysOfWeek() { return daysOfWeek; }
    public void setDaysOfWeek(String daysOfWeek) { this.daysOfWeek = daysOfWeek; }

    public int getIsActive() { return isActive; }
    public void setIsActive(int isActive) { this.isActive = isActive; }

    public int getIsPublic() { return isPublic; }
    public void setIsPublic(int isPublic) { this.isPublic = isPublic; }

    public Integer getCommissionFreeDays() { return commissionFreeDays; }
    public void setCommissionFreeDays(Integer commissionFreeDays) { this.commissionFreeDays = commissionFreeDays; }

    public String getDiscountCode() { return discountCode; }
    public void setDiscountCode(String discountCode) { this.discountCode = discountCode; }

    public String getDiscountPlace() { return discountPlace; }
    public void setDiscountPlace(String discountPlace) { this.discountPlace = discountPlace; }

    public Double getDiscountPercent() { return discountPercent; }
    public void setDiscountPercent(Double discountPercent) { this.discountPercent = discountPercent; }

    public Integer getMaxParticipants() { return maxParticipants; }
    public void setMaxParticipants(Integer maxParticipants) { this.maxParticipants = maxParticipants; }

    public int getCurrentParticipants() { return currentParticipants; }
    public void setCurrentParticipants(int currentParticipants) { this.currentParticipants = currentParticipants; }

    public boolean isCanEnroll() { return canEnroll; }
    public void setCanEnroll(boolean canEnroll) { this.canEnroll = canEnroll; }

    public boolean isHasCapacity() { return hasCapacity; }
    public void setHasCapacity(boolean hasCapacity) { this.hasCapacity = hasCapacity; }

    public int getCompletedCount() { return completedCount; }
    public void setCompletedCount(int completedCount) { this.completedCount = completedCount; }

    public boolean isHasAccess() { return hasAccess; }
    public void setHasAccess(boolean hasAccess) { this.hasAccess = hasAccess; }

    // Helper methods
    public String getRewardIcon() {
        // rewardType must be non-null here, since a switch on a null String throws
        // NullPointerException; unrecognised types get the trophy default.
        switch (rewardType) {
            case "cash": return "💰";
            case "discount_code": return "🎫";
            case "zero_commission": return "🎁";
            case "revenue_based": return "📈";
            default: return "🏆";
        }
    }

    public String getFormattedRewardValue() {
        // Constant-first equals lets a null rewardType pass every branch and reach the final
        // String.valueOf.
        if ("cash".equals(rewardType) || "revenue_based".equals(rewardType)) {
            // The cast drops the fraction and %,d adds the default locale's grouping, e.g.
            // 1500000.9 gives 1,500,000 before the currency word in an English locale.
            return String.format("%,d تومان", (long) rewardValue);
        } else if ("zero_commission".equals(rewardType)) {
            // Concatenation prints the day count before the day word, e.g. 7 gives "7" and then
            // the word; a null count is printed as the text null.
            return commissionFreeDays + " روز";
        } else if ("discount_code".equals(rewardType)) {
            // Double concatenation keeps the decimal part, e.g. 15.0 gives "15.0%".
            return discountPercent + "%";
        }
        // Any other reward type shows the raw double, e.g. 3 shows as "3.0".
        return String.valueOf(rewardValue);
    }

    public String getFormattedTargetValue() {
        // Every targetType other than trip_count, null included, is formatted as an amount.
        if ("trip_count".equals(targetType)) {
            return targetValue + " سفر";
        } else {
            // %,d takes the int directly, e.g. 2500000 becomes 2,500,000 followed by the currency
            // word in an English locale.
            return String.format("%,d تومان", targetValue);
        }
    }
}
