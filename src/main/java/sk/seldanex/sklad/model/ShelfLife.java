/*
 * A stateless singleton checks a scan's remaining shelf life. The static helper takes the
 * product's requirement and the scan's expiry and passes them to the instance method, which reads
 * the current time through TimeHelper.
 */
package sk.seldanex.sklad.model;

import java.util.Calendar;

import app.date.DateCalendar;

import logging.Logger2;

// Проверка срока годности: товар годен, если текущая дата раньше даты
//     окончания срока годности минус требуемый срок годности продукта.
//     Если для продукта проверка не включена, товар считается годным.
public final class ShelfLife {
   
    public static final ShelfLife INSTANCE;

    public static final boolean shelfLifeValid(ScannedItem item) {
        ProductShelfLife productShelfLife = null;
        
        Product product = item.product;
        if (product != null) productShelfLife = product.getShelfLife();
       
        return INSTANCE.shelfLifeValid(productShelfLife, item.expDate);
    }

    private ShelfLife() {
    }
    
	/**
	 * The threshold is expiry minus years, then months, then days. For example, expiry ten months
	 * ahead with one year required gives a threshold two months in the past, so the result is
	 * invalid. An enabled check with no expiry date is invalid.
	 */
	public final boolean shelfLifeValid(ProductShelfLife life,
			DateCalendar expDate) {
		boolean valid;
		if (life == null || !life.getEnabled()) {
			valid = true;
		} else if (expDate != null) {
			Calendar threshold = DateCalendar.newInstance();
			threshold.setTimeInMillis(expDate.getTimeInMillis());
			threshold.add(Calendar.YEAR, -life.getYears());
			threshold.add(Calendar.MONTH, -life.getMonths());
			threshold.add(Calendar.DAY_OF_MONTH, -life.getDays());
		
			Logger2.log("shelflife:threshold=" + threshold + " exp=" + expDate + " [" + life + "]");
			DateCalendar now = DateCalendar.newInstance();
			now.setTimeInMillis(TimeHelper.INSTANCE.getNow());
			
			// The comparison is strict, so now equal to the threshold counts as invalid.
			valid = now.before(threshold);
		} else {
			valid = false;
		}
		return valid;
	}

    static {
    INSTANCE = new ShelfLife();
}
}
