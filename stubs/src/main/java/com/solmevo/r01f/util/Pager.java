/* Stand-in for the absent framework class com.solmevo.r01f.util.Pager: paging state (pages and nav-bar blocks) of a result list. */
package com.solmevo.r01f.util;

import java.io.Serializable;

/**
 * Paginador. Las páginas se numeran desde 1; un bloque son blockSize páginas consecutivas de la barra de navegación.
 * Los métodos get...PageElementNumber / ...BlockLast/FirstElementNumber devuelven números de PÁGINA;
 * getCurrentPageFirst/LastElementNumber devuelven números de ELEMENTO (desde 1).
 * Los movimientos nunca lanzan excepción: la página queda siempre entre 1 y max(pageCount,1).
 */
public class Pager
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int _elementCount;
	private final int _pageSize;
	private final int _blockSize;
	private int _currentPage = 1;

	public Pager(final int elementCount,final int pageSize,final int blockSize) {
		_elementCount = Math.max(0,elementCount);
		_pageSize = Math.max(1,pageSize);
		_blockSize = Math.max(1,blockSize);
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	TAMAÑOS
/////////////////////////////////////////////////////////////////////////////////////////
	public int getElementCount() {
		return _elementCount;
	}
	public int getPageSize() {
		return _pageSize;
	}
	public int getPageCount() {
		return (_elementCount + _pageSize - 1) / _pageSize;
	}
	public int getBlockSize() {
		return _blockSize;
	}
	public int getBlockCount() {
		return (this.getPageCount() + _blockSize - 1) / _blockSize;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PAGINA Y BLOQUE ACTUALES
/////////////////////////////////////////////////////////////////////////////////////////
	public int getCurrentPageElementNumber() {
		return _currentPage;
	}
	public int getCurrentBlockNumber() {
		return (_currentPage - 1) / _blockSize + 1;
	}
	public int[] getCurrentBlockPageNumbers() {
		int first = (this.getCurrentBlockNumber() - 1) * _blockSize + 1;
		int last = Math.min(first + _blockSize - 1,this.getPageCount());
		int[] outPages = new int[Math.max(0,last - first + 1)];
		for (int i=0; i < outPages.length; i++) outPages[i] = first + i;
		return outPages;
	}
	public int getCurrentPageFirstElementNumber() {
		return (_currentPage - 1) * _pageSize + 1;
	}
	public int getCurrentPageLastElementNumber() {
		return Math.min(_currentPage * _pageSize,_elementCount);
	}
	public Object getCurrentPageFirstElement() {
		return Integer.valueOf(this.getCurrentPageFirstElementNumber());
	}
	public Object getCurrentPageLastElement() {
		return Integer.valueOf(this.getCurrentPageLastElementNumber());
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PAGINAS DE LA BARRA DE NAVEGACION
/////////////////////////////////////////////////////////////////////////////////////////
	public int getFirstPageElementNumber() {
		return 1;
	}
	public int getLastPageElementNumber() {
		return this.getPageCount();
	}
	public int getCurrentPagePrevElementNumber() {
		return _currentPage - 1;
	}
	public int getCurrentPageNextElementNumber() {
		return _currentPage + 1;
	}
	public int getPrevBlockLastElementNumber() {
		return Math.max(1,(this.getCurrentBlockNumber() - 1) * _blockSize);
	}
	public int getNextBlockFirstElementNumber() {
		return Math.min(this.getCurrentBlockNumber() * _blockSize + 1,Math.max(1,this.getPageCount()));
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	MOVIMIENTOS
/////////////////////////////////////////////////////////////////////////////////////////
	public void goToPage(final int page) {
		_currentPage = Math.max(1,Math.min(page,this.getPageCount()));
	}
	public void goToFirstPage() {
		this.goToPage(1);
	}
	public void goToLastPage() {
		this.goToPage(this.getPageCount());
	}
	public void goToPrevPage() {
		this.goToPage(_currentPage - 1);
	}
	public void goToNextPage() {
		this.goToPage(_currentPage + 1);
	}
	public void gotoPrevBlockLastPage() {
		this.goToPage(this.getPrevBlockLastElementNumber());
	}
	public void gotoNextBlockFirstPage() {
		this.goToPage(this.getNextBlockFirstElementNumber());
	}
}
