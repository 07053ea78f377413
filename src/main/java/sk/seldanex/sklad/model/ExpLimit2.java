package sk.seldanex.sklad.model;

import java.util.GregorianCalendar;

import app.date.DateCalendar;

public final class ExpLimit2 {
    public static final ExpLimit2 INSTANCE = new ExpLimit2();

    private ExpLimit2() {
    }

    /**
     * Checks the item's own expDate.
     */
    public static final boolean dateLimitValid(ScannedItem item, ExpLimiter expLimiter) {
        return ExpLimit2.INSTANCE.dateLimitValid(item, item.expDate, expLimiter);
    }

    // derives the production date from the expiration date and the product warranty
    private final DateCalendar toProductionDate(DateCalendar datexpire,
                                                ProductWarranty warranty) {
        // The int arguments are Calendar field constants: 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND, then 1
        // YEAR, 2 MONTH and 5 DAY_OF_MONTH are subtracted in that order. The order matters at
        // month ends: Mar 31 minus one month lands on the last day of February.
        DateCalendar correctdate = DateCalendar.newInstance();
        correctdate.setTimeInMillis(datexpire.getTimeInMillis());
        correctdate.set(11, 23);
        correctdate.set(12, 59);
        correctdate.set(13, 59);
        correctdate.add(1, -warranty.getYears());
        correctdate.add(2, -warranty.getMonths());
        correctdate.add(5, -warranty.getDays());
        return correctdate;
    }

    /**
     * Valid when there is no expiry, no production date can be found, or production is at or after
     * the reference time. Otherwise the fraction 1 - expLimit of the shelf life must remain. With
     * expLimit 0.75, production on day 0 and expiry on day 100, the tolerance is 25 days, so the
     * item is valid until day 75. With expLimit 1, it is valid until expiry.
     */
    public final boolean dateLimitValid(ScannedItem item, DateCalendar expDate, ExpLimiter
            expLimiter) {
        if (expDate == null) {
            return true;
        } else {
            ProductWarranty warranty =
                    item.product == null ? null : item.product.getWarranty();
            // A stored production date wins over one derived from the warranty.
            GregorianCalendar datProd = item.getDatProd();
            if (datProd == null && warranty != null) {
                datProd = this.toProductionDate(expDate, warranty);
            }

            if (datProd == null) {
                return true;
            } else {
                DateCalendar expLimitDate = expLimiter.getExpLimitDate();
                // The limiter's date, when set, replaces the current time as the reference.
                long now = expLimitDate != null ? expLimitDate.getTimeInMillis() : TimeHelper.INSTANCE.getNow();
                if (datProd.getTimeInMillis() >= now) {
                    return true;
                } else {
                    long exp = expDate.getTimeInMillis();
                    double tolerance = 1.0D - expLimiter.getExpLimit();
                    long differMillis =
                            (long) (tolerance * (double) (expDate.getTimeInMillis() - datProd.getTimeInMillis()));
                    return exp - differMillis >= now;
                }
            }
        }
    }
}
