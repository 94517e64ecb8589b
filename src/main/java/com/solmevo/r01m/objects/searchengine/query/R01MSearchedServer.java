/*
 * Represents a searched server by its oid alone. Equality, the storage key and the storage object
 * oid all reduce to serverOid, and fromKey restores it from a key. So getKey followed by fromKey
 * on a fresh instance gives back the same server.
 */
package com.solmevo.r01m.objects.searchengine.query;

import com.solmevo.r01f.log.R01FLog;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class R01MSearchedServer
     extends R01MBaseSearchedStorageObj
  implements Serializable {
	
	private static final long serialVersionUID = 8420230425464340622L;
	
	@Getter @Setter public String serverOid;
	
	public R01MSearchedServer(final String newServerOid) {
		this();
		this.serverOid = newServerOid;
	}
	public R01MSearchedServer(final String newServerOid,
							  final String newName) {
		this(newServerOid);
		this.name = newName;
	}
	
	/**
	 * Two servers match only when both serverOids are non-null and equal. A null on either side,
	 * even on both, gives false, and the name plays no part.
	 */
	@Override
	public boolean equalsTo(final R01MBaseSearchedObj other) {
		if (other instanceof R01MSearchedServer) {
			R01MSearchedServer otherSrvr = (R01MSearchedServer)other;
			boolean eq = true;
			eq &= this.serverOid != null && otherSrvr.serverOid != null && this.serverOid.equals(otherSrvr.serverOid);
			return eq;
		}
		return false;
	}
	@Override
	public String composeDebugInfo() {
		return new StringBuffer().append("serverOid=")
								 .append(this.getServerOid())
								 .toString();
	}
	@Override
	public String getKey() {
		return this.getServerOid();
	}
	/**
	 * A null key is logged as severe and ignored, leaving serverOid as it was; any other string is
	 * taken whole as the oid.
	 */
	@Override
	public void fromKey(final String key) {
		// serverOid
		if (key == null) {
			R01FLog.to("r01m.searchEngine").severe("La key del objeto de almacenamiento server NO es valida: ha de tener el formato serverOid");
			return;
		}
		this.serverOid = key;
	}		
	@Override
	public String getStorageObjOid() {
		return this.getServerOid();
	}		
	
}
