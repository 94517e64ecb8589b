package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;
import com.solmevo.r01m.utils.contentmanager.R01MContentModelObjectsValidator;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contenido del modelo de contenidos.
 */
public class R01MContent 
  extends R01MBaseContentModelObject {

	private static final long serialVersionUID = 2095777711387979726L;

	/**
	 * El OID completo del contenido. Es un OID &uacute;nico compuesto por el
	 * id &uacute;nico generado por la base de datos con el
	 * <b>separator</b> y el <b>procediment</b>
	 */
	private String oid;
	
	/**
	 * El lugar donde puede encontrarse el contenido
	 */
	private R01MContentLocation storeLocation;
	
	/**
	 * Información de tipo
	 */
	private R01MContentTypologyInfo typo;
	
	/**
	 * El nombre del contenido
	 */
	private String name;
	/**
	 * Una breve descripci&oacute;n del contenido
	 */
	private String description;
	/**
	 * La fecha de creaci&oacute;n del contenido. Las fechas se recogen con el
	 * tipo <code>java.util.Date</code>
	 */
	private Date createDate	= Calendar.getInstance().getTime();
	/**
	 * Hasta cu&aacute;ndo el contenido es "nuevo"
	 */
	private Date newnessUntilDate = Calendar.getInstance().getTime();
	/**
	 * El autor del contenido
	 */
	private String author;
	/**
	 * El usuario considerado propietario del contenido
	 */
	private String chargePerson;
	/**
	 * El origen del contenido
	 */
	private String source;
	/**
	 * Los documentos del contenido
	 * La llave es el documentOid, el valor un R01MDocument
	 */
	private Map documents;
	/**
	 * Los labels del contenido
	 */
	private List labels;

	/**
	 * Los geocods del contenido
	 */
	private Map geoLabels;

	/**
	 * Los contenidos rqueridos por este contenido o que lo bindean (puede
	 * variar)
	 */
	private Map boundContents;

	/**
	 * Constructor
	 */
	public R01MContent() {
		try {
			// Every new instance draws an oid from the GUID dispenser, even when setOid later
			// overwrites it.
			this.oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE,"content");
			
			// El newnessUntilDate se coloca a 00:00
			Calendar	cal = Calendar.getInstance();
			// Truncates to 00:00:00.000 of today in the default time zone. For example, an object
			// built at 14:35:12.500 gets newnessUntilDate at 00:00 of the same day, which is
			// earlier than createDate.
			cal.set(Calendar.MILLISECOND,0);
			cal.set(Calendar.SECOND,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.HOUR_OF_DAY,0);
			newnessUntilDate = cal.getTime();
		} catch (GUIDDispenserException guidDispEx) {
			// On failure the trace goes to System.out and the oid is left null, so validateObject
			// fails unless setOid assigns one. The truncation above is skipped, so newnessUntilDate
			// keeps the construction time.
			guidDispEx.printStackTrace(System.out);
			this.oid = null;
		}
	}

	/**
	 * Compone la parte del memocode que corrresponde a este contenido descrita
	 * como listado de labels del mismo cada uno de los cuales contiene en su
	 * memocode su role
	 * 
	 * @return Un String con los labels del documento listados en un String
	 *         separados por ';'
	 */
	public String composeStructureLabelsMemoCode() {
		// Trabajar con los labels
		if (this.getLabels() == null)
			return "";

		// Joins the memo codes with ';' and no trailing separator. Three labels give "a;b;c", one
		// gives "a", and an empty list gives "". Each element must be an R01MStructureCatalog, or
		// the cast throws.
		StringBuffer labelsStr = new StringBuffer("");
		Iterator lit = this.getLabels().iterator();
		while (lit.hasNext())
			labelsStr
					.append(new StringBuffer()
							.append(((R01MStructureCatalog) lit.next()).composeMemoCode())
							.append((lit.hasNext() ? ";" : "")).toString());

		return labelsStr.toString();
	}

	/**
	 * Compone la parte del memocode que corrresponde a este contenido descrita
	 * como listado de geoLabels del mismo cada uno de los cuales contiene en su
	 * memocode su role
	 * 
	 * @return Un String con los labels del documento listados en un String
	 *         separados por ';'
	 */
	public String composeGeoLabelsMemoCode() {
		// Trabajar con los labels
		if (this.getGeoLabels() == null)
			return "";

		StringBuffer labelsStr = new StringBuffer("");
		// Joins the map values the same way, so the order follows the map's iteration order.
		// Values must be R01MGeoCatalog.
		Iterator lit = this.getGeoLabels().values().iterator();
		while (lit.hasNext())
			labelsStr.append(new StringBuffer()
			.append(((R01MGeoCatalog) lit.next()).composeMemoCode())
			.append((lit.hasNext() ? ";" : ""))
			.toString());

		return labelsStr.toString();
	}

	/**
	 * Devuelve el OID completo del contenido.
	 */
	public String getOid() {
		return this.oid;
	}

	/**
	 * Establece el OID del contenido
	 * 
	 * @param newOid
	 */
	public void setOid(String newOid) {
		// Replaces the generated oid. validateObject requires it to be non-blank and at most 50
		// chars.
		this.oid = newOid;
	}
	
	/**
	 * El lugar donde se puede encontrar el contenido
	 */
	public R01MContentLocation getStoreLocation() {
		return this.storeLocation;
	}

	/**
	 * Establece el lugar donde se puede encontrar el contenido
	 */
	public void setStoreLocation(R01MContentLocation newStoreLocation) {
		this.storeLocation = newStoreLocation;
	}

	/**
	 * Informaci&oacute;n de tipo del contenido
	 */
	public R01MContentTypologyInfo getTypo() {
		return this.typo;
	}

	/**
	 * Establece la informaci&oacute;n de tipo del contenido
	 */
	public void setTypo(R01MContentTypologyInfo theTypo) {
		this.typo = theTypo;
	}

	/**
	 * Establece el nombre del contenido
	 * 
	 * @param theName
	 */
	public void setName(String theName) {
		this.name = theName;
	}

	/**
	 * Nombre del contenido
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Nombre del contenido
	 */
	public String getInternalName() {
		// Internal name and name are the same field, and setInternalName ignores its argument.
		return this.name;
	}

	/**
	 * No hace nada: el nombre interno es el nombre del contenido
	 * 
	 * @param theInternalName
	 */
	public void setInternalName(String theInternalName) {
	}

	/**
	 * Breve descripci&oacute;n del contenido
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Fija la descripci&oacute;n del contenido
	 * 
	 * @param theDescription
	 */
	public void setDescription(String theDescription) {
		this.description = theDescription;
	}

	/**
	 * Fecha de creaci&oacute;n del contenido
	 */
	public Date getCreateDate() {
		// Defaults to the construction time, not truncated like newnessUntilDate.
		return this.createDate;
	}

	/**
	 * Establece la fecha de creaci&oacute;n del contenido
	 */
	public void setCreateDate(Date theCreateDate) {
		this.createDate = theCreateDate;
	}

	/**
	 * Devuelve @{newnessUntilDate}
	 */
	public Date getNewnessUntilDate() {
		return this.newnessUntilDate;
	}

	/**
	 * Establece @{newnessUntilDate}
	 */
	public void setNewnessUntilDate(Date theNewnessUntilDate) {
		// Setting null here makes validateObject fail.
		this.newnessUntilDate = theNewnessUntilDate;
	}

	/**
	 * El autor del contenido
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * Fija el autor del contenido
	 * 
	 * @param theAuthor
	 */
	public void setAuthor(String theAuthor) {
		this.author = theAuthor;
	}

	/**
	 * El usuario considerado propietario del contenido
	 */
	public String getChargePerson() {
		return this.chargePerson;
	}

	/**
	 * El usuario considerado propietario del contenido
	 */
	public void setChargePerson(String theChargePerson) {
		this.chargePerson = theChargePerson;
	}

	/**
	 * El origen del contenido
	 */
	public String getSource() {
		return this.source;
	}

	/**
	 * El origen del contenido
	 */
	public void setSource(String theSource) {
		this.source = theSource;
	}

	/**
	 * Un documento del contenido
	 * 
	 * @return El R01MDocument
	 */
	public R01MDocument getDocument(String documentOid) {
		// Null when there are no documents yet or the oid is absent.
		return (this.documents == null ? null : (R01MDocument) this.documents
				.get(documentOid));
	}

	/**
	 * Todos los documents del contendio
	 * 
	 * @return Un HashMap docOid -> doc
	 */
	public Map getDocuments() {
		// Null until addDocument or setDocuments is called.
		return this.documents;
	}

	/**
	 * A&ntilde;ade un documento al contenido
	 * 
	 * @param newDoc
	 *            El documento
	 */
	public void addDocument(R01MDocument newDoc) {
		// Null documents are ignored. The map is created on first use and keyed by the document
		// oid, so a document with the same oid replaces the earlier one.
		if (newDoc == null)
			return;

		// crear la lista
		if (this.documents == null)
			this.documents = new HashMap();

		// a&ntilde;adir el documento
		this.documents.put(newDoc.getOid(), newDoc);
	}

	/**
	 * Establece los documentos del contenido
	 * 
	 * @param theDocuments
	 *            El HashMap de documentos docOid -> doc
	 */
	public void setDocuments(Map theDocuments) {
		this.documents = theDocuments;
	}

	/**
	 * Los contenidos referenciados o que bindean
	 * 
	 * @return El HashMap
	 */
	public Map getBoundContents() {
		return this.boundContents;
	}

	/**
	 * Fija los boundContents del contenido
	 * 
	 * @param theBoundContents
	 *            El HashMap de contenidos boundContentOid -> boundContent
	 */
	public void setBoundContents(Map theBoundContents) {
		this.boundContents = theBoundContents;
	}

	/**
	 * Los labels (R01MStructureCatalog) del contenido
	 */
	public List getLabels() {
		// Null by default, in which case composeStructureLabelsMemoCode returns an empty string.
		return this.labels;
	}

	/**
	 * Establece los labels del documento
	 */
	public void setLabels(List theLabels) {
		this.labels = theLabels;
	}

	/**
	 * Los geocods del contenido (los mismos que los geoLabels)
	 */
	public Map getGeocods() {
		// Geocods and geoLabels share one field, so setting either replaces both.
		return geoLabels;
	}


	/**
	 * Establece los geocods del contenido (los mismos que los geoLabels)
	 * 
	 * @param theGeocods
	 */
	public void setGeocods(Map theGeocods) {
		this.geoLabels = theGeocods;
	}

	/**
	 * Los geoLabels del documento
	 */
	public Map getGeoLabels() {
		return this.geoLabels;
	}

	/**
	 * Establece los geoLabels del documento
	 */
	public void setGeoLabels(Map theGeoLabels) {
		this.geoLabels = theGeoLabels;
	}

	/**
	 * Validaci&oacute;n del objeto
	 */
	public void validateObject()
			throws R01MContentModelObjectsValidatorException {
		// ---------- Comprobación obligatoriedades
		if ((this.oid == null) || (this.name == null)
				|| (this.storeLocation == null) || (this.typo == null)
				|| (this.chargePerson == null) || (this.newnessUntilDate == null))
			throw new R01MContentModelObjectsValidatorException(
					"[Object R01MContent] Los atributos "
							+ "(oid,name,storeLocation,chargePerson,newnessUntilDate) "
							+ "son obligatorios.");

		// ---------- Validación tamaño de campos
		// ...............Oid
		if ((this.oid.trim().equals("")) || (this.oid.length() > 50))
			throw new R01MContentModelObjectsValidatorException(
					new StringBuffer().append("[Object R01MContent(")
							.append(this.oid).append(")][Attribute oid] 0 < tama\ufffdo <= 50.")
							.toString());

		// ...............name
		if (this.name.length() > 30)
			throw new R01MContentModelObjectsValidatorException(
					new StringBuffer().append("[Object R01MContent(")
							.append(this.oid).append(")][Attribute name] tama\ufffdo <= 30.")
							.toString());
		// ...............description
		if (this.description != null) {
			// Optional fields are length-checked only when present. Only oid must be non-blank, so
			// name and chargePerson may be empty.
			if (this.description.length() > 255)
				throw new R01MContentModelObjectsValidatorException(
						new StringBuffer()
								.append("[Object R01MContent(")
								.append(this.oid)
								.append(")][Attribute description] tama\ufffdo <= 255.")
								.toString());
		}
		// ...............author
		if (this.author != null) {
			if (this.author.length() > 75)
				throw new R01MContentModelObjectsValidatorException(
						new StringBuffer().append("[Object R01MContent(")
								.append(this.oid).append(")][Attribute author] tama\ufffdo <= 75.")
								.toString());
		}
		// ...............charge person
		if (this.chargePerson != null)
			if (this.chargePerson.length() > 75)
				throw new R01MContentModelObjectsValidatorException(
						new StringBuffer()
								.append("[Object R01MContent(")
								.append(this.oid)
								.append(")][Attribute chargePerson] tama\ufffdo <= 75.")
								.toString());
		// ...............source
		if (this.source != null)
			if (this.source.length() > 50)
				throw new R01MContentModelObjectsValidatorException(
						new StringBuffer().append("[Object R01MContent(")
								.append(this.oid).append(")][Attribute source] tama\ufffdo <= 50.")
								.toString());

		// The name format is checked after its length, so an over-long name reports the length
		// error first.
		if (!R01MContentModelObjectsValidator.isValidName(this.name)) {
			throw new R01MContentModelObjectsValidatorException(
					new StringBuffer()
							.append("[Object R01MContent(")
							.append(this.oid)
							.append(")][Attribute name] Debe ser caracteres en min\ufffdsculas, n\ufffdmeros y gui\ufffdn bajo. Ej:cont_2_ad.")
							.toString());
		}

		
		// Nested objects are validated only after this object's own fields pass, and the first
		// failure stops the rest.
		this.storeLocation.validateObject();
		this.typo.validateObject();
		
		// Validar los documents dentro del content
		if (this.documents != null && this.documents.size() > 0) {
			Map.Entry me;
			R01MDocument document;
			for (Iterator it = this.documents.entrySet().iterator(); it.hasNext(); ) {
				me = (Map.Entry) it.next();
				// Document entries of another type are skipped, while labels, geoLabels and
				// boundContents below are cast and throw ClassCastException on a wrong type.
				if (me.getValue() instanceof R01MDocument) {
					document = (R01MDocument) me.getValue();
					document.validateObject();
				}
			}
		}
		// Validar los labels dentro del content
		if (this.labels != null && this.labels.size() > 0) {
			R01MStructureCatalog label;
			for (int i = 0; i < this.labels.size(); i++) {
				label = (R01MStructureCatalog) this.labels.get(i);
				label.validateObject();
			}
		}
		// Validar los geoLabes dentro del content
		if (this.geoLabels != null && this.geoLabels.size() > 0) {
			R01MGeoCatalog geoCatalog;
			for (Iterator it = this.geoLabels.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me =  (Map.Entry) it.next();
				// Map keys are ignored; only the values are validated.
				geoCatalog = (R01MGeoCatalog) me.getValue();
				geoCatalog.validateObject();
			}
		}

		// Validar los boundContents dentro del content
		if (this.boundContents != null && this.boundContents.size() > 0) {
			for (Iterator it = this.boundContents.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry me =  (Map.Entry) it.next();
				R01MBoundContent boundContent = (R01MBoundContent) me.getValue();
				boundContent.validateObject();
			}
		}
		
	}

}
