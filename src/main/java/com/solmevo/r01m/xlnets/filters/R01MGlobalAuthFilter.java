package com.solmevo.r01m.xlnets.filters;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.servlet.filter.authorization.R01FAuthCtx;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.users.R01MUserAppSession;
import com.solmevo.r01m.datastore.R01MDataStoreAuthObject;
import com.solmevo.r01m.datastore.R01MInterwovenUtils;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Filtro de autorizacion.
 * [R01M] : Maneja los datos de autorizacion del usuario
 * Se utiliza el objeto auth cargado por el anterior filtro
 */
public class R01MGlobalAuthFilter implements Filter {


	// Filter configuration object.
	private FilterConfig _config = null;



	//---------------------------------------------------------------------------
	// Constructor
	//---------------------------------------------------------------------------

	public R01MGlobalAuthFilter() {
		_config = null;
	}

	//---------------------------------------------------------------------------
	// Filter implementation
	//---------------------------------------------------------------------------

	@Override
	public void init(final FilterConfig config) {
		setFilterConfig(config);
	}

	@Override
	public void doFilter(final ServletRequest request,
						 final ServletResponse response,
						 final FilterChain chain)
						 throws IOException, ServletException {
		R01FLog.to("r01m.auth").info("\n\n\n\n>>>>>>>>>> Inicio: 2\ufffd Filtro de Autorizacion GLOBAL >>>>>>>>>>>>>>>>>>>>>>");
						
		HttpServletRequest req= (HttpServletRequest)request;
		HttpServletResponse res= (HttpServletResponse)response;
	
		// Obtener el contexto de autorizacion cargado por el filtro anterior
		R01FAuthCtx authCtx = (R01FAuthCtx)request.getAttribute(R01FAuthCtx.class.getSimpleName());

		R01MUserAppSession usrSession = null;
		if (((HttpServletRequest)request).getSession().getAttribute("userAppSession")== null)
		{
			usrSession = new R01MUserAppSession();
			try
			{
				// Crear el objeto de sesion del usuario basado en el application
				// auth context 
				usrSession.setUserContext(R01MAuthManager.createUserContext(authCtx));			

				// Almacenar en la sesion
				((HttpServletRequest)request).getSession().setAttribute("userAppSession",usrSession);

				R01FLog.to("r01m.auth").finest("Datos del USUARIO:" + usrSession.getUserContext().composeDebugInfo());
			}
			catch (R01MSecurityException secEx)
			{
				R01FLog.to("r01m.auth").severe("Error de seguridad:" + secEx.getMessage());
			}
		}

		// SOLO EN LOS CASOS EN LO QUE SE USEN FILTROS DE IW (Axuxiliar Admin y Portal Manager), establecer la cookie de InterWoven
		if (( req.getContextPath().equals("/r01dAdminContentWar") || req.getContextPath().equals("/r01gPortalManagerWar") ) && 
			req.getSession().getAttribute("IWAUTH")== null)
		{
			// Inicializar la cookie de autenticacion
			String cookieAuth= "";
			try
			{
				R01MDataStoreAuthObject authenticationObject = new R01MDataStoreAuthObject(R01MConstants.API_APPCODE);
				
				// establecer el objeto de autentificación
				authenticationObject.fillAuthInfo(R01MConstants.API_APPCODE,(usrSession!= null)
																                 ? usrSession.getUserContext() 
																                 : null);
				cookieAuth = R01MInterwovenUtils.getSessionAuthenticationCookie(authenticationObject);
			}
			catch (R01MDataStoreAuthenticationException e){
				R01FLog.to("r01m.auth").severe("Error de seguridad:" + e.getMessage());
				req.getSession().setAttribute("IWAuthCookie", "");
			}

			if (cookieAuth != null && cookieAuth.length() != 0)
			{
				// Establecer el identificador de sesion para acceder a las propiedades de la sesion en IW
				// y solicitar contenidos
				Cookie browserCookie= new Cookie("IWAUTH", cookieAuth);
				browserCookie.setPath( "/" );
				browserCookie.setMaxAge(-1);
				R01FLog.to("r01m.auth").info("ESTABLECE COOKIE IWAUTH, MAXAGE:" + browserCookie.getMaxAge());
				res.addCookie(browserCookie);
			}
			else
				R01FLog.to("r01m.auth").severe("Error de seguridad, NO SE PUEDE OBTENER IDENTIFICADOR DE SESION DE USUARIO para acceder a IW.");
			
			if (cookieAuth != null && cookieAuth.length() != 0)
				req.getSession().setAttribute("IWAUTH", cookieAuth);
		}
		
		// Continuar en la cadena
		chain.doFilter(request,response);
	}

	@Override
	public void destroy() {
		_config = null;
	}

	//---------------------------------------------------------------------------
	// Getters/Setters
	//---------------------------------------------------------------------------

	public FilterConfig getFilterConfig() {
		return (_config);
	}

	public void setFilterConfig(final FilterConfig config) {
		_config = config;
	}

}
