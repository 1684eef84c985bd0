/*
 * Holds one trip's id, date text, mablagKol, mablagKhales and score as values fixed by the
 * constructor and read through getters, which TripDetailsAdapter turns into a labelled row.
 */
package com.example.eltaxi_driver;

public class TripDetail {
    private String idsafar;
    private String transactionDate;
    private double mablagKol;
    private double mablagKhales;
    private double score;

    public TripDetail(String idsafar, String transactionDate, double mablagKol, double mablagKhales, double score) {
        this.idsafar = idsafar;
        this.transactionDate = transactionDate;
        this.mablagKol = mablagKol;
        this.mablagKhales = mablagKhales;
        this.score = score;
    }

    public String getIdsafar() { return idsafar; }
    public String getTransactionDate() { return transactionDate; }
    public double getMablagKol() { return mablagKol; }
    public double getMablagKhales() { return mablagKhales; }
    public double getScore() { return score; }
}
