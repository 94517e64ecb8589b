/*
 * Models one HTML meta tag: name, value, default value, type and language, where the type is
 * either name or http-equiv. The language and the languageDependant flag are kept in step by their
 * setters. The language "all" means the tag is not language dependant, and clearing the flag
 * resets the language to "all". Validation accepts any state, and debugInfo prints the tag as an
 * indented text block.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;

public class R01MMetaTag
        extends R01MBasePortalModelObject {

    private static final long serialVersionUID = -8557699069413416515L;

    public static final String HTTP_EQUIV_META="http-equiv";
    public static final String NAME_META="name";
    public static final String ALL_LANGUAGE="all";

    private String name;

    private String value;

    private String defaultValue;

    /**
     * Only setTypeName and setTypeHttpEquip write this field, so it always holds one of the two
     * type constants, starting as name.
     */
    private String type=NAME_META;

    private String language;

    private boolean languageDependant;
    

    public R01MMetaTag() {
    
        super();
    }

    public String getName() {
    
        return this.name;
    }

    public void setName(String newName) {
    
        this.name=newName;
    }

    public String getValue() {
    
        return this.value;
    }

    public void setValue(String newValue) {
    
        this.value=newValue;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(String theDefaultValue) {
        this.defaultValue=theDefaultValue;
    }

    public String getLanguage() {
    
        return this.language;
    }

    public void setLanguage(String newLanguage) {
    
        this.language=newLanguage;
        // The language is stored first. The value "all" then clears the flag, which writes "all"
        // back, and any other value sets the flag. newLanguage must not be null, since equals is
        // called on it.
        if (newLanguage.equals(R01MMetaTag.ALL_LANGUAGE))
            this.setLanguageDependant(false);
        else 
            this.setLanguageDependant(true);
    }

    public String getType() {
    
        return this.type;
    }

    public void setType(String newType) {
        // Case is ignored, so "HTTP-EQUIV" selects http-equiv. Any other string, including a
        // misspelling, falls back to name. newType must not be null.
        if (newType.equalsIgnoreCase(R01MMetaTag.HTTP_EQUIV_META))
            this.setTypeHttpEquip();
        else
            this.setTypeName();
    }

    public void setTypeName() {
        this.type=R01MMetaTag.NAME_META;
    }
    
    public void setTypeHttpEquip() {
        this.type=R01MMetaTag.HTTP_EQUIV_META;
    }

    public boolean isLanguageDependant() {
    
        return this.languageDependant;
    }

    public void setLanguageDependant(boolean isLanguageDependant) {
    
        this.languageDependant=isLanguageDependant;
        // Setting true leaves the language as it is. Setting false replaces it with "all", so a
        // language-independent tag never keeps a specific language.
        if (!isLanguageDependant)
            this.language=R01MMetaTag.ALL_LANGUAGE;
    }
    
    @Override
    public void validateObject() throws R01MPortalModelObjectsValidatorException {
    }

    public StringBuffer debugInfo(String prefix) {
        StringBuffer sb=new StringBuffer("\r\n");
        sb.append(prefix);sb.append("======== Metatag ========\r\n");
        
        sb.append(prefix);sb.append("\tName:");
        sb.append(this.getName()==null?"null":this.getName());sb.append("\r\n");
        
        sb.append(prefix);sb.append("\tValue:");
        sb.append(this.getValue()==null?"null":this.getValue());sb.append("\r\n");

        sb.append(prefix);sb.append("\tType:");
        // No null check is needed, since the type always holds one of the two constants.
        sb.append(this.getType());sb.append("\r\n");     
        
        sb.append(prefix);sb.append("\tLanguage:");
        sb.append(this.getLanguage()==null?"null":this.getLanguage());sb.append("\r\n");            
        
        return sb;        
    }
}
