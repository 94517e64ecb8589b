/*
 * Stand-in for the absent content-server SDK's factory implementation (named in the setting contentServices/serviceFactory):
 * sessions kept in memory, work areas as folders under a local root (setting contentServices/localRoot, default target/cssdk).
 */
package com.interwoven.cssdk.local;

import com.interwoven.cssdk.access.CSAuthorizationException;
import com.interwoven.cssdk.access.CSExpiredSessionException;
import com.interwoven.cssdk.access.CSInvalidSessionStringException;
import com.interwoven.cssdk.access.CSUser;
import com.interwoven.cssdk.common.CSClient;
import com.interwoven.cssdk.common.CSContext;
import com.interwoven.cssdk.common.CSException;
import com.interwoven.cssdk.factory.CSFactory;
import com.interwoven.cssdk.filesys.CSVPath;
import com.interwoven.cssdk.filesys.CSWorkarea;
import com.interwoven.cssdk.workflow.CSWorkflow;
import com.interwoven.cssdk.workflow.CSWorkflowEngine;
import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class LocalFactory extends CSFactory {

	private static final long SESSION_MILLIS = 8 * 60 * 60 * 1000L;		// una sesión dura 8 horas
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String,Object[]> _sessions = new ConcurrentHashMap<>();	// sessionString -> {usuario, Long creación}

	private final String _serviceBaseURL;

	public LocalFactory(final Properties props) {
		_serviceBaseURL = props.getProperty("serviceBaseURL");
	}
	@Override
	public CSClient getClient(final String sessionString,final Locale loc,final String appContext,final Properties ctx) throws CSException {
		Object[] session = _sessions.get(sessionString);
		if (session == null) throw new CSInvalidSessionStringException("La sesion " + sessionString + " no existe");
		if (System.currentTimeMillis() - ((Long)session[1]).longValue() > SESSION_MILLIS) {
			_sessions.remove(sessionString);
			throw new CSExpiredSessionException("La sesion " + sessionString + " ha expirado");
		}
		return new LocalClient(sessionString,(String)session[0],appContext);
	}
	@Override
	public CSClient getClient(final String user,final String role,final String password,final Locale loc,final String appContext,final Properties ctx) throws CSException {
		// Any non-empty user and password opens a session in this stub, and the password and role
		// are never checked, unlike the real content server, which authenticates the user before
		// it gives a session.
		if (user == null || user.length() == 0 || password == null || password.length() == 0) throw new CSAuthorizationException("El usuario o la password estan vacios");
		byte[] token = new byte[16];
		RANDOM.nextBytes(token);
		String sessionString = HexFormat.of().formatHex(token);
		_sessions.put(sessionString,new Object[] {user,Long.valueOf(System.currentTimeMillis())});
		return new LocalClient(sessionString,user,appContext);
	}
	@Override
	public String getClientVersion() {
		return "local";
	}
	@Override
	public String getServerVersion() {
		return "local " + _serviceBaseURL;
	}

	/** La sesión de un usuario; appContext es "<appCode>AccessFactory" */
	private static class LocalClient implements CSClient,CSContext,CSUser,CSWorkflowEngine {
		private final String _sessionString;
		private final String _user;
		private final File _root;

		LocalClient(final String sessionString,final String user,final String appContext) {
			_sessionString = sessionString;
			_user = user;
			String appCode = String.valueOf(appContext).replace("AccessFactory","");
			_root = new File(XMLProperties.get(appCode,"contentServices/localRoot","target/cssdk")).getAbsoluteFile();
		}
		@Override
		public CSContext getContext() {
			return this;
		}
		@Override
		public String getSessionString() {
			return _sessionString;
		}
		@Override
		public CSUser getCurrentUser() {
			return this;
		}
		@Override
		public String getName() {
			return _user;
		}
		@Override
		public CSWorkarea getWorkarea(final CSVPath vpath,final boolean fetchBranchInfo) throws CSException {
			return new LocalWorkarea(_root,vpath);
		}
		@Override
		public CSWorkflowEngine getWorkflowEngine() {
			return this;
		}
		/** El motor que ejecutaría el workflow no existe aquí: se guarda su definición en <root>/.workflows */
		@Override
		public CSWorkflow createWorkflow(final String xml) throws CSException {
			boolean wellFormed = true;
			try {
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			} catch (Exception ex) {
				wellFormed = false;
			}
			try {
				File dir = new File(_root,".workflows");
				dir.mkdirs();
				Files.writeString(File.createTempFile("wf",".xml",dir).toPath(),xml,StandardCharsets.UTF_8);
			} catch (IOException ioEx) {
				throw new CSException("No se puede guardar el workflow: " + ioEx,ioEx);
			}
			final boolean valid = wellFormed;
			return () -> valid;
		}
	}
}
