package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MBaseHistory;

/**
 * Historial de cambios en R01MContent. 
 */
public class R01MContentHistory extends R01MBaseHistory {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4233755034263119591L;

	//---------------------------------------------------------------------------------------------------	
	// ACCIONES DEL HISTORICO
	// PONIENTE EN EL MODELO DE DATOS
	
    public static final int ACTION_UNKNOWN = 0;								// DESCONOCIDA
    /**
     * Values 1 to 18 are the only ones validateObject accepts for action. ACTION_UNKNOWN (0) and
     * ACTION_COPYCONTENT (19) are outside that range and are rejected.
     */
    public static final int ACTION_NEWCONTENT = 1;							// CREACION DEL CONTENIDO
    
    public static final int ACTION_NEWDOCUMENT = 2;							// CREACION DEL DOCUMENTO
    public static final int ACTION_NEWDATAFILE = 3;							// CREACION DEL ARCHIVO
    public static final int ACTION_UPDATECONTENT = 4;						// MODIFICACION DEL CONTENIDO 
    public static final int ACTION_UPDATEDOCUMENT = 5;						// MODIFICACION DEL DOCUMENTO
    public static final int ACTION_UPDATEDATAFILE = 6;						// MODIFICACION DEL ARCHIVO
    public static final int ACTION_APPROVEDOCUMENT = 7;						// APROBACION DE DOCUMENTO
    public static final int ACTION_TRANSLATEDOCUMENT = 8;					// TRADUCCION DE DOCUMENTO
    public static final int ACTION_CATALOGUECONTENT = 9;					// CATALOGACION DEL CONTENIDO
    public static final int ACTION_PUBLICATEDOCUMENT = 10;					// PUBLICACION DE DOCUMENTO
    public static final int ACTION_EXPIRATEDOCUMENT = 11;					// CADUCACION DE DOCUMENTOS
    public static final int ACTION_REVISEDOCUMENT = 12;						// REVISION DE DOCUMENTO
    public static final int ACTION_BOUNDCONTENT = 13;						// ENLACE DEL CONTENIDO
    public static final int ACTION_DELETECONTENT = 14;						// ELIMINACION DEL CONTENIDO
    public static final int ACTION_DELETEDOCUMENT = 15;						// ELIMINACION DEL DOCUMENTO
    public static final int ACTION_DELETEDATAFILE = 16;						// ELIMINACION DEL ARCHIVO
    public static final int ACTION_REJECTDOCUMENT = 17;						// RECHAZO DE DOCUMENTO
    public static final int ACTION_EDITDOCUMENT = 18;						// EDICION DE DOCUMENTO
    
    // NO PONIENTES EN EL MODELO DE DATOS
    public static final int ACTION_COPYCONTENT = 19;						// COPIA DEL CONTENIDO

    // CAMBIAR TIPOLOGIA ==> SE REGISTRA COMO MODIFICACION DEL CONTENIDO 
    public static final int ACTION_CHANGECONTENTTYPO = ACTION_UPDATECONTENT;	// CAMBIO DE TIPOLOGIA

    // CAMBIAR LOCALIZACION ==> SE REGISTRA COMO MODIFICACION DEL CONTENIDO 
    public static final int ACTION_CHANGECONTENTLOC = ACTION_UPDATECONTENT;		// CAMBIO DE LOCALIZACION
    
	//---------------------------------------------------------------------------------------------------
	// VALIDACION DE LOS DATOS ANTES DE HACER EL ALTA O LA MODIFICACION
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		
		// All six fields are null-checked first, because the later checks call length() and
		// intValue() on them and build messages from name and actionName.
		if (this.name == null ||
			this.type == null ||
			this.actionDate == null ||
			this.author == null ||
			this.action == null ||
			this.actionName == null) {
			
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory] Los atributos (name,type,actionDate,author,action,actionName) son obligatorios.");
		}
		
		if (this.name.length() > 30) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory(" + this.name + " - " + this.actionName + ")][Attribute name] tama\ufffdo <= 30.");
		}
		
		// type must be 0, 1 or 2, with both bounds inclusive.
		if (this.type.intValue() < 0 ||
			this.type.intValue() > 2) {

			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory(" + this.name + " - " + this.actionName + ")][Attribute type] 0 <= tama\ufffdo <= 2.");
		}
		
		// comment is optional. Null passes, and only a non-null value is limited to 255
		// characters.
		if (this.comment != null && this.comment.length() > 255) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory(" + this.name + " - " + this.actionName + ")][Attribute comment]  tama\ufffdo <= 255.");
		}
				
		if (this.author.length() > 75) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory(" + this.name + " - " + this.actionName + ")][Attribute author]  tama\ufffdo <= 75.");
		}
		
		// The range 1..18 runs from ACTION_NEWCONTENT to ACTION_EDITDOCUMENT.
		// ACTION_CHANGECONTENTTYPO and ACTION_CHANGECONTENTLOC both equal 4, so they pass, but
		// history rows cannot tell them from a plain update. Because the values are equal, they
		// also cannot be separate case labels in one switch.
		if (this.action.intValue() < 1 ||
			this.action.intValue() > 18) {

			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory(" + this.name + " - " + this.actionName + ")][Attribute action] 1 <= tama\ufffdo <= 18.");
		}
		
		if (this.actionName.length() > 50) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MContentHistory(" + this.name + " - " + this.actionName + ")][Attribute actionName] tama\ufffdo <= 50.");
		}
	}
}
