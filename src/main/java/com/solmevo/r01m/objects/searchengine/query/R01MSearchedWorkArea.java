/*
 * Identifies a searched work area by the four-part path of server, data repository, area and work
 * area. getKey joins the four oids with dots, and fromKey splits such a key back into them.
 * equalsTo compares all four, while getStorageObjOid returns only workAreaOid.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public
class R01MSearchedWorkArea
extends R01MBaseSearchedStorageObj
implements Serializable {
	
	private static final long serialVersionUID = 1119770168557331887L;
	
	@Getter @Setter public String serverOid;
	@Getter @Setter public String dataRepositoryOid;
	@Getter @Setter public String areaOid;
	@Getter @Setter public String workAreaOid;
	
	public R01MSearchedWorkArea(final String newServerOid,
							final String newDataStoreOid,
							final String newAreaOid,
							final String newWorkAreaOid) {
		this();
		this.serverOid = newServerOid;
		this.dataRepositoryOid = newDataStoreOid;
		this.areaOid = newAreaOid;
		this.workAreaOid = newWorkAreaOid;
	}
	public R01MSearchedWorkArea(final String newServerOid,
							final String newDataRepositoryOid,
							final String newAreaOid,
							final String newWorkAreaOid,
							final String newName) {
		this(newServerOid,newDataRepositoryOid,newAreaOid,newWorkAreaOid);
		this.name = newName;
	}

	/**
	 * Every one of the four oids must be non-null and equal on both sides; a single null or
	 * mismatch makes the result false.
	 */
	@Override
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedWorkArea) {
			R01MSearchedWorkArea otherWA = (R01MSearchedWorkArea)other;
			boolean eq = true;
			eq &= this.serverOid != null && otherWA.serverOid != null && this.serverOid.equals(otherWA.serverOid);
			eq &= this.dataRepositoryOid != null && otherWA.dataRepositoryOid != null && this.dataRepositoryOid.equals(otherWA.dataRepositoryOid);
			eq &= this.areaOid != null && otherWA.areaOid != null && this.areaOid.equals(otherWA.areaOid);
			eq &= this.workAreaOid != null && otherWA.workAreaOid != null && this.workAreaOid.equals(otherWA.workAreaOid);
			return eq;
		}
		return false;
	}
	@Override
	public String composeDebugInfo() {
		return new StringBuffer().append("serverOid=")
								 .append(this.serverOid)
								 .append(" dataStoreOid=")
								 .append(this.dataRepositoryOid)
								 .append(" area=")
								 .append(this.areaOid)
								 .append(" workArea=")
								 .append(this.workAreaOid)
								 .toString();
	}
	/**
	 * For oids s1, d1, a1 and w1 this yields "s1.d1.a1.w1". StringBuffer appends a null oid as the
	 * text null.
	 */
	@Override
	public String getKey() {
		return new StringBuffer().append(this.getServerOid())			// serverOid
								 .append(".").append(this.getDataRepositoryOid())	// dataStoreOid
								 .append(".").append(this.getAreaOid())				// areaOid
								 .append(".").append(this.getWorkAreaOid())			// workAreaOid
						.toString();
	}
	@Override
	public void fromKey(final String key) {
		if (key == null) {		
			R01FLog.to("r01m.searchEngine").severe("La key del objeto de almacenamiento workArea NO es valida: ha de tener el formato serverOid.dataRepositoryOid.areaOid.workAreaOid");
			return;		
		}
		// split takes a regular expression, so the dot is escaped. A key like "s1.d1.a1.w1" gives
		// four parts, which are assigned in path order.
		String[] keySplitted = key.split("\\.");
		// Any other part count, for instance "s1.d1.a1" with three parts or an oid that itself
		// holds a dot and so gives five, is only logged. In that case the fields keep their
		// previous values.
		if (keySplitted.length != 4) {
			R01FLog.to("r01m.searchEngine").severe(new StringBuffer().append("La key del ").append("workArea ").append(key).append(" NO es valida: ").append("ha de tener el formato ").append("serverOid.dataRepositoryOid.areaOid.workAreaOid")
								   .toString());
		} else {
			this.serverOid = keySplitted[0];	
			this.dataRepositoryOid = keySplitted[1];
			this.areaOid = keySplitted[2];
			this.workAreaOid = keySplitted[3];
		}
		
	}		
	/**
	 * Only the last segment is returned, unlike getKey, which carries the whole path.
	 */
	@Override
	public String getStorageObjOid() {
		return this.getWorkAreaOid();
	}		
	
}
