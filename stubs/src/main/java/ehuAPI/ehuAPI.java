/* Stand-in for the external sign-in API class ehuAPI.ehuAPI that R01MEHULdapAuthProvider loads by name: answers with the XML documents of the folder set in r01m security/ehuAPI/xmlsDir (session.xml, <oid>.xml). */
package ehuAPI;

import com.solmevo.r01f.xml.utils.XMLParserHelper;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.ehu.R01MEHUSecurityAPI;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ehuAPI 
  implements R01MEHUSecurityAPI {

	private final String _xmlsDir;

	public ehuAPI(final HttpServletRequest req) {
		_xmlsDir = XMLProperties.get("r01m","security/ehuAPI/xmlsDir","");
	}
	@Override
	public Document ehuItemSesion() throws Exception {
		return _load("session");
	}
	@Override
	public Document ehuItemObtenerAutorizacion(final String oid) {
		try {
			return _load(oid);
		} catch (IOException ioEx) {
			throw new UncheckedIOException(ioEx);
		} catch (SAXException saxEx) {
			throw new IllegalStateException(saxEx);
		}
	}
	@Override
	public Document ehuItemSeguridad(final String oid) throws Exception {
		return _load(oid);
	}
	@Override
	public void finalize() {
		/* nada que liberar */
	}

	private Document _load(final String name) throws IOException,
													 SAXException {
		try (InputStream is = new FileInputStream(_xmlsDir + name + ".xml")) {
			return XMLParserHelper.parseXML(is,null);
		}
	}
}
