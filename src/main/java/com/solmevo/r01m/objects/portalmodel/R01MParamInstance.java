package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Representación del Param de una Visual-Area/Template
 */
public class R01MParamInstance 
	 extends R01MBasePortalModelObject {

/* serialVersionUID */
private static final long serialVersionUID = -8223803921754381126L;    
    

/* Datos */
    
  /**
   * oid del param (ID-TEXT)
   */
	private String oid;
	
  /**
   * value del param (VALUE)
   */
  private String value;
  
  /**
   * nodos
   */
	private List nodes;

	
/* Constructor */
	
	/**
	 * Constructor por defecto
	 */
	public R01MParamInstance () {		
		// nothing to do
	}

	
  /**
   * Obtener Nodos.
   *
   * @return List con nodos.
   */
  public List getNodes() {
      return nodes;
  }

  /**
   * Modificar nodos.
   *
   * @param newNodes Lista de nodos.
   */
  public void setNodes(List newNodes) {
      nodes = newNodes;
  }

	
    /**
     * Obtener oid.
     *
     * @return String con oid.
     */
    public String getOid() {
        return oid;
    }

    /**
     * Modificar oid.
     *
     * @param newOid Nuevo valor de oid.
     */
    public void setOid(String newOid) {
        oid = newOid;
    }    
    
    /**
     * Obtener value.
     *
     * @return String con value.
     */
    public String getValue() {
        // This strips the wrapper added by setCDATAValue. The prefix "<![CDATA[" is 9 characters
        // and the suffix "]]>" is 3, so "<![CDATA[abc]]>" (length 15) gives substring(9, 12) =
        // "abc". The two markers cannot overlap, and the shortest match "<![CDATA[]]>" yields "".
        if(value != null && value.startsWith("<![CDATA[") &&
        		            value.endsWith("]]>")){
        	return value.substring(9,value.length()-3);
        }        	
        return value;
    }

    /**
     * Modificar parámetro envolviéndolo en CDATA
     *
     * @param newValue Nuevo valor de value.
     */
    public void setCDATAValue(String newValue) {
        // String concatenation turns a null argument into "<![CDATA[null]]>", which getValue then
        // returns as the text "null".
        value = "<![CDATA[" + newValue + "]]>";
    }
    
    /**
     * Modificar value.
     *
     * @param newValue Nuevo valor de value.
     */
    public void setValue(String newValue) {
        // The value is stored verbatim. A raw value that already has the CDATA form is still
        // unwrapped by getValue.
        value = newValue;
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
        StringBuffer sb = new StringBuffer(100);
        sb.append("\r\n");
        sb.append(prefix).append("======== Param ========\r\n");
        sb.append(prefix).append("\tOid:");
          sb.append(this.getOid() == null ? "null" : this.getOid());sb.append("\r\n");
        sb.append(prefix).append("\tValue:");
          sb.append(this.getValue() == null ? "null" : this.getValue());sb.append("\r\n");
		sb.append(prefix).append("\tNodes:\r\n");
          if(getNodes() != null && getNodes().size()>0){
        	  Iterator it = getNodes().iterator();
        	  while(it.hasNext()){
        		  // The list must hold only R01MParamNode objects, or this throws
        		  // ClassCastException. Each child receives prefix plus one tab, so every nesting
        		  // level indents one step further.
        		  R01MParamNode node = (R01MParamNode)it.next();
		    	  sb.append(prefix).append("\t\t").append(node.debugInfo(tabPrefix)).append("\r\n");
        	  }    	   	  
          }
        return sb;
    }	
	
}
