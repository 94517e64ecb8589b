/*
 * Holds the window settings for opening a reference: new-window flag, height, width, x, y and an
 * accessibility flag, all kept as strings. The field initialisers and the no-argument constructor
 * set the same defaults. The six-argument constructor routes each value through its setter.
 */
package com.solmevo.r01m.objects.urlreference;

import java.io.Serializable;

public class R01MUrlReferenceWindowAppearance implements Serializable{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 2164883162457314287L;
	/**
	 * Sizes and positions are strings, so consumers must parse them. Nothing in this class checks
	 * that they are numeric.
	 */
	public String refNewWindow = "false"; //windows will open in the same window
	public String refWindowHeight = "600"; 
	public String refWindowWidth = "800";
	public String refWindowX = "0";
	public String refWindowY = "0";
	public String refWindowAccessible = "false";
	

	
	/**
	 * Height comes before width: ("true","600","800","0","0","false") gives a window 600 high and
	 * 800 wide.
	 */
	public R01MUrlReferenceWindowAppearance(
			String newWindow,
			String windowHeight,
			String windowWidth,
			String windowX,
			String windowY,
			String windowAccessible
			) {
		super();
		setRefNewWindow(newWindow);
		setRefWindowHeight(windowHeight);
		setRefWindowWidth(windowWidth);
		setRefWindowX(windowX);
		setRefWindowY(windowY);
		setRefWindowAccessible(windowAccessible);
	}
	
	/**
	 * These assignments run after the field initialisers, so their values are the ones that take
	 * effect. Keep both sets equal when changing a default.
	 */
	public R01MUrlReferenceWindowAppearance () {

		refNewWindow = "false"; //windows will open in the same window
		refWindowHeight = "600"; 
		refWindowWidth = "800";
		refWindowX = "0";
		refWindowY = "0";
		refWindowAccessible = "false";
	}
	
	public String getRefNewWindow() {
		return refNewWindow;
	}
	public void setRefNewWindow(String theRefNewWindow) {
		refNewWindow = theRefNewWindow;
	}
	public String getRefWindowHeight() {
		return refWindowHeight;
	}
	public void setRefWindowHeight(String theRefWindowHeight) {
		refWindowHeight = theRefWindowHeight;
	}
	public String getRefWindowWidth() {
		return refWindowWidth;
	}
	public void setRefWindowWidth(String theRefWindowWidth) {
		refWindowWidth = theRefWindowWidth;
	}
	public String getRefWindowX() {
		return refWindowX;
	}
	public void setRefWindowX(String theRefWindowX) {
		refWindowX = theRefWindowX;
	}
	public String getRefWindowY() {
		return refWindowY;
	}
	public void setRefWindowY(String theRefWindowY) {
		refWindowY = theRefWindowY;
	}
	
	public static void main(String[] args) {
}

	public String getRefWindowAccessible() {
		return refWindowAccessible;
	}
	public void setRefWindowAccessible(String theRefWindowAccessible) {
		refWindowAccessible = theRefWindowAccessible;
	}
}
