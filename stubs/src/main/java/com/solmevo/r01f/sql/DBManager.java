/* Stand-in for the absent framework class com.solmevo.r01f.sql.DBManager: JDBC queries on a connection named in <appCode>.properties.xml. */
package com.solmevo.r01f.sql;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Ejecuta queries en una conexión definida en el fichero de propiedades de la aplicación:
 * <pre>
 * &lt;db&gt;&lt;connections&gt;
 * 	&lt;connection name="contentQueryConnection"&gt;
 * 		&lt;driver&gt;org.h2.Driver&lt;/driver&gt;	(opcional)
 * 		&lt;url&gt;jdbc:h2:mem:...&lt;/url&gt;
 * 		&lt;user&gt;sa&lt;/user&gt;
 * 		&lt;password&gt;&lt;/password&gt;
 * 	&lt;/connection&gt;
 * &lt;/connections&gt;&lt;/db&gt;
 * </pre>
 */
public class DBManager {

	private final String _url;
	private final String _user;
	private final String _password;

	/**
	 * @param appCode código de aplicación (fichero appCode.properties.xml)
	 * @param connectionName nombre de la conexión
	 * @throws SQLException si la conexión no está configurada o no se encuentra el driver
	 */
	public DBManager(final String appCode,final String connectionName) throws SQLException {
		String path = "db/connections/connection[@name='" + connectionName + "']/";
		_url = XMLProperties.get(appCode,path + "url");
		if (_url == null) throw new SQLException("NO se ha definido la conexion " + connectionName + " en el fichero " + appCode + ".properties.xml");
		_user = XMLProperties.get(appCode,path + "user","");
		_password = XMLProperties.get(appCode,path + "password","");
		String driver = XMLProperties.get(appCode,path + "driver");
		try {
			if (driver != null) Class.forName(driver);
		} catch (ClassNotFoundException cnfEx) {
			throw new SQLException("NO se encuentra el driver JDBC " + driver,cnfEx);
		}
	}
	/**
	 * Ejecuta una query
	 * @param sql la sentencia
	 * @param params valores de los parámetros (?) de la sentencia, o null si no tiene
	 * @return una lista con un Map por fila: etiqueta de columna (sin distinguir mayúsculas) a valor como String
	 * @throws SQLException si falla la conexión o la query
	 */
	public List executeQuery(final String sql,final Object[] params) throws SQLException {
		List outRows = new ArrayList();
		try (Connection conx = DriverManager.getConnection(_url,_user,_password);
			 PreparedStatement ps = conx.prepareStatement(sql)) {
			if (params != null) {
				for (int i=0; i < params.length; i++) ps.setObject(i+1,params[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				while (rs.next()) {
					Map row = new TreeMap(String.CASE_INSENSITIVE_ORDER);
					for (int c=1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c),rs.getString(c));
					outRows.add(row);
				}
			}
		}
		return outRows;
	}
}
