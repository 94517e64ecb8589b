package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;
import java.util.Map;

/**
 * Identifica al tipo de una url.
 */
public class R01MUrlReferenceType implements Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4965498427734825410L;
	
	public int type;
	public boolean presentationPage;
	public String visualAreaType;
	/**
	 * Descripción del tipo de la url.
	 */
	public Map description;
	/**
	 * @return Returns the description.
	 */
	public Map getDescription() {
		return description;
	}
	/**
	 * @param newDescription The description to set.
	 */
	public void setDescription(Map newDescription) {
		description = newDescription;
	}
	/**
	 * @return Returns the presentationPage.
	 */
	public boolean isPresentationPage() {
		return presentationPage;
	}
	/**
	 * @param thePresentationPage The presentationPage to set.
	 */
	public void setPresentationPage(boolean thePresentationPage) {
		presentationPage = thePresentationPage;
	}
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param theType The type to set.
	 */
	public void setType(int theType) {
		type = theType;
	}
	/**
	 * @return Returns the visualAreaType.
	 */
	public String getVisualAreaType() {
		return visualAreaType;
	}
	/**
	 * @param theVisualAreaType The visualAreaType to set.
	 */
	public void setVisualAreaType(String theVisualAreaType) {
		visualAreaType = theVisualAreaType;
	}
	
}
