/*
 * Serializable holder for one query result: how many hits came back, how many matched in total,
 * and the hit list itself. It is filled either by the three-argument constructor or by the
 * setters, and nothing checks that _numHits matches the size of _hits.
 */
package com.solmevo.r01m.searchengine.autonomy;

import java.io.Serializable;
import java.util.List;

public class R01MAutonomyQueryResponseWrapper implements Serializable {

	private static final long serialVersionUID = 7166396988183356091L;
	
	private int _numHits = 0; // no of hits returned
	
	private int _totalHits = 0; // the total no of hits matching the query

	/**
	 * Raw List, so elements are untyped; both the constructor and setHits store the given
	 * reference itself.
	 */
	private List _hits; // the returned hits

	/**
	 * Leaves both counts at 0 and _hits null until the setters are called.
	 */
	public R01MAutonomyQueryResponseWrapper() {
    }
    
	public R01MAutonomyQueryResponseWrapper(int newNumHits, int newTotalHits, List newHits) {
        _numHits = newNumHits;
        _totalHits = newTotalHits;
        _hits = newHits;
    }

	public List getHits() {
        return _hits;
    }

    public void setHits(List theHits) {
        _hits = theHits;
    }
    
    public int getNumHits() {
        return _numHits;
    }

    public void setNumHits(int theNumHits) {
        _numHits = theNumHits;
    }
    
    public int getTotalHits() {
        return _totalHits;
    }

    public void setTotalHits(int theTotalHits) {
        _totalHits = theTotalHits;
    }

}
