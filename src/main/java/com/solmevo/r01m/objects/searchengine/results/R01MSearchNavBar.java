/*
 * Holds the state of a paged results navigation bar: page and element counters plus an ordered
 * list of items. Items are added through addItem, and each has an item type and a page number.
 * findFirstPageItem and findLastPageItem scan that list from opposite ends for plain page items
 * and pass over the first, previous, next and last controls.
 */
package com.solmevo.r01m.objects.searchengine.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class R01MSearchNavBar 
  implements Serializable {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -5246935201940661166L;

	@Getter @Setter public int navBarBlockSize = 10;	
	@Getter @Setter public int currentPage = -1;
	@Getter @Setter public int totalNumberOfPages = 0;
	
	@Getter @Setter public int currentPageFirstElementNumber = -1;
	@Getter @Setter public int currentPageLastElementNumber = -1;	
	@Getter @Setter public long totalNumberOfResults = -1;
	/**
	 * Raw list whose entries the find methods cast, so it must hold only R01MSearchNavBarItem
	 * objects. The setter may set it to null, and addItem then replaces it with a new list.
	 */
	@Getter @Setter public List navBarItems = new ArrayList();

		
	public R01MSearchNavBar() {
		// default constructor
	}
	
	public R01MSearchNavBar(final int newNavBarBlockSize,
					final int newCurrentPage,
					final int newCurrentPageFirstElementNumber,
					final int newCurrentPageLastElementNumber) {
		this();
		this.navBarBlockSize = newNavBarBlockSize;
		this.currentPage = newCurrentPage;
		this.currentPageFirstElementNumber = newCurrentPageFirstElementNumber;
		this.currentPageLastElementNumber = newCurrentPageLastElementNumber;
	}
	
	public void addItem(final String itemType,
						final int pageNum) {
		if (this.navBarItems == null) this.navBarItems = new ArrayList();
		this.navBarItems.add(new R01MSearchNavBarItem(itemType,pageNum));
	}
	/**
	 * For items [firstPage, prevPage, pageX 3, pageX 4, nextPage] this returns the pageX 3 item,
	 * and findLastPageItem returns the pageX 4 one. With no pageX item, or a null list, both
	 * return null.
	 */
	public R01MSearchNavBarItem findFirstPageItem() {
		if (this.navBarItems == null) return null;
		R01MSearchNavBarItem outItem = null;
		R01MSearchNavBarItem currItem = null;
		for (int i=0; i < this.navBarItems.size(); i++) {
			currItem = (R01MSearchNavBarItem)this.navBarItems.get(i);
			if (currItem.getItemType().equals(R01MSearchNavBarItem.ITEM_PAGE)) {
				outItem = currItem;
				break;
			}
		}
		return outItem;
	}
	public R01MSearchNavBarItem findLastPageItem() {
		if (this.navBarItems == null) return null;
		R01MSearchNavBarItem outItem = null;
		R01MSearchNavBarItem currItem = null;
		for (int i=(this.navBarItems.size()-1); i >= 0; i--) {
			currItem = (R01MSearchNavBarItem)this.navBarItems.get(i);
			if (currItem.getItemType().equals(R01MSearchNavBarItem.ITEM_PAGE)) {
				outItem = currItem;
				break;
			}
		}		
		return outItem;
	}
}
