/* Stand-in for the absent back-end service behind R01MSearchOrchestatorPersistenceManagerBzd (oid searchEnginePersistence): stored queries and search-guide definitions, as XML files by oid under the stand-in's data directory. */
package com.solmevo.r01m.standin;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.objects.listelements.ListElement;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.services.bzd.R01MSearchOrchestatorPersistenceManagerBzd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Queries en &lt;dataDir&gt;/search/queries/&lt;oid&gt;.xml; guías en &lt;dataDir&gt;/search/guides/&lt;oid&gt;.xml con su
 * nombre en &lt;oid&gt;.name. La lista de guías es de ListElement (code = oid, name = nombre), en orden de oid.
 * Un oid nulo o con caracteres que no sean letras, dígitos, '.', '_' o '-' y una query o guía que no existe (salvo en
 * existsQuery) se rechazan con R01MSearchStorageException.
 */
public class R01MSearchEnginePersistenceStandIn
  implements R01MSearchOrchestatorPersistenceManagerBzd {

	public synchronized boolean existsQuery(final String queryOid) throws R01MSearchStorageException {
		return _file("queries",queryOid,".xml").isFile();
	}
	public synchronized String execLoadQuery(final String queryOid) throws R01MSearchStorageException {
		return _read(_file("queries",queryOid,".xml"),"la query " + queryOid);
	}
	public synchronized void execSaveQuery(final String queryOid,final String queryXML) throws R01MSearchStorageException {
		_write(_file("queries",queryOid,".xml"),queryXML);
		R01FLog.to("r01m.standIn").info("SEARCH PERSISTENCE: guardada la query " + queryOid);
	}
	public synchronized String execLoadGuide(final String guideOid) throws R01MSearchStorageException {
		return _read(_file("guides",guideOid,".xml"),"la guia " + guideOid);
	}
	public synchronized void execSaveGuide(final String guideOid,final String guideName,final String guideXML) throws R01MSearchStorageException {
		_write(_file("guides",guideOid,".xml"),guideXML);
		_write(_file("guides",guideOid,".name"),guideName != null ? guideName : "");
		R01FLog.to("r01m.standIn").info("SEARCH PERSISTENCE: guardada la guia " + guideOid);
	}
	public synchronized void execDeleteGuide(final String guideOid) throws R01MSearchStorageException {
		File xml = _file("guides",guideOid,".xml");
		if (!xml.isFile()) throw new R01MSearchStorageException("No existe la guia " + guideOid);
		xml.delete();
		_file("guides",guideOid,".name").delete();
	}
	public synchronized List execLoadGuideList() throws R01MSearchStorageException {
		String[] files = _dir("guides").list((d,name) -> name.endsWith(".xml"));
		List out = new ArrayList();
		if (files == null) return out;
		Arrays.sort(files);
		for (int i=0; i<files.length; i++) {
			String oid = files[i].substring(0,files[i].length() - 4);
			File name = _file("guides",oid,".name");
			out.add(new ListElement(null,oid,name.isFile() ? _read(name,"el nombre de la guia " + oid) : ""));
		}
		return out;
	}
	public synchronized String execLoadXMLGuide(final String guideOid) throws R01MSearchStorageException {
		return execLoadGuide(guideOid);
	}

	private static File _dir(final String kind) {
		return new File(R01MStandInConfigData.getDataDir(),"search/" + kind);
	}
	private static File _file(final String kind,final String oid,final String ext) throws R01MSearchStorageException {
		if (oid == null || !oid.matches("[\\w.-]+") || oid.startsWith(".")) throw new R01MSearchStorageException("Oid no valido: " + oid);
		return new File(_dir(kind),oid + ext);
	}
	private static String _read(final File f,final String what) throws R01MSearchStorageException {
		try {
			return Files.readString(f.toPath(),StandardCharsets.UTF_8);
		} catch (IOException ioEx) {
			throw new R01MSearchStorageException("No existe " + what + " (" + ioEx + ")",ioEx);
		}
	}
	private static void _write(final File f,final String text) throws R01MSearchStorageException {
		try {
			f.getParentFile().mkdirs();
			Files.writeString(f.toPath(),text,StandardCharsets.UTF_8);
		} catch (IOException ioEx) {
			throw new R01MSearchStorageException("No se puede escribir " + f + ": " + ioEx,ioEx);
		}
	}
}
