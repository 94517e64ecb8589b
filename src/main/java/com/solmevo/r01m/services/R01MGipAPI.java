/*
 * Client-side entry point for GIP queries: organisation details, department and structure trees,
 * an organisation chart, translations between structure-node codes and department codes, and a
 * collection of department names. Every public method follows the same sequence. It builds a text
 * describing the operation and logs an init line with it. It then casts the delegate returned by
 * getBzd() to R01MGipManagerBzd and forwards the call with the stored user context as the first
 * argument. Finally it logs an end line with the same text and returns the delegate's result
 * unchanged. The user context is the only instance state, and it is shared by every call made on
 * this object.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.objects.listelements.ListElementCollection;
import com.solmevo.r01f.objects.tree.TreeImpl;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MGIPException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.gip.R01MGipOrgDetails;
import com.solmevo.r01m.services.bzd.R01MGipManagerBzd;

/**
 * API de uso general para el gestor de GIP
 */

public class R01MGipAPI 
     extends R01MBaseAPI {

/////////////////////////////////////////////////////////////////////////////////
//	Variables de clase
/////////////////////////////////////////////////////////////////////////////////

		private static final String LOG_SEP_INI = "\r\n\r\n\r\n\r\n\r\n\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n";
		/**
		 * Together with LOG_SEP_INI, which starts every init message, this closes every end
		 * message. Each call therefore shows in the "r01m.gipAPI" log as a block framed by blank
		 * lines and a colon rule. A call whose delegate throws never writes its end line, so its
		 * block stays open.
		 */
		private static final String LOG_SEP_END = "\r\n:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\r\n\r\n\r\n\r\n\r\n\r\n"; 
		
/////////////////////////////////////////////////////////////////////////////////
//	Variables de instancia	
/////////////////////////////////////////////////////////////////////////////////

		private R01MUserContext _userCtx;

/////////////////////////////////////////////////////////////////////////////////
//	Constructores
/////////////////////////////////////////////////////////////////////////////////

		public R01MGipAPI() {
			// "gip" is the name the base class uses to find the delegate. Every method here casts
			// that delegate to R01MGipManagerBzd, so a delegate of another type fails with
			// ClassCastException, which is not caught or wrapped.
			super("gip");
			// Without an explicit context, calls go to the delegate with a freshly built
			// R01MUserContext.
			_userCtx = new R01MUserContext();
		}
		public R01MGipAPI(final R01MUserContext newUserCtx) {
			// this() runs super("gip") and builds a default context, which the next line replaces.
			// A null newUserCtx is stored as given and later passed to the delegate.
			this();
			_userCtx = newUserCtx;
		}
		
/////////////////////////////////////////////////////////////////////////////////
//	Metodos
/////////////////////////////////////////////////////////////////////////////////

		public R01MGipOrgDetails getGipOrgDetails(final String gipOrgCode) throws R01MSecurityException, R01MGIPException {
		// The try block covers both getBzd() and the delegate call, so a BzdConfigException from
		// either one is turned into an R01MGIPException.
		try {
			// Building opDesc once keeps the init and end log lines identical. For example,
			// gipOrgCode "X1" logs "getGipOrgDetails > gipOrgCode=X1" in both lines.
			String opDesc = new StringBuffer()
									.append("getGipOrgDetails > gipOrgCode=")
									.append(gipOrgCode)
									.toString();
			R01FLog.to("r01m.gipAPI")
					   .info(new StringBuffer()
											.append(LOG_SEP_INI)
											.append("CLIENT DATA API (init): ")
											.append(opDesc)
								   .toString());
			
			// Only R01MSecurityException and R01MGIPException can leave the delegate call
			// unwrapped, besides runtime exceptions. Any of them skips the end log line.
			R01MGipOrgDetails dets = ((R01MGipManagerBzd)this.getBzd()).doGetGipOrgDetails(_userCtx,gipOrgCode);
			
			R01FLog.to("r01m.gipAPI")
			   	   .info(new StringBuffer()
									.append("CLIENT DATA API (end) : ")
									.append(opDesc)
									.append(LOG_SEP_END)
					 .toString());
			// The delegate's result, null included, is returned without checks.
			return dets;
			
		} catch(final BzdConfigException bzdCfgEx) {
			// The cause is kept so the original configuration failure stays visible in the stack
			// trace.
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		/**
		 * Tree for a department with no depth given. The overload below adds nivel and passes it
		 * through to the delegate.
		 */
		public TreeImpl getArbolDepartamento(final String lang, final String codDpto) throws R01MSecurityException, R01MGIPException {
		try {
			String opDesc = new StringBuffer()
									.append("getArbolDepartamento > codDpto=")
									.append(codDpto)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			// lang is forwarded but never logged, so two calls that differ only in language
			// produce the same log text.
			TreeImpl outTree = ((R01MGipManagerBzd)this.getBzd()).doGetArbolDepartamento(_userCtx,
																				  		 lang,
																				  		 codDpto);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outTree;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		public TreeImpl getArbolDepartamento(final String lang,
										  	 final String codDpto,
										  	 final int nivel) throws R01MSecurityException, R01MGIPException {
		try {
			// Here opDesc also records the depth. For example, codDpto "D" with nivel 2 gives
			// "getArbolDepartamento > codDpto=D nivel=2".
			String opDesc = new StringBuffer()
									.append("getArbolDepartamento > codDpto=")
									.append(codDpto)
									.append(" nivel=")
									.append(nivel)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			// nivel is passed to the delegate as given. No range check is made here, so zero or
			// negative values reach the delegate unchanged.
			TreeImpl outTree = ((R01MGipManagerBzd)this.getBzd()).doGetArbolDepartamento(_userCtx,
																				  		 lang,
																						 codDpto,
																						 nivel);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outTree;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		/**
		 * Whole structure tree for a language, with no starting node.
		 */
		public TreeImpl getArbolEstructura(final String lang) throws R01MSecurityException, R01MGIPException {
		try {
			// With no parameters to show, the description is a fixed text, so every call of this
			// overload logs the same lines.
			String opDesc = "getArbolEstructura >";
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			TreeImpl outTree = ((R01MGipManagerBzd)this.getBzd()).doGetArbolEstructura(_userCtx,
																				  	   lang);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outTree;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		/**
		 * Structure tree starting from codNodo. The delegate receives the same context and
		 * language as in the whole-tree variant.
		 */
		public TreeImpl getArbolEstructura(final String lang,
										   final String codNodo) throws R01MSecurityException, R01MGIPException {
		try {
			String opDesc = new StringBuffer()
									.append("getArbolEstructura > nodo=")
									.append(codNodo)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			TreeImpl outTree = ((R01MGipManagerBzd)this.getBzd()).doGetArbolEstructura(_userCtx,
																				  	   lang,
																					   codNodo);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outTree;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		/**
		 * The three-argument structure tree is published under the name doGetArbolEstructura,
		 * while its log text reads getArbolEstructura. Searches of the log must use the latter.
		 */
		public TreeImpl doGetArbolEstructura(final String lang,
										 	 final String codNodo,
										 	 final int nivel) throws R01MSecurityException, R01MGIPException {
		try {
			String opDesc = new StringBuffer()
									.append("getArbolEstructura > nodo=")
									.append(codNodo)
									.append(" nivel=")
									.append(nivel)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			TreeImpl outTree = ((R01MGipManagerBzd)this.getBzd()).doGetArbolEstructura(_userCtx,
																				  	   lang,
																				  	   codNodo,
																				  	   nivel);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outTree;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		
		/**
		 * Organisation chart of codDpto down to nivel levels, fetched through doGetOrganigrama.
		 */
		public TreeImpl getOrganigrama(final String lang, final String codDpto, final int nivel) throws R01MSecurityException, R01MGIPException {
		try {
			// The description has no ">" after the method name, unlike the other methods, so log
			// filters that match "> " skip this one.
			String opDesc = new StringBuffer()
									.append("getOrganigrama codDpto=")
									.append(codDpto)
									.append(" nivel=")
									.append(nivel)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			TreeImpl outTree = ((R01MGipManagerBzd)this.getBzd()).doGetOrganigrama(_userCtx,
																			  	   lang,
																			 	   codDpto,
																			 	   nivel);	
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outTree;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		
		/**
		 * Returns the code string produced by the delegate for a structure node, with no local
		 * processing.
		 */
		public String getCodigoEstructura(final String codNodo) throws R01MSecurityException, R01MGIPException {
		try {
			String opDesc = new StringBuffer()
									.append("getCodigoEstructura > nodo=")
									.append(codNodo)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			String outCod = ((R01MGipManagerBzd)this.getBzd()).doGetCodigoEstructura(_userCtx,
																					 codNodo);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outCod;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		/**
		 * Maps a structure node to its department code. getNodoEstructuraFromDepartamento does the
		 * reverse mapping through its own delegate method.
		 */
		public String getDepartamentoFromNodoEstructura(final String codNodo) throws R01MSecurityException, R01MGIPException {
		try {
			String opDesc = new StringBuffer()
										.append("getDepartamentoFromNodoEstructura > nodo=")
										.append(codNodo)
										.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			String outCod = ((R01MGipManagerBzd)this.getBzd()).doGetDepartamentoFromNodoEstructura(_userCtx,
																								   codNodo);
		
		// Same end-of-call logging as the other methods, written only when the delegate returns
		// normally.
		R01FLog.to("r01m.gipAPI")
			   .info(new StringBuffer()
									.append("CLIENT DATA API (end) : ")
									.append(opDesc)
									.append(LOG_SEP_END)
					.toString());
		return outCod;
		
	} catch(final BzdConfigException bzdCfgEx) {
		throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
								   bzdCfgEx);
	}
	}
		/**
		 * Department-to-node mapping. Whether it round-trips with
		 * getDepartamentoFromNodoEstructura depends entirely on the delegate.
		 */
		public String getNodoEstructuraFromDepartamento(final String codDpto) throws R01MSecurityException, R01MGIPException {
		try {
			String opDesc = new StringBuffer()
									.append("getNodoEstructuraFromDepartamento > codDpto=")
									.append(codDpto)
									.toString();
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			// codDpto is passed through as given. A null value is logged as the text "null" and
			// then sent to the delegate.
			String outCod = ((R01MGipManagerBzd)this.getBzd()).doGetNodoEstructuraFromDepartamento(_userCtx,
																							 	   codDpto);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outCod;
			
		} catch(final BzdConfigException bzdCfgEx) {
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}
		/**
		 * Department names for one language, returned as the delegate's ListElementCollection.
		 */
		public ListElementCollection getNombreDepartamentos(final String lang) throws R01MSecurityException, R01MGIPException {
		try {
			// The language is left out of the description, so calls for different languages cannot
			// be told apart in the log.
			String opDesc = "getNombreDepartamentos";
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append(LOG_SEP_INI)
										.append("CLIENT DATA API (init): ")
										.append(opDesc)
							 .toString());
			
			ListElementCollection outCol = ((R01MGipManagerBzd)this.getBzd()).doGetNombreDepartamentos(_userCtx,
																								   	   lang);
			
			R01FLog.to("r01m.gipAPI")
				   .info(new StringBuffer()
										.append("CLIENT DATA API (end) : ")
										.append(opDesc)
										.append(LOG_SEP_END)
					 .toString());
			return outCol;
			
		} catch(final BzdConfigException bzdCfgEx) {
			// Uses the same wrapping message as every other method, so the operation that failed
			// is identified only by the preceding init log line.
			throw new R01MGIPException("Error en la configuracion del businessDelegate del datos. Revisa la configuracion",
									   bzdCfgEx);
		}
		}	
}
