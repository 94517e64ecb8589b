package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Representación del Param de una Visual-Area/Template
 */
public class R01MParamNode 
     extends R01MBasePortalModelObject {

/* serialVersionUID */
private static final long serialVersionUID = -6824746344744001342L;

    
/* Datos */
    
  /**
   * OID
   */
	private String oid;
	
  /**
   * Params asociado
   */
	private Map params;
	
  /**
   * Nodos hijos
   */
	private List nodes;

	
/* Constructor */
	
	/**
	 * Constructor por defecto
	 */
	public R01MParamNode () {		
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
   * Obtener un nodo a partir de su posición
   * 
   * @param index posición del nodo
   * @return R01MParamNode o null si no existe
   */
  public R01MParamNode getNode(int index){

	// A negative index passes this test and reaches List.get, which throws. Only indexes at or
	// past the end return null. With an empty list, size()-1 is -1, so every non-negative index
	// returns null.
	if (nodes!=null && index<=nodes.size()-1){
        return (R01MParamNode)nodes.get(index); 		
	} else {
		return null;
	}

  }
  
  /**
   * Modificar nodos.
   *
   * @param newNodes Lista de nodos.
   */
  public void setNodes(List newNodes) {
      // The list is kept by reference. Later changes made by the caller show up in getNode and
      // debugInfo.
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
     * Obtener params de este nodo.
     *
     * @return Map con params de este nodo.
     */
    public Map getParams() {
        return params;
    }

    /**
     * Obtener parametro a partir del oid del mismo
     * 
     * @param paramOid oid del parametro
     * @return el parametro o null si no hay params
     */
    public R01MParamInstance getParam(String paramOid){
        // Returns null both when no params map is set and when the map has no entry for paramOid.
        // Map values must be R01MParamInstance.
        return getParams()!=null ? (R01MParamInstance)getParams().get(paramOid) : null;
    }
    
    /**
     * Modificar params.
     *
     * @param newParams Nuevo valor de params.
     */
    public void setParams(Map newParams) {
        params = newParams;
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
        sb.append(prefix).append("======== Node ========\r\n");
        sb.append(prefix).append("\tOid:");
          sb.append(this.getOid() == null ? "null" : this.getOid());sb.append("\r\n");
        sb.append(prefix).append("\tParams:\r\n");
          if(getParams() != null && getParams().size()>0){
            // Params are dumped in the map's own iteration order, which depends on the Map
            // implementation supplied.
            Iterator it = getParams().entrySet().iterator();
            while(it.hasNext()){
            	Map.Entry me = (Map.Entry)it.next();
                R01MParamInstance param = (R01MParamInstance)me.getValue();    
                sb.append(prefix).append("\t\t").append(param.debugInfo(tabPrefix)).append("\r\n");        
            }      
          }
        sb.append(prefix).append("\tNodes:\r\n");
          if(getNodes() != null && getNodes().size()>0){
        	Iterator it = getNodes().iterator();
            while(it.hasNext()){
                // This recurses into child nodes, which in turn dump their own params and
                // children. The node tree must be free of cycles, or the recursion overflows the
                // stack.
                R01MParamNode node = (R01MParamNode)it.next();    
                sb.append(prefix).append("\t\t").append(node.debugInfo(tabPrefix)).append("\r\n");        
            }      
          }        
          
        return sb;
    }	
	
}
