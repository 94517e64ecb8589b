/*
 * Declares the business operations on portal pages and their visual area instances, categories and
 * templates: saving, copying, publishing, deleting, loading and searching. Every method takes the
 * caller's R01MUserContext first and declares R01MPortalModelException. All but
 * doGetPageParentPortalOid and doGetVisualAreaParentPortalOid also declare R01MSecurityException.
 * Pages, portals, templates and categories are addressed by string OIDs. Visual area instances are
 * addressed by OID or by instance name. Many results are raw Map and List types whose contents the
 * interface does not fix, so callers depend on the implementation for what they hold.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDeletePageException;
import com.solmevo.r01m.exceptions.R01MDuplicatePageException;
import com.solmevo.r01m.exceptions.R01MDuplicateVisualAreaException;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.portalmodel.R01MPage;
import com.solmevo.r01m.objects.portalmodel.R01MPortalCategory;
import com.solmevo.r01m.objects.portalmodel.R01MPortalHistoryFilter;
import com.solmevo.r01m.objects.portalmodel.R01MPortalLocation;
import com.solmevo.r01m.objects.portalmodel.R01MPortalPublicationTarget;
import com.solmevo.r01m.objects.portalmodel.R01MSearchedPortalPage;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;
import com.solmevo.r01m.objects.searchengine.indexer.R01MIndexablePortalPage;

import java.util.List;
import java.util.Map;

public interface R01MPortalModelManagerBzd {

	/**
	 * Takes the whole R01MPage object rather than an OID and returns a raw Map. Besides model and
	 * security failures, it can reject the page through validation or as a duplicate, each with
	 * its own exception type, so callers can tell the two apart.
	 */
	public Map doSavePortalPage(R01MUserContext pUserContext, R01MPage pPage)
            throws R01MPortalModelException,
                  R01MPortalModelObjectsValidatorException,
                  R01MSecurityException,
                  R01MDuplicatePageException;
	
	/**
	 * The page is named by its OID and the destination by pTargetPortalOid, and an R01MPage object
	 * is handed back instead of just an OID.
	 */
	public R01MPage doCopyPortalPage(R01MUserContext pUserContext, String oid, String pTargetPortalOid)
		throws R01MPortalModelException,
		      R01MSecurityException;
	
	/**
	 * Both source and target pages are given by OID, and nothing is returned, so a caller wanting
	 * the resulting target page must load it again, for example with doLoadPortalPage.
	 */
	public void doCopyVisualAreasFromPage(R01MUserContext pUserContext, String oid, String pTargetPageOid)
    	throws R01MPortalModelException,
	    	  R01MSecurityException;
	
	/**
	 * Returns a raw Map, while the parallel doChangePageCategory below returns nothing.
	 */
	public Map doChangePageTemplate(R01MUserContext pUserContext,
	                                 String pPageOid,
	                                 String pTemplateOid)
	    throws R01MPortalModelException,
	          R01MSecurityException;

	public void doChangePageCategory(R01MUserContext pUserContext,
                                 String pPageOid,
                                 String pCategoryOid)
     throws R01MPortalModelException,
           R01MSecurityException;
	
	/**
	 * Like doSavePortalPage, this works on a full R01MPage rather than an OID and can fail
	 * validation; its result is a raw List.
	 */
	public List doPublishPortalPage(R01MUserContext pUserContext,
                                    R01MPage pPage)
        throws R01MPortalModelException,
              R01MSecurityException,
              R01MPortalModelObjectsValidatorException;
	
	/**
	 * One call covers the whole array of resource OIDs for a page in a portal and yields a single
	 * R01MPortalPublicationTarget.
	 */
	public R01MPortalPublicationTarget doPublishPortalResources(R01MUserContext pUserContext,
                                                                String pPortalOid,
                                                                String pPageOid,
                                                                String[] pResourceOids)
        throws R01MPortalModelException,
              R01MSecurityException;
	
	
	
	/**
	 * The catalog and geo catalog are replaced through two separate calls with the same shape,
	 * each passing a raw List and each able to fail validation.
	 */
	public void doChangePageCatalog(R01MUserContext pUserContext, String pPageOid, List pPublicationCatalogs) throws R01MPortalModelException, R01MSecurityException, R01MPortalModelObjectsValidatorException;
	public void doChangePageGeoCatalog(R01MUserContext pUserContext, String pPageOid, List pGeoPublicationCatalogs) throws R01MPortalModelException, R01MSecurityException, R01MPortalModelObjectsValidatorException;
	/**
	 * A visual area instance is located by portal OID, page OID and area name; saving can fail as
	 * a duplicate as well as on validation.
	 */
	public void doSaveVisualAreaInstance(R01MUserContext pUserContext,
                                         String pPortalOid,
                                         String pPageOid,
                                         String pVisualAreaName,
	                                     R01MVisualAreaInstance pVisualAreaInstance)
	    throws R01MPortalModelException,
	          R01MSecurityException,
	          R01MDuplicateVisualAreaException,
	          R01MPortalModelObjectsValidatorException;
	
	/**
	 * The argument order differs from doSaveVisualAreaInstance: here the area instance name comes
	 * before the page OID, so positional calls must not be copied between the two.
	 */
	public void doReferenceVisualAreaInstance(R01MUserContext pUserContext, String pPortalOid, String pAreaInstanceName, String pPageOid)
        throws R01MPortalModelException, R01MSecurityException;
	
	/**
	 * Copies a named instance from a source portal and page to a target portal and page and
	 * returns a String.
	 */
	public String doCloneVisualAreaInstance(R01MUserContext pUserContext, String pSourcePortalOid, String pSourcePageOid, String pAreaInstanceName, String pTargetPortalOid, String pTargetPageOid)
	throws R01MPortalModelException, R01MSecurityException, R01MPortalModelObjectsValidatorException, R01MDuplicateVisualAreaException;
	
	/**
	 * Names a source portal, page and area plus a target page and target area name, but takes no
	 * target portal OID.
	 */
	public void doReferenceMigratedVisualAreaInstance(R01MUserContext pUserContext, String pPortalOid, String pPageOid, String pAreaInstanceName, String pTargetPageOid, String pTargetAreaName)
    	throws R01MPortalModelException, R01MDuplicateVisualAreaException, R01MPortalModelObjectsValidatorException, R01MSecurityException;
	
	/**
	 * Takes a full R01MPortalCategory object scoped to a portal, whereas doSaveTemplate below
	 * takes only a template OID.
	 */
	public void doSaveCategory(R01MUserContext pUserContext,
						 	String pPortalOid,
	                         R01MPortalCategory pCategory)
	throws R01MPortalModelException,
		  R01MSecurityException;
	
	public void doSaveTemplate(R01MUserContext pUserContext,
								String pPortalOid,
							     String pTemplateOid)
	throws R01MPortalModelException,
		  R01MSecurityException;

	public void doChangeInitialPage(R01MUserContext pUserContext,
							     String pPortalOid,
							     String pPageOid)
	throws R01MPortalModelException,
		  R01MSecurityException;


	/**
	 * Only the page OID is given, with no portal OID, and a refused deletion has its own
	 * R01MDeletePageException.
	 */
	public void doDeletePortalPage(R01MUserContext pUserContext,
								 String pPageOid)
	throws R01MPortalModelException,
		  R01MSecurityException,
		  R01MDeletePageException;

	/**
	 * Unlike doDeletePortalPage, the category and template deletions report a boolean result and
	 * declare no dedicated delete exception.
	 */
	public boolean doDeleteCategory(R01MUserContext pUserContext,
    	 						String pPortalOid,
		                        String pCategoryOid)
	throws R01MPortalModelException,
		  R01MSecurityException;

	public boolean doDeleteTemplate(R01MUserContext pUserContext,
	                                    String pPortalOid,
	                                    String pTemplateOid)
	    throws R01MPortalModelException,
	          R01MSecurityException;
	
	
	public R01MPage doLoadPortalPage(R01MUserContext pUserContext, String pPageOid)
	    throws R01MPortalModelException,
	          R01MSecurityException;
	
	/**
	 * This and doGetVisualAreaParentPortalOid map an object OID to the OID of its portal and are
	 * the only methods here that do not declare R01MSecurityException.
	 */
	public String doGetPageParentPortalOid(R01MUserContext pUserContext, String pPageOid)
	throws R01MPortalModelException;
	
	public String doGetVisualAreaParentPortalOid(R01MUserContext pUserContext, String pVisualAreaInstanceOid)
	throws R01MPortalModelException;

	/**
	 * The kind of history query is chosen by the free-form string pQueryType, with
	 * R01MPortalHistoryFilter narrowing it.
	 */
	public List doLoadPortalPageHistory(R01MUserContext pUserContext,
                                        String pQueryType,
                                        R01MPortalHistoryFilter pFilter)
    	throws R01MPortalModelException,
	    	  R01MSecurityException;

	/**
	 * Loads by instance OID, while the save, reference and clone operations above address
	 * instances by name within a page.
	 */
	public R01MVisualAreaInstance doLoadVisualAreaInstance(R01MUserContext pUserContext, String pVisualAreaInstanceOid)
	throws R01MPortalModelException,
		  R01MSecurityException;

	/**
	 * The search criteria arrive as one R01MSearchedPortalPage object, scoped to a single portal.
	 */
	public List doFindPortalPages(R01MUserContext pUserContext,
                                  String pPortalOid,
                                  R01MSearchedPortalPage pSearchParams)
	throws R01MPortalModelException,
		  R01MSecurityException;
	
	/**
	 * Filters by the visual area DTC name, while the next method filters by a specific instance
	 * name; both are scoped to one portal.
	 */
	public List doFindPortalPagesWithVisualArea(R01MUserContext pUserContext,
                                                String pPortalOid,
                                                String pVisualAreaDTCName)
	    throws R01MPortalModelException,
	          R01MSecurityException;
	
	public List doFindPortalPagesWithVisualAreaInstance(R01MUserContext pUserContext,
                                                        String pPortalOid,
                                                        String pVisualAreaInstanceName)
        throws R01MPortalModelException,
              R01MSecurityException;
	
	
	/**
	 * Takes both a DTC name and an instance OID to narrow the instances returned for the portal.
	 */
	public List doFindVisualAreaInstances(R01MUserContext pUserContext,
                                          String pPortalOid,
                                          String pVisualAreaDTCName,
                                          String pVisualAreaInstanceOid)
        throws R01MPortalModelException,
               R01MSecurityException;

	/**
	 * Combines a template OID with the OID of a new visual area and reports its findings as a raw
	 * Map.
	 */
	public Map doAnalyzeTemplatePage(R01MUserContext pUserContext,
	                                    String pTemplateOid,
	                                    String pNewVisualAreaOid)
	    throws R01MPortalModelException,
	          R01MSecurityException;

	/**
	 * Resolves a visual area instance OID to an R01MPortalLocation.
	 */
	public R01MPortalLocation doLoadPortalLocation(R01MUserContext pUserContext,
	                                                        String pVisualAreaInstanceOid)
	    throws R01MPortalModelException,
	          R01MSecurityException;
	
	/**
	 * This and doLoadPageVADescriptions take the same pObjectOid, one returning a List of links
	 * and the other a Map of descriptions.
	 */
	public List doLoadPageVALinks(R01MUserContext pUserContext,
			 					  String pObjectOid)
	throws R01MPortalModelException,
		  R01MSecurityException;
	
	public Map doLoadPageVADescriptions(R01MUserContext pUserContext,
			 					        String pObjectOid)
		throws R01MPortalModelException,
			  R01MSecurityException;
	
	/**
	 * Returns presence as a boolean, so a caller can test an OID before calling
	 * doLoadVisualAreaInstance.
	 */
	public boolean existsVisualAreaInstance(R01MUserContext pUserContext,
			 					            String pVisualAreaInstanceOid)
	throws R01MPortalModelException,
		  R01MSecurityException;

	
	/**
	 * Genera la descripción del PortalPage a indexar 
	 */
	public R01MIndexablePortalPage doPreparePageToBeIndexed(R01MUserContext pUserContext,
    	  													String pPortalPageOid)
		throws R01MSecurityException,
			 R01MPortalModelException;
}
