/*
 * Links content to a label in a cataloguing structure through three strings: structure oid, label
 * oid and role. composeMemoCode stores them as "structureOid;role;oid", and loadFromMemoCode reads
 * that same order back, so the two must change together. validateObject checks presence and
 * lengths, then, unless the validateStructures property turns it off, asks the catalog API for the
 * structure item and compares its role with this role parsed as an integer. getKey derives
 * "oid:structureOid", and setKey ignores its argument.
 */
package com.solmevo.r01m.objects.cataloguing;

import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureItem;
import com.solmevo.r01m.objects.contentmodel.R01MBaseContentModelObject;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.StringTokenizer;

/**
 * Objeto que modela la catalogación estructural. 
 */
public class R01MStructureCatalog extends R01MBaseContentModelObject
								  implements R01MPrintableInterface {
///////////////////////////////////////////////////////////////////////////////////////////////////
//	 Attributes		
///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Para serialización
	 */
	private static final long serialVersionUID = -2328414711758952555L;
	
	public String structureOid;
	public String oid;
	public String role;
	
	/**
	 * Constructor vacio
	 */
	public R01MStructureCatalog () {
	}
	
	/**
	 * Constructor parametrizable
	 * @param newStructureOid
	 * @param newLabelOid
	 * @param newRole
	 */
	public R01MStructureCatalog (String newStructureOid, String newLabelOid, String newRole) {
		this.structureOid = newStructureOid;
		this.oid = newLabelOid;
		this.role = newRole;
	}
	
	/**
	 * Obtiene el memo para guardar en la BB.DD
	 * El memo estara formado por ternas separados por ';'. en concreto:
	 * <oidEstructura>;<role>;<oidEtiqueta>
	 * @return
	 */
	public String composeMemoCode() {
		// Structure "S1", role "2" and label "L1" give "S1;2;L1". Null fields are appended as
		// "null".
		return new StringBuffer().append(structureOid)
							  .append(";")
							  .append(role)
							  .append(";")
							  .append(oid)
						      .toString();
	}

	/**
	 * Null input, or any token count other than three, leaves all fields unchanged. Empty tokens
	 * are dropped, so "S1;;L1" counts two and is ignored.
	 */
	public void loadFromMemoCode(String memoCode) {
		if (memoCode==null) return;
		 StringTokenizer st=new StringTokenizer(memoCode,";");
		 
		 if (st.countTokens() != 3) return;
		 
		 int i=0;
		 while (st.hasMoreTokens()) {
			switch (i) {
				case 0: {
					structureOid = st.nextToken();
					break;
				}
				case 1: {
					role = st.nextToken();
					break;
				}
				case 2: {
					oid = st.nextToken();
					break;
				}
			}
			i++;
	     }
	}
	
	/**
	 * Clave compuesta por el oid y el oid de estructura
	 * @return
	 */
	public String getKey(){
		// Label oid first, then structure oid: label "L1" in structure "S1" gives "L1:S1".
		return new StringBuffer().append(getOid())
						         .append(":")
						         .append(getStructureOid())
						         .toString();
	}
	
	/**
	 * Sin efecto: la clave se deriva del oid y del oid de estructura
	 * @param theKey
	 */
	public void setKey(String theKey){
		
	}
	
//////////////////////////////////////////////////////////////////////////////////////
////////
//	 Setters / Getters		
////////
//////////////////////////////////////////////////////////////////////////////////////
	public String getStructureOid() {
		return structureOid;
	}
	
	public void setStructureOid(String theStructureOid) {
		this.structureOid = theStructureOid;
	}
	
	public String getOid() {
		return oid;
	}
	
	public void setOid(String theOid) {
		this.oid = theOid;
	}
	
	public String getRole() {
		return role;
	}
	
	public void setRole(String theRole) {
		this.role = theRole;
	}

/////////////////////////////////////////////////////////////////////////////////////////////
/////////	
//	Validaciones de estructuras
//////////////	
/////////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Realiza una validación simple
	 * @throws R01MContentModelObjectsValidatorException
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		if (structureOid == null || oid == null
			|| role == null ) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog] Los atributos" +
				" (structureOid, oid y role) son obligatorios.");			
		} else {
			// Emptiness is tested after trim but length on the raw text, so "   " fails, and so
			// does a 51-character structureOid or oid or a 76-character role.
			if (structureOid.trim().equals("") || structureOid.length() > 50) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog] [Attribute structureOid] 0 < tama\ufffdo <= 50.");
			} else if (oid.trim().equals("") || oid.length() > 50) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog] [Attribute oid] 0 < tama\ufffdo <= 50.");
			} else if (role.trim().equals("") || role.length() > 75) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog] [Attribute role] 0 < tama\ufffdo <= 75.");
			} else {
				// La validación puede desactivarse con la propiedad validateStructures = 0
				boolean validateStructure = true;
				// A validateStructures value of 0, or one that does not parse as an integer,
				// disables the catalog lookup. A missing property keeps it on.
				if (XMLProperties.get(R01MConstants.API_APPCODE, "validateStructures")!=null){
					try{
						if(Integer.parseInt(XMLProperties.get(R01MConstants.API_APPCODE, "validateStructures").toString())==0){
							validateStructure=false;
						}
					}catch(Exception e){
						validateStructure=false;
					}
				}
				if(validateStructure){
					// Validar el par estructura / etiqueta
					R01MStructureItem item = null;
					// A catalog error is wrapped with its message appended. A null item skips the
					// role comparison, so validation then passes.
					try {
						item = R01MClientFactory.getCatalogAPI().getStructureItem(
								  this.structureOid, this.oid);
					 } catch (R01MCatalogException e) {
						 throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog][Attribute structureOid - oid] El par estructura/etiqueta es incorrecto." +
						 		e.getMessage(),e);
					}
					 if (item != null) {
						 // The role must hold an integer here. Otherwise the role is reported
						 // as incorrect.
						 int theRole;
						 try {
							 // Role "2" matches an item role of 2. A non-numeric role such as "x"
							 // fails here before any comparison.
							 theRole = Integer.parseInt(this.role);
						 } catch (NumberFormatException nfEx) {
							 throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog][Attribute role] El role del par estructura/etiqueta es incorrecto.",nfEx);
						 }
						 if (item.getRole() != theRole) {
							 throw new R01MContentModelObjectsValidatorException("[Object R01MStructureCatalog][Attribute role] El role del par estructura/etiqueta es incorrecto.");
						 }
					 }
				}
			}
		}
	}
	
	/**
	 * Para depuración
	 * @param prefix una tabulación etc
	 * @return
	 */ 
	public StringBuffer debugInfo(String prefix) {
		StringBuffer sb = new StringBuffer("\r\n");

		sb.append(prefix).append("======== Label ========").append("\r\n");
		sb.append(prefix).append("\t").append("StructureOid:").append((getStructureOid() == null? "null": getStructureOid())).append("\r\n");
		sb.append(prefix).append("\t").append("LabelOid:").append((getOid() == null? "null": getOid())).append("\r\n");
		sb.append(prefix).append("\t").append("Role:").append((getRole() == null? "null": getRole())).append("\r\n");

		return sb;
	}
}
