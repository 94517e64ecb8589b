/*
 * A static factory that hands out client API objects. APIs that carry no per-call state are
 * created once in a nested holder class and shared. APIs that take a user context, or a content or
 * portal id, get a new instance on each call. The constructor is package-private and every member
 * is static, so callers outside this package use the class only through its getters.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.objects.contentmodel.R01MContent;

public class R01MClientFactory {

    R01MClientFactory() {
        // must not be instantiated    
    }


   /*  
    * APIs
    */
    private static final class SingletonHolder {
        /**
         * The JVM initialises SingletonHolder, once and in a thread-safe way, the first time any
         * of these fields is read. That means the first call to any getter backed by it creates
         * all nineteen instances together. Because R01MBaseConfigAPI's cache check calls
         * getConfigLoadersTimingAPI, the first configuration read also triggers that creation.
         */
        public static final R01MSecurityManagerAPI securityManagerAPIInstance = new R01MSecurityManagerAPI();
        public static final R01MSearchEngineSessionAPI searchEngineSessionAPIInstance = new R01MSearchEngineSessionAPI();
        public static final R01MSearchEngineIndexerAPI searchEngineIndexerAPIInstance = new R01MSearchEngineIndexerAPI();
        public static final R01MSearchEnginePersistenceAPI searchEnginePersistenceAPIInstance = new R01MSearchEnginePersistenceAPI();
        public static final R01MCatalogManagerAPI catalogManagerAPIInstance = new R01MCatalogManagerAPI();
        public static final R01MConfigLoadersTimingAPI configLoadersTimingAPIInstance = new R01MConfigLoadersTimingAPI();
        public static final R01MStorageConfigAPI storageConfigAPIInstance = new R01MStorageConfigAPI();
        public static final R01MTypologyConfigAPI typologyConfigAPIInstance = new R01MTypologyConfigAPI();
        public static final R01MTypologyManagementConfigAPI typologyManagementConfigAPIInstance = new R01MTypologyManagementConfigAPI();
        public static final R01MSearchMetaDataStorageConfigAPI searchMetaDataStorageConfigAPIInstance = new R01MSearchMetaDataStorageConfigAPI();
        public static final R01MPublisherConfigAPI publisherConfigAPIInstance = new R01MPublisherConfigAPI();
        public static final R01MSearchEngineConfigAPI searchEngineConfigAPIInstance = new R01MSearchEngineConfigAPI();
        public static final R01MMetaDataManagerAPI metaDataManagerAPIInstance = new R01MMetaDataManagerAPI();
        public static final R01MMiscellaneousDataAPI miscellaneousContentDataAPIInstance = new R01MMiscellaneousDataAPI();
        public static final R01MMiscellaneousPortalDataAPI miscellaneousPortalDataAPIInstance = new R01MMiscellaneousPortalDataAPI();
        public static final R01MGipAPI gipAPIInstance = new R01MGipAPI();
        public static final R01MPortalViewerAPI portalViewerAPIInstance = new R01MPortalViewerAPI();
        public static final R01MPortalConfigAPI portalConfigAPIInstance = new R01MPortalConfigAPI();
        public static final R01MPortalVisualAreasConfigAPI portalVisualAreasConfigAPIInstance = new R01MPortalVisualAreasConfigAPI();
    }

    public static R01MSecurityManagerAPI getSecurityManagerAPI() {
        return SingletonHolder.securityManagerAPIInstance;
    }

    /**
     * R01MBaseConfigAPI calls this on every cache read to fetch the server's configuration load
     * stamp.
     */
    public static R01MConfigLoadersTimingAPI getConfigLoadersTimingAPI() {
        return SingletonHolder.configLoadersTimingAPIInstance;
    }

    public static R01MStorageConfigAPI getStorageConfigAPI() {
        return SingletonHolder.storageConfigAPIInstance;
    }

    public static R01MTypologyConfigAPI getTypologyConfigAPI() {
        return SingletonHolder.typologyConfigAPIInstance;
    }

    public static R01MTypologyManagementConfigAPI getTypologyManagementConfigAPI() {
        return SingletonHolder.typologyManagementConfigAPIInstance;
    }

    public static R01MSearchMetaDataStorageConfigAPI getSearchMetaDataStorageConfigAPI() {
        return SingletonHolder.searchMetaDataStorageConfigAPIInstance;
    }

    public static R01MPublisherConfigAPI getPublisherConfigAPI() {
        return SingletonHolder.publisherConfigAPIInstance;
    }

    public static R01MSearchEngineConfigAPI getSearchEngineConfigAPI() {
        return SingletonHolder.searchEngineConfigAPIInstance;
    }

    public static R01MMetaDataManagerAPI getMetaDataManagerAPI() {
        return SingletonHolder.metaDataManagerAPIInstance;
    }

    public static R01MMiscellaneousDataAPI getMiscellaneousAPI() {
        return SingletonHolder.miscellaneousContentDataAPIInstance;
    }

    public static R01MGipAPI getGipAPI() {
        return SingletonHolder.gipAPIInstance;
    }

    /**
     * Creates a new object bound to the given user context on every call, so results are never
     * shared across users or calls.
     */
    public static R01MContentModelAPI getContentModelAPI(final R01MUserContext userCtx) {
        return new R01MContentModelAPI(userCtx);
    }

    /**
     * Identifies the content by its oid string; the overload below takes an R01MContent object
     * instead. Both return a fresh instance.
     */
    public static R01MContentDataAPI getContentDataAPI(final R01MUserContext userCtx,
                                                     final String contentOid) {
        return new R01MContentDataAPI(userCtx,contentOid);
    }

    public static R01MRawDataAPI getRawDataAPI(final R01MUserContext userCtx) {
        return new R01MRawDataAPI(userCtx);
    }

    public static R01MContentDataAPI getContentDataAPI(final R01MUserContext userCtx,
                                                     final R01MContent cont) {
        return new R01MContentDataAPI(userCtx,cont);
    }

    public static R01MContentAdminAPI getContentAdminAPI(final R01MUserContext userCtx) {
        return new R01MContentAdminAPI(userCtx);
    }

    /**
     * Creates a new R01MPublisherAPI on each call, just like getPublisherAPI; neither returns the
     * shared publisher config singleton.
     */
    public static R01MPublisherAPI getContentPublisherAPI() {
        return new R01MPublisherAPI();
    }

    public static R01MPublisherAPI getPublisherAPI() {
        return new R01MPublisherAPI();
    }

    public static R01MSearchEngineSessionAPI getSearchEngineSessionAPI() {
        return SingletonHolder.searchEngineSessionAPIInstance;
    }

    public static R01MSearchEnginePersistenceAPI getSearchEnginePersistenceAPI() {
        return SingletonHolder.searchEnginePersistenceAPIInstance;
    }

    public static R01MSearchEngineIndexerAPI getSearchEngineIndexerAPI() {
        return SingletonHolder.searchEngineIndexerAPIInstance;
    }

    public static R01MCatalogManagerAPI getCatalogAPI() {
        return SingletonHolder.catalogManagerAPIInstance;
    }

    /**
     * Delegates to getCatalogAPI, so both names return the same shared instance.
     */
    public static R01MCatalogManagerAPI getCatalogationAPI() {
        return R01MClientFactory.getCatalogAPI();
    }

    /**
     * Returns a new R01MPortalManagerAPI per call, tied to one user context and portal oid.
     */
    public static R01MPortalManagerAPI getPortalModelAPI(final R01MUserContext userCtx,
                                                       final String portalOid) {
        return new R01MPortalManagerAPI(userCtx,portalOid);
    }

    public static R01MPortalDataAPI getPortalDataAPI(final R01MUserContext userCtx,
                                                   final String portalOid) {
        return new R01MPortalDataAPI(userCtx,portalOid);
    }

    public static R01MPortalConfigAPI getPortalConfigAPI() {
        return SingletonHolder.portalConfigAPIInstance;
    }

    public static R01MPortalViewerAPI getPortalViewerAPI() {
        return SingletonHolder.portalViewerAPIInstance;
    }

    public static R01MMiscellaneousPortalDataAPI getMiscellaneousPortalDataAPI() {
        return SingletonHolder.miscellaneousPortalDataAPIInstance;
    }

    public static R01MPortalVisualAreasConfigAPI getPortalVisualAreasConfigAPI() {
        return SingletonHolder.portalVisualAreasConfigAPIInstance;
    }

    /**
     * Like the other context-bound getters, this builds a new instance for each call and does not
     * cache it.
     */
    public static R01MPortalAdminAPI getPortalAdminAPI(final R01MUserContext userCtx) {
        return new R01MPortalAdminAPI(userCtx);
    }

}
