/*
 * Models one publication-history entry for a portal or page and checks it before use. The recorded
 * fields come from R01MBaseHistory. This class adds the codes for what an entry targets and which
 * action it records. validateObject enforces their ranges and the text lengths, throwing
 * R01MPortalModelObjectsValidatorException at the first breach.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistory;

public class R01MPortalHistory extends	R01MBaseHistory{

	private static final long	serialVersionUID	= -4233755034263119591L;

	
	// Constantes para el tipo de historia de publicacion 
	public static final int TARGET_OBJ_PORTAL=0;
	/**
	 * TARGET_OBJ_PORTAL (0) and this value are the target codes stored in type; validateObject
	 * accepts any type from 0 to 2.
	 */
	public static final int TARGET_OBJ_PAGE=1;

	// Constantes para la acción de la historia de publicacion 
	public static final int ACTION_NEWPAGE=1;
	/**
	 * Action codes stored in action begin at ACTION_NEWPAGE (1). validateObject accepts any action
	 * from 1 to 18, so codes beyond ACTION_CATALOGUEPAGE also pass.
	 */
	public static final int ACTION_UPDATEPAGE=2;
	public static final int ACTION_DELETEPAGE=3;
	
	public static final int ACTION_PUBLICATEPAGE=4;
	public static final int ACTION_CATALOGUEPAGE=5;


	
	/**
	 * Valida el objeto de dominio
	 * @throws R01MPortalModelObjectsValidatorException
	 */
	public void validateObject() throws R01MPortalModelObjectsValidatorException{
		// Name, type, actionDate, author, action and actionName must all be non-null before any
		// range check runs; actionDate is only checked for presence, and comment is optional and
		// checked only when set. Checks run in order and the first failure throws, so a
		// 40-character name is reported even when author is also too long.
		if (name!=null && type!=null && actionDate!=null && author!=null && action!=null && actionName!=null){
			if (name.length()>30)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory("+name+" - "+actionName+ ")][Attribute name]"+" tama\ufffdo <= 30.");
			// Example: type 2 passes, while 3 or -1 throws.
			if (type.intValue()<0 || type.intValue()>2)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory("+name+" - "+actionName+ ")][Attribute type]"+" 0 <= tama\ufffdo <= 2.");
			if (comment!=null && comment.length()>255)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory("+name+" - "+actionName+ ")][Attribute comment]"+"  tama\ufffdo <= 255.");
			if (author.length()>75)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory("+name+" - "+actionName+ ")][Attribute author]"+"  tama\ufffdo <= 75.");
			if (action.intValue()<1 || action.intValue()>18)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory("+name+" - "+actionName+ ")][Attribute action]"+" 1 <= tama\ufffdo <= 18.");
			if (actionName.length()>50)
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory("+name+" - "+actionName+ ")][Attribute actionName]"+" tama\ufffdo <= 50.");
		} else throw new R01MPortalModelObjectsValidatorException("[Object R01MPortalHistory]"+" Los atributos (name,type,actionDate,author,action,actionName) son obligatorios.");
	}
}
