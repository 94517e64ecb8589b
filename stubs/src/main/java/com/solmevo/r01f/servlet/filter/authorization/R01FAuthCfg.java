/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FAuthCfg: the <authorization> section of <appCode>.properties.xml (override flag, provider, login page, targets). */
package com.solmevo.r01f.servlet.filter.authorization;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * <pre>
 * &lt;authorization override="false"&gt;
 *   &lt;provider class="..."&gt;&lt;properties&gt;&lt;clave&gt;valor&lt;/clave&gt;&lt;/properties&gt;&lt;/provider&gt;
 *   &lt;loginPage&gt;/login&lt;/loginPage&gt;
 *   &lt;target uriPattern="*"&gt;&lt;resource oid="..." type="function|object"/&gt;&lt;/target&gt;
 * &lt;/authorization&gt;
 * </pre>
 */
public class R01FAuthCfg 
  implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _override;
	private ProviderCfg _provider;
	private String _loginPage;
	private final List _targets = new ArrayList();		// R01FTargetCfg, en el orden de la configuración

	/**
	 * Carga la sección &lt;authorization&gt; del fichero appCode.properties.xml; sin sección, getProvider() es null
	 */
	@SuppressWarnings("unchecked")
	public void loadConfig(final String appCode) {
		_override = XMLProperties.getBoolean(appCode,"authorization/@override",false);
		String className = XMLProperties.get(appCode,"authorization/provider/@class");
		if (className != null) {
			Properties props = XMLProperties.getProperties(appCode,"authorization/provider/properties");
			_provider = new ProviderCfg(className,props != null ? props : new Properties());
		}
		_loginPage = XMLProperties.get(appCode,"authorization/loginPage");
		_targets.clear();
		NodeIterator targetIt = XMLProperties.getPropertyNodeIterator(appCode,"authorization/target");
		for (Node n = targetIt.nextNode(); n != null; n = targetIt.nextNode()) {
			Map resources = new LinkedHashMap();
			NodeList resNodes = ((Element)n).getElementsByTagName("resource");
			for (int i=0; i<resNodes.getLength(); i++) {
				Element res = (Element)resNodes.item(i);
				resources.put(res.getAttribute("oid"),new R01FTargetCfg.ResourceCfg(res.getAttribute("oid"),res.getAttribute("type")));
			}
			_targets.add(new R01FTargetCfg(((Element)n).getAttribute("uriPattern"),resources));
		}
		if (_provider == null) R01FLog.to("r01f.auth").warning("No hay provider de autorizacion en la seccion <authorization> de " + appCode + ".properties.xml");
	}
	public boolean isOverride() {
		return _override;
	}
	public ProviderCfg getProvider() {
		return _provider;
	}
	String getLoginPage() {
		return _loginPage;
	}
	List getTargets() {
		return _targets;
	}

	public static class ProviderCfg 
	  implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String _className;
		private final Properties _properties;

		ProviderCfg(final String className,final Properties properties) {
			_className = className;
			_properties = properties;
		}
		public String getClassName() {
			return _className;
		}
		public Properties getProperties() {
			return _properties;
		}
	}
}
