/*
 * Renders the storage conditions of a search query, covering servers, data stores, areas and work
 * areas, as an HTML block with one titled list for each kind. Each list item is a path of storage
 * directives built by R01MSearchFormatterDirectiveUtils. The path has one directive per level,
 * from the server down to the item's own level, joined by slashes. When all four lists are null or
 * empty, the result is a single HTML comment line rather than an empty buffer.
 */
package com.solmevo.r01m.searchengine.formatters.html.defaults;

import com.solmevo.r01m.objects.searchengine.query.R01MSearchedArea;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedDataRepository;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedServer;
import com.solmevo.r01m.objects.searchengine.query.R01MSearchedWorkArea;
import com.solmevo.r01m.searchengine.formatters.R01MSearchFormatterDirectiveUtils;
import com.solmevo.r01m.searchengine.formatters.interfaces.R01MSearchQueryStorageFormatter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"cast","rawtypes","unchecked"})
public class R01MDefSearchQueryStorageHtmlFormatter 
  implements R01MSearchQueryStorageFormatter,
                 Serializable {

	private static final long serialVersionUID = -2350481932867399364L;
	
	public StringBuffer doFormatStorage(final String lang,
										final List servers,
										final List dataStores,
										final List areas,
										final List workAreas) {
		// This exit is taken only when all four lists are null or empty. If even one list has
		// entries, every non-null list below gets its own section, including empty lists, which
		// produce an empty ul.
		if ((servers == null || servers.size() == 0) &&
			(dataStores == null || dataStores.size() == 0) &&
			(areas == null || areas.size() == 0) &&
			(workAreas == null || workAreas.size() == 0))
			return new StringBuffer("\t<!-- Almacenamiento: NO HAY CONDICICONES -->\r\n");

		// 300 is only the starting capacity; the buffer grows as items are appended.
		StringBuffer outSB = new StringBuffer(300);
		// Output uses tab indentation and CRLF line endings. The outer div opened here is closed
		// only after all four sections, just before returning.
		outSB.append("\t<!-- Almacenamiento -->\r\n")
			 .append("\t<div id='r01QueryStorageDetail' class='r01QueryStorage'>\r\n");
		
		// servers
		if (servers != null) {
			outSB.append("\t\t<div class='r01QueryStorageServers'>\r\n")
				 .append("\t\t\t<span class='r01SearchResumeLabel'>Servidores de Contenidos</span>\r\n")		// literales
				 .append("\t\t\t<ul class='r01SearchList'>\r\n");
			R01MSearchedServer currSearchedServer = null;
			for (Iterator it = servers.iterator(); it.hasNext();) {
				// Each element must be an R01MSearchedServer, or the cast throws
				// ClassCastException; the same holds for the typed casts in the later loops.
				currSearchedServer = (R01MSearchedServer)it.next();
				// A server item gets a single directive with only the server oid set and the three
				// deeper levels null.
				outSB.append("\t\t\t\t<li class='r01SearchListItem'>")
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedServer.getServerOid(),
																					   null,
																					   null,
																					   null))
					 .append("</li>\r\n");
			}								
			// Closes the list and the section div opened above, so each section is complete on its
			// own whatever sections follow.
			outSB.append("\t\t\t</ul>\r\n")
				 .append("\t\t</div>\r\n");
		}		
		
		// dataRepositories
		if (dataStores != null) {
			outSB.append("\t\t<div class='r01QueryStorageDataStores'>\r\n")
				 .append("\t\t\t<span class='r01SearchResumeLabel'>DataStores de Contenidos</span>\r\n")
				 .append("\t\t\t<ul class='r01SearchList'>\r\n");
			R01MSearchedDataRepository currSearchedDS = null;
			for (Iterator it = dataStores.iterator(); it.hasNext();) {
				// A data store item shows two directives: the server alone, then the server plus
				// the data-store oid, giving the path server / data store.
				currSearchedDS = (R01MSearchedDataRepository)it.next();
				// server
				outSB.append("\t\t\t\t<li class='r01SearchListItem'>")
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedDS.getServerOid(),
																					   null,
																					   null,
																					   null))
					 .append(" / ")
				// dataStore
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedDS.getServerOid(),
																					   currSearchedDS.getDataRepositoryOid(),
																					   null,
																					   null))
					 .append("</li>\r\n");
			}								
			outSB.append("\t\t\t</ul>\r\n")
				 .append("\t\t</div>\r\n");
		}
		
		// areas
		if (areas != null) {
			outSB.append("\t\t<div class='r01QueryStorageAreas'>\r\n")
				 .append("\t\t\t<span class='r01SearchResumeLabel'>Areas de Contenidos</span>\r\n")
				 .append("\t\t\t<ul class='r01SearchList'>\r\n");
			R01MSearchedArea currSearchedArea = null;
			for (Iterator it = areas.iterator(); it.hasNext();) {
				// Each area item repeats the path prefix. For server S, repository D and area A,
				// the three directives are built from (S), then (S, D), then (S, D, A), separated
				// by " / ".
				currSearchedArea = (R01MSearchedArea)it.next();
				// server
				outSB.append("\t\t\t\t<li class='r01SearchListItem'>")
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedArea.getServerOid(),
																					   null,
																					   null,
																					   null))
					 .append(" / ")
				// dataRepository
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedArea.getServerOid(),
							 															   currSearchedArea.getDataRepositoryOid(),
																						   null,
																						   null))
					 .append(" / ")
				// area
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedArea.getServerOid(),
							 															   currSearchedArea.getDataRepositoryOid(),
							 															   currSearchedArea.getAreaOid(),
																						   null))
					 .append("</li>\r\n");
			}								
			outSB.append("\t\t\t</ul>\r\n")
				 .append("\t\t</div>\r\n");
		}
		
		// workAreas
		if (workAreas != null) {
			outSB.append("\t\t<div class='r01QueryStorageWorkAreas'>\r\n")
				 .append("\t\t\t<span class='r01SearchResumeLabel'>WorkAreas de Contenidos</span>\r\n")
				 .append("\t\t\t<ul class='r01SearchList'>\r\n");
			R01MSearchedWorkArea currSearchedWA = null;
			for (Iterator it = workAreas.iterator(); it.hasNext();) {
				// Work areas extend the same pattern to four levels. The last directive carries
				// all four oids, so each item shows four directives.
				currSearchedWA = (R01MSearchedWorkArea)it.next();
				// server
				outSB.append("\t\t\t\t<li class='r01SearchListItem'>")
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedWA.getServerOid(),
							 										  		   		   null,
																					   null,
																					   null))
					 .append(" / ")
				// dataRepository
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedWA.getServerOid(),
						   								  								   currSearchedWA.getDataRepositoryOid(),
						   								  								   null,
						   								  								   null))
					 .append(" / ")		   								  								   
				// area
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedWA.getServerOid(),
																					   currSearchedWA.getDataRepositoryOid(),
																					   currSearchedWA.getAreaOid(),
																					   null))
					 .append(" / ")		   								  								   
				// workArea
					 .append(R01MSearchFormatterDirectiveUtils.composeStorageDirective(currSearchedWA.getServerOid(),
																					   currSearchedWA.getDataRepositoryOid(),
																					   currSearchedWA.getAreaOid(),
																					   currSearchedWA.getWorkAreaOid()))
					 .append("</li>\r\n");
			}								
			outSB.append("\t\t\t</ul>\r\n")
				 .append("\t\t</div>\r\n");
		}
		// Closes the outer r01QueryStorageDetail div, which is opened once for any non-empty
		// input.
		outSB.append("\t</div>\r\n");
		return outSB;
	}

}
