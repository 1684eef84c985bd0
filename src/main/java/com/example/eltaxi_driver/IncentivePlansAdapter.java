/*
 * Shows each incentive plan as a card in a RecyclerView and reports card taps to an
 * OnPlanClickListener. onCreateViewHolder inflates a card and ViewHolder looks up its views once;
 * onBindViewHolder then fills those views from the plan at that position, showing or hiding
 * optional rows and dimming plans the driver cannot enroll in. The adapter reads the list it was
 * given by reference, and updatePlans swaps in a new list and redraws every row. The days-of-week
 * row is built by getDaysOfWeekText from a comma-separated string of day numbers.
 */
package com.example.eltaxi_driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter برای نمایش لیست طرح‌های انگیزشی در RecyclerView
 */
public class IncentivePlansAdapter extends RecyclerView.Adapter<IncentivePlansAdapter.ViewHolder> {

    /**
     * Used by reference, not copied: changes made to it outside the adapter show up only after a
     * notify call such as the one in updatePlans.
     */
    private List<IncentivePlan> plans;
    /**
     * May be null; the click handler checks for this before each call.
     */
    private OnPlanClickListener listener;
    /**
     * Used both to inflate item layouts and to look up text colors while binding.
     */
    private Context context;

    /**
     * Receives the plan behind the tapped card, as captured when that card was last bound.
     */
    public interface OnPlanClickListener {
        void onPlanClick(IncentivePlan plan);
    }

    public IncentivePlansAdapter(Context context, List<IncentivePlan> plans, OnPlanClickListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_incentive_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so each optional view below is set to VISIBLE or GONE, and the
        // alpha and colors are set, on every branch; otherwise a row would keep state from the
        // plan it showed before.
        IncentivePlan plan = plans.get(position);

        // ========== اطلاعات اصلی ==========
        holder.tvTitle.setText(plan.getTitle());
        holder.tvDescription.setText(plan.getDescription());

        // ========== نوع پاداش ==========
        holder.tvRewardIcon.setText(plan.getRewardIcon());
        holder.tvRewardType.setText(plan.getRewardTypeText());
        holder.tvRewardValue.setText(plan.getFormattedRewardValue());

        // ========== نوع هدف ==========
        holder.tvTargetType.setText(plan.getTargetTypeText());
        holder.tvTargetValue.setText(plan.getFormattedTargetValue());

        // ========== ظرفیت و شرکت‌کنندگان ==========
        if (plan.getMaxParticipants() != null && plan.getMaxParticipants() > 0) {
            holder.tvParticipants.setVisibility(View.VISIBLE);
            // Shown only when a positive capacity is set; a null or zero maximum hides this row.
            // For example, 8 current and 10 maximum gives "8 / 10".
            holder.tvParticipants.setText(String.format("ظرفیت: %d / %d نفر",
                    plan.getCurrentParticipants(), plan.getMaxParticipants()));

            // تغییر رنگ اگر ظرفیت پر شده
            if (!plan.isHasCapacity()) {
                holder.tvParticipants.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else {
                holder.tvParticipants.setTextColor(context.getResources().getColor(R.color.text_secondary));
            }
        } else {
            holder.tvParticipants.setVisibility(View.GONE);
        }

        // ========== تعداد تکمیل‌کنندگان ==========
        if (plan.getCompletedCount() > 0) {
            holder.tvCompleted.setVisibility(View.VISIBLE);
            holder.tvCompleted.setText(plan.getCompletedCount() + " نفر این طرح را تکمیل کرده‌اند");
        } else {
            holder.tvCompleted.setVisibility(View.GONE);
        }

        // ========== وضعیت دسترسی و ثبت‌نام ==========
        if (!plan.isCanEnroll()) {
            holder.tvStatus.setVisibility(View.VISIBLE);

            // Only the first reason that applies is shown: no access wins over a full plan.
            if (!plan.isHasAccess()) {
                holder.tvStatus.setText("این طرح اختصاصی است");
                holder.tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
            } else if (!plan.isHasCapacity()) {
                holder.tvStatus.setText("ظرفیت تکمیل شده");
                holder.tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else {
                // When enrollment is blocked for another reason, no status text is shown, but the
                // card below is still dimmed.
                holder.tvStatus.setVisibility(View.GONE);
            }

            // کاهش شفافیت کارت
            holder.cardView.setAlpha(0.6f);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
            holder.cardView.setAlpha(1.0f);
        }

        // ========== نمایش زمان و روزهای فعالیت ==========
        StringBuilder timeInfo = new StringBuilder();

        // نمایش ساعت
        if (plan.getStartTime() != null && plan.getEndTime() != null) {
            // The time range appears only when both the start and the end are present.
            timeInfo.append("ساعت: ").append(plan.getStartTime()).append(" تا ").append(plan.getEndTime());
        }

        // نمایش روزهای هفته
        if (plan.getDaysOfWeek() != null && !plan.getDaysOfWeek().isEmpty()) {
            // The " | " separator is added only when the time range was already written, so a plan
            // with days but no hours starts directly with the days label.
            if (timeInfo.length() > 0) timeInfo.append(" | ");
            timeInfo.append("روزهای: ").append(getDaysOfWeekText(plan.getDaysOfWeek()));
        }

        // When neither part applied, the builder is empty and the row is hidden.
        if (timeInfo.length() > 0) {
            holder.tvTimeInfo.setVisibility(View.VISIBLE);
            holder.tvTimeInfo.setText(timeInfo.toString());
        } else {
            holder.tvTimeInfo.setVisibility(View.GONE);
        }

        // ========== کلیک روی کارت ==========
        holder.cardView.setOnClickListener(v -> {
            // Allows the adapter to be built with a null listener, in which case taps do nothing.
            if (listener != null) {
                listener.onPlanClick(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the size is read on every call.
        return plans.size();
    }

    /**
     * تبدیل روزهای هفته از عدد به متن فارسی
     */
    private String getDaysOfWeekText(String daysString) {
        // 1. نگاشت روزها
        // ترتیب: 1=شنبه, 2=یکشنبه, 3=دوشنبه, 4=سه‌شنبه, 5=چهارشنبه, 6=پنج‌شنبه, 7=جمعه
        String[] dayNames = {
                "شنبه",     // index 0 -> 1
                "یکشنبه",   // index 1 -> 2
                "دوشنبه",  // index 2 -> 3
                "سه‌شنبه", // index 3 -> 4
                "چهارشنبه", // index 4 -> 5
                "پنج‌شنبه",  // index 5 -> 6
                "جمعه"     // index 6 -> 7
        };

        // Each comma-separated token is trimmed before parsing, so "1, 3" and "1,3" give the same
        // result.
        String[] daysArray = daysString.split(",");
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < daysArray.length; i++) {

            // A token that is not an integer, such as an empty one from "1,,3", makes parseInt
            // throw NumberFormatException, which is not caught here.
            int dayNumber = Integer.parseInt(daysArray[i].trim());

            // 2. بررسی محدوده روز (شنبه=1 تا جمعه=7)
            if (dayNumber >= 1 && dayNumber <= 7) {
                // The separator goes only between names that were written.
                if (result.length() > 0) {
                    result.append("، ");
                }
                // 3. دسترسی به نام روز از آرایه با تفریق یک واحد
                result.append(dayNames[dayNumber - 1]);
            }
        }

        // Example: "1,3,7" gives names 0, 2 and 6 joined with the Persian comma; "0,2,9" keeps
        // only day 2, giving a single name. If no number is in the range 1 to 7, the result is
        // empty.
        return result.toString();
    }

    /**
     * به‌روزرسانی لیست طرح‌ها
     */
    public void updatePlans(List<IncentivePlan> newPlans) {
        // Replaces the reference rather than merging, and notifyDataSetChanged rebinds all visible
        // rows because no per-item change is reported.
        this.plans = newPlans;
        notifyDataSetChanged();
    }

    /**
     * Keeps references to the card's views so that binding does not repeat findViewById for each
     * row; the ids must exist in item_incentive_plan or the fields stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tvTitle, tvDescription;
        TextView tvRewardIcon, tvRewardType, tvRewardValue;
        TextView tvTargetType, tvTargetValue;
        TextView tvParticipants, tvCompleted, tvStatus;
        TextView tvTimeInfo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvRewardIcon = itemView.findViewById(R.id.tvRewardIcon);
            tvRewardType = itemView.findViewById(R.id.tvRewardType);
            tvRewardValue = itemView.findViewById(R.id.tvRewardValue);
            tvTargetType = itemView.findViewById(R.id.tvTargetType);
            tvTargetValue = itemView.findViewById(R.id.tvTargetValue);
            tvParticipants = itemView.findViewById(R.id.tvParticipants);
            tvCompleted = itemView.findViewById(R.id.tvCompleted);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvTimeInfo = itemView.findViewById(R.id.tvTimeInfo);
        }
    }
}
