/*
 * Serializable holder of what a data store session needs: the application code, user context, user
 * name, password and role, and the contentServices connection settings. fillAuthInfo and
 * readAuthorizationObject fill it from the application's XML properties through
 * readDataFromProperties, which falls back to R01MConstants.API_APPCODE when the code is null or
 * empty. Public setters allow filling it by hand. csFactoryName has only a private setter, called
 * from setAppCode and readDataFromProperties, and both derive it as the code followed by
 * "AccessFactory". getServiceBaseURL joins protocol, host and port into one URL.
 */
package com.solmevo.r01m.datastore;

import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;

/**
 * Clase utilizada como parámetro del método
 * 			<method>doBeginSession(R01MDataStoreAuthObject authenticationObject)</method>
 * en el se encuentra toda la información necesaria para la autenticación en el DataStore
 */
public class R01MDataStoreAuthObject 
  implements Serializable {
	/**
	 * Fixed, so serialized instances stay readable across recompilations as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -1537075250647596639L;

	private String appCode;
	private R01MUserContext userCtx;
	
	/**
	 * The user fields start as empty strings, while the connection fields below start as null.
	 * That keeps getServiceBaseURL returning its usage text until protocol, host and port are all
	 * set.
	 */
	private String userOid 						 = "";
	private String userRole 					 = "";						// el role de usuario
	private String userPassword 			 	 = "";
	
	private String protocol 					 		= null;				// el protocolo de conexión
	private String serviceDomainName	 	= null;				// el nombre del host del servicio
	private String servicePortNumber	 		= null;				// el puerto del servicio de contentServices
	private String csFactoryClassName    // el nombre de la clase fábrica de contentServices
							   			= null;
	/**
	 * Derived field; setAppCode and readDataFromProperties set it.
	 */
	private String csFactoryName 
							   			= null;				// el nombre de la fábrica (appCode + "AccessFactory": lo genera la clase)
/////////////////////////////////////////////////////////////////////////////////////////
//		CONSTRUCTOR/S<br/>
/////////////////////////////////////////////////////////////////////////////////////////
	public R01MDataStoreAuthObject() {		
		// nada!
	}
	/**
	 * Constructor
	 * @param newAppCode
	 */
	public R01MDataStoreAuthObject(final String newAppCode) {
		this();
		// Assigns the field directly instead of calling setAppCode, so csFactoryName stays null
		// until setAppCode or a properties read sets it.
		this.appCode = newAppCode;
	}
	/**
	 * Constructor
	 * @param newUserCtx
	 */
	public R01MDataStoreAuthObject(final R01MUserContext newUserCtx) {
		this();
		this.userCtx = newUserCtx;
	}
	/**
	 * Constructor
	 * @param newAppCode
	 * @param newUserCtx
	 */
	public R01MDataStoreAuthObject(final String newAppCode,final R01MUserContext newUserCtx) {
		this(newAppCode);
		this.userCtx = newUserCtx;
	}
/////////////////////////////////////////////////////////////////////////////////////////
//		MÉTODOS!
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Rellena los campos del objeto a partir del fichero de propiedades
	 * @param appCode
	 * @param userCtx
	 * @throws R01MDataStoreAuthenticationException 
	 */
	public void fillAuthInfo(final String appCode,final R01MUserContext userCtx) 
		 throws R01MDataStoreAuthenticationException {
		this.appCode = appCode;
		this.userCtx = userCtx;
		
		// Passes the argument, which now equals the field, so the fallback below applies to it.
		readDataFromProperties(appCode,
							   this);
	}
	
	/**
	 * Reads with the current appCode field. If that is null or empty, the API_APPCODE properties
	 * are used, but the field itself is left unchanged.
	 */
	public void readAuthorizationObject() throws R01MDataStoreAuthenticationException {
		readDataFromProperties(appCode,
							   this);
	} 
	/**
	 * Lee las propiedades necesarias para la conexión a contentServices
	 * @param theAppCode
	 * @param authObj
	 * @throws R01MDataStoreAuthenticationException 
	 */
	private static void readDataFromProperties(String theAppCode,
					 				 		   R01MDataStoreAuthObject authObj) 	
	   throws R01MDataStoreAuthenticationException {
		// For example, an app code of "" reads the API_APPCODE properties and gives API_APPCODE
		// followed by "AccessFactory" as the factory name.
		if (theAppCode == null || StringUtils.isEmptyString(theAppCode)) theAppCode = R01MConstants.API_APPCODE;

		String protocolo = XMLProperties.get(theAppCode,"contentServices/serviceBaseURL/protocol");
		// Protocol is the only required entry. The exception is thrown before authObj is modified,
		// so a failed read leaves the object as it was. Missing host, port, factory or credential
		// entries are stored as whatever the lookup returns, without error.
		if (protocolo == null) throw new R01MDataStoreAuthenticationException(	
				new StringBuffer()
					   .append("El protocolo de conexi\ufffdn a contentServices es nulo. Revisa el fichero ")
					   .append(theAppCode)
					   .append(".properties.xml")
					   .toString());
		
		authObj.setProtocol(protocolo);
		authObj.setServiceDomainName(XMLProperties.get(theAppCode,"contentServices/serviceBaseURL/hostName"));
		authObj.setServicePortNumber(XMLProperties.get(theAppCode,"contentServices/serviceBaseURL/port"));
		authObj.setCsFactoryClassName(XMLProperties.get(theAppCode,"contentServices/serviceFactory"));
		// For example, the code "abc" gives "abcAccessFactory".
		authObj.setCsFactoryName(new StringBuffer().append(theAppCode).append("AccessFactory").toString());
		
		// These replace any earlier values, including the empty-string defaults.
		authObj.setUserOid(XMLProperties.get(theAppCode,"contentServices/clientAuthentication/userName"));
		authObj.setUserPassword(XMLProperties.get(theAppCode,"contentServices/clientAuthentication/userPassword"));
		authObj.setUserRole(XMLProperties.get(theAppCode,"contentServices/clientAuthentication/userRole"));
	}
/////////////////////////////////////////////////////////////////////////////////////////
//		GETTERS/SETTERS
/////////////////////////////////////////////////////////////////////////////////////////
	public String getAppCode() {	return this.appCode; 	}
	/**
	 * The derived name follows every call: setAppCode("abc") gives "abcAccessFactory", and
	 * setAppCode(null) gives "nullAccessFactory" because StringBuffer appends a null String as
	 * "null".
	 */
	public void setAppCode(final String newAppCode) {	
		this.appCode = newAppCode;
		
		// cuando se establece el appCode se asigna automáticamente el csFactoryName
		// csFactoryName = 'APPCODE' + "AccessFactory"
		setCsFactoryName(new StringBuffer()
								.append(newAppCode)
								.append("AccessFactory")
								.toString());
	}

	public void setUserContext(R01MUserContext theUserCtx) {	this.userCtx = theUserCtx; }
	public R01MUserContext getUserContext() {  					return this.userCtx; }
	
	public String getUserOid() {							return userOid; }
	public void setUserOid(final String newUserOid) {		this.userOid = newUserOid; }
	public String getUserPassword() {						return userPassword; }
	public void setUserPassword(final String newUserPassword) {		this.userPassword = newUserPassword; }

	public String getUserRole() { return this.userRole; }
	public void setUserRole(final String newUserRole) { this.userRole = newUserRole; }
	
	public String getProtocol() {	return this.protocol; }
	public void setProtocol(final String newProtocol) {		this.protocol = newProtocol; }
	public String getServiceDomainName() {	return this.serviceDomainName;	}
	public void setServiceDomainName(final String newServiceDomainName) {
		this.serviceDomainName = newServiceDomainName;
	}
	public String getServicePortNumber() {
		return this.servicePortNumber;
	}
	public void setServicePortNumber(final String newServicePortNumber) {
		this.servicePortNumber = newServicePortNumber;
	}

	public String getServiceBaseURL() {
		return (getProtocol() != null && getServiceDomainName() != null && getServicePortNumber() != null) 
							     ? new StringBuffer().append(getProtocol()).append("://").append(getServiceDomainName()).append(":").append(getServicePortNumber()).toString()
								 : "Usage: protocol://serviceDomainName:servicePortNumber";
	}
	
	public String getCsFactoryClassName() { 	return this.csFactoryClassName; }
	public void setCsFactoryClassName(final String newCsFactoryClassName) {		this.csFactoryClassName = newCsFactoryClassName; }
	
	public String getCsFactoryName() {	return this.csFactoryName; }
	/**
	 * Private, so the factory name changes only through the derivations in setAppCode and
	 * readDataFromProperties.
	 */
	private void setCsFactoryName(final String newCsFactoryName) { 		this.csFactoryName = newCsFactoryName; }
}
