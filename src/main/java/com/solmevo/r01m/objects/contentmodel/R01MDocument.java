/*
 * Holds one content document's metadata, revision state, publication targets, pending publication
 * requests and data files, and checks them against length and range limits. Data files and
 * publication requests live in maps keyed by their own oid, and addDataFile and
 * addPublicationRequest create these maps on first use. isPublishedInRepository reads the
 * publication info list to decide, for one repository oid, whether a publish entry outweighs the
 * unpublish entries. validateObject checks the document's own fields first. It then calls
 * validateObject on the revision state, each publication target, each requested publication and
 * each data-file value that is an R01MDataFile, so the first object that fails stops the whole
 * check with its exception.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class R01MDocument 
		extends R01MBaseContentModelObject {
	private static final long serialVersionUID = 6217818886934884980L;
	
	private String oid;
	private String language;
	private String versionId;
	private String name;  
	private String internalName;
	private String description; 
	/**
	 * Defaults to the moment of construction, so a document that never calls setCreateDate carries
	 * that instant.
	 */
	private Date createDate = Calendar.getInstance().getTime();
	private String author;
	private Integer depthLevel;
	private Integer updatePeriod;
	/**
	 * Starts in the REDACCION state with zero remaining revisions; setting it to null makes
	 * validateObject throw.
	 */
	private R01MDocumentRevisionState revisionState = new R01MDocumentRevisionState();
	/**
	 * Expected to hold R01MDocumentPublicationTarget items, since isPublishedInRepository and
	 * validateObject cast each element to that type.
	 */
	private List publicationInfo;
	/**
	 * Maps request oid to R01MDocumentPublicationRequested; stays null until the first
	 * addPublicationRequest or setRequestedPublications call.
	 */
	private Map requestedPublications;
	/**
	 * Maps data-file oid to R01MDataFile as filled by addDataFile; getDataFile looks files up by
	 * that key.
	 */
	private Map dataFiles;
		
	/**
	 * The constructor never throws. If the oid generator fails, the stack trace is printed and the
	 * oid is left null, so validateObject rejects the document unless setOid assigns one.
	 */
	public R01MDocument() {
		try{
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");			
		}catch(GUIDDispenserException guidDispEx){
			guidDispEx.printStackTrace(System.out);
			this.oid = null;
		}
	}
	/**
	 * Scans every data file and returns the one whose initial page equals 1, or null when the map
	 * is null, empty or has no match. The loop keeps going after a match, so if several files
	 * match, the last one in the map's iteration order wins.
	 */
	public R01MDataFile getDocumentInitialDataFile() {
		R01MDataFile initialDataFile=null;
		R01MDataFile currDataFile=null;
		Iterator it;
		Map.Entry me=null;
		if(this.dataFiles!=null && this.dataFiles.size()>0) {
			for(it=this.dataFiles.entrySet().iterator();it.hasNext();){
				me = (Map.Entry) it.next();
				currDataFile = (R01MDataFile) me.getValue();
				if(currDataFile.getInitialPage() == 1) {
					initialDataFile = currDataFile;
				}
			}
		}
		return initialDataFile;
	}
	public String getOid() {
		return this.oid;
	}
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	public String getLanguage() {
		return this.language;
	}
	public void setLanguage(String theLanguage) {
		this.language = theLanguage;
	}
	public String getVersionId() {
		return this.versionId;
	}
	public void setVersionId(String theVersionId) {
		this.versionId = theVersionId;
	}	
	public String getName() {
		return this.name;
	}
	public void setName(String theName) {
		this.name = theName;
	}	
	public String getDescription() {
		return this.description;
	}
	public void setDescription(String theDescription) {
		this.description = theDescription;
	}
	public String getAuthor() {
		return this.author;
	}	
	public void setAuthor(String theAuthor) {
		this.author = theAuthor;
	}	
	public Date getCreateDate() {
		return this.createDate;
	}
	public void setCreateDate(Date theCreateDate) {
		this.createDate = theCreateDate;
	}
	public R01MDocumentRevisionState getRevisionState() {
		return this.revisionState;
	}
	public void setRevisionState(R01MDocumentRevisionState theRevisionState) {
		this.revisionState = theRevisionState;
	}
	public List getPublicationInfo() {
		return this.publicationInfo;
	}
	public void setPublicationInfo(List thePublicationInfo) {
		this.publicationInfo = thePublicationInfo;
	}
	/**
	 * Returns false for a null repOid or when there is no publication info. Otherwise it returns
	 * true when some state-1 target for repOid has no state-0 entry, or was published after every
	 * such entry.
	 */
	public boolean isPublishedInRepository(String repOid) {
		if(repOid==null) return false;
		boolean isPublished = false;
		List publications=getPublicationInfo();
		if(publications==null || publications.isEmpty()) return isPublished;
		// Collects only the entries for repOid; every entry in the list needs a non-null oid, or
		// the equals call throws.
		List targetPublications=new ArrayList();
		for(Iterator itPublications=publications.iterator();itPublications.hasNext();) {
			R01MDocumentPublicationTarget publicacion = (R01MDocumentPublicationTarget) itPublications.next();
			if(publicacion.getOid().equals(repOid)) {
				targetPublications.add(publicacion);
			}
		}
		if(!targetPublications.isEmpty()) {
			for(Iterator itPub1=targetPublications.iterator();itPub1.hasNext();) {
				R01MDocumentPublicationTarget pub1 = (R01MDocumentPublicationTarget) itPub1.next();
				// All entries here already share repOid, so each state-1 entry is compared with
				// every state-0 entry.
				if(pub1.getState()==R01MDocumentPublicationTarget.STATE_PUBLISHED) {
					boolean isUnpublished=false;
					boolean isLaterThanAll=true;
					for(Iterator itPub2=targetPublications.iterator();itPub2.hasNext();) {
						R01MDocumentPublicationTarget pub2 = (R01MDocumentPublicationTarget) itPub2.next();
						if(pub1.getOid().equals(pub2.getOid()) && pub2.getState()==R01MDocumentPublicationTarget.STATE_UNPUBLISHED) {
							isUnpublished=true;
							// Example: state 1 on day 5 and state 0 on day 3 passes. The
							// reverse leaves the result to any later state-1 entry.
							if(!pub1.getPublishDate().after(pub2.getPublishDate())) {
								isLaterThanAll=false;
								break;
							}
						}
					}
					// The first state-1 entry that qualifies ends the search with true; if none
					// qualifies, the result stays false.
					if(!isUnpublished || isLaterThanAll) {
						isPublished=true;
						break;
					}
				}
			}
		}
		return isPublished;
	}
	public R01MDataFile getDataFile(String dataFileOid) {
		// Returns null both when no map exists yet and when the oid has no entry.
		return this.dataFiles==null ? null : (R01MDataFile)this.dataFiles.get(dataFileOid);
	}
	/**
	 * Ignores null and replaces any file already stored under the same oid, because the key is the
	 * file's own oid.
	 */
	public void addDataFile(R01MDataFile newDataFile) {
		if(newDataFile==null) return;
		if(this.dataFiles ==null) this.dataFiles=new HashMap();
		this.dataFiles.put(newDataFile.getOid(),newDataFile);
	}
	public Map getDataFiles() {
		return this.dataFiles;
	}
	public void setDataFiles(Map theDataFiles) {
		this.dataFiles = theDataFiles;
	}
	public Map getRequestedPublications() {
		return this.requestedPublications;
	}
	public void setRequestedPublications(Map theRequestedPublications) {
		this.requestedPublications= theRequestedPublications;
	}
	/**
	 * Stores pubReq under its own oid unless an equal immediate request exists: same repository
	 * oid, same operation type, and that type is PUBLICACION_INMEDIATA or
	 * DESPUBLICACION_INMEDIATA. Requests of other types are always added. For example, a second
	 * immediate publish for one repository is dropped, while two requests of another type are both
	 * kept. pubReq must not be null.
	 */
	public void addPublicationRequest(R01MDocumentPublicationRequested pubReq) {
		Iterator it;
		
		if(this.requestedPublications==null) this.requestedPublications=new HashMap();
		
		boolean alreadyExists=false;
		
		if(this.requestedPublications!=null) {
			for(it=this.requestedPublications.values().iterator();it.hasNext();) {
				R01MDocumentPublicationRequested currPub = (R01MDocumentPublicationRequested) it.next();
				if(currPub.getRepositoryOid().equals(pubReq.getRepositoryOid()) && currPub.getOperationType()==pubReq.getOperationType() 
						&& (currPub.getOperationType()==R01MDocumentPublicationRequested.PUBLICACION_INMEDIATA || currPub.getOperationType()==R01MDocumentPublicationRequested.DESPUBLICACION_INMEDIATA)) {
					alreadyExists=true;
				}
			}
		}
		if(!alreadyExists){
			this.requestedPublications.put(pubReq.getOid(),pubReq);
		}
	} 
	public Integer getDepthLevel() {
		return this.depthLevel;
	}
	public void setDepthLevel(Integer theDepthLevel) {
		this.depthLevel = theDepthLevel;
	}
	public void setUpdatePeriod(Integer theUpdatePeriod) {
		this.updatePeriod=theUpdatePeriod;
	}
	public Integer getUpdatePeriod() {
		return this.updatePeriod;
	}
	public String getInternalName() {
		return this.internalName;
	}
	public void setInternalName(String theInternalName) {
		this.internalName = theInternalName;
	}
	/**
	 * Throws on the first rule broken, in this order: required fields, sizes and ranges, the
	 * internalName format, then the nested objects. The limits are: oid non-blank with at most 50
	 * characters, language at most 3 characters and in the allowed list, versionId at most 50,
	 * name at most 255, internalName at most 8, description at most 255, author at most 75,
	 * depthLevel 1–6 and updatePeriod 1–4. Fields that may be null are skipped when null.
	 */
	public void validateObject() 
			throws R01MContentModelObjectsValidatorException {
		List documentAllowedLangs = null;
		Map languages = null;
		try {
			// The allowed language codes are the keys of the language map that the miscellaneous
			// API returns for the default language; any exception leaves the list null.
			documentAllowedLangs = Arrays.asList(R01MClientFactory.getMiscellaneousAPI().getLanguages(R01MConstants.DEFAULT_LANG).keySet().toArray());
			if(languages != null && !languages.isEmpty()) {
				documentAllowedLangs = R01MConstants.DOCUMENT_ALLOWED_LANGS;
			}
		}catch(Exception ex) {
			documentAllowedLangs = null;
		}finally{
			// fall back to the default languages when none could be obtained
			if(documentAllowedLangs == null || documentAllowedLangs.isEmpty()) {
				documentAllowedLangs = R01MConstants.DOCUMENT_ALLOWED_LANGS;
			} 
		}
		// These five must be present before the later checks, which call methods on them.
		if(this.oid==null || this.language==null || this.name==null || this.internalName==null || this.revisionState==null) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MDocument] Los atributos (oid,language,name,internalName,revisionState) son obligatorios.");
		}
		// The blank test uses the trimmed oid, but the length limit applies to the untrimmed
		// string.
		if(this.oid.trim().equals("") || this.oid.length()>50) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute oid] 0 < tama\ufffdo <= 50.").toString());
		}
		if(this.language.length() > 3|| !documentAllowedLangs.contains(this.language)) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
							.append("[Object R01MDocument (")
							.append(this.oid)
							.append(")][Attribute language] El c\ufffddigo de idioma no es v\ufffdlido: ")
							.append(this.language)
							.toString());
		}
		if(this.versionId!=null && this.versionId.length()>50) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute versionId] tama\ufffdo <= 50.").toString());
		}
		if(this.name.length()>255) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute name] tama\ufffdo <= 255.").toString());
		}
		if(this.internalName.length()>8) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute internalName] tama\ufffdo <= 8.").toString());
		}
		if(this.description!=null && this.description.length()>255) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute description] tama\ufffdo <= 255.").toString());
		}
		if(this.author!=null && this.author.length()>75) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute author] tama\ufffdo <= 75.").toString());
		}
		if(this.depthLevel!=null && (this.depthLevel.intValue()<1 || this.depthLevel.intValue()>6)) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute depthLevel] 1 <= tama\ufffdo <= 6.").toString());
		}
		if(this.updatePeriod!=null && (this.updatePeriod.intValue()<1 || this.updatePeriod.intValue()>4)) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument (")
																	.append(this.oid)
																	.append(")][Attribute updatePeriod] 1 <= tama\ufffdo <= 4.").toString());
		}
		// Runs after the length check, so isValidName only ever sees names of at most 8
		// characters.
		if(!R01MContentModelObjectsValidator.isValidName(this.internalName)) {
			throw new R01MContentModelObjectsValidatorException(new StringBuffer()
																	.append("[Object R01MDocument(")
																	.append(this.oid)
																	.append(")] [Attribute internalName] Debe ser caracteres en min\ufffdsculas, n\ufffdmeros y gui\ufffdn bajo. Ej:cont_2_ad.").toString());
		}
		// Nested objects are validated only after all of the document's own fields pass.
		this.revisionState.validateObject();
		if(this.publicationInfo!=null && this.publicationInfo.size()>0) {
			for(Iterator it = publicationInfo.iterator();it.hasNext();) {
				R01MDocumentPublicationTarget publicationTarget = (R01MDocumentPublicationTarget)it.next();
				publicationTarget.validateObject();
			}
		}
		if(this.requestedPublications!=null && this.requestedPublications.size()>0) {
			for(Iterator it = requestedPublications.entrySet().iterator();it.hasNext();) {
				Map.Entry me = (Map.Entry) it.next();
				R01MDocumentPublicationRequested publicationRequested = (R01MDocumentPublicationRequested)me.getValue();
				publicationRequested.validateObject();
			}
		}
		if(this.dataFiles!=null && this.dataFiles.size()>0) {
			for(Iterator it = this.dataFiles.entrySet().iterator();it.hasNext();) {
				Map.Entry me = (Map.Entry) it.next();
				// Values that are not R01MDataFile are skipped rather than rejected.
				if(me.getValue() instanceof R01MDataFile) {
					R01MDataFile datafile = (R01MDataFile) me.getValue();
					datafile.validateObject();
				}
			}
		}				
	}
}
