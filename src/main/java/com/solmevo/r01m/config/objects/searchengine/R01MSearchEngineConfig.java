package com.solmevo.r01m.config.objects.searchengine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class R01MSearchEngineConfig 
  implements Serializable 
{ 	
	private static final long serialVersionUID = 5414604144843362343L;
/** def **/
private boolean debug = false;
private String defaultContext;						// Id del contexto por defecto
/**
 * The keys are not used for lookups. Both finders scan every value and compare the source's own
 * context and oid.
 */
private Map searchSources;							// Map<Oid,R01MSearchSource>
/** constr **/
public R01MSearchEngineConfig() 
{
	super();
}
/**
 * Obtiene los datos del origen de búsqueda para una determinado contexto y un determinado OID de origen de búsqueda
 * Los datos se recogen del Map de contextos de búsqueda, recorriendolo hasta encontrar el contexto y origen de búsqueda seleccionado
 * @param context
 * @param searchSourceOid
 * @return
 */
public R01MSearchSource getSearchSourceCfg(final String context,final String searchSourceOid)
{
	// Returns null if no sources are set, if either argument is null, or if nothing matches.
	if (this.searchSources == null) return null;
	
	if (context == null || searchSourceOid == null) return null;
	
	R01MSearchSource currSrchSrc = null;
	R01MSearchSource outSrchSrc = null;
	Map.Entry me = null;
	for (Iterator it = this.searchSources.entrySet().iterator(); it.hasNext(); )
	{
		me = (Map.Entry)it.next();
		currSrchSrc = (R01MSearchSource)me.getValue();
		// Every value must be an R01MSearchSource with a non-null context and oid, or this throws.
		// The first match in the map's iteration order wins.
		if (currSrchSrc.getContext().equals(context) && currSrchSrc.getOid().equals(searchSourceOid)) 
		{
			outSrchSrc = currSrchSrc;
			break;
		}
	}
	return outSrchSrc;
}
/** getters / setters **/
public boolean isDebug() 
{
    return this.debug;
}
public void setDebug(final boolean theDebug) 
{
    this.debug = theDebug;
}
public String getDefaultContext() 
{
    return this.defaultContext;
}
public void setDefaultContext(final String theDefaultContext) 
{
    this.defaultContext = theDefaultContext;
}
public Map getSearchSources() 
{
    return this.searchSources;
}
public void setSearchSources(final Map theSearchSources) 
{
    this.searchSources = theSearchSources;
}
public Map getSearchSources(final String context)
{
	// Returns null, never an empty map, when there are no sources, the context is null or "", or
	// nothing matches. Callers must null-check.
	Map srchSrcMap = new HashMap();
	if (this.searchSources == null) return null;
	
	if (context == null || context.equals("")) return null;
	
	R01MSearchSource currSrchSrc = null;
	Map.Entry me = null;
	for (Iterator it = this.searchSources.entrySet().iterator(); it.hasNext(); )
	{
		me = (Map.Entry)it.next();
		currSrchSrc = (R01MSearchSource)me.getValue();
		if (currSrchSrc.getContext().equals(context)) 
		{
			// Sources sharing an oid within the context collapse to one entry: the last one
			// iterated overwrites the earlier ones.
			srchSrcMap.put(currSrchSrc.getOid(),currSrchSrc);
		}
	}
	return srchSrcMap.size() > 0 ? srchSrcMap : null;
}
}
