/*
 * Serializable configuration bean describing one metadata field of a content type: its oid,
 * internal name, localized names and descriptions, data type format, search operations, input
 * widget, ordering and presentation flags, relationships and a values manager. The public
 * constants name the accepted data types, widget kinds, formats and operation codes, and the type
 * names are combined into a pattern for parsing type declarations. The base typology object keeps
 * instances in its metaDataList keyed by oid and hands them out through getMetaData and
 * removeMetaDataConfig.
 */
package com.solmevo.r01m.config.objects.typology;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: R01MContentTypeMetaData</p>
 * <p>Description: This class represents a content metadata</p>
 */

public class R01MContentTypeMetaData implements Serializable{
	private static final long serialVersionUID = 7831911233802149779L;

    /**CONSTANTS**/
    //Dataype constants	
    public static final String METADATA_UNKNOWN = "unknown";
	public static final String METADATA_STRING = "String";
	public static final String METADATA_INTEGER = "Integer";
	public static final String METADATA_LONG = "Long";
	public static final String METADATA_SHORT = "Short";
	public static final String METADATA_FLOAT = "Float";
	public static final String METADATA_DOUBLE = "Double";
	public static final String METADATA_DATE = "Date";
	public static final String METADATA_LIST = "List";
	public static final String METADATA_MAP = "Map";
	public static final String METADATA_STRUCTURECATALOG = "R01MStructureCatalog";
	public static final String METADATA_GEOCATALOG = "R01MGeoCatalog";
	public static final String METADATA_DOCUMENTPUBLICATIONINFO = "R01MSearchResultItemPublicationInfo";
	/**
	 * Group 1 captures exactly one of the type names above and group 2 the text inside a following
	 * pair of parentheses, so "List(String)" yields "List" and "String", while a bare "Date"
	 * leaves group 2 null. The parenthesized part is optional, and because no two alternatives
	 * share a prefix, the order they are listed in does not change which name matches.
	 */
	public static final String METADATA_TYPE_REGEX = "(" + METADATA_UNKNOWN + "|" + METADATA_STRING + "|" + METADATA_INTEGER + "|" + METADATA_LONG + "|" +
					METADATA_SHORT + "|" + METADATA_FLOAT + "|" +
					METADATA_DOUBLE + "|" + METADATA_DATE + "|" + METADATA_LIST + "|" + METADATA_MAP + "|" + 
					METADATA_STRUCTURECATALOG + "|" + METADATA_GEOCATALOG + "|" + METADATA_DOCUMENTPUBLICATIONINFO + ")(?:\\((.+)\\))*";
	
    //widget types
    public static final String METADATA_WIDGET_TEXT = "text";
    /**
     * The calendar widget is identified by lowercase "date", a different string from the "Date"
     * datatype name, since string comparisons are case-sensitive.
     */
    public static final String METADATA_WIDGET_CALENDAR = "date";
    public static final String METADATA_WIDGET_LIST = "list";
    public static final String METADATA_WIDGET_MULTIPLELIST = "multipleList";
    
    //Datatype formats
    /*Number*/
	public static final String FORMAT_GENERAL = "general";
	public static final String FORMAT_NUMBER = "number";
    /*Date*/
	public static final String FORMAT_DATE = "Date(^[)]*)";

	//valid operations by any datatype
	public static final String OPERATION_EQUALS = "EQ";
	public static final String OPERATION_NOTEQUALS = "NEQ";
	public static final String OPERATION_LIKE = "LIKE";

	//valid operations by datatype (Number, Date and String)
	public static final String OPERATION_LESSTHAN = "LT";
	public static final String OPERATION_GREATHERTHAN = "GT";
	public static final String OPERATION_LESSTHAN_OR_EQUALS = "LTE";
	public static final String OPERATION_GREATHERTHAN_OR_EQUALS = "GTE";
	
	//valid operations by datatype (String)
	public static final String OPERATION_BETWEEN = "BETWEEN";
	
	//valid operations by datatype (Date)
	public static final String OPERATION_LAST = "LAST";
	public static final String OPERATION_NEXT = "NEXT";	
	
    /**INSTANCE ATTRIBUTES**/
	private String oid;
	private String internalName;
	/**
	 * New instances use the plain text widget until setWidget is called, and setWidget stores any
	 * string without checking it against the widget constants.
	 */
	private String widget = METADATA_WIDGET_TEXT;
	/**
	 * Protected, so subclasses can read and replace the language-keyed name map directly,
	 * bypassing setName.
	 */
	protected Map name;
	private Map description;
	private String format;
	/**
	 * Kept exactly as set; nothing in this class checks its entries against the OPERATION_
	 * constants or the datatype groupings above.
	 */
	private List aviableOperations;
	private String operationSelected;
	/**
	 * Both flags start false, so a field is neither sortable nor presentation-only unless
	 * configuration sets them.
	 */
	private boolean canBeOrderedBy = false;
	private boolean onlyForPresentation = false;
	private Map relationships;
	private String presentationGroup;
	private R01MMetaDataManager valuesManager;

    /* ****************************************************************************************************************************
     * GETTERS & SETTERS
     ******************************************************************************************************************************/    	
	public String getOid() { return oid; }
    
    public void setOid(String theOid) { oid = theOid; }

	public String getInternalName() { return internalName; }
    
    public void setInternalName(String theInternalName) { internalName = theInternalName; }


    public Map getName() {  return name;}
    
    /**
     * Returns null both when no name map has been set and when the map has no entry for lang;
     * there is no fallback to another language.
     */
    public String getName(String lang) { return (name != null ? (String)name.get(lang) : null); }
    
    public void setName(Map theName) {  name = theName;}    
    
    
    public Map getDescription() {  return description; }
    
    public void setDescription(Map theDescription) {  description = theDescription; }

    public String getFormat() { return format; }
    
    public void setFormat(String theFormat) {  format = theFormat; }
    
    /**
     * Returns the list itself rather than a copy, so a caller that modifies it changes this
     * field's configuration.
     */
    public List getAviableOperations() {  return aviableOperations;}
    
    public void setAviableOperations(List theAvailableOperations) {  aviableOperations = theAvailableOperations;}
    
    public boolean getCanBeOrderedBy() {  return canBeOrderedBy;}
    
    public void setCanBeOrderedBy(boolean theCanBeOrderedBy) {  canBeOrderedBy = theCanBeOrderedBy;}
    
    public boolean isOnlyForPresentation() {  return onlyForPresentation;}
    
    public void setOnlyForPresentation(boolean isOnlyForPresentation) {  onlyForPresentation = isOnlyForPresentation;}
    
    public String getOperationSelected() { return operationSelected; }
  
    public void setOperationSelected(String theOperationSelected) { operationSelected = theOperationSelected; }

    public Map getRelationships() { return relationships; }
  
    public void setRelationships(Map theRelationships) { relationships = theRelationships; }
    
    public String getWidget() { return widget; }
    
    public void setWidget(String theType) { widget = theType;}

    public String getPresentationGroup() { return presentationGroup; }
    
    public void setPresentationGroup(String thePresentationGroup) { presentationGroup = thePresentationGroup;}

    public R01MMetaDataManager getValuesManager() { return valuesManager; }
    
    public void setValuesManager(R01MMetaDataManager theManager) { valuesManager = theManager;}


}
