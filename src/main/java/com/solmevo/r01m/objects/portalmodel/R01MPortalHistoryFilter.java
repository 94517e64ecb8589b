package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistoryFilter;

/**
 * Filtro 
 */
public class R01MPortalHistoryFilter extends R01MBaseHistoryFilter{

	private static final long	serialVersionUID	= 7797896139056608307L;

	
	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
		// Same limits as R01MPortalHistory: author up to 75 characters, action from 1 to 18; both
		// are optional and checked only when set.
		if (author!=null && author.length()>75)
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistoryFilter]"+"[Attribute author]"+" tama\ufffdo <= 75.");
		if (action!=null && (action.intValue()<1 || action.intValue()>18))
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistoryFilter]"+"[Attribute action]"+" 1 <= tama\ufffdo <= 18.");
		// Date order is checked only when both bounds are set. Equal dates pass.
		if (beforeDate!=null && afterDate!=null){
			if ( beforeDate.compareTo(afterDate)>0 )
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistoryFilter]"+"[Attribute beforeDate,afterDate]"+" beforeDate <= afterDate.");
		}
		
	}
}
