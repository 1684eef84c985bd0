/*
 * Plain data holder for one support ticket, filled through its setters and read through its
 * getters; it holds no logic and checks no values.
 */
package com.example.eltaxi_driver;

/**
 * One support ticket as get_tickets.php lists it. The dates are kept as the raw server strings.
 */
public class Ticket {
    /**
     * The numeric ids default to 0 and the strings to null until their setters are called.
     */
    private int id;
    private String title;
    private String model;
    private int userid;
    private String matn;
    private String date;
    private String dateedit;
    private String bakhsh;
    /**
     * Kept as the server's text; nothing here restricts its values.
     */
    private String status;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getModel() { return model; }
    public String getMatn() { return matn; }
    public String getDate() { return date; }
    public String getBakhsh() { return bakhsh; }
    public String getStatus() { return status; }

    public void setId(int id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setModel(String model) { this.model = model; }
    public void setUserid(int userid) { this.userid = userid; }
    public void setMatn(String matn) { this.matn = matn; }
    public void setDate(String date) { this.date = date; }
    public void setDateedit(String dateedit) { this.dateedit = dateedit; }
    public void setBakhsh(String bakhsh) { this.bakhsh = bakhsh; }
    public void setStatus(String status) { this.status = status; }
}
