// Stand-in for saman.zamani.persiandate.PersianDate (library not served on Maven Central): a
// Persian (solar hijri) date; the conversion from the Gregorian calendar is handed on to the served
// com.github.mfathi91:persian-date-time.
package saman.zamani.persiandate;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class PersianDate {

    private int shYear;
    private int shMonth;
    private int shDay;

    /** Today, in the default time zone. */
    public PersianDate() {
        this(LocalDate.now());
    }

    /** The day the given instant falls on, in the default time zone. */
    public PersianDate(Date date) {
        this(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private PersianDate(LocalDate gregorian) {
        com.github.mfathi91.time.PersianDate persian =
                com.github.mfathi91.time.PersianDate.fromGregorian(gregorian);
        shYear = persian.getYear();
        shMonth = persian.getMonthValue();
        shDay = persian.getDayOfMonth();
    }

    public int getShYear() {
        return shYear;
    }

    public void setShYear(int shYear) {
        this.shYear = shYear;
    }

    /** 1-based: 1 is Farvardin. */
    public int getShMonth() {
        return shMonth;
    }

    public void setShMonth(int shMonth) {
        this.shMonth = shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public void setShDay(int shDay) {
        this.shDay = shDay;
    }
}
