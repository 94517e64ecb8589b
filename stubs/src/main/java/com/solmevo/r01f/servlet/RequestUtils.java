/* Stand-in for the absent framework class com.solmevo.r01f.servlet.RequestUtils: sends a request on to another page. */
package com.solmevo.r01f.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestUtils {
	/**
	 * Envía la petición a la url: una url absoluta (http/https) se redirige (HTTP 302);
	 * cualquier otra (relativa al contexto web) se reenvía con un forward.
	 * @throws ServletException si la url es null o falla el envío
	 */
	public static void redirect(final ServletConfig cfg,
								final HttpServletRequest req,final HttpServletResponse res,
								final String url) throws ServletException {
		if (url == null) throw new ServletException("NO se ha indicado la url a la que redirigir");
		try {
			if (url.startsWith("http:") || url.startsWith("https:")) {
				res.sendRedirect(url);
			} else {
				RequestDispatcher rd = cfg.getServletContext().getRequestDispatcher(url);
				if (rd == null) throw new ServletException("NO se puede redirigir a " + url);
				rd.forward(req,res);
			}
		} catch (IOException ioEx) {
			throw new ServletException(ioEx);
		}
	}
}
