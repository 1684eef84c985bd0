// Stand-in for saman.zamani.persiandate.PersianDateFormat (library not served on Maven Central):
// formats a PersianDate by a pattern of PHP date() letters; Y (year), m (month, 2 digits) and
// d (day, 2 digits) are replaced, every other character is copied. Digits are ASCII.
package saman.zamani.persiandate;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            switch (ch) {
                case 'Y':
                    out.append(date.getShYear());
                    break;
                case 'm':
                    out.append(twoDigits(date.getShMonth()));
                    break;
                case 'd':
                    out.append(twoDigits(date.getShDay()));
                    break;
                default:
                    out.append(ch);
            }
        }
        return out.toString();
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
