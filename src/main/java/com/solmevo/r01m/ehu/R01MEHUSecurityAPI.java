/*
 * Source of the session, authorization and security-item XML documents that the provider reads.
 */
package com.solmevo.r01m.ehu;

import org.w3c.dom.Document;

public interface R01MEHUSecurityAPI {
	Document ehuItemSesion() throws Exception;
	void finalize();
	Document ehuItemObtenerAutorizacion(String oid);
	Document ehuItemSeguridad(String oid) throws Exception;
}
