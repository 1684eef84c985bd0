/*
 * Feeds a RecyclerView with Transaction rows. onCreateViewHolder inflates item_transaction and
 * ViewHolder caches its views. onBindViewHolder writes a signed, coloured amount and, when the
 * transaction has financial details, a breakdown block whose rows are each shown or hidden. Every
 * amount string goes through formatNumber for locale digit grouping.
 */
package com.example.eltaxi_driver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    /**
     * Starts empty, so no rows appear until updateData supplies a list; the list is then kept by
     * reference.
     */
    private List<Transaction> transactions = new ArrayList<>();

    public TransactionAdapter(Mali mali, ArrayList<Transaction> transactionList) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Transaction transaction = transactions.get(position);

        holder.tvDescription.setText(transaction.getDescription());
        holder.tvDate.setText(transaction.getTransactionDate());

        String amountText;
        // Only type credit gets a plus sign and green text; every other type, null included, gets
        // a minus sign and red.
        if ("credit".equals(transaction.getType())) {
            amountText = String.format(Locale.getDefault(), "+ %s تومان", formatNumber(transaction.getAmount()));
            holder.tvAmount.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.holo_green_dark));
        } else {
            amountText = String.format(Locale.getDefault(), "- %s تومان", formatNumber(transaction.getAmount()));
            holder.tvAmount.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.holo_red_dark));
        }
        holder.tvAmount.setText(amountText);

        // Each branch below sets visibility both ways because holders are reused. Without that, a
        // row hidden for one transaction would stay hidden, or keep stale text, when the holder is
        // bound to another.
        if (transaction.hasFinancialDetails()) {
            holder.layoutDetails.setVisibility(View.VISIBLE);

            if (transaction.getMablagKol() != null && !transaction.getMablagKol().equals("0")) {
                holder.tvMablagKol.setVisibility(View.VISIBLE);
                holder.tvMablagKol.setText(String.format(Locale.getDefault(),
                        "هزینه سفر: %s تومان", formatNumber(transaction.getMablagKol())));
            } else {
                holder.tvMablagKol.setVisibility(View.GONE);
            }

            if (transaction.getPorsantAmount() != null && !transaction.getPorsantAmount().equals("0")) {
                holder.tvPorsant.setVisibility(View.VISIBLE);
                // %.1f prints the percent with one decimal and %% a literal percent sign, so 12.5
                // and "2500" give (12.5%) and 2,500 in a locale that groups with commas.
                holder.tvPorsant.setText(String.format(Locale.getDefault(),
                        "پورسانت (%.1f%%): %s تومان",
                        transaction.getPorsantPercent(),
                        formatNumber(transaction.getPorsantAmount())));
            } else {
                holder.tvPorsant.setVisibility(View.GONE);
            }

            if (transaction.getMaliatAmount() != null && !transaction.getMaliatAmount().equals("0")) {
                holder.tvMaliat.setVisibility(View.VISIBLE);
                holder.tvMaliat.setText(String.format(Locale.getDefault(),
                        "مالیات (%.1f%%): %s تومان",
                        transaction.getMaliatPercent(),
                        formatNumber(transaction.getMaliatAmount())));
            } else {
                holder.tvMaliat.setVisibility(View.GONE);
            }

            // نمایش مبلغ خالص بر اساس روش پرداخت
            String mablaghKhales = transaction.getMablagKhales();
            String paymentMethod = transaction.getPaymentMethod();

            // اگر پرداخت نقدی باشد، مبلغ خالص + مبلغ کل
            if (paymentMethod != null && paymentMethod.equalsIgnoreCase("naghdi")) {
                // Both texts must parse as plain whole numbers. With mablagKhales "20000" and
                // mablagKol "100000" the row shows 120,000. A comma, decimal point or null in
                // either makes the parse fail, and the plain mablagKhales is shown instead.
                try {
                    long mablagKhalesNum = Long.parseLong(transaction.getMablagKhales());
                    long mablagKolNum = Long.parseLong(transaction.getMablagKol());
                    long totalAmount = mablagKolNum + mablagKhalesNum;
                    mablaghKhales = String.valueOf(totalAmount);
                } catch (NumberFormatException e) {
                    mablaghKhales = transaction.getMablagKhales();
                }
            }

            // This row has no visibility toggle of its own; only the block around it is shown or
            // hidden.
            holder.tvMablagKhales.setText(String.format(Locale.getDefault(),
                    "مبلغ خالص: %s تومان", formatNumber(mablaghKhales)));

            // نمایش روش پرداخت
            String paymentMethodText = "نامشخص";
            // Matching ignores case, so NAGHDI and Online are recognised. Any other value keeps
            // the unknown label, which hides the row below.
            if (paymentMethod != null) {
                if (paymentMethod.equalsIgnoreCase("naghdi")) {
                    paymentMethodText = "نقدی";
                } else if (paymentMethod.equalsIgnoreCase("online")) {
                    paymentMethodText = "آنلاین";
                }
            }

            // نمایش روش پرداخت فقط اگر نامشخص نباشد
            if (!paymentMethodText.equals("نامشخص")) {
                holder.tvPaymentMethod.setVisibility(View.VISIBLE);
                holder.tvPaymentMethod.setText("روش پرداخت: " + paymentMethodText);
            } else {
                holder.tvPaymentMethod.setVisibility(View.GONE);
            }

        } else {
            // With the block hidden, its inner rows keep whatever state they had, since they
            // cannot be seen.
            holder.layoutDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public void updateData(List<Transaction> newTransactions) {
        // Keeps the given list itself rather than copying it, and notifyDataSetChanged redraws
        // every row because no per-item change is known.
        this.transactions = newTransactions;
        notifyDataSetChanged();
    }

    /**
     * Strips commas, parses a whole number and regroups it with the default locale, so "1250000"
     * and "1,250,000" both give 1,250,000 with comma grouping. Text that does not parse, such as
     * "12.5", is returned unchanged.
     */
    private String formatNumber(String number) {
        try {
            long num = Long.parseLong(number.replace(",", ""));
            return String.format(Locale.getDefault(), "%,d", num);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescription, tvDate, tvAmount;
        View layoutDetails;
        TextView tvMablagKol, tvPorsant, tvMaliat, tvMablagKhales, tvPaymentMethod;

        ViewHolder(View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tv_transaction_description);
            tvDate = itemView.findViewById(R.id.tv_transaction_date);
            tvAmount = itemView.findViewById(R.id.tv_transaction_amount);
            layoutDetails = itemView.findViewById(R.id.layout_transaction_details);
            tvMablagKol = itemView.findViewById(R.id.tv_mablag_kol);
            tvPorsant = itemView.findViewById(R.id.tv_porsant);
            tvMaliat = itemView.findViewById(R.id.tv_maliat);
            tvMablagKhales = itemView.findViewById(R.id.tv_mablag_khales);
            tvPaymentMethod = itemView.findViewById(R.id.tv_payment_method);
        }
    }
}
