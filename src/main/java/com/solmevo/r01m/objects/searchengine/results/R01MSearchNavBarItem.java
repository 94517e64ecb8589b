/*
 * Models a single navigation bar entry: an item type, one of the string constants below, and the
 * page number it points to.
 */
package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public
class R01MSearchNavBarItem 
  implements Serializable {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 910019326125475597L;

	public static final String ITEM_FIRST_PAGE = "firstPage";
	public static final String ITEM_PREV_BLOCK = "previousBlock";
	public static final String ITEM_PREV_PAGE = "prevPage";
	public static final String ITEM_PAGE = "pageX";
	public static final String ITEM_NEXT_PAGE = "nextPage";	
	public static final String ITEM_NEXT_BLOCK = "nextBlock";
	public static final String ITEM_LAST_PAGE = "lastPage";

	/**
	 * Without arguments an item is a plain page entry for page 1. ITEM_PAGE is the type the
	 * navigation bar's first and last page searches match on.
	 */
	@Getter @Setter public String itemType = ITEM_PAGE;
	@Getter @Setter public int pageNum = 1;
	
	public R01MSearchNavBarItem() {
		// default constructor
	}
	public R01MSearchNavBarItem(final String newNavBarItemType,
								final int newPageNum) {
		this.itemType = newNavBarItemType;
		this.pageNum = newPageNum;
	}

}
