package com.solmevo.r01m.objects.searchengine.indexer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Representación indexable de un fichero de datos
 */
public class R01MIndexableDataFile
    extends R01MBaseIndexableObject
    implements Serializable {
	// serial version uid
	private static final long serialVersionUID = 5995777244699967106L;
	
	// indica si este fichero es un contenedor de metadatos
	private boolean metaDataContainer = false;

	// indica si este fichero es el principal
	private boolean mainDataFile = false;
	// plantilla de captura de datos del fichero
	private String dataCaptureTemplate;
	
	// path relativo del documento generado con la plantilla por defecto
	private String defaultTemplateGeneratedFileDocumentRelativePath;
	// paths relativos de los documentos generados
	private Map generatedFilesDocumentRelativePaths;
	
	// metadatos del fichero, keys = oid del metadato
	private Map metaData;
	
	public R01MIndexableDataFile() {
		super();
		// 2 is the same code obtainIndexableObj uses to create a data file.
		this.setObjectType(R01MBaseIndexableObject.OBJECT_TYPE_DATAFILE);
	}
	public Map getMetaData() {
		return this.metaData;
	}
	public void setMetaData(final Map theMetaData) {
		this.metaData = theMetaData;
	}
	public void addMetaData(final R01MIndexableMetaData idxMetaData) {
		// The map is created on first add. Until then getMetaData() returns null rather than an
		// empty map.
		if ( this.metaData == null ) this.metaData = new HashMap();
		// Keyed by the metadata oid, so adding a second entry with the same oid replaces the
		// first.
		this.metaData.put(idxMetaData.getMetaDataOid(),idxMetaData);
	}
	public R01MIndexableMetaData getMetaData(final String metaDataOid) {
		// Returns null both when no metadata has been set and when the oid is absent.
		return this.metaData == null ? null : (R01MIndexableMetaData)this.metaData.get(metaDataOid);
	}
	public boolean isMetaDataContainer() {
		return this.metaDataContainer;
	}
	public void setMetaDataContainer(final boolean isMetaDataContainer) {
		this.metaDataContainer = isMetaDataContainer;
	}
	public boolean isMainDataFile() {
		return this.mainDataFile;
	}
	public void setMainDataFile(final boolean theMainDataFile) {
		this.mainDataFile = theMainDataFile;
	}
	public String getDataCaptureTemplate() {
		return this.dataCaptureTemplate;
	}
	public void setDataCaptureTemplate(final String theDataCaptureTemplate) {
		this.dataCaptureTemplate = theDataCaptureTemplate;
	}
	public String getDefaultTemplateGeneratedFileDocumentRelativePath() {
		return this.defaultTemplateGeneratedFileDocumentRelativePath;
	}
	public void setDefaultTemplateGeneratedFileDocumentRelativePath(final String theDefaultTemplateGeneratedFileDocumentRelativePath) {
		this.defaultTemplateGeneratedFileDocumentRelativePath = theDefaultTemplateGeneratedFileDocumentRelativePath;
	}
	public Map getGeneratedFilesDocumentRelativePaths() {
		return this.generatedFilesDocumentRelativePaths;
	}
	public void setGeneratedFilesDocumentRelativePaths(final Map theGeneratedFilesDocumentRelativePaths) {
		this.generatedFilesDocumentRelativePaths = theGeneratedFilesDocumentRelativePaths;
	}
}
