/*
 * Flattens the storage configuration into one list and walks it as a plain iterator. The
 * constructor fetches servers, data repositories, areas and work areas from the storage config
 * API, either all of them or only those matching the given oids, and appends each node right after
 * its parent, so a server is followed by its repositories, each repository by its areas and each
 * area by its work areas. Items are of mixed types, so callers tell them apart by class.
 */
package com.solmevo.r01m.utils.contentmanager;

import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.services.R01MClientFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class R01MContentManagerStorageIterator
	implements Iterator,Serializable {

	private static final long serialVersionUID = 2924739823968422093L;
	
	/**
	 * Filled once by _initIterator and not changed afterwards; _listIndex stays -1 when nothing
	 * was found, which makes hasNext false from the start.
	 */
	LinkedList _list = new LinkedList();
	int _listIndex = -1; 
	
	public R01MContentManagerStorageIterator()
		throws R01MConfigLoadException{
		_initIterator(null,null,null, null);
	}
	public R01MContentManagerStorageIterator(String serverOid, String dataStoreOid, String areaOid, String workAreaOid)
		throws R01MConfigLoadException{
		_initIterator(serverOid,dataStoreOid,areaOid,workAreaOid);
	}
	
	private void _initIterator(String serverOid, String dataStoreOid, String areaOid, String workAreaOid)
		throws R01MConfigLoadException{
		
		Map servers = null;
		
		// A null oid at any level means every child at that level; a given oid replaces the child
		// map by a one-entry map holding the config looked up for that oid.
		if (serverOid == null){
			servers = R01MClientFactory.getStorageConfigAPI().getAllServerConfig();
		}else{
			
			servers = new HashMap(1);
			servers.put(serverOid,R01MClientFactory.getStorageConfigAPI().getServerConfig(serverOid));
		}
		
		
		if (servers != null){
			
			for (Iterator itServer = servers.entrySet().iterator();itServer.hasNext();){
			
				Map.Entry meServer = (Map.Entry)itServer.next();
				
				R01MServer server = (R01MServer)meServer.getValue();
				
				// The server is appended before its repositories are read, keeping parents ahead
				// of their children in the list.
				_list.addLast(server);
				
				Map repositorios = null;
				
				if (dataStoreOid == null){
					repositorios = server.getDataRepositories();
				}else{
										
					repositorios = new HashMap(1);
					
					repositorios.put(dataStoreOid,R01MClientFactory.getStorageConfigAPI().getDataRepositoryConfig(serverOid,dataStoreOid));
				}
				
				if (repositorios != null){
					
					for (Iterator itRepository = repositorios.entrySet().iterator();itRepository.hasNext();){
					
						Map.Entry meRepository = (Map.Entry)itRepository.next();
						
						R01MDataRepository repository = (R01MDataRepository)meRepository.getValue();

						_list.addLast(repository);
						
						Map areas = null;
						
						if (areaOid == null){
							areas = repository.getAreas();
						}else{
								
							areas = new HashMap(1);
							
							areas.put(areaOid,R01MClientFactory.getStorageConfigAPI().getAreaConfig(serverOid,dataStoreOid,areaOid));
						}

						if (areas != null){
							
							for (Iterator itArea = areas.entrySet().iterator();itArea.hasNext();){
							
								Map.Entry meArea = (Map.Entry)itArea.next();
								
								R01MArea area = (R01MArea)meArea.getValue();

								_list.addLast(area);
								
								Map workareas = null;

								if (workAreaOid == null){
									workareas  = area.getWorkAreas();
								}else{
										
									workareas = new HashMap(1);
									
									workareas.put(workAreaOid,R01MClientFactory.getStorageConfigAPI().getWorkAreaConfig(serverOid,dataStoreOid,areaOid,workAreaOid));	
								}
								
								if (workareas != null){
							
									for (Iterator itWorkarea = workareas.entrySet().iterator();itWorkarea.hasNext();){
									
										Map.Entry meWorkarea = (Map.Entry)itWorkarea.next();
											
										R01MWorkArea workarea = (R01MWorkArea)meWorkarea.getValue();

										_list.addLast(workarea);
									}
								}
							}
						}
					}
				}				
			}
		}
		
		if (_list.size() > 0){
			_listIndex = 0;
		}
		
	}
	
	public boolean hasNext() {

		if (_list != null){
			if (_listIndex >= 0 && _listIndex < _list.size()){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	public Object next() {
		
		if (hasNext()){
			// Returns the current item and then advances the cursor, so a list of three items is
			// returned at indexes 0, 1 and 2 before hasNext turns false.
			return _list.get(_listIndex++);
		}else{
			// Calling past the end throws IndexOutOfBoundsException reporting the index and list
			// size.
			throw new IndexOutOfBoundsException("NO hay mas elementos en la lista index=" + _listIndex + " : listSize=" + _list.size());
		}
	}

	public void remove() {
		// Items cannot be removed; the list is read-only through this iterator.
		throw new UnsupportedOperationException("NO se soporta la operaci\ufffdn remove() en el objeto R01MContentManagerStorageIterator");
	}
}
