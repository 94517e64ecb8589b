/*
 * Renders a JSP tag's HTML: a select button whose click calls the page script selectAxes with the
 * tag's settings, followed by a div that lists the cataloguing entries already chosen. doStartTag
 * writes the button and the div. When _nodeId is non-empty, it hands off to
 * _composeSelectedLabelsHTML, which parses _nodeId, sorts the entries with _sortCats, loads each
 * label term and structure name from the catalog API, and emits one div per entry. A row gets no
 * delete icon when its structure OID is the first part of an item in _structureCataloguingConfig,
 * as listed by _composeMandatoryStructuresList. The localized delete tooltip comes from a
 * properties bundle loaded on first use for _language and cached in _propertiesSearch.
 */
package com.solmevo.r01m.commoninterface.tags;

import com.solmevo.r01f.file.ResourcesLoader;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class R01MSelectionLabels extends TagSupport {
    
    private static final long serialVersionUID = -754363906721281849L;
    /* -------------------------------------------------------------------- */
    /* Variables locales y valores por defecto (min 10 car.) */
    /* -------------------------------------------------------------------- */
    
    private String _divId = null;
    private String _buttonValue = "Seleccionar";
    /**
     * Language code passed to selectAxes and used to pick term values, structure names and the
     * tooltip bundle.
     */
    private String _language = R01MConstants.DEFAULT_LANG;
    /**
     * Written unquoted as the third selectAxes argument and the last deleteLabel argument, so the
     * script receives the value of this expression (by default the identifier functionSelection),
     * not a string.
     */
    private String _returnSelection = "functionSelection";
    /**
     * Selected entries separated by '$'. Each entry is either a structure OID or
     * "structureOid;labelOid". An empty value renders an empty list.
     */
    private String _nodeId = "";
    /**
     * Only passed through, JS-escaped, as the third deleteLabel argument.
     */
    private String _labelName = "";
    /**
     * Only passed through, JS-escaped, as the fourth deleteLabel argument.
     */
    private String _role = "";
    private String _styleButton = "";
    /**
     * When non-empty, each row's text is wrapped in a span of this class, and its icon depends on
     * _buttonsEnabled and the mandatory structures. When empty, every row gets a delete icon.
     */
    private String _styleText = "";
    private String _borderColor = "#A0A0A0";
    /**
     * Delete icon path, HTML-escaped into the src attribute of each deletable row.
     */
    private String _deleteImage  = "/comun/images/r01ldelete.gif";

    /* -------------------------------------------------------------------- */
    /* Structure Cataloguing Config */
    /* -------------------------------------------------------------------- */
    private String _structureCataloguingConfig = "";

    /* -------------------------------------------------------------------- */
    /* Allowed Bags Config */
    /* -------------------------------------------------------------------- */
    private String _allowedBagsOid = "";
    /**
     * Propiedad que nos indica si el boton de seleccion esta habilitado (TRUE)
     * y si se muestran las imagenes de borrado de los labels, o no (FALSE).
     */
    private String _buttonsEnabled = "true";
    /**
     * Passed as a string to selectAxes; nothing in this class reads it otherwise.
     */
    private String _unique = "false";
    
    /* -------------------------------------------------------------------- */
    /* Entity Cataloguing Config */
    /* -------------------------------------------------------------------- */
    private String _withStructureCheck = "false";
    
    /**
     * Fixed icon shown, with a default cursor, in place of the delete icon for rows whose
     * structure is mandatory.
     */
    private static String _puntoImage= "/comun/images/icn_bullet.gif";

    
    /**
     * Parametros de BUSQUEDA
     */
    private Properties _propertiesSearch = null;
    
    
    
    public String getButtonsEnabled() {
        return _buttonsEnabled;
    }

    
    /**
     * Any value other than exactly "true" disables the select button. The row icons of
     * _composeSelectedLabelsHTML also need exactly "true".
     */
    public void setButtonsEnabled(String theButtonsEnabled) {
        this._buttonsEnabled = theButtonsEnabled;
    }

/**
     * @return Returns the allowedBagsOid.
     */
    public String getAllowedBagsOid() {
        return _allowedBagsOid;
    }

    /**
     * @param theAllowedBagsOid The allowedBagsOid to set.
     */
    public void setAllowedBagsOid(String theAllowedBagsOid) {
        this._allowedBagsOid = theAllowedBagsOid;
    }

    /**
     * @return the Structure Cataloguing Config.
     */
    public String getStructureCataloguingConfig() {
        return _structureCataloguingConfig;
    }

    /**
     * @param theStructureCataloguingConfig The structureCataloguingConfig to set.
     */
    public void setStructureCataloguingConfig(String theStructureCataloguingConfig) {
        this._structureCataloguingConfig = theStructureCataloguingConfig;
    }
    
    public String getRole() {
        return _role;
    }

    public void setRole(String theRole) {
        this._role = theRole;
    }

    /**
     * @return Returns the borderColor.
     */
    public String getBorderColor() {
        return _borderColor;
    }

    /**
     * @param theBorderColor The borderColor to set.
     */
    public void setBorderColor(String theBorderColor) {
        this._borderColor = theBorderColor;
    }

    /**
     * @return Returns the styleButton.
     */
    public String getStyleButton() {
        return _styleButton;
    }

    /**
     * @param theStyleButton The styleButton to set.
     */
    public void setStyleButton(String theStyleButton) {
        this._styleButton = theStyleButton;
    }

    /**
     * @return Returns the styleText.
     */
    public String getStyleText() {
        return _styleText;
    }

    /**
     * @param theStyleText The styleText to set.
     */
    public void setStyleText(String theStyleText) {
        this._styleText = theStyleText;
    }

    /**
     * @return Returns the nodeId.
     */
    public String getNodeId() {
        return _nodeId;
    }

    /**
     * @param theNodeId The nodeId to set.
     */
    public void setNodeId(String theNodeId) {
        this._nodeId = theNodeId;
    }

    /**
     * @return Returns the labelName.
     */
    public String getLabelName() {
        return _labelName;
    }

    /**
     * @param theLabelName The labelName to set.
     */
    public void setLabelName(String theLabelName) {
        this._labelName = theLabelName;
    }

    /**
     * @return Returns divId.
     */
    public String getDivId() {
        return _divId;
    }

    /**
     * @param value The divId to set.
     */
    public void setDivId(String value) {
        _divId = value;
    }

    /**
     * @return Returns returnSelection.
     */
    public String getReturnSelection() {
        return _returnSelection;
    }

    /**
     * @param value The returnSelection to set.
     */
    public void setReturnSelection(String value) {
        _returnSelection = value;
    }

    /**
     * @return Returns buttonValue.
     */
    public String getButtonValue() {
        return _buttonValue;
    }

    /**
     * @param value The buttonValue to set.
     */
    public void setButtonValue(String value) {
        _buttonValue = value;
    }

    /**
     * @return Returns language.
     */
    public String getLanguage() {
        return _language;
    }

    /**
     * @param value The language to set.
     */
    public void setLanguage(String value) {
        _language = value;
        _propertiesSearch = null;
    }

    /**
     * @return Returns deleteImage.
     */
    public String getDeleteImage() {
        return _deleteImage;
    }

    /**
     * @param theDeleteImage The deleteImage to set.
     */
    public void setDeleteImage(String theDeleteImage) {
        this._deleteImage = theDeleteImage;
    }
    
    /**
     * @return Returns unique.
     */
    public String getUnique() {
        return _unique;
    }

    /**
     * @param theUnique The unique to set.
     */
    public void setUnique(String theUnique) {
        this._unique = theUnique;
    }
    
    /* -------------------------------------------------------------------- */
    /* M E T O D O   doStartTag */
    /* -------------------------------------------------------------------- */
    public int doStartTag() throws JspException {
        StringBuffer catalogation = new StringBuffer(200);
        
        
        //propiedades de las urls
        String urlpopup = XMLProperties.getProperty(R01MConstants.USERINTERFACE_APPCODE,
                                                    "webApps/url/urlCatalog");
                
       
        try {    
            // The button id is "button" followed by the div id, which ties the button to the list
            // div written below it.
            catalogation.append("<input type='button' id='button");
            catalogation.append(_escapeHtml(_divId));
            catalogation.append("' value='");
            catalogation.append(_escapeHtml(_buttonValue));
    
            catalogation.append("' ");
            if(_styleButton != null && _styleButton.length() > 0) {
                catalogation.append("class='");
                catalogation.append(_escapeHtml(_styleButton));
                catalogation.append("' ");
            }//fin if
            
            // Null counts as enabled here. Any other string than "true", including "TRUE",
            // disables the button and drops its pointer cursor.
            if(_buttonsEnabled != null && !_buttonsEnabled.equals("true")) {
                catalogation.append("disabled ");
                catalogation.append("style=\"cursor:default\" ");
            }//fin if
    

            
            // The arguments, in order, are: language, popup URL from configuration, callback, div
            // id, nodeId, structure config, allowed bags OID, unique, structure check. Quoted
            // values go through _escapeJsAttr because they sit in single-quoted JS literals inside
            // a double-quoted attribute.
            catalogation.append("onClick=\"javascript:selectAxes('");
            catalogation.append(_escapeJsAttr(_language));
            catalogation.append("','");
            catalogation.append(urlpopup);
            catalogation.append("',");    
            catalogation.append(_returnSelection);    
            catalogation.append(",'");    
            catalogation.append(_escapeJsAttr(_divId));    
            catalogation.append("','");    
            catalogation.append(_escapeJsAttr(_nodeId));    
            catalogation.append("','");    
            catalogation.append(_escapeJsAttr(_structureCataloguingConfig));    
            catalogation.append("','");    
            catalogation.append(_escapeJsAttr(_allowedBagsOid));
            catalogation.append("','");  
            catalogation.append(_escapeJsAttr(_unique));
            catalogation.append("','");  
            catalogation.append(_escapeJsAttr(_withStructureCheck));
            catalogation.append("');\">\n<div id=\"");    
            // The list div reuses _divId as its id, the same value passed to selectAxes.
            catalogation.append(_escapeHtml(_divId));    
            catalogation.append("\">\n<ul>\n");    
            //contenido de la lista seleccionada
            if(_nodeId != null && _nodeId.length() > 0) {   
                catalogation.append(_composeSelectedLabelsHTML());
            }else {
                // Without selections, the ul holds only a newline.
                catalogation.append("\n");
            }//fin if
            catalogation.append("</ul>\n</div>\n");    
            
    
            JspWriter out = pageContext.getOut();
            out.println(catalogation);
        }catch(IOException e) {
            // A write failure is only logged, so the page keeps rendering. Any body of the tag is
            // skipped either way.
            R01FLog.to(R01MConstants.USERINTERFACE_APPCODE)
                   .severe("*** IOException en el taglib (R01LSelectionLabels.java): " + e.getMessage());
        }//fin try-catch
        return SKIP_BODY;
    }
    
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }
    
    /**
     * Escapes the five characters that can end text or a ' or " quoted attribute. Example: a<b &
     * "c" becomes a&lt;b &amp; &quot;c&quot;. Null stays null, and StringBuffer appends it as
     * "null".
     */
    private static String _escapeHtml(final String value) {
        if(value == null) {
            return null;
        }//fin if
        StringBuffer sb = new StringBuffer(value.length() + 16);
        for(int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch(c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }//fin switch
        }//fin for
        return sb.toString();
    }
    
    /**
     * For values inside a single-quoted JavaScript string within a double-quoted HTML attribute.
     * The browser HTML-decodes the attribute before running the script, so JavaScript escaping
     * must come first and HTML escaping last. Example: O'Brien becomes O\'Brien, then
     * O\&#39;Brien, which the script sees as O\'Brien.
     */
    private static String _escapeJsAttr(final String value) {
        if(value == null) {
            return null;
        }//fin if
        StringBuffer sb = new StringBuffer(value.length() + 16);
        for(int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch(c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }//fin switch
        }//fin for
        return _escapeHtml(sb.toString());
    }
    
    /**
     * Works in four passes: parse _nodeId into entries, sort them, build one '$'-terminated HTML
     * segment per entry while recording its structure OID, then split the segments and wrap each
     * in a div. Index i must name the same entry in catsList, structureOidsList and the split
     * segments; the row loop depends on that.
     */
    private StringBuffer _composeSelectedLabelsHTML() {
        
        StringBuffer axisSelected = new StringBuffer("");
        StringBuffer catalogation = new StringBuffer("");
        
        
        // Loaded on first use; setLanguage clears it, so it is reloaded for the new
        // language.
        if(this._propertiesSearch == null) {
            this.setPropertiesSearch();
        } //fin if
        
        // The regex escape matches a literal '$'. Example: "S2;L5$S1" yields "S2;L5" and "S1",
        // which the ';' split turns into [S2, L5] and [S1].
        String[] nodeIdST = _nodeId.split("\\u0024");
        
        List catsList = new ArrayList(nodeIdST.length);
        List structureOidsList;
        // One catalog API client serves every load in the loop below.
        R01MCatalogManagerAPI catalogAPI = R01MClientFactory.getCatalogAPI();
    
        //Montamos el arraylist con los elementos de catalogacion aplicados a la entidad
        for(int i = 0; i < nodeIdST.length; i++) {
            
            String currCat = nodeIdST[i];
            
            // Extra ';' parts stay in the list, but only the first two are read below.
            String[] currCatST = currCat.split(";");
            
            List currCatEls = new ArrayList(currCatST.length);
            for(int j = 0; j < currCatST.length; j++) {
                currCatEls.add(currCatST[j]);
            }//fin for
            catsList.add(currCatEls);
        }//fin for
        
        // Sorting must happen before the segments are built, because later lines index catsList in
        // this order. Example: [S2, L5], [S1] becomes [S1], [S2, L5].
        _sortCats(catsList);
        Iterator it;
        
        structureOidsList = new ArrayList(catsList.size());
        for(it = catsList.iterator(); it.hasNext(); ){
            List currCat = (List)it.next();
            // Sizes before this entry, so the catch can undo a half-built entry: it drops the
            // partial segment and adds the OID only if it was not yet added.
            int oidsBefore = structureOidsList.size();
            int axisBefore = axisSelected.length();
            try {
                // Two or more parts mean a label was chosen: the label is loaded from the second
                // part and the structure from the first.
                if (currCat.size() > 1) {
                    R01MLabel label = catalogAPI.loadLabel((String)currCat.get(1));
                    
                    // The OID is recorded before the structure load. A failure in that load
                    // therefore leaves the OID added, which the catch detects through oidsBefore.
                    structureOidsList.add(currCat.get(0));
                    
                    Map labelMap = label.getStandardizedTerms();
                    String termValue = "";
                    
                    // With no term for _language, the segment still shows the structure name,
                    // followed by empty text.
                    if (labelMap.containsKey(_language)) {
                        R01MTerm mTerm = (R01MTerm)labelMap.get(_language);
                        termValue = mTerm.getValue();  
                    }//fin if
                    
                    R01MStructureDefinition structureDefinition = catalogAPI.loadStructureDefinition((String)currCat.get(0));                
                    
                    
                    axisSelected.append("<b>[");
                    axisSelected.append(_escapeHtml(structureDefinition.getName(_language)));
                    axisSelected.append("]:</b>&nbsp;");
                    axisSelected.append(_escapeHtml(termValue));
                    axisSelected.append('$');
                }else{
                    structureOidsList.add(currCat.get(0));
                    
                    R01MStructureDefinition structureDefinition = catalogAPI.loadStructureDefinition((String)currCat.get(0));
                    axisSelected.append("<b>[");
                    axisSelected.append(_escapeHtml(structureDefinition.getName(_language)));
                    // Structure-only entries show the name with nothing after the colon.
                    axisSelected.append("]:</b>&nbsp;$");
                } //fin if
            }catch(Exception ex) {
                // Any exception from the loads or from reading their results lands here. The entry
                // is still represented, with only a non-breaking space as text.
                R01FLog.to(R01MConstants.USERINTERFACE_APPCODE)
                       .severe("Error al obtener el value del termino" + ex.toString());    
                // Keeps one structure OID and one non-empty segment for this entry.
                if(structureOidsList.size() == oidsBefore) {
                    structureOidsList.add(currCat.get(0));
                }//fin if
                axisSelected.setLength(axisBefore);
                // The segment must be non-empty because String.split drops trailing empty strings.
                // An empty last segment would leave fewer segments than entries.
                axisSelected.append("&nbsp;$");
            }//fin try-catch
        }//fin for
    
        List manadatoryStructs = _composeMandatoryStructuresList();
        
        // Every segment is non-empty, so split drops nothing, and the segment count equals
        // catsList.size().
        String[] axisSelectedST = axisSelected.toString().split("\\u0024");
        for(int i = 0; i < axisSelectedST.length; i++) {
            
            
            catalogation.append("<div ");
            
            if(_styleText != null && _styleText.length() > 0) {
                catalogation.append('>');    
                
                
                // Requires exactly "true". Only in this case does a row get a delete icon or a
                // bullet.
                if(_buttonsEnabled.equals("true")) {
                   
                    boolean canBeDeleted = true;
                    
                    // Compares this row's structure OID, found through the shared index i, with
                    // each mandatory OID. Example: the config "S1;r" makes the S1 row show the
                    // bullet.
                    for(int j = 0; j < manadatoryStructs.size(); j++) {
                        if(manadatoryStructs.get(j).equals(structureOidsList.get(i))) {
                            canBeDeleted = false;
                            break;
                        }//fin if
                    }//fin for
                    
                    if(canBeDeleted) {
                        // Rebuilds the entry key from the sorted parts: [S2, L5] gives "S2;L5" and
                        // [S1] gives "S1". Parts after the second are left out.
                        String catStr = (((List)catsList.get(i)).size() > 1) ? 
                                        new StringBuffer().append(((List)catsList.get(i)).get(0)).append(";").append(((List)catsList.get(i)).get(1)).toString() 
                                        : (String)((List)catsList.get(i)).get(0);
                                 
                                        
                        catalogation.append("<img style='cursor:pointer' src=\'");
                        catalogation.append(_escapeHtml(_deleteImage));
                        catalogation.append("\' title=\'");
                        // Tooltip text from the language bundle. A missing key yields null, which
                        // StringBuffer appends as "null".
                        catalogation.append(this._propertiesSearch.getProperty("catalogation.deleteLabel"));
                        catalogation.append("\' onclick=\"javascript:deleteLabel('");
                        // deleteLabel receives this row's key alongside the full _nodeId string as
                        // the tag received it.
                        catalogation.append(_escapeJsAttr(catStr));
                        catalogation.append("','");
                        catalogation.append(_escapeJsAttr(_nodeId));
                        catalogation.append("','");
                        catalogation.append(_escapeJsAttr(_labelName));
                        catalogation.append("','");
                        catalogation.append(_escapeJsAttr(_role));
                        catalogation.append("',");
                        catalogation.append(_returnSelection);    
                        catalogation.append(");\"/>");
                               
                    }else {
                        // Mandatory structures show the bullet with a default cursor and no click
                        // handler.
                        catalogation.append("<img style='cursor:default' src=\'");
                        catalogation.append(_puntoImage);
                        catalogation.append("\'/>");
                    }//fin if
                }//fin if
                
                catalogation.append("<span class='");
                catalogation.append(_escapeHtml(_styleText));
                catalogation.append("'>");
                // The segment already holds escaped text and its own <b> markup, so it is appended
                // as is.
                catalogation.append(axisSelectedST[i]);
                catalogation.append("</span>\n");
            }else {
                // Without a text style, every row gets a delete icon whatever _buttonsEnabled or
                // the mandatory list say, and the segment follows the icon without a span.
                String catStr = (((List)catsList.get(i)).size() > 1) ? 
                                new StringBuffer().append(((List)catsList.get(i)).get(0)).append(";").append(((List)catsList.get(i)).get(1)).toString() 
                                : (String)((List)catsList.get(i)).get(0);
                
                catalogation.append("><img style='cursor:pointer' src=\'");
                catalogation.append(_escapeHtml(_deleteImage));
                catalogation.append("\' title=\'");
                catalogation.append(this._propertiesSearch.getProperty("catalogation.deleteLabel"));
                catalogation.append("\' onclick=\"javascript:deleteLabel('");    
                catalogation.append(_escapeJsAttr(catStr));
                catalogation.append("','");
                catalogation.append(_escapeJsAttr(_nodeId));
                catalogation.append("','");
                catalogation.append(_escapeJsAttr(_labelName));
                catalogation.append("','");
                catalogation.append(_escapeJsAttr(_role));
                catalogation.append("',");
                catalogation.append(_returnSelection);    
                catalogation.append(");\"/>");
                catalogation.append(axisSelectedST[i]);
            }//fin if 
            catalogation.append("</div>\n");
        }//fin for    
        return catalogation;
        
    }//composeSelectedLabels
    
    
    
    /*-----------------------------------------------------------------------------------------------------------------------*/
    /* Properties */
    /*-----------------------------------------------------------------------------------------------------------------------*/
    private void setPropertiesSearch(){
        InputStream propis = null;   
        try {
            // The empty Properties is assigned before loading. After a read failure the field is
            // still non-null, so no reload happens until setLanguage clears it, and lookups return
            // null.
            this._propertiesSearch = new Properties();
            // The resource path is configured per language, under "commonInterfaceTagResources/"
            // followed by the language code.
            String languageResource = XMLProperties.getProperty(R01MConstants.API_APPCODE,
                                                                "commonInterfaceTagResources/"+this._language);
            
            R01FLog.to("r01l.selectiontool")
                   .finest("Leyendo el fichero de idiomas: " + languageResource);
                        
            propis = ResourcesLoader.getResourceFileAsStream(languageResource); 
            this._propertiesSearch.load(propis);
        }
        catch(IOException e) {
            R01FLog.to("r01l.selectiontool")
                   .severe("Error cargando ficheros de idiomas: " + e.toString());     
        }//fin de catch
        finally {
            // Closing in finally releases the stream whether or not load succeeded. A failure to
            // close is only logged.
            if(propis != null) {
                try {
                    propis.close();
                }catch(IOException e) {
                    R01FLog.to("r01l.selectiontool")
                           .severe("Error cerrando ficheros de idiomas: " + e.toString());
                }//fin try-catch
            }//fin if
        }//fin finally
    
    }//setPropertiesSearch()

    
    public String getWithStructureCheck() {
        return _withStructureCheck;
    }
    
    /**
     * Passed as the last selectAxes argument.
     */
    public void setWithStructureCheck(String theWithStructureCheck) {
        this._withStructureCheck = theWithStructureCheck;
    }

    
    /**
     * Método que, a partir de la configuración de catalogación de estructuras,
     * devuelve la lista de estructuras obligatorias (primer elemento de cada entrada).
     */
    private List _composeMandatoryStructuresList() {
        List manadatoryStructs = new ArrayList();
        
        
        // The config has the same '$' and ';' layout as _nodeId, and only the first part of each
        // item is kept. Example: "S1;a$S3;b" gives [S1, S3]. An empty config gives [""], which
        // matches no non-empty structure OID.
        String[] structureCataloguingConfigST = _structureCataloguingConfig.split("\\u0024");
        
        for(int i = 0; i < structureCataloguingConfigST.length; i++) {
            
            List mandatoryList = new ArrayList();
            
            String structureRole = structureCataloguingConfigST[i];
            
            String[] structureRoleST = structureRole.split(";");
            
            for(int j = 0; j < structureRoleST.length; j++) {
                String mandatory = structureRoleST[j];
                mandatoryList.add(mandatory);
            }//fin for
            
            manadatoryStructs.add(mandatoryList.get(0));
            
        }//fin for
        
        return manadatoryStructs;
    }//fin _composeMandatoryStructuresList
    
    
    /**
     * Sorts the entries in place by structure OID. A structure-only entry comes before two-part
     * entries of the same structure, and two-part entries are then ordered by label OID. Null
     * entries sort first. Example: [S2, L5], [S1, L9], [S1] becomes [S1], [S1, L9], [S2, L5].
     */
    private void _sortCats(List listToSort) {
        
        Collections.sort(listToSort, (new Comparator() {
            public int compare (Object obj1, Object obj2){
                int labelComp;
                int structComp;
                if(obj1 != null && obj2 != null) {
                    List l1 = (List)obj1;
                    List l2 = (List)obj2;
                    // Both entries have exactly two parts: order by structure OID, with ties
                    // broken by label OID. String.compareTo is lexicographic, so "L10" sorts
                    // before "L9".
                    if(l1.size() == 2 && l2.size() == 2 && l1.get(0) != null && l2.get(0) != null) {
                        structComp = ((String)l1.get(0)).compareTo((String)l2.get(0));
                        if(structComp == 0) {
                            if(l1.get(1) != null && l2.get(1) != null) {
                                labelComp = ((String)l1.get(1)).compareTo((String)l2.get(1));
                                return labelComp;
                            } else if(l1.get(1) != null) {
                                return 1;
                            } else if(l2.get(1) != null) {
                                return -1;
                            } else {
                                return 0;
                            }//fin if
                        }// fin if
                        //return struct comparison
                        return structComp;
                    }else {
                        if(l1.get(0) != null && l2.get(0) != null) {
                            structComp = ((String)l1.get(0)).compareTo((String)l2.get(0));
                            // For mixed or longer lists, entries of the same structure are ordered
                            // by part count, so [S1] comes before [S1, L9].
                            return (structComp != 0) ? structComp : (l1.size() - l2.size());
                        } else if(l1.get(0) != null) {
                            return 1;
                        } else if(l2.get(0) != null) {
                            return -1;
                        } else {
                            return 0;
                        }//fin if
                    }//fin if
                }else {
                    //hacemos lo mismo pero con elementos nulos
                    if(obj1 != null) {
                        return 1;    
                    } else if(obj2 != null) {
                        return -1;    
                    } else {
                        return 0;    
                    }//fin if
                }//fin if
            }//compare
        })//objeto Comparator
        );//Collections.sort
    }//sortCats
    
}//fin class
