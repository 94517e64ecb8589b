/* Stand-in for the absent framework class com.solmevo.r01f.servlet.filter.authorization.R01FBaseAuthProvider: base of the sign-in providers named in the <authorization> settings. */
package com.solmevo.r01f.servlet.filter.authorization;

import java.util.Properties;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public abstract class R01FBaseAuthProvider {

	private ServletRequest _request;
	private Properties _props = new Properties();

	public R01FBaseAuthProvider() {
		super();
	}
	public R01FBaseAuthProvider(final ServletRequest req) {
		_request = req;
	}
	public ServletRequest getRequest() {
		return _request;
	}
	/** Las propiedades del provider en la configuración; nunca null */
	public Properties getProps() {
		return _props;
	}
	public void setProps(final Properties props) {
		_props = props != null ? props : new Properties();
	}
	/** El contexto del usuario; null si no está autenticado */
	public abstract R01FAuthCtx getContext(R01FAuthCfg cfg);
	public abstract void redirectToLogin(ServletResponse res,String returnURL);
	/** Los recursos autorizados del target; null si no hay ninguno */
	public abstract R01FTargetCtx authorize(R01FAuthCtx authCtx,R01FTargetCfg targetCfg);
}
