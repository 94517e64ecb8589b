/*
 * Describes one visual area included in a page: an include id, the oid of the visual area and a
 * virtual flag. Validation accepts any state, and debugInfo prints the three fields as an indented
 * text block.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

public class R01MBaseVAInclude
        extends R01MBasePortalModelObject {
    
    private static final long serialVersionUID = -8274397313154082384L;

    public static final String NEWVAS_MAP="newVAs";
    public static final String MODIFIEDVAS_MAP="modifiedVAs";
    public static final String DELETEDVAS_MAP="deletedVAs";
    public static final String SAMEVAS_MAP="sameVAs";

    protected String id;

    protected String visualAreaOid;

    /**
     * Defaults to true, so an include stays virtual unless setVirtual(false) is called.
     */
    protected boolean virtual=true;
    

    public R01MBaseVAInclude() {
    
        super();
    }

    public String getId() {
    
        return this.id;
    }

    public void setId(String newId) {
    
        this.id=newId;
    }

    public boolean isVirtual() {
    
        return this.virtual;
    }

    public void setVirtual(boolean newIsVirtual) {
    
        this.virtual=newIsVirtual;
    }

    public String getVisualAreaOid() {
    
        return this.visualAreaOid;
    }

    public void setVisualAreaOid(String newVisualAreaOid) {
    
        this.visualAreaOid=newVisualAreaOid;
    }
    
    /**
     * Performs no checks, so it never throws.
     */
    @Override
    public void validateObject() throws R01MPortalModelObjectsValidatorException {
    }
    
    public StringBuffer debugInfo(String prefix){
        
        // The output starts with a CRLF and puts prefix before every line, so callers can print it
        // at any indent. A null id or oid prints as "null".
        StringBuffer sb=new StringBuffer("\r\n");
        sb.append(prefix);sb.append("======== Page VA Include ========\r\n");
        
        sb.append(prefix);sb.append("\tId:");
        sb.append(this.getId()==null?"null":this.getId());sb.append("\r\n");
        
        sb.append(prefix);sb.append("\tVisualAreaOid:");
        sb.append(this.getVisualAreaOid()==null?"null":this.getVisualAreaOid());sb.append("\r\n");

        sb.append(prefix);sb.append("\tIsVirtual:");
        sb.append(this.isVirtual());sb.append("\r\n");            
        
        return sb;   
    }
}
