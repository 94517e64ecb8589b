package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Representación del Param de una Visual-Area/Template
 */
public class R01MParamsSet 
	 extends R01MBasePortalModelObject {

/* serialVersionUID */
private static final long serialVersionUID = 1748091332485677312L;

  /**
   * Parametro que se corresponderá con todos los idiomas
   */
	public static final String ALL_LANGUAGE_PARAM = "all";    

/* Datos */
    
  /**
   * Idioma
   */
	private String language;
	
  /**
   * Params del ParamSet
   */
    private Map params;

	
/* Constructor */
	
	/**
	 * Constructor por defecto
	 */
	public R01MParamsSet () {		
		// nothing to do
	}

	
    /**
     * Obtener language.
     *
     * @return String con language.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Modificar language.
     *
     * @param newLanguage Nuevo valor de language.
     */
    public void setLanguage(String newLanguage) {
        // The value is stored as given. No comparison is made against ALL_LANGUAGE_PARAM or
        // against any list of languages.
        language = newLanguage;
    }
    
    /**
     * Obtener los params.
     *
     * @return Map con los params.
     */
    public Map getParams() {
        return params;
    }

    /**
     * Modificar params.
     *
     * @param newParams
     */
    public void setParams(Map newParams) {
        params = newParams;
    }

    /**
     * Obtener parametro a partir del oid
     * 
     * @param paramOid oid del parametro
     * @return el parametro
     */
    public R01MParamInstance getParam(String paramOid){
    	// Unlike R01MParamNode.getParam, there is no null guard. setParams must have been called
    	// with a non-null map, or this throws NullPointerException. A key that is not present
    	// gives null.
    	return (R01MParamInstance)params.get(paramOid);
    }

    /**
     * Validar los datos del objeto.
     *
     * @return void
     * @throws R01MPortalModelObjectsValidatorException
     */
    public void validateObject()
    throws R01MPortalModelObjectsValidatorException {

    }


    /**
     * Forma un string con la información interna de este objeto.
     *
     * @param prefix  Información previa a añadir al principio.
     * @return StringBuffer con información de debug.
     */
    public StringBuffer debugInfo(String prefix) {
    
    	// Variables
	  	String tabPrefix = new StringBuffer().append(prefix).append("\t").toString();

        // ------------------------------------------------------------------------------
        StringBuffer sb = new StringBuffer(60);
        sb.append("\r\n");
        sb.append(prefix).append("======== ParamsSet ========\r\n");
        sb.append(prefix).append("\tLanguage:");
          sb.append(this.getLanguage() == null ? "null" : this.getLanguage());sb.append("\r\n");
        sb.append(prefix).append("\tParams:\r\n");
          // Map values must be R01MParamInstance. Each param's nested nodes are indented one tab
          // deeper through tabPrefix.
          if(getParams() != null && getParams().size()>0){
            Map.Entry me = null;
            Iterator it = getParams().entrySet().iterator();
            while(it.hasNext()){
            	me = (Map.Entry)it.next();
                R01MParamInstance param = (R01MParamInstance)me.getValue();    
                sb.append(prefix).append("\t\t").append(param.debugInfo(tabPrefix)).append("\r\n");        
            }      
          }        
          
        return sb;
    }	
	
}
