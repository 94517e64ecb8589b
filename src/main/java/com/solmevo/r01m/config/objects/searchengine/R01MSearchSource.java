package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Settings for one search source. R01MSearchEngineConfig finds it by its context and oid together,
 * so that pair should be unique across the configuration.
 */
public class R01MSearchSource
  implements Serializable
{ 
	private static final long serialVersionUID = 6170476010056400590L;
/** def **/	
private String oid; 									/* Id del enlace con el que identificamos el origen de búsqueda, por ejemplo 'LRJ'  */
						
private String context;									/* Id del contexto, por ejemplo : portales  */
													
private String internalName;							/* Nombre interno que le damos al origen en este archivo */
									
private Map name;	/** ML **/							/* Nombre externo (el que ve el usuario) en varios idiomas */
												
private Map description;	/** ML **/					/* Descripción (la que ve el usuario) en varios idiomas */
									
private Map images;										/* Imágenes asociadas al origen de búsqueda, como por ejemplo el logo, un icono, etc map por tipos*/
											
private R01MSearchMetaDataStorageConfigLocation 		
	searchMetaDataStorageConfigLocation;				/* Información sobre donde se encuentra la configuración de los metadatos de los documentos de ESTE origen de búsqueda */
	
private Map availableClusters; /** Map<String,R01MSearchSourceCluster> **/
 													/* Cluster activos con los que trabajará el origen de búsqueda. */
	
private List availablePublicationTargets; /** List<R01MSearchSourcePubliTarget> **/
 													/* Targets de publicación activos con los que trabajará el origen de búsqueda. */
	
private Map searchPerformers; /** Map<String,R01MSearchSourcePerformer> **/
 													/* Clases que resuelven las consultas sobre este motor de búsqueda.
													 * Se usa la que esté activa; si ninguna lo está, se toma una cualquiera 
 													 */
private List indexers;	/** List<R01MSearchSourceIndexer> */
					
public R01MSearchSource() 
{
	super();
}
/** getters / setters **/
public String getOid() 
{
    return this.oid;
}
public void setOid(final String theOid) 
{
    this.oid = theOid;
}
public String getContext() 
{
    return this.context;
}
public void setContext(final String theContext) 
{
    this.context = theContext;
}
public String getInternalName() 
{
    return this.internalName;
}
public void setInternalName(final String theInternalName) 
{
    this.internalName = theInternalName;
}
public Map getName() 
{
    return this.name;
}
public void setName(final Map theName) 
{
    this.name = theName;
}
public Map getDescription() 
{
    return this.description;
}
public void setDescription(final Map theDescription) 
{
    this.description = theDescription;
}
public Map getImages() 
{
    return this.images;
}
public void setImages(final Map theImages) 
{
    this.images = theImages;
}
public Map getAvailableClusters() 
{
    return this.availableClusters;
}
public void setAvailableClusters(final Map theAvailableClusters) 
{
    this.availableClusters = theAvailableClusters;
}
public List getAvailablePublicationTargets()
{
	return this.availablePublicationTargets;
}
public void setAvailablePublicationTargets(final List theAvailablePublicationTargets)
{
	this.availablePublicationTargets = theAvailablePublicationTargets;
}
public Map getSearchPerformers() 
{
    return this.searchPerformers;
}
public void setSearchPerformers(final Map theSearchPerformers) 
{
    this.searchPerformers = theSearchPerformers;
}
/**
 * Returns null when no performers are set or spId is absent.
 */
public R01MSearchSourcePerformer getSearchPerformer(final String spId)
{
	return (R01MSearchSourcePerformer)(this.searchPerformers == null ? null : this.searchPerformers.get(spId));
}
/**
 * Obtiene el performer activo
 * @return
 */
public R01MSearchSourcePerformer getActiveSearchPerformer()
{
	R01MSearchSourcePerformer outPerformer = null;
	// A null or empty map is the only case that returns null. Otherwise a performer is always
	// returned.
	if (this.searchPerformers == null || this.searchPerformers.size() <= 0) return outPerformer;
	
	// Hay algún proveedor de búsqueda que está activo?
	R01MSearchSourcePerformer currSP = null;
	// Takes the first active performer. If several are active, which one is returned depends on
	// the map's iteration order.
	for (final Iterator it = this.searchPerformers.values().iterator(); it.hasNext();)
	{
		currSP = (R01MSearchSourcePerformer)it.next();
		if (currSP.isActive())
		{
			outPerformer = currSP;
			break;
		}
	}
	// Si ninguno de los componentes de búsqueda estaba activo, toma un elemento cualquiera para servir de default
	if (outPerformer == null)
	{
		// Fallback when none is active: the first value in iteration order. With an unordered map
		// this choice is arbitrary. Values that are not R01MSearchSourcePerformer make toArray
		// throw.
		outPerformer = ((R01MSearchSourcePerformer[])this.searchPerformers.values().toArray(new R01MSearchSourcePerformer[this.searchPerformers.values().size()]))[0];
	}
	return outPerformer;
}
public List getIndexers() 
{
    return this.indexers;
}
public void setIndexers(final List theIndexers) 
{
    this.indexers = theIndexers;
}
public R01MSearchMetaDataStorageConfigLocation getSearchMetaDataStorageConfigLocation() 
{
    return this.searchMetaDataStorageConfigLocation;
}
public void setSearchMetaDataStorageConfigLocation(final R01MSearchMetaDataStorageConfigLocation theSearchMetaDataStorageConfigLocation) 
{
    this.searchMetaDataStorageConfigLocation = theSearchMetaDataStorageConfigLocation;
}
}
