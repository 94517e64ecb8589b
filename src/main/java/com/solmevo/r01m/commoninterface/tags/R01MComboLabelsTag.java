/*
 * Renders, as a JSP tag, a cascade of HTML select boxes over the label tree of one catalog
 * structure, fetching each level's children through the catalog API. doStartTag draws the first
 * select from the children of the starting label. When more than one level is asked for, drawCombo
 * then recurses depth-first into every child down to the requested depth. After that the tag
 * writes one empty select per level from 2 up, a level-0 select, a div carrying labelGuidJS and a
 * hidden input listing the select ids. labelGUID and labelGuidJS are shared across these calls:
 * drawCombo overwrites the first and appends to the second, and doEndTag resets both together with
 * numberCombo.
 */
package com.solmevo.r01m.commoninterface.tags;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MTerm;
import com.solmevo.r01m.services.R01MCatalogManagerAPI;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

//-------------------------------------------------------------------------------------------------
public class R01MComboLabelsTag extends TagSupport {

	// Properties
	private static final long serialVersionUID = -4067642655544120393L;

	// Atributos
	private String structureGUID = null;
	/**
	 * Language passed to getStandardizedTerm to pick the displayed name of each child label.
	 */
	private String language = "";
	/**
	 * Count of levels to draw, kept as text and parsed with new Integer in doStartTag and again in
	 * every drawCombo call, so a non-numeric value throws NumberFormatException.
	 */
	private String numberCombo = "1";
	/**
	 * Starting label OID as set by the page; doStartTag rewrites it to 'oid_comboIdentify' (or
	 * 'root_comboIdentify' when empty), and drawCombo replaces it with each child GUID it draws.
	 */
	private String labelGUID= "";
	/**
	 * Suffix appended after '_' to label GUIDs and element ids, which keeps this field's elements
	 * apart from those of other uses of the tag on the page.
	 */
	private String comboIdentify = null;
	/**
	 * Titles separated by ';', one per level; level n shows token n-1, so it needs at least
	 * numberCombo non-empty tokens or get(level-1) throws.
	 */
	private String comboTitles = "";
	private String comboStyle = "";
	private String comboTitleStyle = "";
	/**
	 * 'true' renders each title as read-only text inside divs; any other value renders editable
	 * text inputs wired to levelTextChange, inside spans.
	 */
	private String presentation = "true";
	private int cont = 0;
	/**
	 * Grows by one 'guid;' per filled combo in drawing order and is cleared in doEndTag.
	 */
	private String labelGuidJS = "";   // (labeOid1+";"+labelOid2)
	
	//------------------
	// Métodos del Tag
	//------------------
	public void setStructureGUID(String theStructureGUID) {
		this.structureGUID = theStructureGUID;
	}
	
	public void setLanguage(String theLanguage) {
		this.language = theLanguage;
	}
	
	public void setNumberCombo(String theNumberCombo) {
		this.numberCombo = theNumberCombo;
	}
	
	public void setLabelGUID(String theLabelGUID) {
		this.labelGUID = theLabelGUID;
	}
	
	public void setComboIdentify(String theComboIdentify) {
		this.comboIdentify = theComboIdentify;
	}
	
	public void setComboTitles(String theComboTitles) {
		this.comboTitles = theComboTitles;
	}
	
	public void setComboStyle(String theComboStyle) {
		this.comboStyle = theComboStyle;
	}

	public void setComboTitleStyle(String theComboTitleStyle) {
		this.comboTitleStyle = theComboTitleStyle;
	}
	
	public String getPresentation() {
		return presentation;
	}

	public void setPresentation(String thePresentation) {
		this.presentation = thePresentation;
	}
	
	/**
	 * Builds the whole markup in one buffer and prints it at once, so nothing reaches the page
	 * until the catalog calls for every level are done; returns SKIP_BODY, so any tag body is
	 * ignored.
	 */
	@Override
	public int doStartTag() throws JspException {
		
		// StringBuffer
		StringBuffer combo = new StringBuffer(500);
		// Collects the ids of the selects that list children, separated by ';', for the hidden
		// input; the first id has no leading ';' and drawCombo prefixes each later one with it.
		StringBuffer comboIds = new StringBuffer(50);
		int level = 1; // Nivel
		
		try {
			// A non-numeric attribute throws NumberFormatException here, which the IOException
			// catch below does not handle.
			Integer numberComboInt = new Integer(this.numberCombo);
			int numberComboI = numberComboInt.intValue(); // Número de combos a pintar
	
			List childrenCombo = new ArrayList<String[]>(); // Hijos mostrados en el primer combo
			// Example: an empty labelGUID with comboIdentify 'f1' gives 'root_f1', while labelGUID
			// '42' gives '42_f1'; getChildrenNames later keeps only the part before the first '_'.
			if (this.labelGUID.equals("")) {
				this.labelGUID = new StringBuffer().append("root_").append(this.comboIdentify).toString();
			} else {
				this.labelGUID = new StringBuffer().append(this.labelGUID).append("_").append(this.comboIdentify).toString();
			}
			childrenCombo = this.getChildrenNames(this.labelGUID);
			// Holds 'childOid_comboIdentify' for each listed child, in option order, to seed the
			// level-2 combos.
			ArrayList labelsChildsGUID = new ArrayList();
			// Actualizo la cadena
			this.labelGuidJS = new StringBuffer().append(this.labelGuidJS).append(this.labelGUID).append(";").toString();
			
			// Primer combo
			combo.append("<div id=\""); combo.append(escapeHtml(this.labelGUID)); combo.append("\" level=\""); combo.append(level); combo.append("\" class=\"clearfix firstCombo\">\n");
			
			// Level 1 always takes the first title token.
			if (this.presentation.equals("true")) {
				combo.append("<div class=\""); combo.append(escapeHtml(this.comboTitleStyle)); combo.append("\">  <span>"); combo.append(escapeHtml(this.getComboTitle().get(level-1))); combo.append("  </span></div>");
			} else {
				combo.append("<span class=\""); combo.append(escapeHtml(this.comboTitleStyle)); combo.append("\">  <input type=\"text\" id=\"text_"); combo.append(level); combo.append('_').append(escapeHtml(this.comboIdentify)); combo.append("\" value=\""); combo.append(escapeHtml(this.getComboTitle().get(level-1))); combo.append("\" onchange=\"levelTextChange(this,"); combo.append(level); combo.append(",\'"); combo.append(escapeHtml(escapeJsString(this.comboIdentify))); combo.append("\')\">&nbsp;</span>");
			}
			if (this.presentation.equals("true")) {
				combo.append("<div class=\""); combo.append(escapeHtml(this.comboStyle)); combo.append("\">\n");
			} else {
				combo.append("<span class=\""); combo.append(escapeHtml(this.comboStyle)); combo.append("\">\n");
			}
			// The JS argument is escaped for the string literal first and then HTML-escaped,
			// because the browser decodes entities in the attribute before it runs the handler.
			// For example, O'Neil becomes O\'Neil and then O\&#39;Neil, which the browser decodes
			// back to O\'Neil inside the quotes.
			combo.append("<select id=\"comboStructure_");combo.append(escapeHtml(this.labelGUID));combo.append("\" name=\"comboStructure_");combo.append(escapeHtml(this.labelGUID));combo.append('_').append(escapeHtml(this.structureGUID));combo.append("\" level=\"1\" onChange=\"javascript:changeCombo(\'");combo.append(escapeHtml(escapeJsString(this.labelGUID)));combo.append("\',\'");combo.append(escapeHtml(escapeJsString(this.numberCombo)));combo.append("\',\'");combo.append(escapeHtml(escapeJsString(this.comboIdentify)));combo.append("\',\'");combo.append(escapeHtml(escapeJsString(this.structureGUID)));combo.append("\', 1);\">\n  <option value=\"0_");combo.append(escapeHtml(this.comboIdentify));combo.append("\">-----</option>\n");
			// childrenCombo is null when the catalog call failed or returned nothing, and then the
			// select holds only the '-----' placeholder.
			for(int i = 0; (childrenCombo != null) && (i<childrenCombo.size()) ;i++) {
				String child = (String) childrenCombo.get(i);
				// The regex splits at the last ';' only: 'Books;Fiction;123' gives name
				// 'Books;Fiction' and OID '123', so the option value becomes '123_Books;Fiction'.
				String[] childStr = child.split(";(?=[^;]*$)");
				combo.append("  <option id=\"");combo.append(escapeHtml(childStr[1]));combo.append("\" value=\"");combo.append(escapeHtml(childStr[1]));combo.append('_').append(escapeHtml(childStr[0]));combo.append("\">");combo.append(escapeHtml(childStr[0]));combo.append("</option>\n");
				labelsChildsGUID.add(new StringBuffer().append(childStr[1]).append("_").append(this.comboIdentify).toString());
			}
			combo.append("</select>\n");
			comboIds.append("comboStructure_");comboIds.append(this.labelGUID);
			if (this.presentation.equals("true")) {
				combo.append("</div>\n");
			} else {
				combo.append("</span>\n");
			}
	
			combo.append("</div>\n");
			
			// With numberCombo 3 and root children A and B, this draws A's select at level 2, then
			// A's children at level 3, then B's select and B's children, in depth-first order;
			// level 3 does not recurse further.
			if (numberComboI > 1) {
				level++;
				// Combos pintados
				for (int j=0; j<labelsChildsGUID.size();j++){
					combo.append(this.drawCombo((String)labelsChildsGUID.get(j), level, comboIds));
				}
			}
	
			// Combos vacios
			for(int i = 2; i <= numberComboI;i++) {
				// Empty selects are written for every level from 2 to numberCombo whatever the
				// number of filled ones drawn above, so with numberCombo 1 none are written.
				combo.append(this.drawComboEmpty(i));
			}
			
			// Combo 'Cero'
			combo.append(this.drawComboZero());
			
			// A través del 'labelGuidJS' obtengo los ancestros de los combos a mostrar
			combo.append("<div id=\"id_");
			combo.append(escapeHtml(this.comboIdentify));
			combo.append("\" labelGuidJS=\"");
			// In the example above this attribute holds 'root_f1;A_f1;B_f1;' followed by the
			// level-3 GUIDs, each placed right after its parent's.
			combo.append(escapeHtml(this.labelGuidJS));
			combo.append("\" ></div>\n");
			// En el input oculto para el comboIds almaceno todos los identificadores separados por ";"
			combo.append("<input type=\"hidden\" id=\"comboStructureIds_");combo.append(escapeHtml(this.comboIdentify));combo.append("\" name=\"comboStructureIds_");combo.append(escapeHtml(this.comboIdentify));combo.append("\" value=\"");combo.append(escapeHtml(comboIds.toString()));combo.append("\" />");
	
			// println writes the buffer's text; an IOException here is only logged, and the tag
			// still returns SKIP_BODY.
			pageContext.getOut().println(combo);
		} catch(IOException e) {
			R01FLog.to("r01e.servlet").severe("*** IOException en el taglib (R01EComboTag.java): " + e.getMessage());
		}
		
		return SKIP_BODY;
	}
	
	@Override	
	public int doEndTag() throws JspException {
		// doStartTag appends to labelGUID and labelGuidJS, so a handler used again without this
		// reset would build on the last GUID drawn and carry over the previous list whenever the
		// attribute is not set anew.
		this.labelGUID = "";
		// numberCombo is returned to its default here, so a later use of this handler that omits
		// the attribute draws one combo.
		this.numberCombo = "1";
		this.labelGuidJS = "";
		return EVAL_PAGE;
	}
	//----------------------------------------------------------------------------------------------
	
	 //-----------------
	 // Métodos privados
	 //-----------------
	 private ArrayList getComboTitle(){
		 // StringTokenizer drops empty tokens, so 'A;;B' yields [A, B] and level 2 would show 'B';
		 // the list is rebuilt on every call.
		 ArrayList comboTitlesArray = new ArrayList();
		 StringTokenizer token = new StringTokenizer(this.comboTitles, ";");
		 while(token.hasMoreTokens()){
			 comboTitlesArray.add(token.nextToken());
		 }
		return comboTitlesArray; 
	 }
	 
	 private static String escapeHtml(Object value) {
		 // A null value becomes the text 'null'; each of & < > " ' is replaced by its entity, so
		 // the result fits inside a single- or double-quoted attribute, e.g. a<b becomes a&lt;b.
		 String text = String.valueOf(value);
		 StringBuilder out = new StringBuilder(text.length() + 16);
		 for (int i = 0; i < text.length(); i++) {
			 char c = text.charAt(i);
			 switch (c) {
				 case '&': out.append("&amp;"); break;
				 case '<': out.append("&lt;"); break;
				 case '>': out.append("&gt;"); break;
				 case '"': out.append("&quot;"); break;
				 case '\'': out.append("&#39;"); break;
				 default: out.append(c);
			 }
		 }
		 return out.toString();
	 }
	 
	 private static String escapeJsString(String value) {
		 // Makes the value fit inside a quoted JavaScript literal: backslash and both quote kinds
		 // get a backslash, line breaks become \n and \r, and < and > become \x3C and \x3E, so the
		 // literal holds no angle brackets.
		 String text = String.valueOf(value);
		 StringBuilder out = new StringBuilder(text.length() + 16);
		 for (int i = 0; i < text.length(); i++) {
			 char c = text.charAt(i);
			 switch (c) {
				 case '\\': out.append("\\\\"); break;
				 case '\'': out.append("\\'"); break;
				 case '"': out.append("\\\""); break;
				 case '\n': out.append("\\n"); break;
				 case '\r': out.append("\\r"); break;
				 case '<': out.append("\\x3C"); break;
				 case '>': out.append("\\x3E"); break;
				 default: out.append(c);
			 }
		 }
		 return out.toString();
	 }
	 
	 /** 
	  * Método que recoge el nombre y el OID de los hijos de un nodo determinado
	  */
	 private List getChildrenNames(String labelGUIDAux){
		 // Only the part before the first '_' is used as the parent OID, so 'root_f1' asks for the
		 // children of 'root' and '123_f1' for those of label 123.
		 String[] label = labelGUIDAux.split("_");
		 R01MCatalogManagerAPI catalogationAPI = R01MClientFactory.getCatalogAPI();
		 String labelGuidSParent = label[0];
		 List childrenArray = null;
		 List vNodes = new ArrayList();
		 List vNodesAux = new ArrayList();
		 List children = new ArrayList();
		
		 // The API takes a list of [structureGUID, parentOid] pairs, and exactly one pair is sent
		 // here.
		 vNodesAux.add(0, this.structureGUID);
		 if(labelGuidSParent == null) {
			 vNodesAux.add(1, "root");
		 } else {
			 vNodesAux.add(1, labelGuidSParent);
		 }
		 vNodes.add(vNodesAux); 
		 
		 try {
			 // The loop below treats the result as a list of lists of R01MLabel.
			 children = catalogationAPI.loadChildrenOrdered(vNodes);
			
			 R01MLabel childLabel = new R01MLabel();
			 for(int j = 0;(children != null) && (j<children.size());j++ ){
				 ArrayList childrenLabel = (ArrayList) children.get(j);
				 // childrenArray is recreated for each element of the result, so what is returned
				 // comes from the last one; it stays null when the result is null or empty, or
				 // when loadChildrenOrdered throws, which the catch only logs.
				 childrenArray = new ArrayList();
				 for(int k = 0; k< childrenLabel.size();k++){
					 childLabel = (R01MLabel)childrenLabel.get(k);
					 // The term is picked by the tag's language attribute, and its value is the
					 // text shown in the option.
					 R01MTerm termLabel = childLabel.getStandardizedTerm(this.language);
					 String labelName = termLabel.getValue();
					 // Each entry is "name;oid", and callers split it at the last ";" taking [0]
					 // as the name and [1] as the OID, so a term value may contain ";".
					 childrenArray.add(new StringBuffer().append(labelName).append(";").append(childLabel.getOid()).toString());
				 }
			 }
			
		 } catch (Exception e){
			R01FLog.to("r01e.servlet").severe("*** Exception en el taglib (R01EComboTag.java): " + e.getMessage());
		 }
		return childrenArray;
	 }
	 
	 private StringBuffer drawComboZero() {
		// El combo cero es único por campo, concateno el identificador del mismo (identificador del elemento)
		String divId = new StringBuffer().append("0_").append(this.comboIdentify).toString();
		// El 'Id' que pongo al div es 'id_0_1'
		StringBuffer combo = new StringBuffer(150);
		// Example: comboIdentify 'f1' gives divId '0_f1', the wrapper id 'id_0_f1' and the select
		// id 'comboStructure_0_f1'.
		combo.append("<div id=\""); combo.append("id_"); combo.append(escapeHtml(divId)); combo.append("\" level=\""); combo.append(0); combo.append("\" class=\"clearfix comboZero\">\n");
		if (this.presentation.equals("true")) {
			// This select carries only the placeholder option and no change handler.
			combo.append("<div class=\""); combo.append(escapeHtml(this.comboStyle)); combo.append("\">\n    <select id=\"comboStructure_");combo.append(escapeHtml(divId));combo.append("\" >\n        <option value=\"0_");combo.append(escapeHtml(this.comboIdentify));combo.append("\">-----</option>\n    </select>\n</div>\n");
		} else {
			combo.append("<span class=\""); combo.append(escapeHtml(this.comboStyle)); combo.append("\">\n    <select id=\"comboStructure_");combo.append(escapeHtml(divId));combo.append("\" >\n        <option value=\"0_");combo.append(escapeHtml(this.comboIdentify));combo.append("\">-----</option>\n    </select>\n</span>\n");
		}
		combo.append("</div>\n");
		return combo;
	 }
	 
	 /** 
	  * Método que pinta los combos vacios
	  */
	 private StringBuffer drawComboEmpty(int level) {
		 // Ids are built from the level number rather than a label GUID: level 2 with 'f1' gives
		 // wrapper 'id_2_f1' and select 'comboStructure_2_f1', holding only the '-----' option and
		 // no change handler.
		 StringBuffer combo = new StringBuffer(500);
		 combo.append("<div id=\"id_");combo.append(level);combo.append('_').append(escapeHtml(this.comboIdentify));combo.append("\" level=\"");combo.append(level);combo.append("\" class=\"clearfix comboEmpty\">\n");
		 
		 if ("true".equals(this.presentation)) {
			 combo.append("<div class =\"");combo.append(escapeHtml(this.comboTitleStyle));combo.append("\"><span>");combo.append(escapeHtml(this.getComboTitle().get(level-1)));combo.append("</span></div>\n<div class=\"");combo.append(escapeHtml(this.comboStyle));combo.append("\">\n");
		} else {
			combo.append("<span class =\"");combo.append(escapeHtml(this.comboTitleStyle));combo.append("\">\n    <input type=\"text\" id=\"text_");combo.append(level);combo.append('_').append(escapeHtml(this.comboIdentify));combo.append("\" value=\"");combo.append(escapeHtml(this.getComboTitle().get(level-1)));combo.append("\" onchange=\"levelTextChange(this,");combo.append(level);combo.append(",\'");combo.append(escapeHtml(escapeJsString(this.comboIdentify)));combo.append("\')\">\n&nbsp;</span>\n<span class=\"");combo.append(escapeHtml(this.comboStyle));combo.append("\">\n");
		}
		 
		 combo.append("<select id=\"comboStructure_");combo.append(level);combo.append('_').append(escapeHtml(this.comboIdentify));combo.append("\">\n    <option value=\"0_");combo.append(escapeHtml(this.comboIdentify));combo.append("\">-----</option>\n</select>\n");
		 
		 if ("true".equals(this.presentation)) {
			 combo.append("</div>\n");
		 } else {
			 combo.append("</span>\n");
		 }
		 combo.append("</div>\n");
		 
		 return combo;
	 }
	 
	 /** 
	  * Método que pinta los combos con nombre e identificador
	  */
	 private StringBuffer drawCombo(String labelGUIDAux, int level, StringBuffer comboIds) {
		 if (labelGUIDAux != "")
			 this.labelGUID = labelGUIDAux;
		 else
			 this.labelGUID = null;
				 
		 // numberCombo is parsed again on each recursive call to learn the deepest level to draw.
		 StringBuffer combo = new StringBuffer(500);
		 Integer numberComboInt = new Integer(this.numberCombo);
		 int numberComboI = numberComboInt.intValue(); // Número de combos a pintar
		 List labelsChildsGUID = new ArrayList(); // Hijos mostrados en el combo (represnetados por su OID)
		 List childrenCombo = new ArrayList<String[]>(); // Hijos mostrados en el combo
		 
		 // getChildrenNames reads the part of this GUID before the first '_', so this fetches the
		 // children of the child label passed in.
		 childrenCombo = this.getChildrenNames(this.labelGUID);
		 int comboLevel = 0;
		 
		 try {
			 // The GUID is added to labelGuidJS before any descendants are drawn, which puts the
			 // list in preorder.
			 combo.append("<div id=\"");combo.append(escapeHtml(this.labelGUID));this.labelGuidJS = new StringBuffer().append(this.labelGuidJS).append(this.labelGUID ).append(";").toString();combo.append("\" level=\"");combo.append(level);combo.append("\" class=\"clearfix normalCombo\">\n");
			 if (this.presentation.equals("true")) {
				 combo.append("<div class=\"");combo.append(escapeHtml(this.comboTitleStyle));combo.append("\"><span>");combo.append(escapeHtml(this.getComboTitle().get(level-1)));combo.append("</span></div>\n");
			 } else {
				 combo.append("<span class=\"");combo.append(escapeHtml(this.comboTitleStyle));combo.append("\">\n<input type=\"text\" id=\"text_");combo.append(level);combo.append('_').append(escapeHtml(this.comboIdentify));combo.append("\" value=\"");combo.append(escapeHtml(this.getComboTitle().get(level-1)));combo.append("\" onchange=\"levelTextChange(this,");combo.append(level);combo.append(",\'");combo.append(escapeHtml(escapeJsString(this.comboIdentify)));combo.append("\')\">\n&nbsp;</span>\n");
			 }
			 if (this.presentation.equals("true")) {
				combo.append("<div class=\"");combo.append(escapeHtml(this.comboStyle));combo.append("\">\n");
			 } else {
				combo.append("<span class=\"");combo.append(escapeHtml(this.comboStyle));combo.append("\">\n");
			 }
			 
			 // The level goes to changeCombo unquoted, as a number, while the other four arguments
			 // are quoted strings.
			 combo.append("<select name=\"comboStructure_");combo.append(escapeHtml(this.labelGUID));combo.append("\" id =\"comboStructure_");combo.append(escapeHtml(this.labelGUID));combo.append("\" level=\"");combo.append(level);combo.append("\" onchange=\"javascript:changeCombo(\'");combo.append(escapeHtml(escapeJsString(this.labelGUID)));combo.append("\',\'");combo.append(escapeHtml(escapeJsString(this.numberCombo)));combo.append("\',\'");combo.append(escapeHtml(escapeJsString(this.comboIdentify)));combo.append("\',\'");combo.append(escapeHtml(escapeJsString(this.structureGUID)));combo.append("\',");combo.append(level);combo.append(")\" >\n");
			 combo.append("<option value=\"0_");combo.append(escapeHtml(this.comboIdentify));combo.append("\">-----</option>\n");
			 for(int i = 0; (childrenCombo != null) && (i<childrenCombo.size()) ;i++) {
				 String child = (String) childrenCombo.get(i);
				 String[] childStr = child.split(";(?=[^;]*$)");
				 combo.append("<option id=\"");combo.append(escapeHtml(childStr[1]));combo.append("\" value=\"");combo.append(escapeHtml(childStr[1]));combo.append('_').append(escapeHtml(childStr[0]));combo.append("\">");combo.append(escapeHtml(childStr[0]));combo.append("</option>\n");
				 labelsChildsGUID.add(new StringBuffer().append(childStr[1]).append("_").append(this.comboIdentify).toString());
			 }
			 combo.append("</select>\n");
			 
			 // Each filled combo adds ';comboStructure_' plus its GUID to the shared comboIds, in
			 // the same preorder as labelGuidJS.
			 comboIds.append(";comboStructure_");comboIds.append(this.labelGUID);
			 
			 if (this.presentation.equals("true")) {
				 combo.append("</div>\n");
			 } else {
				 combo.append("</span>\n");
			 }
			 combo.append("</div>\n");
		 } catch (Exception e) {
			R01FLog.to("r01e.servlet").severe("*** Exception en el taglib (R01EComboTag.java): " + e.getMessage());
		 }
		 
		 // Descendants are appended after this combo's closing div, so they follow it as siblings
		 // rather than nested inside it; recursion stops once level reaches numberCombo, though
		 // the catalog is still queried once for every drawn combo, the deepest level included.
		 for(int j = 0; j<labelsChildsGUID.size();j++){
			 if (level < numberComboI) {
				 comboLevel = level + 1;
				 combo.append(this.drawCombo((String)labelsChildsGUID.get(j), comboLevel, comboIds));
			 }
		 }
		 return combo;
	 }
}
//-------------------------------------------------------------------------------------------------
