/*
 * Turns oids and catalog objects from the data layer into the plain objects handed to the indexing
 * API. A type-code factory creates the empty indexable object, and the compose methods build its
 * parts. Storage and typology come from walking the server, store, area and work-area config and
 * the cluster, family and type config through the client factory APIs. Structure and geo labels
 * come through the cached labels manager, and publication targets through the publisher config
 * API. Config load failures are caught here and become null results or fallback values, so callers
 * must check for null rather than catch. The class is abstract and keeps only the user context as
 * instance state.
 */
package com.solmevo.r01m.objects.searchengine.indexer;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.config.objects.publisher.R01MLogicalPublicationInfo;
import com.solmevo.r01m.config.objects.storage.R01MArea;
import com.solmevo.r01m.config.objects.storage.R01MDataRepository;
import com.solmevo.r01m.config.objects.storage.R01MServer;
import com.solmevo.r01m.config.objects.storage.R01MWorkArea;
import com.solmevo.r01m.config.objects.typology.R01MContentCluster;
import com.solmevo.r01m.config.objects.typology.R01MContentFamily;
import com.solmevo.r01m.config.objects.typology.R01MContentType;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MConfigLoadException;
import com.solmevo.r01m.objects.R01MBasePublicationTarget;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MPublisherConfigAPI;
import com.solmevo.r01m.services.R01MStorageConfigAPI;
import com.solmevo.r01m.services.R01MTypologyConfigAPI;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.cachedmanagers.R01MCachedCatalogLabelsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Base de los conversores de objetos de datos (configuración de almacenamiento, tipología, catalogación, publicación...)
 * a objetos manejados por el API de indexación.
 */
@SuppressWarnings("rawtypes")
public abstract class R01MBaseObjectToIndexableConverter
	    implements Serializable {
	// serial version uid
	static final long serialVersionUID = -168567961257567053L; 
	
	static final String LOG_SEP = "iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii";
	
	/**
	 * True unless the indexer log category is set to OFF. It is evaluated once when the class
	 * loads, so later log level changes do not affect it. In this file it gates only the
	 * fine-level message in obtainIndexableObj.
	 */
	static boolean DEBUG = R01FLog.getLogLevel("r01m.indexerAPI").intValue() != Level.OFF.intValue();
	/**
	 * Read once at class load from the application properties under uiLanguages/lang, with es and
	 * eu passed in as the default array.
	 */
	static final List UI_LANGS = XMLProperties.getPropertyList(R01MConstants.API_APPCODE,"uiLanguages/lang",
																			  new String[] {"es","eu"});
	
/////////////////////////////////////////////////////////////////////////////////////////////
//	INSTANCE VARS
/////////////////////////////////////////////////////////////////////////////////////////////	
	R01MUserContext _userCtx;

/////////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * C'tor  
	 */
	public R01MBaseObjectToIndexableConverter() {
		// do nothing
	}
	/**
	 * C'tor con el contexto del usuario que realiza la acción
	 * @param userCtx
	 */
	public R01MBaseObjectToIndexableConverter(final R01MUserContext userCtx) {
		this();
		// The context goes through the setter, so a subclass that overrides setUserContext also
		// sees the value given here.
		this.setUserContext(userCtx);
	}
/////////////////////////////////////////////////////////////////////////////////////////////
//	CREACION DE OBJETOS INDEXABLES
/////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Crea una instancia del objeto indexable correspondiente 
	 * @param idxObjType
	 * @return un objeto indexable
	 */
	R01MBaseIndexableObject obtainIndexableObj(final int idxObjType) {
		if ( DEBUG ) R01FLog.to("r01m.indexerAPI").fine("\t... obteniendo los datos b\ufffdsicos del objeto indexable");
		
		R01MBaseIndexableObject outIdxObj = null;
		
		// The unknown type returns null before the switch, and any other code without a case also
		// ends in null through the default branch, so callers must check the result before filling
		// it in. Example: OBJECT_TYPE_CONTENT gives a new R01MIndexableContent, whose own
		// constructor already sets its object type.
		if ( idxObjType == R01MBaseIndexableObject.OBJECT_TYPE_UNKNOWN ) return outIdxObj;
		
		switch (idxObjType) {
		case R01MBaseIndexableObject.OBJECT_TYPE_DOCUMENT:
			outIdxObj = new R01MIndexableDocument();
			break;
		case R01MBaseIndexableObject.OBJECT_TYPE_DATAFILE:
			outIdxObj = new R01MIndexableDataFile();
			break;
		case R01MBaseIndexableObject.OBJECT_TYPE_CONTENT:
			outIdxObj = new R01MIndexableContent();
			break;
		case R01MBaseIndexableObject.OBJECT_TYPE_PORTALPAGE:
			outIdxObj = new R01MIndexablePortalPage();
			break;
		case R01MBaseIndexableObject.OBJECT_TYPE_PORTALLANGPAGE:
			outIdxObj = new R01MIndexablePortalLangPage();
			break;
		default:
			outIdxObj = null;
		}
		return outIdxObj;
	}
/////////////////////////////////////////////////////////////////////////////////////////////
//	USER CONTEXT
/////////////////////////////////////////////////////////////////////////////////////////////
	public R01MUserContext getUserContext() {
		return _userCtx;
	}
	public void setUserContext(final R01MUserContext theUserCtx) {
		_userCtx = theUserCtx;
	}
/////////////////////////////////////////////////////////////////////////////////////////////	
/**
 * Convierte la info. de configuración de almacenamiento de un objeto de capa de datos a una info. de almacenamiento manejable por el API de indexado
 * @param serverOid
 * @param dataStoreOid
 * @param areaOid
 * @param workAreaOid
 * @return la info. de almacenamiento indexable
 */
R01MIndexableStorageInfo composeStorageInfo(final String serverOid,final String dataStoreOid,final String areaOid,final String workAreaOid) {
		// Stays null when there is no server oid or config loading fails, so callers can tell
		// "no storage info" apart from a partly filled one.
		R01MIndexableStorageInfo idxStorage = null;
		
		// The storage API is obtained before the try, so only the config lookups below are covered
		// by the catch.
		R01MStorageConfigAPI storageAPI = R01MClientFactory.getStorageConfigAPI();
		try {
			// A level is looked up only when every outer oid is non-null. With serverOid "s1" and
			// dataStoreOid null, the result carries at most the server, even if area and work-area
			// oids are given. A null serverOid returns null.
			if ( serverOid != null ) {
				R01MServer serverCfg = storageAPI.getServerConfig(serverOid);
				idxStorage = new R01MIndexableStorageInfo();
				// A level whose config is not found stays unset, but deeper levels are still
				// looked up with the same oids, so the result can hold an area but no data store.
				if ( serverCfg != null ) {
					idxStorage.setServer(new R01MIndexableStorageObject(serverOid,serverCfg.getAbsolutePath(),serverCfg.getName()));
				}
				if ( dataStoreOid != null ) {
					R01MDataRepository dataRepCfg = storageAPI.getDataRepositoryConfig(serverOid,dataStoreOid); 
					if ( dataRepCfg != null ) {
						idxStorage.setDataStore(new R01MIndexableStorageObject(dataStoreOid,dataRepCfg.getAbsolutePath(),dataRepCfg.getName()));
					}
					if ( areaOid != null ) {
						R01MArea areaCfg = storageAPI.getAreaConfig(serverOid,dataStoreOid,areaOid);
						if ( areaCfg != null ) {
							idxStorage.setArea(new R01MIndexableStorageObject(areaOid,areaCfg.getAbsolutePath(),areaCfg.getName()));
						}
						if ( workAreaOid != null ) {
							R01MWorkArea waCfg = storageAPI.getWorkAreaConfig(serverOid,dataStoreOid,areaOid,workAreaOid);
							if ( waCfg != null ) {
								idxStorage.setWorkArea(new R01MIndexableStorageObject(workAreaOid,waCfg.getAbsolutePath(),waCfg.getName()));
							}
						}
					}
				}
			}
		} catch (R01MConfigLoadException cfgEx) {
			// A load failure at any depth drops the levels already filled and returns null. The
			// trace goes to standard output, not to the indexer log.
			cfgEx.printStackTrace(System.out);
			idxStorage = null;
		}
		return idxStorage;
	}
/////////////////////////////////////////////////////////////////////////////////////////////	
/**
 * Convierte la información de tipología de un objeto en un objeto que puede ser indexado
 * @param clusterOid
 * @param familyOid
 * @param typeOid
 * @return la info. de tipología indexable
 */
R01MIndexableTypoInfo composeTypoInfo(final String clusterOid,final String familyOid,final String typeOid) {
		// Null is returned when there is no cluster oid or when config loading fails.
		R01MIndexableTypoInfo idxTypo = null;
		try {
			// With a null cluster oid nothing is looked up: a warning is logged and null is
			// returned.
			if ( clusterOid != null ) {
				R01MTypologyConfigAPI typoAPI = R01MClientFactory.getTypologyConfigAPI();
				
				idxTypo = new R01MIndexableTypoInfo();
				
				R01MContentCluster clusterCfg = typoAPI.getClusterConfig(clusterOid);
				if ( clusterCfg != null ) {
					idxTypo.setCluster(new R01MIndexableTypoObject(clusterOid,clusterCfg.getNumericId(),
																   clusterCfg.getName(),
																   clusterCfg.getSearchTerms()));
				}
				// The numeric id triple is rewritten at each depth, with 0 for levels not found or
				// not reached, and only the last call counts. Example: cluster id 3 found and
				// family config missing gives (3,0,0); if a type with id 7 is then found, it
				// becomes (3,0,7).
				idxTypo.setNumericId(clusterCfg != null ? clusterCfg.getNumericId() : 0,0,0);
				if ( familyOid != null ) {
					R01MContentFamily familyCfg = typoAPI.getFamilyConfig(clusterOid,familyOid);  
					if ( familyCfg != null ) {
						idxTypo.setFamily(new R01MIndexableTypoObject(familyOid,familyCfg.getNumericId(),
																	  familyCfg.getName(),
																	  familyCfg.getSearchTerms()));
					}
					idxTypo.setNumericId(clusterCfg != null ? clusterCfg.getNumericId() : 0,familyCfg != null ? familyCfg.getNumericId() : 0,0);
					if ( typeOid != null ) {
						R01MContentType typeCfg = typoAPI.getTypeConfig(clusterOid,familyOid,typeOid);
						if ( typeCfg != null ) {
							idxTypo.setType(new R01MIndexableTypoObject(typeOid,typeCfg.getNumericId(),
																	    typeCfg.getName(),
																	    typeCfg.getSearchTerms()));
						}
						idxTypo.setNumericId(clusterCfg != null ? clusterCfg.getNumericId() : 0,familyCfg != null ? familyCfg.getNumericId() : 0,typeCfg != null ? typeCfg.getNumericId() : 0);
					} else {
						// Reached when the type oid is null; the result still keeps its cluster
						// and family parts.
						R01FLog.to("r01m.indexerAPI").warning("ContentToIndexableConverter: NO se puede obtener la informaci\ufffdn del tipo del contenido: " + clusterOid 
								 + "," + familyOid + "," + typeOid);
					}
				} else {
					// Reached when the family oid is null; the result keeps only the cluster part
					// and the (cluster,0,0) id.
					R01FLog.to("r01m.indexerAPI").warning("ContentToIndexableConverter: NO se puede obtener la informaci\ufffdn de la familia del contenido " + clusterOid 
							 + "," + familyOid + "," + typeOid);
				}
			} else {
				R01FLog.to("r01m.indexerAPI").warning("ContentToIndexableConverter: NO se puede obtener la informaci\ufffdn del cluster del contenido " + clusterOid 
						 + "," + familyOid + "," + typeOid);
			}
		} catch (R01MConfigLoadException cfgEx) {
			// As with storage, a failure at any depth discards the partly built object and returns
			// null.
			cfgEx.printStackTrace(System.out);
			idxTypo = null;
		}
		return idxTypo;
	
	}
////////////////////////////////////////////////////////////////////////////////////////////////////////
	
/**
 * Convierte una colección de etiquetas de catalogación en ejes en etiquetas indexables
 * @param labels
 * @return lista de objetos indexables
 */		
List composeStructureCatalogs(final Collection labels) {
		R01FLog.to("r01m.indexerAPI").fine("\t... obteniendo la informaci\ufffdn de catalogaci\ufffdn en ejes del contenido");
		
		List outLabels = null;
		
		// A null collection gives null, while an empty one gives an empty list, so callers must
		// handle both.
		if ( labels == null ) return outLabels;
				
		outLabels = new ArrayList(labels.size());
		R01MStructureCatalog currCat = null;
		R01MIndexableStructureCatalog currIndexableLabel = null;
		
		for ( Iterator it = labels.iterator(); it.hasNext(); ) {
			// Every element must be an R01MStructureCatalog or the cast throws.
			currCat = (R01MStructureCatalog)it.next();
			currIndexableLabel = new R01MIndexableStructureCatalog();
			
			// A missing oid, structure oid or role is written as "-1", so these fields of the
			// indexable label never hold null.
			currIndexableLabel.setLabelOid(currCat.getOid() != null ? currCat.getOid() : "-1");
			currIndexableLabel.setStructureOid(currCat.getStructureOid() != null ? currCat.getStructureOid() : "-1");
			currIndexableLabel.setLabelRoleInStructure(currCat.getRole() != null ? currCat.getRole() : "-1");
			
			// Stays "-1" unless the cached manager finds the label and that label has an id.
			currIndexableLabel.setLabelNumericId("-1");
			
			// The lookup uses the already defaulted oid, so a catalog with no oid is looked up as
			// "-1".
			R01MLabel currLabel = R01MCachedCatalogLabelsManager.getLabel(currIndexableLabel.getLabelOid());
			if ( currLabel != null ) {
				currIndexableLabel.setLabelNumericId(currLabel.getLabelId() != null ? currLabel.getLabelId().toString() : "-1");
								
				// guardar los términos de la etiqueta
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getStructureLabelTerms(currCat.getOid()));
				// Terms are set only when the label was found. They were fetched by the catalog's
				// own oid, not the defaulted one, and stay null if the manager returned null.
				currIndexableLabel.setTerms(terms);
			}
			// One output entry per input element, in iteration order, with duplicates kept.
			outLabels.add(currIndexableLabel);
		}
		return outLabels;
	}
/**
 * Convierte una colección de etiquetas de catalogación geográfica en etiquetas indexables
 * @param geoLabels
 * @return lista de objetos indexables
 */
List composeGeoCatalogs(final Collection geoLabels) {
		R01FLog.to("r01m.indexerAPI").fine("\t... obteniendo la informaci\ufffdn de catalogaci\ufffdn geogr\ufffdfica del contenido");
		
		List outLabels = null;
		
		if ( geoLabels == null ) return outLabels;
		
		outLabels = new ArrayList(geoLabels.size());
		
		// One map per geographic level, each keyed by the oid's string form, so the output holds
		// at most one entry per distinct oid per level. Example: two input labels sharing country
		// c1 but with territories t1 and t2 give one country entry and two territory entries,
		// three in total.
		Map countries = new HashMap();
		Map territories = new HashMap();
		Map provinces = new HashMap();
		Map municipalities = new HashMap();
		Map cities = new HashMap();
		Map streets = new HashMap();
		
		R01MGeoCatalog currGeoLabel = null;
		R01MIndexableGeoCatalog currIdxLabel = null;
		
		for ( Iterator it = geoLabels.iterator(); it.hasNext(); ) {
			currGeoLabel = (R01MGeoCatalog)it.next();
			
			// Each level is checked on its own, so one input label can add up to six entries, and
			// a missing outer level does not stop the inner ones.
			if ( currGeoLabel.getCountry() != null && countries.get(currGeoLabel.getCountry()) == null ) {
				currIdxLabel = new R01MIndexableGeoCatalog();
				// This structure name is also the first argument passed to getGeoLabelTerms, so
				// changing it changes which terms are fetched.
				currIdxLabel.setGeoStructureOid("countries");
				currIdxLabel.setGeoLabelOid(currGeoLabel.getCountry().toString());
				
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getGeoLabelTerms(currIdxLabel.getGeoStructureOid(),
																							    currIdxLabel.getGeoLabelOid()));
				
				currIdxLabel.setTerms(terms);
				countries.put(currIdxLabel.getGeoLabelOid(),currIdxLabel);
			}
			if ( currGeoLabel.getTerritory() != null && territories.get(currGeoLabel.getTerritory()) == null ) {
				currIdxLabel = new R01MIndexableGeoCatalog();
				currIdxLabel.setGeoStructureOid("territories");
				currIdxLabel.setGeoLabelOid(currGeoLabel.getTerritory().toString());
				
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getGeoLabelTerms(currIdxLabel.getGeoStructureOid(),
																							    currIdxLabel.getGeoLabelOid()));
				currIdxLabel.setTerms(terms);
				territories.put(currIdxLabel.getGeoLabelOid(),currIdxLabel);
			}
			if ( currGeoLabel.getProvince() != null && provinces.get(currGeoLabel.getProvince()) == null ) {
				currIdxLabel = new R01MIndexableGeoCatalog();
				currIdxLabel.setGeoStructureOid("provinces");
				currIdxLabel.setGeoLabelOid(currGeoLabel.getProvince().toString());
				
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getGeoLabelTerms(currIdxLabel.getGeoStructureOid(),
																							    currIdxLabel.getGeoLabelOid()));
				
				currIdxLabel.setTerms(terms);
				provinces.put(currIdxLabel.getGeoLabelOid(),currIdxLabel);
			}
			if ( currGeoLabel.getMunicipality() != null && municipalities.get(currGeoLabel.getMunicipality()) == null ) {
				currIdxLabel = new R01MIndexableGeoCatalog();
				currIdxLabel.setGeoStructureOid("municipalities");
				currIdxLabel.setGeoLabelOid(currGeoLabel.getMunicipality().toString());
				
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getGeoLabelTerms(currIdxLabel.getGeoStructureOid(),
																							    currIdxLabel.getGeoLabelOid()));
				
				currIdxLabel.setTerms(terms);
				municipalities.put(currIdxLabel.getGeoLabelOid(),currIdxLabel);
			}
			if ( currGeoLabel.getCity() != null && cities.get(currGeoLabel.getCity()) == null ) {
				currIdxLabel = new R01MIndexableGeoCatalog();
				currIdxLabel.setGeoStructureOid("cities");
				currIdxLabel.setGeoLabelOid(currGeoLabel.getCity().toString());
				
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getGeoLabelTerms(currIdxLabel.getGeoStructureOid(),
																							    currIdxLabel.getGeoLabelOid()));
				
				currIdxLabel.setTerms(terms);
				cities.put(currIdxLabel.getGeoLabelOid(),currIdxLabel);
			}
			if ( currGeoLabel.getStreet() != null && streets.get(currGeoLabel.getStreet()) == null ) {
				currIdxLabel = new R01MIndexableGeoCatalog();
				currIdxLabel.setGeoStructureOid("streets");
				currIdxLabel.setGeoLabelOid(currGeoLabel.getStreet().toString());
				
				List terms = this._transformLabelTermsList(R01MCachedCatalogLabelsManager.getGeoLabelTerms(currIdxLabel.getGeoStructureOid(),
																							    currIdxLabel.getGeoLabelOid()));
				
				currIdxLabel.setTerms(terms);
				streets.put(currIdxLabel.getGeoLabelOid(),currIdxLabel);
			}
		}
		// Output is grouped by level, countries first and streets last. Order within a level
		// follows HashMap iteration and is not defined.
		if ( countries.size() > 0 ) {
			for (Iterator it=countries.values().iterator(); it.hasNext(); ) {
				outLabels.add(it.next());
			}
		}
		if ( territories.size() > 0 ) {
			for (Iterator it=territories.values().iterator(); it.hasNext(); ) {
				outLabels.add(it.next());
			}
		}
		if ( provinces.size() > 0 ) {
			for (Iterator it=provinces.values().iterator(); it.hasNext(); ) {
				outLabels.add(it.next());
			}
		}
		if ( municipalities.size() > 0 ) {
			for (Iterator it=municipalities.values().iterator(); it.hasNext(); ) {
				outLabels.add(it.next());
			}
		}
		if ( cities.size() > 0 ) {
			for (Iterator it=cities.values().iterator(); it.hasNext(); ) {
				outLabels.add(it.next());
			}
		}
		if ( streets.size() > 0 ) {
			for (Iterator it=streets.values().iterator(); it.hasNext(); ) {
				outLabels.add(it.next());
			}
		}
		return outLabels;
	}
/**
 * Convierte la lista de términos recibida en R01MIndexableLabelTerms
 * @param managerTerms
 * @return lista de términos indexables
 */
private List _transformLabelTermsList(final List managerTerms) {
		// A null input passes through as null rather than as an empty list.
		if ( managerTerms == null ) return null;
		
		List indexableTerms = new ArrayList();
		
		String[] currTerm = null;
		
		for ( Iterator tit = managerTerms.iterator(); tit.hasNext(); ) {
			// Each element must be a String array of at least two items. The first two go to the
			// term constructor in that order, and any extra items are ignored.
			currTerm = (String[])tit.next();
			indexableTerms.add(new R01MIndexableLabelTerm(currTerm[0],currTerm[1]));
		}
		return indexableTerms;
	}
/**
 * Compone la información de publicación indexable a partir de los destinos de publicación
 * @param pubInfo
 * @return lista de info. de publicación indexable, o null si no hay destinos
 */
List composePublicationInfo(final List pubInfo) {
		// Both null and empty input give null, unlike composeStructureCatalogs, which returns an
		// empty list for an empty collection.
		if ( pubInfo == null || pubInfo.isEmpty() ) return null;
		
		R01MBasePublicationTarget currPubTarget = null;
		List pubIdxInfo = new ArrayList();
		
		for ( Iterator it = pubInfo.iterator(); it.hasNext(); ) {
			// Elements must be R01MBasePublicationTarget. One output entry is produced for each,
			// in input order, duplicates included.
			currPubTarget = (R01MBasePublicationTarget)it.next();
			
			R01MLogicalPublicationInfo logicaldest=null;
			try {
				// The API is fetched inside the loop and the try, so a load failure affects only
				// the current target.
				R01MPublisherConfigAPI pubAPI = R01MClientFactory.getPublisherConfigAPI();
				logicaldest = pubAPI.getLogicalPublicationConfig(currPubTarget.getOid());
				
			} catch (R01MConfigLoadException cfgLoadEx) {
				R01FLog.to("r01m.indexerAPI").warning("NO se ha podido obtener la configuraci\ufffdn del destino de publicaci\ufffdn " + currPubTarget.getOid() + ": " + cfgLoadEx.getMessage());
			}
			// When the config could not be loaded or was not found, the entry is still written
			// with alias "contenidos" and numeric id -1, so one bad target does not drop the
			// others.
			String pubDestAlias = logicaldest != null ? logicaldest.getContentAlias() : "contenidos";
			int pubDestNumericId = logicaldest != null ? logicaldest.getNumericId() : -1;
			pubIdxInfo.add(new R01MIndexablePublicationInfo(currPubTarget.getOid(),pubDestNumericId,pubDestAlias,
													  		currPubTarget.getState(),currPubTarget.getPublishDate()));
		}
		return pubIdxInfo;
	}
}
