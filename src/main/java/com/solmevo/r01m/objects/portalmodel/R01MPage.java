package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xml.marshalling.XOMarshallerException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.portal.R01MPortalPathHelpper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Representación de las páginas de portal.
 */
public class R01MPage extends R01MBasePortalModelObject {

	/** id de serialización. */
	private static final long serialVersionUID = 1496064525546708724L;

	/** Oid de página. */
	private String oid;

	/** Oid de portal al que pertenece la página. */
	private String portalOid;

	/** Visual areas de página. */
	private Map visualAreas;

	/** Nombre de página. */
	private String name;

	/** Descripción de página. */
	private String description;

	/** Nombre interno de página. */
	private String internalName;

	/** Autor principal. */
	private String author;

	/** Fecha de creación. */
	private Date createDate = Calendar.getInstance().getTime();

	/** Oid de la plantilla de página. */
	private String templateOid;

	/** Clasificación de catalogación en temática. */
	private String categoryOid;

	/** Clasificación de catalogación en ejes. */
	private List labels;

	/** Clasificación de catalogación geográfica. */
	private List geoLabels;

	/** Información sobre donde y como publicar la página. */
	private List publicationInfo;

	/** Información de las publicaciones pedidas (y publicadas). */
	private Map requestedPublications;

	/** Metatags de página. */
	private List metaTags;

	/** Propiedades simples de página. */
	private List pageTags;

	/** Errores encontrados durante la creación o validaciones. */
	private List errors;

	/** Define si es la página por defecto del portal. */
	private int indexPage;

	/**
	 * Constructor por defecto.
	 */
	public R01MPage() {

		//Generate the unique identifier
		try {
			// Each new page gets a freshly generated oid here. setOid replaces it, for instance
			// when an existing page is loaded.
			this.oid = R01MUtils.generateNewOid(R01MConstants.PORTALMANAGER_APPCODE);
		} catch (GUIDDispenserException guidDispEx) {
			// A generation failure does not stop construction. The trace goes to standard output
			// and the oid is left null, so validateObject rejects the page unless setOid
			// supplies an oid.
			guidDispEx.printStackTrace(System.out);
			this.oid = null;
		}

	}

	/**
	 * Obtiene el autor principal.
	 * @return String con el autor.
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * Inserta el autor principal.
	 * @param newAuthor String con el autor.
	 */
	public void setAuthor(final String newAuthor) {
		this.author=newAuthor;
	}

	/**
	 * Obtiene la fecha de creación.
	 * @return Date con la fecha.
	 */
	public Date getCreateDate() {
		return this.createDate;
	}

	/**
	 * Inserta la fecha de creación.
	 * @param newCreateDate Date con la fecha.
	 */
	public void setCreateDate(final Date newCreateDate) {
		this.createDate = newCreateDate;
	}

	/**
	 * Obtiene la lista de clasificaciones de geografía.
	 * @return List con las geoLabels.
	 */
	public List getGeoLabels() {
		return this.geoLabels;
	}

	/**
	 * Inserta la lista de clasificación geográfica.
	 * @param newGeoLabels List con las geoLabels.
	 */
	public void setGeoLabels(final List newGeoLabels) {
		this.geoLabels=newGeoLabels;
	}

	/**
	 * Obtiene el nombre interno.
	 * @return String con el nombre.
	 */
	public String getInternalName() {
		return this.internalName;
	}

	/**
	 * Inserta el nombre interno.
	 * @param newInternalName String con el nombre.
	 */
	public void setInternalName(final String newInternalName) {
		this.internalName = newInternalName;
	}

	/**
	 * Obtiene la clasificación estructural.
	 * @return List con las clasificaciones.
	 */
	public List getLabels() {
		return this.labels;
	}

	/**
	 * Inserta la clasificación estructural.
	 * @param newLabels List con las clasificaciones.
	 */
	public void setLabels(final List newLabels) {
		this.labels=newLabels;
	}

	/**
	 * Obtiene el nombre de visualización.
	 * @return String con el nombre.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Inserta el nombre de visualización.
	 * @param newName String con el nombre.
	 */
	public void setName(final String newName) {
		this.name = newName;
	}

	/**
	 * Obtiene la descripción.
	 * @return String con la descripción.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Inserta la descripción.
	 * @param newDescription String con la descripción.
	 */
	public void setDescription(final String newDescription) {
		this.description = newDescription;
	}

	/**
	 * Obtiene el oid.
	 * @return String con el oid.
	 */
	public String getOid() {
		return this.oid;
	}

	/**
	 * Obtiene el portal al que pertenece la página.
	 * @return String con el oid del portal.
	 */
	public String getPortalOid() {
		return this.portalOid;
	}

	/**
	 * Inserta el oid del portal.
	 * @param newPortalOid String con el oid.
	 */
	public void setPortalOid(final String newPortalOid) {
		this.portalOid = newPortalOid;
	}

	/**
	 * Obtiene referencia de la plantilla de página.
	 * @return String con el oid de la plantilla.
	 */
	public String getTemplateOid() {
		return this.templateOid;
	}

	/**
	 * Inserta la referencia de la plantilla de página.
	 * @param newTemplateOid String con el oid de la plantilla.
	 */
	public void setTemplateOid(final String newTemplateOid) {
		this.templateOid = newTemplateOid;
	}

	/**
	 * Obtiene un Map con la inclusión de los visuales areas.
	 * @return Map con visual areas. El oid de la instancia de visual area es clave del Map.
	 */
	public Map getVisualAreas() {
		return this.visualAreas;
	}

	/**
	 * Gets an ordered visual area includes map using its id.
	 */
	public Map getVisualAreasSortById(){
		// Returns null, not an empty map, when there are no visual areas, so callers must check
		// for null.
		Map orderedMap = null;

		if (this.visualAreas != null && !this.visualAreas.isEmpty()) {
			List mapValues = new ArrayList(this.visualAreas.values());
			// The TreeSet orders the values by the natural ordering of R01MPageVAInclude, so every
			// value must be Comparable or a ClassCastException is thrown. Values that compare as
			// equal are kept only once.
			Set sortedSet = new TreeSet(mapValues);
			// The LinkedHashMap keeps the sorted order on iteration. Keys here are getId(), not
			// the instance oid that keys visualAreas. If two values share an id, the later one
			// replaces the value but the entry stays in the first one's position.
			orderedMap = new LinkedHashMap();
			Iterator valueIt = sortedSet.iterator();
			while(valueIt.hasNext()){
				R01MPageVAInclude vaInclude = (R01MPageVAInclude)valueIt.next();
				orderedMap.put(vaInclude.getId(), vaInclude);
			}
		}
		return orderedMap;
	}

	/**
	 * Obtiene un Map con la inclusión de los visuales areas agrupada por lenguajes.
	 * @return Map con visual areas. El lenguaje es clave del Map y cada valor es un Map
	 *         indexado por el oid de la instancia de visual area.
	 */
	public Map getVisualAreasGroupedByLanguage() {
		// Unlike getVisualAreasSortById, this always returns a map, which is empty when there are
		// no visual areas. Outer keys are languages, and a null language becomes a null key in the
		// HashMap.
		Map outVAs = new HashMap();
		if ((this.visualAreas != null) && (!this.visualAreas.isEmpty())) {
			//Agrupamos por lenguaje
			R01MPageVAInclude currVA = null;
			String currVALang = null;
			Map currLangVAs = null;
			Iterator it = this.visualAreas.values().iterator();
			while(it.hasNext()) {
				currVA = (R01MPageVAInclude)it.next();
				currVALang = currVA.getLang();

				currLangVAs = (Map)outVAs.get(currVALang);
				if (currLangVAs == null) {
					currLangVAs = new HashMap();
					outVAs.put(currVALang, currLangVAs);
				}
				// Within one language the key is the instance oid. Of two includes with the same
				// instance oid and language, only the one iterated last remains, and HashMap
				// iteration order is not defined.
				currLangVAs.put(currVA.getInstanceOid(), currVA);
			}
		}
		return outVAs;
	}

	/**
	 * Inserta un Map con la inclusión de los visuales areas.
	 * @param newVisualAreas Map con visual areas. El oid de la instancia de visual area es clave del Map.
	 */
	public void setVisualAreas(final Map newVisualAreas) {
		this.visualAreas=newVisualAreas;
	}

	/**
	 * Obtiene la clasificación temática.
	 * @return String con el oid.
	 */
	public String getCategoryOid() {
		return this.categoryOid;
	}

	/**
	 * Inserta la clasificación temática.
	 * @param newCategoryOid String con el oid.
	 */
	public void setCategoryOid(final String newCategoryOid) {
		this.categoryOid = newCategoryOid;
	}

	/**
	 * Inserta el oid de la página.
	 * @param newOid String con el oid de página.
	 */
	public void setOid(final String newOid) {
		this.oid = newOid;
	}

	/**
	 * Información detallada de la publicación.
	 * @return List de objetos R01MPortalPublicationTarget.
	 */
	public List getPublicationInfo() {
		return this.publicationInfo;
	}

	/**
	 * Incorpora una List con información detallada de la publicación.
	 * @param newPublicationInfo List de objetos R01MPortalPublicationTarget.
	 */
	public void setPublicationInfo(final List newPublicationInfo) {
		this.publicationInfo=newPublicationInfo;
	}

	/**
	 * Información detallada de las publicaciones realizadas.
	 * @return Map de objetos R01MPortalPublicationRequested.
	 */
	public Map getRequestedPublications() {
		return this.requestedPublications;
	}

	/**
	 * Incorpora un Map con el informacción de publicación realizada.
	 * @param newRequestedPublications Map de objetos R01MPortalPublicationRequested.
	 */
	public void setRequestedPublications(final Map newRequestedPublications) {
		this.requestedPublications=newRequestedPublications;
	}

	/**
	 * Obtiene la lista de metaTags.
	 * @return List de metaTags.
	 */
	public List getMetaTags() {
		return this.metaTags;
	}

	/**
	 * Obtiene la lista de metaTags por idioma.
	 * @param languageOid String con el identificador del idioma.
	 * @return List de metaTags, o null si no hay ninguno.
	 */
	public List getMetaTags(final String languageOid) {
		// Returns null, not an empty list, when no meta tag matches the language. This includes
		// the case where metaTags is null or empty.
		List metaTagsLang = new ArrayList();
		if ((this.metaTags != null)&&(this.metaTags.size()>0)) {
			Iterator it = this.metaTags.iterator();
			while (it.hasNext()) {
				R01MMetaTag meta = (R01MMetaTag)it.next();
				// Every meta tag needs a non-null language, otherwise this throws
				// NullPointerException. The match is exact and case-sensitive, and the list keeps
				// the original tag order.
				if (meta.getLanguage().equals(languageOid)) {
					metaTagsLang.add(meta);
				}
			}
		}
		return ((metaTagsLang.size()>0)?metaTagsLang:null);
	}

	/**
	 * Obtiene el conjunto de lenguajes en el que están definidos los meta tags.
	 * @return Set de lenguajes, o null si no hay ninguno.
	 */
	public Set getMetaTagsLanguages() {
		// The HashSet collapses repeated languages, so ten tags in two languages give a set of
		// two. Returns null instead of an empty set.
		Set langMetas = new HashSet();
		if ((this.metaTags != null)&&(this.metaTags.size()>0)) {
			Iterator it = this.metaTags.iterator();
			while (it.hasNext()) {
				R01MMetaTag meta = (R01MMetaTag)it.next();
				langMetas.add(meta.getLanguage());
			}
		}
		return ((langMetas.size())>0?langMetas:null);
	}

	/**
	 * Inserta una List metaTags de página.
	 * @param newMetaTags List de meta tags de página.
	 */
	public void setMetaTags(final List newMetaTags) {
		this.metaTags = newMetaTags;
	}

	/**
	 * Obtiene las propiedades simples de página.
	 * @return List de pageTags.
	 */
	public List getPageTags() {
		return this.pageTags;
	}

	/**
	 * Inserta las propiedades simples de página.
	 * @param newPageTags List de pageTags.
	 */
	public void setPageTags(final List newPageTags) {
		this.pageTags=newPageTags;
	}

	/**
	 * Obtiene la List de errores asociados con la creación o validación.
	 * @return List de cadenas.
	 */
	public List getErrors() {
		return this.errors;
	}

	/**
	 * Inserta una List de errores de creación.
	 * @param newErrors List de cadenas.
	 */
	public void setErrors(final List newErrors) {
		this.errors=newErrors;
	}

	/**
	 * Obtiene si es la página por defecto.
	 * @return int 1 si es la página por defecto.
	 */
	public int getIndexPage() {
		return this.indexPage;
	}

	/**
	 * Inserta si es la página por defecto.
	 * @param newIndexPage int 1 si es la página por defecto.
	 */
	public void setIndexPage(final int newIndexPage) {
		this.indexPage=newIndexPage;
	}

	/**
	 * Obtiene si es el index de página.
	 * @return boolean true si es el index de página.
	 */
	public boolean isIndexPage() {
		// Only the value 1 marks the index page; 0, 2 or -1 all give false.
		return ((this.indexPage==1)?true:false);
	}

	/* ===========================================================================
	 * Object XML related stuff
	 * ===========================================================================
	 */

	/**
	 * Dado un objeto con la información de la página obtiene la estructura XML
	 * y la devuelve como una cadena.
	 * @return String con el XML.
	 * @throws XOMarshallerException Si ocurre algún problema con el marshaller.
	 */
	public String getXML() throws XOMarshallerException {
		// The ISO-8859-1 declaration is prepended unless the marshalled text already starts with
		// exactly this string, including the single quotes and the encoding spelling. The
		// declaration is only text; the string itself is not converted to that encoding.
		String xml = XOManager.getXML(R01MConstants.PORTALMODEL_MAPFILE, this);
		if (xml.startsWith("<?xml version='1.0' encoding='ISO-8859-1'?>")) {
			return xml;
		}
		return "<?xml version='1.0' encoding='ISO-8859-1'?>" + xml;
	}

	/* ===========================================================================
	 * Validations
	 * ===========================================================================
	 */
	/* (non-Javadoc)
	 * @see com.solmevo.r01m.objects.portalmodel.R01MBasePortalModelObject#validateObject()
	 */
	public void validateObject()
		throws R01MPortalModelObjectsValidatorException  {
		// Validar atributos obligatorios
		if((this.oid != null) &&
		   (this.internalName != null) && (this.name != null) &&
		   (this.author != null) && (this.createDate != null) &&
		   (this.portalOid != null) && (this.categoryOid != null) && (this.templateOid != null)) {
			// Checks run in a fixed order and only the first failing attribute is reported.
			// Blankness is tested on the trimmed value but length on the raw one. For example, "
			// abcdefg " (9 characters) fails the internalName limit of 8, while "abcdefgh" passes.
			// publicationInfo, metaTags, pageTags and indexPage are not checked anywhere in this
			// method.
			if((!this.oid.trim().equals("")) && (this.oid.length() <= 50)) {
				if((!this.internalName.trim().equals("")) && (this.internalName.length() <= 8)) {
					if((!this.name.trim().equals("")) && (this.name.length() <= 50)) {
						// description is the only optional text attribute; both null and an empty
						// string pass.
						if((this.description == null) || (this.description.length() <= 500)) {
							if((this.author == null) || (this.author.length() <= 50)) {
								// labels may be null or empty. Every element must be an
								// R01MStructureCatalog. The first element that fails its own
								// validation stops the loop, and its exception is wrapped as the
								// cause.
								if((this.labels != null) && (this.labels.size() > 0)) {
									R01MStructureCatalog label = null;
									for(int i=0; i < this.labels.size(); i++) {
										label = (R01MStructureCatalog)this.labels.get(i);
										try {
											label.validateObject();
										} catch(R01MContentModelObjectsValidatorException e) {
											throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
													"[Attribute label] La etiqueta de catalogaci\ufffdn en ejes "+label.getOid()+"es incorrecta.", e);
										}
									}
								}
								// The same rule applies to geoLabels, whose elements must be
								// R01MGeoCatalog.
								if((this.geoLabels != null) && (this.geoLabels.size() > 0)) {
									R01MGeoCatalog geoCatalog = null;
									Iterator it = this.geoLabels.iterator();

									while (it.hasNext()) {
										geoCatalog = (R01MGeoCatalog)it.next();
										try {
											geoCatalog.validateObject();
										} catch(R01MContentModelObjectsValidatorException e) {
											throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
													"[Attribute label] La etiqueta de catalogaci\ufffdn geogr\ufffdfica "+geoCatalog.getOid()+"es incorrecta.", e);
										}
									}
								}
								// La validación de visualAreas no se hace desde aqui.
							} else {
								throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
										"[Attribute author] 0 < tama\ufffdo <= 50.");
							}
						} else {
							throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
									"[Attribute description] 0 < tama\ufffdo <= 500.");
						}
					} else {
						throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
								"[Attribute name] 0 < tama\ufffdo <= 50.");
					}
				} else {
					throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
							"[Attribute internalName] 0 < tama\ufffdo <= 8.");
				}
			} else {
				throw new R01MPortalModelObjectsValidatorException("[Object R01MPage("+this.oid+")]"+
						"[Attribute oid] 0 < tama\ufffdo <= 50.");
			}
		} else {
			throw new R01MPortalModelObjectsValidatorException("[Object R01MPage] Los atributos "+
					"(oid,internalName,name,author,createDate,portalOid,categoryOid,templateOid) son obligatorios.");
		}
	}

	/**
	 * Valida que no se han detectado errores.
	 * @return true si no se han detectado errores en la creación del objeto.
	 */
	public boolean isValid() {
		// Looks only at the errors list and does not run validateObject. A page can therefore be
		// valid here and still fail validateObject, or the reverse.
		return ((this.errors == null) || (this.errors.size() == 0));
	}

	/*
	 * Debugeador
	 */
	public StringBuffer debugInfo(final String prefix) {
		// Nested objects are printed with the prefix plus one tab. Visual areas appear only when
		// present, while the other list headers are always printed. Every list element is cast to
		// its expected type and errors must hold Strings, otherwise a ClassCastException is
		// thrown.
		String tabPrefix = prefix + "\t";
		StringBuffer sb = new StringBuffer(500);
		sb.append("\r\n");
		sb.append(prefix).append("======== Page  ========\r\n");
		sb.append(prefix).append("\tOid:").append((this.getOid()==null?"null":this.getOid())).append("\r\n");
		sb.append(prefix).append("\tPortalOid:").append((this.getPortalOid()==null?"null":this.getPortalOid())).append("\r\n");
		sb.append(prefix).append("\tIndexPage:").append((this.isIndexPage()?"true":"false")).append("\r\n");
		if ((this.getVisualAreas()!=null)&&(this.getVisualAreas().size()>0)) {
			sb.append(prefix).append("\tVisual Areas Include:\r\n");
			Map.Entry me = null;
			Iterator it = this.getVisualAreas().entrySet().iterator();
			while (it.hasNext()) {
				me = (Map.Entry) it.next();
				R01MPageVAInclude va = (R01MPageVAInclude)me.getValue();
				sb.append(prefix).append("\t\t").append(va.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tName:").append((this.getName()==null?"null":this.getName())).append("\r\n");
		sb.append(prefix).append("\tDescription:").append((this.getDescription()==null?"null":this.getDescription())).append("\r\n");
		sb.append(prefix).append("\tInternalName:").append((this.getInternalName()==null?"null":this.getInternalName())).append("\r\n");
		sb.append(prefix).append("\tAuthor:").append((this.getAuthor()==null?"null":this.getAuthor())).append("\r\n");
		sb.append(prefix).append("\tCreatedate:").append((this.getCreateDate()==null?"null":this.getCreateDate().toString())).append("\r\n");
		sb.append(prefix).append("\tTemplateOid:").append((this.getTemplateOid()==null?"null":this.getTemplateOid().toString())).append("\r\n");
		sb.append(prefix).append("\tCategoryOid:").append((this.getCategoryOid()==null?"null":this.getCategoryOid().toString())).append("\r\n");
		sb.append(prefix).append("\tLabels:\r\n");
		if ((this.getLabels()!=null)&&(this.getLabels().size()>0)) {
			Iterator it = this.getLabels().iterator();
			while (it.hasNext()) {
				R01MStructureCatalog label = (R01MStructureCatalog)it.next();
				sb.append(prefix).append("\t\t").append(label.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tGeolabels:\r\n");
		if ((this.getGeoLabels()!=null)&&(this.getGeoLabels().size()>0)) {
			Iterator it = this.getGeoLabels().iterator();
			while (it.hasNext()) {
				R01MGeoCatalog geolabel = (R01MGeoCatalog)it.next();
				sb.append(prefix).append("\t\t").append(geolabel.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tPublicationInfo:\r\n");
		if ((this.getPublicationInfo()!=null)&&(this.getPublicationInfo().size()>0)) {
			Iterator it = this.getPublicationInfo().iterator();
			while (it.hasNext()) {
				R01MPortalPublicationTarget publi = (R01MPortalPublicationTarget)it.next();
				sb.append(prefix).append("\t\t").append(publi.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tPublicationsRequested:\r\n");
		if ((this.getRequestedPublications()!=null)&&(this.getRequestedPublications().size()>0)) {
			Map.Entry me = null;
			Iterator it = this.getRequestedPublications().entrySet().iterator();
			while (it.hasNext()) {
				me = (Map.Entry) it.next();
				R01MPortalPublicationRequested publi = (R01MPortalPublicationRequested)me.getValue();
				sb.append(prefix).append("\t\t").append(publi.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tTags:\r\n");
		if ((this.getMetaTags()!=null)&&(this.getMetaTags().size()>0)) {
			Iterator it = this.getMetaTags().iterator();
			while (it.hasNext()) {
				R01MMetaTag metaTag = (R01MMetaTag)it.next();
				sb.append(prefix).append("\t\t").append(metaTag.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tProperties:\r\n");
		if ((this.getPageTags()!=null)&&(this.getPageTags().size()>0)) {
			Iterator it = this.getPageTags().iterator();
			while (it.hasNext()) {
				R01MPageTag pageTag = (R01MPageTag)it.next();
				sb.append(prefix).append("\t\t").append(pageTag.debugInfo(tabPrefix)).append("\r\n");
			}
		}
		sb.append(prefix).append("\tErrors:\r\n");
		if ((this.getErrors()!=null)&&(this.getErrors().size()>0)) {
			Iterator it = this.getErrors().iterator();
			while (it.hasNext()) {
				String error = (String)it.next();
				sb.append(prefix).append("\t\t").append(error).append("\r\n");
			}
		}

		sb.append(prefix).append("%%%%%%%%%%%%%%%%% FIN PAGE Oid: ")
										  .append((this.getOid()==null?"null":this.getOid()))
										  .append(" %%%%%%%%%%%%%%%%%%%%%\r\n");
		return sb;
	}

	/*
	 * URL y elementos asociados
	 */
	public String getAdminUrl(final String uiLang, final String lang) {
		String adminUrl = null;
		// Needs both portalOid and internalName, and returns null if either is missing.
		if ((this.getPortalOid()!=null)&&(this.internalName!=null)) {
			adminUrl = R01MPortalPathHelpper.obtainAdminPageURL(uiLang, this.getPortalOid(), this.getInternalName(), lang);
		}
		return adminUrl;
	}

	public String getEditUrl(final String uiLang) {
		String editUrl = null;
		// Depends only on the oid, so this is null when the constructor could not generate one
		// or after setOid(null).
		if (this.getOid() != null) {
			editUrl = R01MPortalPathHelpper.obtainEditPageURL(uiLang, this.getOid());
		}
		return editUrl;
	}

	/**
	 * Preview and public view share the same URL.
	 */
	public String getPreviewUrl(final String lang) {
		return getViewUrl(lang);
	}

	public String getViewUrl(final String lang) {
		String viewUrl = null;
		if ((this.getPortalOid()!=null)&&(this.internalName!=null)) {
			viewUrl = R01MPortalPathHelpper.obtainPortalPageURL(this.getPortalOid(), this.getInternalName(), lang);
		}
		return viewUrl;
	}

}
