/*
 * Declares string-based storage for search queries and guides. Queries are saved as XML under an
 * id and can be checked with existsQuery. Guides are saved with an id, a name and XML, and can be
 * listed, loaded and deleted. Every method declares R01MSearchStorageException.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MSearchStorageException;

import java.util.List;

public interface R01MSearchOrchestatorPersistenceManagerBzd {
	
	public boolean existsQuery(String pQueryId) throws R01MSearchStorageException;
	
	public String execLoadQuery(String pQueryId) throws R01MSearchStorageException;
	
	public void execSaveQuery(String pQueryId, String pQueryAsXml) throws R01MSearchStorageException;
	
	public String execLoadGuide(String pGuide) throws R01MSearchStorageException;
	
	public void execSaveGuide(String pGuideId, String pGuideName, String pGuideAsXml) throws R01MSearchStorageException;
	
	public void execDeleteGuide(String pGuideId) throws R01MSearchStorageException;

	public List execLoadGuideList() throws R01MSearchStorageException;
	
	public String execLoadXMLGuide(String pGuideId) throws R01MSearchStorageException;
}
