/*
 * Renders a JSP tag as nested lists of radio buttons, one per child label of a catalog structure,
 * with text in the tag's language. doStartTag builds the first level from the children of the
 * label in labelGUID, or of "root" when labelGUID is empty. When numberCombo exceeds 1, it calls
 * drawCombo, which recurses per child until the level reaches numberCombo. getChildrenNames turns
 * the catalog API's ordered children into "term;oid" strings. labelGUID is shared state rewritten
 * during rendering, and doEndTag resets it and numberCombo.
 */
package com.solmevo.r01m.commoninterface.tags;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class R01MTreeLabelsTag extends TagSupport {
    
    private static final long serialVersionUID = -4067642655544120393L;
    
    private String structureGUID = null;
    private String language = R01MConstants.DEFAULT_LANG;
    /**
     * Depth of the tree. It must be an integer string: doStartTag and drawCombo parse it with new
     * Integer, and a NumberFormatException leaves the tag.
     */
    private String numberCombo = "1";
    /**
     * Parent label key; its part before the first '_' names the label whose children are listed.
     */
    private String labelGUID = "";
    /**
     * Suffix added to every key and to the radio group name "labelRadio_" plus this value.
     */
    private String comboIdentify = null;
    private String comboTitles = "";
    private String comboStyle = "";
    private String comboTitleStyle = "";
    private String presentation = "true";
    
    private int cont = 0;
    private String labelGuidJS = "";
    
    public void setStructureGUID(final String theStructureGUID) {
        this.structureGUID = theStructureGUID;
    }
    
    public void setLanguage(final String theLanguage) {
        this.language = theLanguage;
    }
    
    public void setNumberCombo(final String theNumberCombo) {
        this.numberCombo = theNumberCombo;
    }
    
    public void setLabelGUID(final String theLabelGUID) {
        this.labelGUID = theLabelGUID;
    }
    
    public void setComboIdentify(final String theComboIdentify) {
        this.comboIdentify = theComboIdentify;
    }
    
    public void setComboTitles(final String theComboTitles) {
        this.comboTitles = theComboTitles;
    }
    
    public void setComboStyle(final String theComboStyle) {
        this.comboStyle = theComboStyle;
    }
    
    public void setComboTitleStyle(final String theComboTitleStyle) {
        this.comboTitleStyle = theComboTitleStyle;
    }
    
    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String thePresentation) {
        this.presentation = thePresentation;
    }

    @Override
    public int doStartTag() throws JspException {
        
        final int level = 1; // nivel inicial
        try {
            final Integer numberComboInt = new Integer(this.numberCombo);
            final int numberComboI = numberComboInt.intValue();
            ArrayList childrenCombo = new ArrayList();
            
            // Keys take the form parent + "_" + comboIdentify. With id "c1", an empty labelGUID
            // becomes "root_c1" and "L5" becomes "L5_c1".
            if("".equals(this.labelGUID)) {
                this.labelGUID ="root_"+this.comboIdentify;        
            }else {
                this.labelGUID +="_"+this.comboIdentify;   
            }//fin if
            
            // Null when loading failed; the loop below then writes an empty list.
            childrenCombo = this.getChildrenNames(this.labelGUID);
            StringBuffer combo = null;
            
            
            if(childrenCombo != null) {
                combo = new StringBuffer(300);
            } else {
                combo = new StringBuffer(173);
            }//fin if
            
            combo.append("<div id=\"");
            combo.append(escapeHtml(this.labelGUID));
            combo.append("\" level='");
            combo.append(level);
            combo.append('\'');
            combo.append( " class=\"firstCombo\">\n"
                    + "<ul class='comboGroup'>");
            
            
            for(int i =0; ((childrenCombo != null) && (i < childrenCombo.size())); i++){            
                final String child = (String)childrenCombo.get(i);
                // Each child is "term;oid"; the oid follows the last ';'.
                final int sep = child.lastIndexOf(';');
                // Example: "Red;Blue;L7" gives the term "Red;Blue" and the oid "L7".
                final String[] childStr = new String[] {child.substring(0, sep), child.substring(sep + 1)};
                
                combo.append("<li><input type=\"radio\" name=\"labelRadio_");
                combo.append(escapeHtml(this.comboIdentify));
                combo.append("\" value=\"");
                // The radio value is "structureGUID;labelOid", the same shape as the entries
                // R01MSelectionLabels reads from its nodeId.
                combo.append(escapeHtml(this.structureGUID));
                combo.append(';');
                combo.append(escapeHtml(childStr[1]));
                combo.append("\" class='radioButton'/>&nbsp;");
                combo.append(escapeHtml(childStr[0]));
                 
                
                // Example with numberCombo "3": this is level 1, drawCombo at level 2 recurses
                // because 3 > 2, and level 3 stops because 3 > 3 is false, giving three nested
                // levels.
                if(numberComboI > 1) {
                    //llamamos a dibujar el combo con el siguiente nivel sólo si hay más de un 
                    //nivel configurado en el combo
                    combo.append(this.drawCombo(childStr[1]+"_"+this.comboIdentify,level+1,this.comboIdentify));    
                }//fin if    
                
                combo.append("</li>");
            }//fin for
            
            
            combo.append("</ul></div>\n");
            
            
            
            final JspWriter out = this.pageContext.getOut();
            out.println(combo);            
        }catch(final IOException e) {
            // Only write failures are caught here. The body is skipped either way.
            R01FLog.to("r01e.servlet")
                    .severe("*** IOException en el taglib (R01EComboTag.java): " + e.getMessage());
        }//fin try-catch
        return Tag.SKIP_BODY;
    }
    
    private static String escapeHtml(final String value) {
        if(value == null) {
            return null;
        }//fin if
        final StringBuffer sb = new StringBuffer(value.length() + 16);
        for(int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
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
    
    @Override
    public int doEndTag() throws JspException {
        // Clears state changed during rendering. Without this reset, the next doStartTag would
        // append another "_" suffix to the leftover key.
        this.labelGUID = "";
        this.numberCombo = "1";
        this.labelGuidJS = "";
        return Tag.EVAL_PAGE;
    }
    
    /**
     * Asks the catalog API for the ordered children of one (structureGUID, parent) pair and
     * returns them as "term;oid" strings in this.language. The parent is the key's part before the
     * first '_': "root_c1" gives "root" and "L5_c1" gives "L5".
     */
    private ArrayList getChildrenNames(final String labelGUIDAux) {    
        
        final String[] label = labelGUIDAux.split("_");
        final R01MCatalogManagerAPI catalogationAPI = R01MClientFactory.getCatalogAPI(); 
        final String labelGuidSParent = label[0];
        ArrayList childrenArray = null;
        
        final ArrayList vNodes = new ArrayList(); 
        final ArrayList vNodesAux = new ArrayList();
        
        ArrayList children = new ArrayList();
        vNodesAux.add(0,this.structureGUID);  
        if (labelGuidSParent == null){
            vNodesAux.add(1,"root");        
        } else {        
            vNodesAux.add(1,labelGuidSParent);        
        }        
        vNodes.add(vNodesAux);
        
        try {
            // The request is a list holding one [structureGUID, parent] pair, and the answer is
            // read as a list of label groups.
            children = (ArrayList)catalogationAPI.loadChildrenOrdered(vNodes);  
            R01MLabel childLabel = new R01MLabel();
            for (int j =0; ((children != null)&& (j < children.size())); j++){
                final ArrayList childrenLabel = (ArrayList)children.get(j);
                // A new list is started for each returned group, so only the last group's entries
                // are returned. The result stays null if no group comes back or loading fails
                // before the first group.
                childrenArray = new ArrayList();
                for (int k =0; k < childrenLabel.size(); k++){
                    childLabel = (R01MLabel)childrenLabel.get(k);
                    final R01MTerm termLabel = childLabel.getStandardizedTerm(this.language);
                    final String labelName = termLabel.getValue();
                    childrenArray.add(labelName+";"+childLabel.getOid());
                }//fin for
                
            }//fin for
        }catch(final Exception e) {
            // Any failure is logged, and whatever childrenArray holds at that point is returned.
            R01FLog.to("r01e.servlet")
                    .severe("*** Exception en el taglib (R01EComboTag.java): " + e.getMessage());  
        }//catch    
        return childrenArray;
    }//getChildrenNames
    
    
    //dibujamos el combo con las etiquetas convenientes
    private StringBuffer drawCombo(final String labelGUIDAux,final int level, final String optionName){
        if(labelGUIDAux != "") {
            // Sets the shared labelGUID to this level's key. After rendering it holds the last key
            // drawn, which doEndTag clears.
            this.labelGUID = labelGUIDAux;
        }else {
            this.labelGUID = null;
        }//fin if
        StringBuffer combo = new StringBuffer("");
        final Integer numberComboInt = new Integer(this.numberCombo);
        final int numberComboI = numberComboInt.intValue();
        ArrayList childrenIds = new ArrayList();
        ArrayList childrenCombo = new ArrayList();
        
        childrenCombo = this.getChildrenNames(this.labelGUID);
        int comboLevel = 0;
        try {
            // No children means an empty buffer, so a leaf label gets no empty <ul>.
            if(childrenCombo != null && childrenCombo.size() > 0) {
                combo.append("<ul>");
                for (int i=0; ((childrenCombo != null) && (i < childrenCombo.size())); i++) {
                    final String child = (String)childrenCombo.get(i);
                    final int sep = child.lastIndexOf(';');
                    final String[] childStr = new String[] {child.substring(0, sep), child.substring(sep + 1)};
                    combo.append("<li><input type=\"radio\" name=\"labelRadio_");
                    // Every level uses the same radio name, so only one radio in the whole tree
                    // can be checked at a time.
                    combo.append(escapeHtml(optionName));
                    combo.append("\" value=\"");
                    combo.append(escapeHtml(this.structureGUID));
                    combo.append(';');
                    combo.append(escapeHtml(childStr[1]));
                    combo.append("\" class='radioButton'/>&nbsp;");
                    combo.append(escapeHtml(childStr[0]));
                    
                    // Recursion continues while this level is below numberCombo. The child key
                    // adds comboIdentify the same way doStartTag does.
                    if(numberComboI > level) {
                        //llamamos a este mismo metodo recursivamente para cargar el combo con los elementos de la siguiente etiqueta.
                        combo.append(this.drawCombo(childStr[1]+"_"+this.comboIdentify,level+1,optionName));    
                    }//fin if
                    
                    
                    combo.append("</li>");
                }//fin for
                combo.append("</ul>");
            }//fin if
        } catch (final Exception e) {
            // A failure at one level is logged, and that level's partial markup is still returned
            // to the caller.
            R01FLog.to("r01e.servlet")
                    .severe("*** Exception en el taglib (R01EComboTag.java): " + e.getMessage());  
        }//catch
        return combo;
    }//drawCombo()
}//fin class
