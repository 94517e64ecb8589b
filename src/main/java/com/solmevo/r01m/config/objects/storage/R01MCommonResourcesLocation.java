/*
 * Holds where common resources are found: the server, data store, area and work area oids, plus a
 * content cluster, family, type and name. Every field is public, so it can be read or written
 * directly as well as through its getters and setters, with no checks either way.
 * R01MBaseStorageObject keeps one of these per storage object, null by default.
 */
package com.solmevo.r01m.config.objects.storage;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

public class R01MCommonResourcesLocation
    implements Serializable {
    private static final long serialVersionUID = 9102087941624153532L;

    /**
     * The four oids start null and nothing here checks that they are filled in or that they belong
     * to one another.
     */
    public String serverOid = null;
    public String dataStoreOid = null;
    public String areaOid = null;
    public String workAreaOid = null;
    /**
     * These three are set by an XMLProperties.get call, with the application code, a property path
     * and a literal, each time an instance is constructed. Later property changes reach only
     * instances built afterwards, and a deserialized instance keeps its stored values instead.
     */
    public String contentCluster = XMLProperties.get(R01MConstants.API_APPCODE,"contentManager/commonResources/defaultResourcesContentCluster","euskadi");
    public String contentFamily = XMLProperties.get(R01MConstants.API_APPCODE,"contentManager/commonResources/defaultResourcesContentFamily","informacion");
    public String contentType = XMLProperties.get(R01MConstants.API_APPCODE,"contentManager/commonResources/defaultResourcesContentType","recurso_tecnico");
    public String contentName = null;

    public String getServerOid() {
        return this.serverOid;
    }
    public void setServerOid(final String theServerOid) {
        this.serverOid = theServerOid;
    }
    public String getDataStoreOid() {
        return this.dataStoreOid;
    }
    public void setDataStoreOid(final String theDataStoreOid) {
        this.dataStoreOid = theDataStoreOid;
    }
    public String getAreaOid() {
        return this.areaOid;
    }
    public void setAreaOid(final String theAreaOid) {
        this.areaOid = theAreaOid;
    }
    public String getWorkAreaOid() {
        return this.workAreaOid;
    }
    public void setWorkAreaOid(final String theWorkAreaOid) {
        this.workAreaOid = theWorkAreaOid;
    }
    public String getContentCluster() {
        return this.contentCluster;
    }
    public void setContentCluster(final String theContentCluster) {
        this.contentCluster = theContentCluster;
    }
    public String getContentFamily() {
        return this.contentFamily;
    }
    public void setContentFamily(final String theContentFamily) {
        this.contentFamily = theContentFamily;
    }
    public String getContentType() {
        return this.contentType;
    }
    public void setContentType(final String theContentType) {
        this.contentType = theContentType;
    }
    public String getContentName() {
        return this.contentName;
    }
    public void setContentName(final String theContentName) {
        this.contentName = theContentName;
    }
}
