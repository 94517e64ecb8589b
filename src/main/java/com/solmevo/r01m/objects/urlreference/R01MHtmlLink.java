package com.solmevo.r01m.objects.urlreference;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

/**
 * Link attributes held in public fields, with accessors for mapping to and from XML. All String
 * fields start as empty strings, not null.
 */
public class R01MHtmlLink implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7456177936786946926L;
	public String a = "";
	public int urltype = 0;	
	public String alt = "";
	public String title = "";
	public String target = "";
	public String href = "";
	public String onmousedown = "";
	
	/**
	 * Attribute names checked by validateHtmlTagAttributes, in this order. Matching is literal and
	 * case-sensitive, so "urlType" matches only that exact spelling.
	 */
	private static final String[] attributes = {"urlType","alt","title","target","href","onmousedown"};
	
	
	
	public String getA() {
		return a;
	}	
	public void setA(String newA) {
		a = newA;
	}
	
	public String getHref() {
		return href;
	}
	
	public void setHref(String theHref){
		href = theHref;
	}
	
	public String getOnmousedown() {
		return onmousedown;
	}	
	
	public void setOnmousedown(String theOnmousedown){
		onmousedown = theOnmousedown;
	}
	                                                   
	public int getUrltype() {
		return urltype;
	}
	
	public void setUrltype(int theUrltype) {
		urltype = theUrltype;
	}
			
	public String getTitle() {
		return title;
	}	
	
	public void setTitle(String theTitle) {
		title = theTitle;
	}
	
	public String getAlt() {
		return alt;
	}	
	
	public void setAlt(String theAlt) {
		 alt=theAlt;
	}
	
	/**
	 * Ajusta las cadenas de atributos en un tag html rellenando con comillas los posibles atributos que 
	 * puedan estar sin esas comillas
	 * @param htmlTag tag HTML completo (incluyendo lso inicio de tag <a y final />
	 * @return una nuevo tag con las comillas correctas
	 */
	public static String validateHtmlTagAttributes(String htmlTag) {
		// Each pass takes the tag produced by the previous pass, so the order of the attributes
		// array is the order of the changes.
		for(int i=0; i<attributes.length; i++) {
			htmlTag = validateHtmlTagAttribute(htmlTag,attributes[i]);
		}
		return htmlTag;
	}
	/**
	 * Ajusta una cadena de atributos en un tag html rellenando con comillas los posibles atributos que puedan estar sin esas comillas
	 * @param htmlTag tag HTML completo (incluyendo lso inicio de tag <a y final />
	 * @param attribute atributo a chequear si tiene comillas (no debe incluir el '=')
	 * @return una nuevo tag con las comillas correctas
	 */
	public static String validateHtmlTagAttribute(String htmlTag,
											      String attribute) {
		// If the quoted form (double or single quotes) appears anywhere in the tag, the tag is
		// returned unchanged, even if another occurrence is unquoted.
		int indexOfAttribute = htmlTag.indexOf(attribute + "=\"");
		if (indexOfAttribute == -1) indexOfAttribute = htmlTag.indexOf(attribute + "='");
		
		if(indexOfAttribute != -1) {
			// -- el atributo YA tiene las comillas en la cadena 
			//    href="http://asdf sadf2">
			//    	  |								 
			return htmlTag; 
		} 
		
		indexOfAttribute = htmlTag.indexOf(attribute + "=");
		if(indexOfAttribute == -1) {
			// -- atributo NO está en el tag html
			return htmlTag;
		}

		// -- el atributo NO tiene las comillas en la cadena:
		//    			 indexOfAttribute		 indexOfValue
		//    			  	   |						  |
		//    href=spoiler!spoiler?spoiler...spoilerspoiler/spoilerspoiler
		//    	  |								 indexOfValueEnd
		//    indexOfAttribute					   |					                   
		int indexOfValue = indexOfAttribute + attribute.length() + 1;
		// The value runs from just after '=' up to the next space, or up to the end of the tag for
		// the last attribute. For "<a href=x.html title="t">" and attribute "href", the value starts
		// at index 3+4+1=8, the space is at 14, and the value is "x.html".
		int indexOfValueEnd = htmlTag.indexOf(" ",indexOfValue);
		if (indexOfValueEnd == -1) indexOfValueEnd = htmlTag.indexOf(">",indexOfValue);
		String value = htmlTag.substring(indexOfValue,indexOfValueEnd);
		String fullAttribute = attribute + "=" + value;
		
		// -- sustitucion literal: el valor puede contener caracteres especiales de expresiones regulares
		htmlTag = htmlTag.replace(fullAttribute,
								  attribute + "=\"" + value + "\"");
		
		return htmlTag;
	}
	
	
	/**
	 * Builds a sample link and prints its XML form through the mapping file. A marshalling error
	 * is only printed.
	 */
	public static void main(String[] args) {
		R01MHtmlLink htmlLink = new R01MHtmlLink();
		htmlLink.setA("texto"); 
		htmlLink.setHref("urlQue se");
		htmlLink.setUrltype(0);
		htmlLink.setOnmousedown("");
		String pathMap = R01MConstants.HTMLTOURLREFERENCER_MAPFILE;
		try {
			String xml = XOManager.getXML(pathMap,htmlLink);
			System.out.println("xml: "+xml);
		} catch (XOMarshallerException maEx) {
			System.out.println(maEx.getMessage() +"," + maEx);
		}
	}
	/**
	 * @return Returns the target.
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @param target The target to set.
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
