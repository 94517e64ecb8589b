package com.solmevo.r01m.searchengine.autonomy;

import com.autonomy.aci.AciAction;
import com.autonomy.aci.AciCache;
import com.autonomy.aci.AciConnection;
import com.autonomy.aci.AciConnectionDetails;
import com.autonomy.aci.AciResponse;
import com.autonomy.aci.AciResponseChecker;
import com.autonomy.aci.ActionParameter;
import com.autonomy.aci.exceptions.AciException;
import com.autonomy.aci.exceptions.ServerNotAvailableException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.net.HttpClient;
import com.solmevo.r01f.util.NumberUtils;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.objects.searchengine.query.R01MBaseSearchedTypoObj;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Autonomy integration helper methods
 *
 */
public class R01MAutonomyUtils {
/////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
	private static final boolean DEBUG = R01FLog.getLogLevel("r01m.searchEngine")
											.intValue() != Level.OFF.intValue();
/////////////////////////////////////////////////////////////////////////////////////////
//	INTEGRATION WITH AUTONOMY (Comunication HUB)
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Connects to autonomy using the data taken from the properties file
	 * @param conxProps
	 * @param retryNum
	 * @return the datasource ready to be used in Autonomy queries
	 * @throws R01MSearchPerformerException
	 */
	public static AciConnection obtainAutonomyConnection(final Properties conxProps,final int retryNum) throws R01MSearchPerformerException {
		// With no query object, server choice rests on dahCluster and the aciHost and aciPort
		// properties alone.
		return obtainAutonomyConnection(conxProps,
									    null,			// not using tuning properties
									    retryNum);
	}
	/**
	 * Connects to autonomy using the data taken from the properties file
	 * @param conxProps
	 * @param qry
	 * @param retryNum 
	 * @return the datasource ready to be used in Autonomy queries
	 * @throws R01MSearchPerformerException
	 */
	public static AciConnection obtainAutonomyConnection(final Properties conxProps,
												  	     final R01MQueryObject qry,
												  	     final int retryNum)
	  throws R01MSearchPerformerException {
		if (conxProps == null) throw new R01MSearchPerformerException("NO se han establecido las propiedades de conexi\ufffdn a autonomy en el fichero de configuraci\ufffdn del buscador: r01kSearchEngineConfig.xml");
		// Obtain the conx details
		AciConnectionDetails conxDetails = _obtainConxDetails(conxProps,
															  qry,retryNum);
		// Connect
		AciConnection aciConnection = null;
		try {
			aciConnection = new AciConnection(conxDetails);
		} catch(UnsupportedEncodingException uee) {
			if (DEBUG && R01MAutonomyUtils.DEBUG) {
				R01FLog.to("r01m.searchEngine")
					.warning("autonomy NO soporta el encoding " + conxDetails.getCharacterEncoding() + " especificado en el fichero " +
							 			 "r01kSearchEngineConfig.xml" + ": " + uee.getMessage());
			}
			// Intentar con UTF8
			conxDetails.setCharacterEncoding("utf-8");
			// Falls back to utf-8 once. If that also fails, the connection stays null and the
			// exception below reports the parameters used.
			try {
				aciConnection = new AciConnection(conxDetails);
			} catch(UnsupportedEncodingException urse) {
				urse.printStackTrace(System.out);	// muy raro!
			}
		}
		// Check for errors
		if (aciConnection == null) throw new R01MSearchPerformerException("NO se ha podido obtener una conexi\ufffdn con autonomy utilizando los parametros:\r\n" +
										 "\t--->retry=" + retryNum + "\r\n" +
										 "\t-->characterEncoding=" + conxDetails.getCharacterEncoding() + "\r\n" +
										 "\t-->aciHost=" + conxDetails.getHost() + "\r\n" +
										 "\t-->aciPort=" + conxDetails.getPort() + "\r\n" +
										 "\t-->conxRetriesNum=" + conxDetails.getRetries() + "\r\n" +
										 "\t-->timeOutMillis=" + conxDetails.getTimeout());
		 
		return aciConnection;
	}
	/**
	 * Obtain an autonomy connection details object
	 * @param conxProps
	 * @param qry
	 * @param retryNum
	 * @return the connection details object
	 */
	private static AciConnectionDetails _obtainConxDetails(final Properties conxProps,
														   final R01MQueryObject qry,final int retryNum) {
		// Static & dinamic tal EL settings
		String aciHost = null;
		// -1 marks that no port has come from a DAH entry yet.
		int aciPort = -1;
		// DAH Servers
		Map tunningVars = null;
		// Without a query object no tuning applies, and only the base properties are read.
		if (qry != null) {
			tunningVars = _composeTunningVarValues(qry);
		}
		String dahCluster = null;
		if (qry != null && tunningVars != null) {
			dahCluster = _obtainDahProperty("dahCluster",conxProps,
											(String)tunningVars.get("srchType"),
											(String)tunningVars.get("cluster"),
											(String)tunningVars.get("family"),
											(String)tunningVars.get("type"));
		}
		if (dahCluster == null) dahCluster = conxProps.getProperty("dahCluster");
		if (dahCluster != null && !StringUtils.isEmptyString(dahCluster)) {	
			// Check
			Pattern p = Pattern.compile("[^;]+;?");
			Matcher m = p.matcher(dahCluster);
			if (m.matches()) {
				// Obtain the dah details (the server is chosen depending on the retry number)
				String[] dahClusterSplitted = dahCluster.split(",");
				int dahServersNum = dahClusterSplitted.length;
				// The retry number picks the server, wrapping round the list: with
				// "a:9000,b:9001,c:9002", retry 0 uses a, retry 1 uses b, and retry 4 uses b again
				// (4 % 3 = 1).
				String dahServerAndPort = retryNum < dahServersNum ? dahClusterSplitted[retryNum]
																   : dahClusterSplitted[retryNum % dahServersNum];
				// - format check (server:port)
				p = Pattern.compile("[^:]+:[0-9]{4}");
				m = p.matcher(dahServerAndPort);
				if (m.matches()) {
					// The pattern admits exactly one ':', so the split always yields host and
					// port.
					String[] dahServerAndPortSplitted = dahServerAndPort.split(":");
					aciHost = dahServerAndPortSplitted[0];
					aciPort = Integer.parseInt(dahServerAndPortSplitted[1]);
				} else if (DEBUG) {
					R01FLog.to("r01m.searchEngine")
						.warning("La propiedad dahCluster del fichero r01kSearchEngineTestWar NO tiene el formato correcto: server:port;server:port...");
				}
			} else if (DEBUG) {
				R01FLog.to("r01m.searchEngine")
					.warning("La propiedad dahCluster del fichero r01kSearchEngineTestWar NO tiene el formato correcto: server:port;server:port...");
			}
		}
		// Simple conx without DAH
		if (aciHost == null && tunningVars != null) {
			aciHost = _obtainDahProperty("aciHost",conxProps,
										 (String)tunningVars.get("srchType"),
										 (String)tunningVars.get("cluster"),
										 (String)tunningVars.get("family"),
										 (String)tunningVars.get("type"));
		}
		if (aciHost == null) {
			aciHost = (conxProps.get("aciHost") != null ? conxProps.getProperty("aciHost") : "localhost");
		}
		// Port precedence is the DAH entry, then aciPort_<host>, then aciPort, then 9060.
		if (aciPort == -1) {
			// The per-host key uses the host before the "$" tuning replacement below, so it must
			// be written as configured, variables included. A non-numeric value throws
			// NumberFormatException.
			aciPort = (conxProps.get("aciPort_" + aciHost) != null ? Integer.parseInt(conxProps.getProperty("aciPort_" + aciHost)) : -1);
		}
		if (aciPort == -1) {
			aciPort = (conxProps.get("aciPort") != null ? Integer.parseInt(conxProps.getProperty("aciPort")) : 9060);
		}
		
		int timeOutMillis = (conxProps.get("timeOutMillis") != null ? Integer.parseInt(conxProps.getProperty("timeOutMillis")) : 10000);
		String characterEncoding = (conxProps.get("characterEncoding") != null ? conxProps.getProperty("characterEncoding") : "utf-8");
		// Unlike port and timeout, a non-integer retries value falls back to 5 instead of
		// throwing.
		int conxRetriesNum = (NumberUtils.isInteger(conxProps.getProperty("conxRetriesNum")) ? Integer.parseInt(conxProps.getProperty("conxRetriesNum")) : 5);
		// Replace the host value with TUNNING OPTIONS
		if (qry != null && tunningVars != null) {
			// "$" variables in the host are replaced with the tuning map, after the port lookup
			// above.
			aciHost =  StringUtils.replaceVariableValues(aciHost,
														 "$",
														 tunningVars);
		}
		// Debug
		if (DEBUG && R01MAutonomyUtils.DEBUG) {
			R01FLog.to("r01m.searchEngine")
				   .finest("--->Autonomy connection after tunning (retry=" + retryNum + ")>> " + aciHost + ":" + aciPort + " timeOut=" + timeOutMillis +
						   "\r\n\t-->characterEncoding=" + characterEncoding + "\r\n" +
						   "\t-->aciHost=" + aciHost + "\r\n" +
						   "\t-->aciPort=" + aciPort + "\r\n" +
						   "\t-->conxRetriesNum=" + conxRetriesNum + "\r\n" +
						   "\t-->timeOutMillis=" + timeOutMillis);
		}
		// Create aci conx details
		final AciConnectionDetails conxDetails = new AciConnectionDetails();
		conxDetails.setCharacterEncoding(characterEncoding);
		conxDetails.setHost(aciHost);
		conxDetails.setPort(aciPort);
		conxDetails.setRetries(conxRetriesNum);
		conxDetails.setTimeout(timeOutMillis);
		
		return conxDetails;
	}
	/**
	 * Consulta (en la propiedad indicada) el servidor y puerto en base a cada tipo de recurso
	 * @param propertyName
	 * @param conxProps
	 * @param srchType
	 * @param cluster
	 * @param family
	 * @param type
	 * @return
	 */
	private static String _obtainDahProperty(final String propertyName,final Properties conxProps,
										    final String srchType,
										    final String cluster,final String family,final String type) {
		String outDahCluster = null;
		// A null srchType leaves the root as the bare property name and skips the fallback pass at
		// the end.
		String propertRoot = srchType != null ? propertyName + srchType : propertyName;
		// Keys are built as propertyName + srchType + cluster + family + type, most specific
		// first, and each non-empty part already carries its "_" prefix. Example: "dahCluster",
		// "META", "_A", "_B", "_C" tries "dahClusterMETA_A_B_C", then "dahClusterMETA_A_B", and so
		// on down to "dahClusterMETA_C". When all three parts are empty, nothing is looked up.
		if (!StringUtils.isEmptyString(cluster) && !StringUtils.isEmptyString(family) && !StringUtils.isEmptyString(type)) {
			// (1) Cluster + Family + Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster + family + type);
			// (2) Cluster + Family
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster + family);
			// (3) Cluster + Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster + type);
			// (4) Cluster
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster);
			// (5) Family + Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + family + type);
			// (6) Family
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + family);
			// (7) Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + type);
		} else if (!StringUtils.isEmptyString(cluster) && !StringUtils.isEmptyString(family) && StringUtils.isEmptyString(type)) {
			// (8) Cluster + Family
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster + family);
			// (9) Cluster
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster);
			// (10) Family
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + family);
		} else if (StringUtils.isEmptyString(cluster) && !StringUtils.isEmptyString(family) && !StringUtils.isEmptyString(type)) {
			// (11) Family + Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + family + type);
			// (12) Family
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + family);
			// (13) Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + type);
		} else if (!StringUtils.isEmptyString(cluster) && StringUtils.isEmptyString(family) && !StringUtils.isEmptyString(type)) {
			// (14) Cluster + Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster + type);
			// (15) Cluster
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster);
			// (16) Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + type);
		} else if (!StringUtils.isEmptyString(cluster) && StringUtils.isEmptyString(family) && StringUtils.isEmptyString(type)) {
			// (17) Cluster
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + cluster);
		} else if (StringUtils.isEmptyString(cluster) && !StringUtils.isEmptyString(family) && StringUtils.isEmptyString(type)) {
			// (18) Family
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + family);
		} else if (StringUtils.isEmptyString(cluster) && StringUtils.isEmptyString(family) && !StringUtils.isEmptyString(type)) {
			// (19) Type
			if (outDahCluster == null) outDahCluster = conxProps.getProperty(propertRoot + type);
		}
		// (20) Si no se ha obtenido el cluster de la conexión para el SearchType !!!Buscar en cualquiera!!!
		if (!StringUtils.isEmptyString(srchType) && outDahCluster == null) {
			// With srchType "" the root is the bare property name, so this second pass does not
			// recurse again.
			outDahCluster = _obtainDahProperty(propertyName,conxProps,
								   	   		   "",			// !!!Buscar en cualquiera!!!
											   cluster,family,type);
		}
		return outDahCluster;
	}
	/**
	 * Compose the ACI Action URL with the method provided and the key-value pairs of the provided params
	 * @param conxProps
	 * @param actionName
	 * @param paramsURL
	 * @param retryNum
	 * @return the full ACI-API action URL
	 * @throws R01MSearchPerformerException
	 */
	public static String composeACIActionURL(final Properties conxProps,
										     final String actionName,final String paramsURL,
										     final int retryNum)
 	 throws R01MSearchPerformerException {
		AciConnection conx = obtainAutonomyConnection(conxProps,
													  retryNum);
		AciAction action = composeAction(actionName,
										 paramsURL);
		// The URL is the connection's text followed by the action's text, built from retry number
		// retryNum without tuning.
		return conx.toString() + action.toString();
	}
	/**
	 * Build the action to execute
	 * @param actionName. Ej: Query, Suggest, GetTopicCombinations
	 * @param paramsURL. Ej: qryName1=qryvalue1&qryName2=qryValue2
	 * @return the ACI action
	 * @throws R01MSearchPerformerException
	 */
	public static AciAction composeAction(final String actionName,final String paramsURL)
	  throws R01MSearchPerformerException {
		// Check before
		if (actionName == null || paramsURL == null) throw new R01MSearchPerformerException("NO se han especificado el nombre de la acci\ufffdn o los parametros para la b\ufffdsqueda en autonomy");
		// Parse querystring to populate params
		String[] paramsSplitted = paramsURL.split("&");
		List actionParams = new ArrayList(paramsSplitted.length);
 		if (paramsSplitted.length > 0) {
 			String[] currKeyAndValue = null;
 			for (int i=0; i < paramsSplitted.length; i++) {
				// Java's split drops trailing empty strings, so "key=" gives one part and is
				// skipped. "a=b=c" gives three parts and is skipped too, so values containing '='
				// never reach the action.
				currKeyAndValue = paramsSplitted[i].split("=");
				if (currKeyAndValue.length == 2) {
					actionParams.add(new ActionParameter(currKeyAndValue[0],
														 currKeyAndValue[1]));
				} else {
					if (DEBUG && R01MAutonomyUtils.DEBUG) {
						R01FLog.to("r01m.searchEngine")
							.warning("Error la query a autonomy: El parametro " + paramsSplitted[i] + " NO tiene el formato correcto (key=value)\r\n" +
								 	 				   "Se IGNORA el parametro!!");
					}
				}
			}
		}
		// Prepare the action
		AciAction outAction = new AciAction(actionName);
		// add the params
		ActionParameter currParam = null;
		for (Iterator it = actionParams.iterator(); it.hasNext(); ) {
			currParam = (ActionParameter)it.next();
			outAction.setParameter(currParam);
		}
		// return the action
		return outAction;
	}
	/**
	 * Execute provided action over the provided connection
	 * @param conxProps
	 * @param qry the query whose tuning chooses the servers (null: no tuning)
	 * @param conx
	 * @param actionName
	 * @param paramsURL
	 * @param retryNum
	 * @return the action response
	 * @throws R01MSearchPerformerException
	 */
	public static AciResponse executeAction(final Properties conxProps,
											final R01MQueryObject qry,
											final AciConnection conx,
								  			final String actionName,final String paramsURL,
								  			final int retryNum)
	  throws R01MSearchPerformerException {
		if (conx == null || actionName == null || paramsURL == null) throw new R01MSearchPerformerException("NO se puede ejecutar la action contra autonomy ya que la conexi\ufffdn, el nombre de la acci\ufffdn o los par\ufffdmetros de la action son nulos!!!");
		// Compose action
		AciAction action = composeAction(actionName,paramsURL);
		// Execute
		return executeAction(conxProps,qry,
							 conx,action,retryNum);
	}
	/**
     * Execute an aciAction against the connection
     * @param conxProps
     * @param qry the query whose tuning chooses the servers (null: no tuning)
     * @param conx
     * @param action
 	 * @param retryNum
     * @return the autonomy response
     * @throws R01MSearchPerformerException
     */
	public static AciResponse executeAction(final Properties conxProps,
											final R01MQueryObject qry,
											final AciConnection conx,
								  		 	final AciAction action,
								  		 	final int retryNum)
      throws R01MSearchPerformerException {
		// Check
		if (conx == null || action == null) throw new R01MSearchPerformerException("NO se puede ejecutar la action contra autonomy ya que la conexi\ufffdn o la propia action son nulos!!!");
		
		// Call the action adding the cache if enabled
		AciResponse response = null;
		// Only an exact, case-insensitive "true" in useACIAPItoQuery sends the action through the
		// connection. Otherwise it goes over plain HTTP to aciHost and aciPort. That path ignores
		// conx, dahCluster, tuning, the client cache and the success check.
		if (_useACIAPItoQuery(conxProps)) {
			try {
				if (_isClientCacheEnabled(conxProps)) {
					
					// Log
					if (DEBUG) {
						R01FLog.to("r01m.searchEngine").info("[Autonomy]> Se utiliza el cach\ufffd del cliente (aci api)");
					}	
					
					// Get the cached response
					AciCache aciCache = AciCache.getInstance();
					response = aciCache.getCachedResult(conx,action);
				}
				// A null result means a cache miss or a disabled cache, so the action is sent to
				// the server.
				if (response == null) {
					// Log
					if (DEBUG) {
						R01FLog.to("r01m.searchEngine").info("[Autonomy]> El resultado NO se obtiene de la cache cliente (aci api)");
					}
					response = conx.aciActionExecute(action);
				}
			} catch(ServerNotAvailableException conxEx) {
				// Check for retry
				// (check the number of retries)
				int conxRetriesNum = 0;
				String dahCluster = null;
				if (qry != null) {
					Map tunningVars = _composeTunningVarValues(qry);
					dahCluster = _obtainDahProperty("dahCluster",conxProps,
													(String)tunningVars.get("srchType"),
													(String)tunningVars.get("cluster"),
													(String)tunningVars.get("family"),
													(String)tunningVars.get("type"));
				}
				if (dahCluster == null) dahCluster = conxProps.getProperty("dahCluster");
				if (dahCluster != null && !StringUtils.isEmptyString(dahCluster)) {
					// One retry is allowed for each extra server in the dahCluster the query is tuned
					// to (else the plain one). Three comma-separated servers give 2 retries, so
					// retries 0, 1 and 2 each reach a different server before the fatal error.
					conxRetriesNum = dahCluster.split(",").length - 1;
				}
				if (conxRetriesNum > 0 && retryNum < conxRetriesNum) {
					// (retry to connect to autonomy)
					AciConnection retryConx = obtainAutonomyConnection(conxProps,qry,retryNum + 1);
					response = executeAction(conxProps,qry,retryConx,
											 action,retryNum + 1);
				} else {
					// (fatal error)
					throw new R01MSearchPerformerException("NO se ha podido obtener una conexi\ufffdn con el distribuidor de queries (DAH=Distribution Action Handler) en clusterDAH=" + conxProps.get("dahCluster") + " o bien host:port=" + conxProps.get("aciHost") + ":" + conxProps.get("aciPort") + " > " + conxEx.getMessage(), conxEx);
				}
			} catch (AciException aciEx) {
				aciEx.printStackTrace(System.out);
				throw new R01MSearchPerformerException("Error al ejecutar la query contra autonomy: " + aciEx.getMessage(), aciEx);
			}
			// A failed response becomes an exception. AciResponseChecker is called only to recover
			// the server's error message, and "[unknown]" is used when it yields none.
			if (!response.checkForSuccess()) {
				// Intentar traerse el error via el check
				AciException ex = null;
				try {
					AciResponseChecker.check(response);
				} catch (AciException aciEx) {
					aciEx.printStackTrace(System.out);
					ex = aciEx;
				}
				throw new R01MSearchPerformerException("Error al ejecutar la aci\ufffdn " + action.getAction() + ": " + (ex != null ? ex.getMessage() : "[unknown]"),
													  ex);
			}
		} else {
			String resXML = _queryAutonomyUsingDirectConnection(conxProps,action.toString());
			response = AciConnection.parseResponseString(resXML);
		}
		return response;
	}
	/**
	 * Execute the query against the provided connection
	 * @param conxProps
	 * @param qry
	 * @param qryURL
	 * @param returnMetaData
	 * @param retryNum
	 * @return the Autonomy Query Response Wrapper
	 * @throws R01MSearchPerformerException
	 */
	public static R01MAutonomyQueryResponseWrapper executeQuery(final Properties conxProps,
																 final R01MQueryObject qry,
																 final String qryURL,final boolean returnMetaData,
																 final int retryNum)
	  throws R01MSearchPerformerException {
		// Connect to autonomy
		try {
			long t1 = System.currentTimeMillis();
			AciConnection conx = obtainAutonomyConnection(conxProps,
														  qry,retryNum);
			if (DEBUG && R01MAutonomyUtils.DEBUG) {
				R01FLog.to("r01m.searchEngine")
					.finest("---->Conexion: " + (conx != null ? conx.toString() : null) != null ? "NOT NULL" : "NULL");
			}
			long t2 = System.currentTimeMillis();
			// Apply tunning variables
			String finalQryURL = qryURL;
			// The same tuning values are substituted into the query string, so a "$" variable
			// there follows the selected cluster, family, type and search type.
			if (qry != null) {
				Map vars = _composeTunningVarValues(qry);
				finalQryURL = StringUtils.replaceVariableValues(qryURL,
																"$",
																vars);
			}
			// Execute
			AciResponse response = R01MAutonomyUtils.executeAction(conxProps,qry,
																   conx,
											  					   "Query",finalQryURL,
											  					   retryNum);
			if (DEBUG && R01MAutonomyUtils.DEBUG) {
				R01FLog.to("r01m.searchEngine").finest("---->Accion ejecutada!");
			}
			long t3 = System.currentTimeMillis();
			// Wrap the response using expected format
			R01MAutonomyQueryResponseWrapper outResponse = parseQueryResponse(response,
																			  returnMetaData);
			long t4 = System.currentTimeMillis();
			if (DEBUG && R01MAutonomyUtils.DEBUG) {
				R01FLog.to("r01m.searchEngine")
					.finest("--->Autonomy execution-times:\r\n" +
							"\t-connection  : " + (t2-t1) + "\tmsg\r\n" +
							"\t-execute     : " + (t3-t2) + "\tmsg\r\n" +
							"\t-wrapResponse: " + (t4-t3) + "\tmsg");
			}
			return outResponse;
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			throw new R01MSearchPerformerException(ex);
		}
	}
	/**
	 * Execute the query against the provided connection
	 * @param conxProps
	 * @param qryURL
	 * @param returnMetaData
 	 * @param retryNum
	 * @return the Autonomy Query Response Wrapper
	 * @throws R01MSearchPerformerException
	 */
	public static R01MAutonomyQueryResponseWrapper executeQuery(final Properties conxProps,
																final String qryURL,
																final boolean returnMetaData,
																final int retryNum)
	  throws R01MSearchPerformerException {
		return executeQuery(conxProps,
							null,		// qry wrapper 
							qryURL,returnMetaData,
							retryNum); 
	}	
	/**
	 * Parses the query response into a typed response
	 * @param response
	 * @param returnMetaData
	 * @return the typed response
	 * @throws R01MSearchPerformerException
	 */
	public static R01MAutonomyQueryResponseWrapper parseQueryResponse(final AciResponse response,
																	  final boolean returnMetaData)
	  throws R01MSearchPerformerException {
		// Wrap the response
		R01MAutonomyQueryResponseWrapper outResponse = new R01MAutonomyQueryResponseWrapper();
		// Parse the response data section (which holds all information)
		AciResponse responseData = null;
		responseData = response.findFirstEnclosedOccurrence("responsedata");
		if (responseData != null) {
			outResponse.setNumHits(responseData.getTagValue("autn:numhits",0));
			// Without totalResults=true the server omits autn:totalhits, and the total is stored
			// as 0.
			if (responseData.getTagValue("autn:totalhits") == null) {
				if (DEBUG) {
					R01FLog.to("r01m.searchEngine").finest("\r\n\r\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + "\r\n");
					R01FLog.to("r01m.searchEngine").finest("NO se ha recibido el parametro autn:totalhits en la respuesta de autonomy!!!!"  + "\r\n");
					R01FLog.to("r01m.searchEngine").finest("Verifica que se ha especificado el parametro &totalResults=true en la seccion queryParams del fichero " + "r01kSearchEngineConfig.xml"  + "\r\n");
					R01FLog.to("r01m.searchEngine").finest("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + "\r\n\r\n\r\n");
				}
			}
			outResponse.setTotalHits(responseData.getTagValue("autn:totalhits",0));
			// see if the wrapped response must return all metadata
			if (returnMetaData) {
				// numHits only sizes the list; the rows come from the autn:hit elements actually
				// present.
				List rows = new ArrayList(outResponse.getNumHits());

				// Only autn:hit children become rows; other children are skipped by
				// next("autn:hit").
				AciResponse responseDataChilds = responseData.child();
				// (get all hits)
				AciResponse currHit = responseDataChilds.next("autn:hit");

				while (currHit != null) {
					// (parse and map the hit)
					Map currRow = new HashMap();
					String xPath = "";
					// Keys are slash paths starting at the hit element. A child autn:title with
					// value "X" is stored as "/autn:hit/autn:title" -> "X". Empty values are not
					// stored.
					_parseHit(currHit,xPath,currRow);
					// add hit
					rows.add(currRow);
					// next child!
					currHit = currHit.next("autn:hit");
				}
				// set all hits
				outResponse.setHits(rows);
			}
		} else {
			throw new R01MSearchPerformerException("NO se ha podido parsear el resultado devuelto por autonomy: se esperaba un elemento <responsedata>");
		}
		return outResponse;
	}
	/**
	 * Parse any query xml response "hit"
	 * @param currMetaData
	 * @param xPath
	 * @param ioRow
	 */
	private static void _parseHit(final AciResponse currMetaData,
								  String xPath,
								  final Map ioRow) {
		// Any exception ends the walk silently, leaving the row with whatever was collected so
		// far.
		try {
			// Name & xPath
			String currMetaDataName = currMetaData.getName();
			String currXPath = xPath + "/" + currMetaDataName;
			// Value
			String currMetaDataValue = currMetaData.getValue();
			// Attrs
			Set currMetaDataAttrsNames = currMetaData.getAttributeNames();
			// Get the value
			if (currMetaDataValue != null && currMetaDataValue.length() > 0) {
				ioRow.put(currXPath,currMetaDataValue);
			}
			// Get the attribute values
			if (currMetaDataAttrsNames != null && currMetaDataAttrsNames.size() > 0) {
				for (Iterator it = currMetaDataAttrsNames.iterator(); it.hasNext(); ) {
					String currAttrName = (String)it.next();
					String currAttrXPath = currXPath + "@" + currAttrName;
					currMetaDataValue = currMetaData.getAttribute(currAttrName);
					if (currMetaDataValue != null && currMetaDataValue.length() > 0) {
						ioRow.put(currAttrXPath,currMetaDataValue);
					}
				}
			}
			// Recurse to childs
			if (currMetaData.child() != null) {
				_parseHit(currMetaData.child(),
						  currXPath,
						  ioRow);
			}
			// Goto next sibling
			if (currMetaData.next() != null && !currMetaData.next().getName().equals("autn:hit")) {
				_parseHit(currMetaData.next(),
						  xPath,
						  ioRow);
			}
		} catch (Exception ex) {
			// Ignore Errrrrrors
		}
	}
	/**
	 * Execute guide count. If the guide is a complex one (separated with comma's) the returned map contains all expanded guides
	 * @param conxProps
	 * @param qry
	 * @param qryURL
	 * @param guideName
	 * @param retryNum
	 * @return the Autonomy Guide Count Response Wrapper
	 * @throws R01MSearchPerformerException
	 */
	public static Map executeGuideCount(final Properties conxProps,
										final R01MQueryObject qry,
										final String qryURL,final String guideName,
								   		final int retryNum)
	  throws R01MSearchPerformerException {
		// Connect to autonomy
		long t1 = System.currentTimeMillis();
		// Unlike executeQuery, qryURL is sent without tuning replacement; the query object only
		// affects which server is chosen.
		AciConnection conx = obtainAutonomyConnection(conxProps,
													  qry,retryNum);
		long t2 = System.currentTimeMillis();
		// Execute
		AciResponse response = R01MAutonomyUtils.executeAction(conxProps,qry,
															   conx,
											  				   "GetQueryTagValues",
											  				   "DocumentCount=true&fieldName=" + guideName + "&" + qryURL,
											  				   retryNum);
		// Parse
		Map outValues = _parseGuideCountResponse(response);
		// t3 is taken after parsing, so "execute" includes parsing and "wrapResponse" is near
		// zero.
		long t3 = System.currentTimeMillis();
		// (that's all!)
		long t4 = System.currentTimeMillis();
		if (DEBUG && R01MAutonomyUtils.DEBUG) {
			R01FLog.to("r01m.searchEngine")
				.finest("--->Autonomy guide-count execution-times:\r\n" +
						"\t-connection  : " + (t2-t1) + "\tmsg\r\n" +
						"\t-execute     : " + (t3-t2) + "\tmsg\r\n" +
						"\t-wrapResponse: " + (t4-t3) + "\tmsg");
		}
		// return
		return outValues;
	}
	/**
	 * Execute guide count. If the guide is a complex one (separated with comma's) the returned map contains all expanded guides
	 * @param conxProps
	 * @param qryURL
	 * @param guideName
	 * @param retryNum
	 * @return the Autonomy Guide Count Response Wrapper
	 * @throws R01MSearchPerformerException
	 */
	public static Map executeGuideCount(final Properties conxProps,
										final String qryURL,final String guideName,
										final int retryNum)
	  throws R01MSearchPerformerException {
		return executeGuideCount(conxProps,
								 null,		// qry wrapper
								 qryURL,
								 guideName,
								 retryNum);
	}
	/**
	 * Parses the guide count response and expands complex guide, if necessary
	 * @param response
	 * @return guide count
	 * @throws R01MSearchPerformerException
	 */
	private static Map _parseGuideCountResponse(final AciResponse response)
	  throws R01MSearchPerformerException {
		// Parse the response
		AciResponse responseData = response.findFirstEnclosedOccurrence("responsedata");
		if (responseData == null) throw new R01MSearchPerformerException("NO se ha podido parsear el resultado devuelto por autonomy: se esperaba un elemento <responsedata>");
		// Exactly one field is accepted. A missing autn:number_of_fields reads as 0 and is
		// rejected too.
		if (responseData.getTagValue("autn:number_of_fields",0) != 1) throw new R01MSearchPerformerException("Se ha encontrado mas de un campo para la guia!!!");
		// Get all guide values
		Map outValues = new HashMap();

		AciResponse currField = responseData.findFirstEnclosedOccurrence("autn:field");
		AciResponse fieldValue = currField != null ? currField.child() : null;

		while (fieldValue != null) {
			if (fieldValue.getName().equals("autn:value")) {
				String fieldValueStr = fieldValue.getValue();
				if (fieldValueStr != null && fieldValueStr.length() > 0) {
					// Split complex fields
					String[] fieldValueSplitted = fieldValueStr.split(",");
					for (int i=0; i < fieldValueSplitted.length; i++) {
						Integer currCount = (Integer)outValues.get(fieldValueSplitted[i]);
						if (currCount == null) {
							// A missing or non-numeric count attribute throws
							// NumberFormatException.
							outValues.put(fieldValueSplitted[i],
										  new Integer(fieldValue.getAttribute("count")));
						} else {
							int newValue = currCount.intValue() + Integer.parseInt(fieldValue.getAttribute("count"));
							outValues.put(fieldValueSplitted[i],
										  new Integer(newValue));
						}
					}
				}
			}
			fieldValue = fieldValue.next();
		}
		return outValues;
	}
	/**
	 * @param props
	 * @return true if the autonomy response has to be cached
	 */
	private static boolean _isClientCacheEnabled(final Properties props) {
		return props != null && props.getProperty("clientCacheEnabled") != null
						  	   && props.getProperty("clientCacheEnabled").equalsIgnoreCase("true");
	}
	/**
	 * @param props
	 * @return true if aci api will be used to query
	 */
	private static boolean _useACIAPItoQuery(final Properties props) {
		return props != null && props.getProperty("useACIAPItoQuery") != null
						  	   && props.getProperty("useACIAPItoQuery").equalsIgnoreCase("true");
	}
	/**
	 * Uses a direct call to autonomy to query ACI
	 * @param conxProps
	 * @param qry
	 * @return the response
	 * @throws R01MSearchPerformerException
	 */
	private static String _queryAutonomyUsingDirectConnection(final Properties conxProps,
															  final String qry)
	  throws R01MSearchPerformerException {
		// Connect with autonomy
		String aciHost = (conxProps.get("aciHost") != null ? conxProps.getProperty("aciHost") : "localhost");
		// The direct path reads only aciHost and aciPort, never dahCluster or per-host ports. A
		// non-numeric port or timeout throws NumberFormatException.
		int aciPort = (conxProps.get("aciPort") != null ? Integer.parseInt(conxProps.getProperty("aciPort")) : 9060);
		int timeOutMillis = (conxProps.get("timeOutMillis") != null ? Integer.parseInt(conxProps.getProperty("timeOutMillis")) : 10000);
		String characterEncoding = (conxProps.get("characterEncoding") != null ? conxProps.getProperty("characterEncoding") : "utf-8");
		// Build the http url
		String url = "http://" + aciHost + ":" + aciPort + "?" + qry;
		// Do the query
		try {
			HttpClient client = new HttpClient(url);
			client.setConnectionTimeout(timeOutMillis);
			InputStream is = client.sendGetHttpCall();
			return StringUtils.loadFromStream(is,characterEncoding);
		} catch(IOException ioEx) {
			throw new R01MSearchPerformerException(ioEx);
		}
	}
	/**
	 * Compose a tunning variables map
	 * @param qry
	 * @return the tunning var values to use with EL expressions
	 */
	private static Map _composeTunningVarValues(final R01MQueryObject qry) {
		// Aplico los códigos de variables
		Map vars = new HashMap();
		// Conjunto de variables a aplicar: $cluster, $family y $type (prefijadas con "_")
		// $cluster
		if (qry.getContentClusters() != null && qry.getContentClusters().size() == 1) {
			// A variable is set only when exactly one cluster, family or type is selected. None or
			// several give "", which drops that part from property keys and from "$" replacements.
			vars.put("cluster","_" + ((R01MBaseSearchedTypoObj)qry.getContentClusters().get(0)).getOid());
		} else {
			vars.put("cluster","");
		}
		// $family
		if (qry.getContentFamilies() != null && qry.getContentFamilies().size() == 1) {
			vars.put("family","_" + ((R01MBaseSearchedTypoObj)qry.getContentFamilies().get(0)).getOid());
		} else {
			vars.put("family","");
		}
		// $type
		if (qry.getContentTypes() != null && qry.getContentTypes().size() == 1) {
			vars.put("type","_" + ((R01MBaseSearchedTypoObj)qry.getContentTypes().get(0)).getOid());
		} else {
			vars.put("type","");
		}
		// srchType
		if (qry.isFullTextSearch() == false) {
			vars.put("srchType","META");
		} else {
			vars.put("srchType","FULL");
		}
		return vars;
	}
}
