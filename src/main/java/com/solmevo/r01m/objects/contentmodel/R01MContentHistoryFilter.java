package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistoryFilter;

/**
 * Filtro de busqueda para el historial R01MContentHistory
 */
public class R01MContentHistoryFilter extends R01MBaseHistoryFilter {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4646128515059212054L;

	
	//---------------------------------------------------------------------------------------------------
	// VALIDACION DE LOS DATOS DEL FILTRO
	public void validateObject() throws R01MContentModelObjectsValidatorException {
	
		// author and action are optional and are checked only when set.
		// author is limited to 75 characters and action to 1..18, as in R01MContentHistory.
		if (this.author != null && this.author.length() > 75) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistoryFilter][Attribute author] tama\ufffdo <= 75.");
		}

		if (this.action != null && (this.action.intValue() < 1 ||
			this.action.intValue() > 18)) {

			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistoryFilter][Attribute action] 1 <= tama\ufffdo <= 18.");
		}

		// Date order is checked only when both dates are set. Equal dates pass, and a beforeDate
		// later than afterDate is rejected.
		if (this.beforeDate != null && this.afterDate != null) {
			if (this.beforeDate.compareTo(this.afterDate) > 0) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistoryFilter][Attribute beforeDate,afterDate] beforeDate <= afterDate.");
			}
		}
	}
}
