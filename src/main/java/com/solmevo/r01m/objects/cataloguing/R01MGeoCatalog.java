/*
 * Holds one geographic cataloguing entry: numeric codes, with display names, for levels from
 * country down to street, plus an oid generated at construction. Only province and municipality
 * are persisted. composeMemoCode writes them as "province;municipality" and loadFromMemoCode reads
 * that form back. Only those two codes are checked by validateObject, which bounds them and then
 * looks them up in the province and municipality maps loaded through R01MClientFactory's
 * miscellaneous API. The names feed getcatalogationGeograficLabels and debugInfo.
 */
package com.solmevo.r01m.objects.cataloguing;

import com.solmevo.r01f.guids.GUIDDispenserException;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MMiscDataLoadException;
import com.solmevo.r01m.objects.R01MPrintableInterface;
import com.solmevo.r01m.objects.contentmodel.R01MBaseContentModelObject;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.utils.R01MUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Catalogación geográfica
 */
  public class R01MGeoCatalog  extends R01MBaseContentModelObject
							   implements R01MPrintableInterface {
///////////////////////////////////////////////////////////////////////////////////////////////////
//	 Attributes		
///////////////////////////////////////////////////////////////////////////////////////////////////
	
	private static final long serialVersionUID = -2390772773887162745L;
	
	public String oid;

	/**
	 * Each level pairs a nullable Integer code with a name that starts as an empty string. Neither
	 * the memo nor the validation reads the country, territory, city or street codes.
	 */
	public Integer country;
	public String countryName="";

	public Integer territory;
	public String territoryName="";

	public Integer province;
	public String provinceName="";

	public Integer municipality;
	public String municipalityName="";

	public Integer city;
	public String cityName="";

	public Integer street;
	public String streetName="";
	
	/**
	 * A GUIDDispenserException does not propagate: its trace goes to standard output and the oid
	 * becomes "error-unknown", so construction itself never fails.
	 */
	public R01MGeoCatalog () {
		try{
		oid = R01MUtils.generateNewOid(R01MConstants.CONTENTMANAGER_APPCODE, "content");
		}catch (GUIDDispenserException guidDispEx) {
			guidDispEx.printStackTrace(System.out);
			oid="error-unknown";
		}
	}

	/**
	 * Obtiene el memo para guardar en la BB.DD
	 * El memo estara formado por tokens separados por ';'. en concreto:
	 * <provincia>;<municipio>
	 * @return
	 */
	public String composeMemoCode() {
		// Province 48 and municipality 20 give "48;20". StringBuffer appends a null Integer as
		// "null", so an unset code yields text such as "null;20".
		return new StringBuffer().append(province)
							  .append(";")
							  .append(municipality)
						      .toString();
	}

	/**
	 * Null input, or any token count other than two, returns with both fields unchanged. Otherwise
	 * the first token becomes province and the second municipality.
	 */
	public void loadFromMemoCode(String memoCode) {
		if (memoCode==null) return;
		 // StringTokenizer drops empty tokens, so "48;;20" still loads as 48 and 20, while "48;"
		 // has one token and is ignored.
		 StringTokenizer st=new StringTokenizer(memoCode,";");
		 
		 if (st.countTokens() != 2) return;
		 
		 int i=0;
		 while (st.hasMoreTokens()) {
			switch (i) {
				case 0: {
					// A non-numeric token makes parseInt throw NumberFormatException out of this
					// method. When the second token is the bad one, province has already been
					// assigned.
					province = new Integer(Integer.parseInt(st.nextToken()));
					break;
				}
				case 1: {
					municipality = new Integer(Integer.parseInt(st.nextToken()));
					break;
				}
			}
			i++;
	     }
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//	Setters / Getters
	///////////////////////////////////////////////////////////////////////////////////////////////////

	/** 
	* @return Returns the oid.
	*/
	public String getOid () {
		return oid;
	}
	
	/** 
	 * @param theOid The oid to set.
	 */
	public void setOid (String theOid) {
		this.oid = theOid;
	}


	public Integer getCity() {
		return city;
	}


	public void setCity(Integer theCity) {
		this.city = theCity;
	}


	public Integer getCountry() {
		return country;
	}


	public void setCountry(Integer theCountry) {
		this.country = theCountry;
	}


	public Integer getProvince() {
		return province;
	}


	public void setProvince(Integer theProvince) {
		this.province = theProvince;
	}


	public Integer getStreet() {
		return street;
	}


	public void setStreet(Integer theStreet) {
		this.street = theStreet;
	}


	public Integer getTerritory() {
		return territory;
	}


	public void setTerritory(Integer theTerritory) {
		this.territory = theTerritory;
	}


	public Integer getMunicipality() {
		return municipality;
	}


	public void setMunicipality(Integer theMunicipality) {
		this.municipality = theMunicipality;
	}


	public String getCityName() {
		return cityName;
	}


	public void setCityName(String theCityName) {
		this.cityName = theCityName;
	}


	public String getCountryName() {
		return countryName;
	}


	public void setCountryName(String theCountryName) {
		this.countryName = theCountryName;
	}


	public String getMunicipalityName() {
		return municipalityName;
	}


	public void setMunicipalityName(String theMunicipalityName) {
		this.municipalityName = theMunicipalityName;
	}


	public String getProvinceName() {
		return provinceName;
	}


	public void setProvinceName(String theProvinceName) {
		this.provinceName = theProvinceName;
	}


	public String getStreetName() {
		return streetName;
	}


	public void setStreetName(String theStreetName) {
		this.streetName = theStreetName;
	}


	public String getTerritoryName() {
		return territoryName;
	}


	public void setTerritoryName(String theTerritoryName) {
		this.territoryName = theTerritoryName;
	}
	
	/**
	 * Devuelve la cadena completa con la etiqueta geográfica en función de lo que esté relleno
	 * Cuando sea calle => solo la calle
	 * Cuando no => ciudad / municipio / provincia (lo que esté relleno)
	 * @return
	 */
	public String getcatalogationGeograficLabels(){
		// A non-empty street name is used alone. Otherwise city and municipality are each followed
		// by " / " and province ends the text. So city "A", municipality "B" and province "C" give
		// "A / B / C", and with no province the result is "A / B / ".
		StringBuffer labeles=new StringBuffer("");
		if(streetName!=null && !streetName.equals("")){
			labeles.append(streetName);
			
		}else{
			if(cityName!=null && !cityName.equals("")){
				labeles.append(cityName);
				labeles.append(" / ");
			}
			if(municipalityName!=null && !municipalityName.equals("")){
				labeles.append(municipalityName);
				labeles.append(" / ");
			}
			if(provinceName!=null && !provinceName.equals("")){
				labeles.append(provinceName);
			}
		}
		return labeles.toString();
	}

 
	/**
	 * Realiza una validación simple
	 * @throws R01MContentModelObjectsValidatorException
	 */
	public void validateObject() throws R01MContentModelObjectsValidatorException {
		// Checks stop at the first failure, in this order: both codes present, upper bounds
		// (province below 100, municipality below 10000), province lookup, then municipality
		// lookup.
		if (this.province == null || this.municipality == null) {
			throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] Los atributos" + 
				" (province, municipality) son obligatorios.");			
		} else {
			if (this.province.intValue() >= 100) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] El c\ufffddigo de provincia no existe.");
			} 
			if (this.municipality.intValue() >= 10000) {
				throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] El c\ufffddigo de municipio no existe.");
			}
			
			String provinceCode = null;
			try {
				// The matched key, such as "01" for province 1, is kept because municipalities are
				// loaded for that province key. A load failure is reported with the same message
				// as an unknown province.
				provinceCode = _findCode(R01MClientFactory.getMiscellaneousAPI().loadProvinces("es"),this.province);
				if (provinceCode == null) {
					throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] El c\ufffddigo de provincia no existe.");
				}
			 } catch (R01MMiscDataLoadException e) {
				 throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] El c\ufffddigo de provincia no existe.");
			}
			 
			try {
				if (_findCode(R01MClientFactory.getMiscellaneousAPI().loadMunicipalities("es",provinceCode),this.municipality) == null) {
					throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] El c\ufffddigo de municipio no existe.");
				}
			 } catch (R01MMiscDataLoadException e) {
				 throw new R01MContentModelObjectsValidatorException("[Object R01MGeoCatalog] El c\ufffddigo de municipio no existe.");
			}
		}
	}
	
	/**
	 * Los mapas de códigos llevan claves de texto ("01", "069"): devuelve la clave con el valor del código, o null
	 */
	private static String _findCode(final Map codes,final Integer code) {
		// Returns the first key, in map iteration order, whose integer value equals the code, so
		// 69 matches "069". A null map gives null, and non-numeric keys are skipped.
		if (codes == null) return null;
		for (Iterator it = codes.keySet().iterator(); it.hasNext(); ) {
			String key = (String)it.next();
			if (NumberUtils.isInteger(key) && Integer.parseInt(key) == code.intValue()) return key;
		}
		return null;
	}
	
	/**
	 * Para depuración
	 * @param prefix una tabulación etc
	 * @return
	 */
	public StringBuffer debugInfo(String prefix) {
		// Shows only the oid and the province and municipality codes and names, each on a
		// CRLF-ended line after the prefix and a tab, with null printed as "null".
		StringBuffer sb = new StringBuffer(126);

		sb.append("\r\n");
		sb.append(prefix).append("======== GeoLabel ========").append("\r\n");
		sb.append(prefix).append("\t").append("Oid:").append((getOid() == null? "null": getOid())).append("\r\n");
		sb.append(prefix).append("\t").append("ProvinceOid:").append((getProvince() == null? "null": getProvince().toString())).append("\r\n");
		sb.append(prefix).append("\t").append("ProvinceName:").append((getProvinceName() == null? "null": getProvinceName())).append("\r\n");
		sb.append(prefix).append("\t").append("MunicipalityOid:").append((getMunicipality() == null? "null": getMunicipality().toString())).append("\r\n");
		sb.append(prefix).append("\t").append("MunicipalityName:").append((getMunicipalityName() == null? "null": getMunicipalityName())).append("\r\n");
		
		return sb;
	}
	
	
}
