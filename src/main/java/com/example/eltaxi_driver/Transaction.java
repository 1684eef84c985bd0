/*
 * Holds one wallet entry. The constructor takes the type, text, date, amount and category and
 * gives every other field a default (status completed, trip id 0, each amount text "0", each
 * percent 0.0 and the unknown payment label), which the setters later overwrite. isTrip and
 * hasFinancialDetails derive flags from these fields, and TransactionAdapter checks the second one
 * before drawing the breakdown rows.
 */
package com.example.eltaxi_driver;

public class Transaction {
    private String type;
    private String description;
    private String transactionDate;
    private String amount;
    private String category;
    private String status;
    private int tripId;
    private String mablagKol;
    private double porsantPercent;
    private String porsantAmount;
    private double maliatPercent;
    private String maliatAmount;
    private String mablagKhales;
    private String mojodiGhabl;
    private String mojodiBad;
    private String paymentMethod; // "naghdi", "online", یا "نامشخص"

    public Transaction(String type, String description, String transactionDate, String amount, String category) {
        this.type = type;
        this.description = description;
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.category = category;
        this.status = "completed";
        this.tripId = 0;
        // Because these start as "0", hasFinancialDetails returns false until a setter changes
        // mablagKol, porsantAmount or maliatAmount.
        this.mablagKol = "0";
        this.porsantPercent = 0.0;
        this.porsantAmount = "0";
        this.maliatPercent = 0.0;
        this.maliatAmount = "0";
        this.mablagKhales = "0";
        this.mojodiGhabl = "0";
        this.mojodiBad = "0";
        this.paymentMethod = "نامشخص";
    }

    // Getters
    public String getType() { return type; }
    public String getDescription() { return description; }
    public String getTransactionDate() { return transactionDate; }
    public String getAmount() { return amount; }
    public String getCategory() { return category; }
    public String getStatus() { return status; }
    public int getTripId() { return tripId; }
    public String getMablagKol() { return mablagKol; }
    public double getPorsantPercent() { return porsantPercent; }
    public String getPorsantAmount() { return porsantAmount; }
    public double getMaliatPercent() { return maliatPercent; }
    public String getMaliatAmount() { return maliatAmount; }
    public String getMablagKhales() { return mablagKhales; }
    public String getMojodiGhabl() { return mojodiGhabl; }
    public String getMojodiBad() { return mojodiBad; }
    public String getPaymentMethod() { return paymentMethod; }

    // Setters
    public void setStatus(String status) { this.status = status; }
    public void setTripId(int tripId) { this.tripId = tripId; }
    public void setMablagKol(String mablagKol) { this.mablagKol = mablagKol; }
    public void setPorsantPercent(double porsantPercent) { this.porsantPercent = porsantPercent; }
    public void setPorsantAmount(String porsantAmount) { this.porsantAmount = porsantAmount; }
    public void setMaliatPercent(double maliatPercent) { this.maliatPercent = maliatPercent; }
    public void setMaliatAmount(String maliatAmount) { this.maliatAmount = maliatAmount; }
    public void setMablagKhales(String mablagKhales) { this.mablagKhales = mablagKhales; }
    public void setMojodiGhabl(String mojodiGhabl) { this.mojodiGhabl = mojodiGhabl; }
    public void setMojodiBad(String mojodiBad) { this.mojodiBad = mojodiBad; }
    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }

    /**
     * Needs both the category text trip and a tripId above 0, so an object built by the
     * constructor alone is never a trip until setTripId supplies a positive value.
     */
    public boolean isTrip() {
        return "trip".equals(category) && tripId > 0;
    }

    /**
     * Compares the text exactly with "0", so "0.00" or "00" still counts as a detail.
     * mablagKhales, mojodiGhabl, mojodiBad and both percent fields play no part.
     */
    public boolean hasFinancialDetails() {
        return !mablagKol.equals("0") || !porsantAmount.equals("0") || !maliatAmount.equals("0");
    }
}
