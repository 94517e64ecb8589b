/*
 * Drives the content-model and content-data client APIs end to end and checks both their results
 * and the files they write under the work-area path from R01MPathHelpper. Each test builds a fresh
 * content with _content and saves it through the model API from R01MClientFactory. Only after that
 * save does it obtain the data API for that content and upload data files or attachments. It then
 * moves, copies, translates or reviews the content and deletes it at the end. _name gives every
 * content a run-specific name, so leftovers from an earlier run do not turn saves into duplicates.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MContentModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MDuplicateContentException;
import com.solmevo.r01m.exceptions.R01MDuplicateDocumentException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistory;
import com.solmevo.r01m.objects.contentmodel.R01MContentHistoryFilter;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentResume;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentRevisionState;
import com.solmevo.r01m.utils.R01MPathHelpper;
import com.solmevo.r01m.utils.contentmanager.R01MDataFileXMLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Contenidos, documentos y ficheros de datos a través de los delegados contentModel y contentModelData */
class R01MContentModelAPITest {

	/**
	 * LOC is the store location _content gives every new content (it builds an equal object).
	 * PORTAL_LOC differs only in its work-area oid and is used as the target of location changes.
	 */
	private static final R01MContentLocation LOC = new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA");
	private static final R01MContentLocation PORTAL_LOC = new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mPortalWA");
	/**
	 * The title value holds a newline. XPath metadata extraction is expected to drop it
	 * ("Ayudas2024"), while the HTML generated through XSL keeps it, so this one character tells
	 * the two paths apart.
	 */
	private static final String XML = "<record name=\"ayudas\" type=\"content\"><item name=\"titulo\"><value>Ayudas\n2024</value></item></record>";

	@Test
	void contentLifeCycleWithDocumentsDataFileAndHistory() throws Exception {
		// All saves and loads in this test run as the master system user. The security test
		// contrasts this with guest and author contexts that are refused.
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent c = _content(_name("vida"));
		R01MDocument es = _doc(c,"es");
		// _content gives a data file only to the es document, so this first value is the "datos"
		// data file.
		R01MDataFile df = (R01MDataFile)es.getDataFiles().values().iterator().next();
		api.saveContent(c);
		// The data API is bound to the saved content and addresses a data file by document oid and
		// data-file oid. The XML goes up as UTF-8 bytes.
		R01MClientFactory.getContentDataAPI(ctx,c).uploadDataFile(es.getOid(),df.getOid(),new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
		// An eager load returns both documents, es and eu.
		assertEquals(2,api.loadContent(c.getOid()).getDocuments().size());

		// carga perezosa: los documentos llegan como resumen; cargar el fichero de datos carga antes su documento
		R01MContent lazy = api.loadContentLazy(c.getOid());
		// A lazy load hands back each document as an R01MDocumentResume until it is loaded.
		assertTrue(lazy.getDocuments().get(es.getOid()) instanceof R01MDocumentResume);
		// loadContentDataFileLazy fills in the content it is given and returns that same instance.
		assertSame(lazy,api.loadContentDataFileLazy(lazy,es.getOid(),df.getOid()));
		assertEquals("datos",lazy.getDocument(es.getOid()).getDataFile(df.getOid()).getName());
		// Only eu is still a resume, because loading the es data file also loaded its parent es
		// document.
		assertEquals(1,lazy.getDocuments().values().stream().filter(d -> d instanceof R01MDocumentResume).count());

		// guardar el contenido a medio cargar con otro nombre: sus ficheros le siguen; el histórico anota la modificación
		String newName = _name("vida2");
		// The content and its es document are renamed while eu is still a resume. The later count
		// of two documents shows the unloaded eu document survives the save.
		lazy.setName(newName);
		lazy.getDocument(es.getOid()).setName("Ayudas y becas");
		api.saveContent(lazy);
		String wa = R01MPathHelpper.getLocationPath(LOC);
		// Content files live under <work area>/<type>/<content name>/. After the rename the data
		// file must exist under the new name, and the folder with the old name must be gone.
		assertTrue(new File(wa + "recurso_tecnico/" + newName + "/system/es_def/datos").isFile());
		assertFalse(new File(wa + "recurso_tecnico/" + c.getName()).exists());
		assertEquals(2,api.loadContent(c.getOid()).getDocuments().size());
		// The filter keeps only document-update entries. The expected comment is the internal
		// name, a dash and the new document name: "def" + "-" + "Ayudas y becas".
		R01MContentHistoryFilter filter = new R01MContentHistoryFilter();
		filter.setAction(Integer.valueOf(R01MContentHistory.ACTION_UPDATEDOCUMENT));
		assertEquals("def-Ayudas y becas",((R01MContentHistory)api.loadContentHistory(c.getOid(),filter).get(0)).getComment());

		// mover a otra workArea y copiar (sin documentos) de vuelta
		api.changeContentLocation(c.getOid(),PORTAL_LOC);
		// The data file is now under the portal work area. This content must be the only one
		// listed there, so no other content may be left in that work area when the test runs.
		assertTrue(new File(R01MPathHelpper.getLocationPath(PORTAL_LOC) + "recurso_tecnico/" + newName + "/system/es_def/datos").isFile());
		assertArrayEquals(new String[] {c.getOid()},api.loadWorkAreaContentsOids(PORTAL_LOC));
		String copyName = _name("copia");
		// The copy goes to LOC under copyName and is found by type and name. It carries no
		// documents, and getDocuments returns null rather than an empty map. Copying again with
		// the same name is a duplicate.
		api.copyContent(c.getOid(),LOC,copyName);
		String copyOid = api.getContentOidFromContentTypeAndName("recurso_tecnico",copyName);
		assertNull(api.loadContent(copyOid).getDocuments());
		assertThrows(R01MDuplicateContentException.class,() -> api.copyContent(c.getOid(),LOC,copyName));

		// Deleting removes the content folder from its current (portal) work area. Any later load
		// of the oid fails with R01MContentModelException.
		api.deleteContent(c.getOid());
		api.deleteContent(copyOid);
		assertFalse(new File(R01MPathHelpper.getLocationPath(PORTAL_LOC) + "recurso_tecnico/" + newName).exists());
		assertThrows(R01MContentModelException.class,() -> api.loadContent(c.getOid()));
	}
	@Test
	void movedContentIsFoundInItsNewLocation() throws Exception {
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext());
		R01MContent c = _content(_name("mover"));
		api.saveContent(c);
		// The stored location starts as LOC's work area and follows changeContentLocation.
		assertEquals(LOC.getWorkAreaOid(),api.loadContentLocation(c.getOid()).getWorkAreaOid());
		api.changeContentLocation(c.getOid(),PORTAL_LOC);
		assertEquals(PORTAL_LOC.getWorkAreaOid(),api.loadContentLocation(c.getOid()).getWorkAreaOid());
		api.deleteContent(c.getOid());
	}
	@Test
	void saveRefusedByTheValidatorTheRulesAndTheRights() throws Exception {
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext());
		R01MContent c = _content(_name("reglas"));
		// With no person in charge, the object validator refuses the save. Restoring the value
		// lets the same object be saved.
		c.setChargePerson(null);
		assertThrows(R01MContentModelObjectsValidatorException.class,() -> api.saveContent(c));
		c.setChargePerson("Ane");
		api.saveContent(c);
		// A different content object with the same name is still refused as a duplicate.
		R01MContent other = _content(c.getName());
		assertThrows(R01MDuplicateContentException.class,() -> api.saveContent(other));

		// A guest is refused, and the message names the user and the content oid.
		R01MSecurityException secEx = assertThrows(R01MSecurityException.class,() -> R01MClientFactory.getContentModelAPI(R01MAuthManager.createGuestUserContext()).saveContent(c));
		assertEquals("El usuario Guest NO puede guardar el contenido " + c.getOid(),secEx.getMessage());
		// An author whose only work-area entry maps the contents work area to "AU" is still not
		// allowed to delete the content.
		R01MUserContext author = new R01MUserContext();
		author.setUserName("egilea");
		author.setUserWorkAreas(Map.of("r01mContentsWA","AU"));
		assertThrows(R01MSecurityException.class,() -> R01MClientFactory.getContentModelAPI(author).deleteContent(c.getOid()));
		// A guest data API is also refused an attachment upload, even for a one-byte file.
		assertThrows(R01MSecurityException.class,() -> R01MClientFactory.getContentDataAPI(R01MAuthManager.createGuestUserContext(),c)
																		  .uploadAttachmentFile(_doc(c,"es").getOid(),"a.txt",new ByteArrayInputStream(new byte[1])));
		api.deleteContent(c.getOid());
	}
	@Test
	void documentRevisionWorkflowTranslationAndCopy() throws Exception {
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext());
		R01MContent c = _content(_name("flujo"));
		// Only the es document is kept, so the map holds a single key, which is the document oid
		// that the workflow calls use.
		c.getDocuments().values().removeIf(d -> !"es".equals(((R01MDocument)d).getLanguage()));
		String doc = (String)c.getDocuments().keySet().iterator().next();
		api.saveContent(c);

		api.requestDocumentRevision(c.getOid(),doc);
		api.aproveDocument(c.getOid(),doc);
		// Rejecting returns the document to REDACCION. Approving straight from there, without a
		// new revision request, fails.
		assertEquals(R01MDocumentRevisionState.REDACCION,api.rejectDocument(c.getOid(),doc,"faltan fechas").getState().intValue());
		assertThrows(R01MContentModelException.class,() -> api.aproveDocument(c.getOid(),doc));
		api.requestDocumentRevision(c.getOid(),doc);
		api.aproveDocument(c.getOid(),doc);
		// Approving an already approved document is accepted and leaves it in APROBADO.
		assertEquals(R01MDocumentRevisionState.APROBADO,api.aproveDocument(c.getOid(),doc).getState().intValue());
		// Editing with a reason sends an approved document back to REDACCION.
		assertEquals(R01MDocumentRevisionState.REDACCION,api.editDocument(c.getOid(),doc,"nueva convocatoria").getState().intValue());

		R01MDataFile df = (R01MDataFile)c.getDocument(doc).getDataFiles().values().iterator().next();
		R01MClientFactory.getContentDataAPI(R01MAuthManager.createMasterSystemUserContext(),c).uploadDataFile(doc,df.getOid(),new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
		// eu is offered for translation because the eu document was removed before saving. Once
		// the translation exists, eu is no longer offered.
		assertTrue(api.getAvailableLanguagesToTranslateDocument(doc).containsKey("eu"));
		R01MDocumentResume eu = api.translateDocument(c.getOid(),doc,"eu",true);
		assertEquals("eu",eu.getLanguage());
		assertFalse(api.getAvailableLanguagesToTranslateDocument(doc).containsKey("eu"));
		// After a translation with the flag true, the data file also exists under the eu_def
		// folder. Translating to eu again with the flag false is refused as a duplicate document.
		assertTrue(new File(R01MPathHelpper.getLocationPath(LOC) + "recurso_tecnico/" + c.getName() + "/system/eu_def/datos").isFile());
		assertThrows(R01MDuplicateDocumentException.class,() -> api.translateDocument(c.getOid(),doc,"eu",false));
		// A copied document takes the requested internal name. The translated document reports the
		// original content as its parent.
		assertEquals("def2",api.copyDocument(c.getOid(),doc,"def2",false).getInternalName());
		assertEquals(c.getOid(),api.getDocumentParentContent(eu.getOid()));
		api.deleteContent(c.getOid());
	}
	@Test
	void dataFilesWholeInChunksGeneratedAndMetaData() throws Exception {
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		R01MContent c = _content(_name("datos"));
		R01MClientFactory.getContentModelAPI(ctx).saveContent(c);
		// The documents are taken from the same object that was saved, so their oids match the
		// stored ones.
		R01MDocument doc = _doc(c,"es"), otherDoc = _doc(c,"eu");
		String df = (String)doc.getDataFiles().keySet().iterator().next();
		R01MContentDataAPI data = R01MClientFactory.getContentDataAPI(ctx,c);

		byte[] xml = XML.getBytes(StandardCharsets.UTF_8);
		// Chunks are written at explicit byte offsets: bytes 0 to 19 at offset 0, then the rest at
		// offset 20. The whole download must give the exact XML back.
		data.uploadDataFileChunk(doc.getOid(),df,java.util.Arrays.copyOfRange(xml,0,20),0);
		data.uploadDataFileChunk(doc.getOid(),df,java.util.Arrays.copyOfRange(xml,20,xml.length),20);
		try (InputStream is = data.downloadDataFile(doc.getOid(),df)) {
			assertEquals(XML,new String(is.readAllBytes(),StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream chunks = new ByteArrayOutputStream();
		byte[] chunk;
		while ((chunk = data.downloadDataFileChunk(doc.getOid(),df,chunks.size(),16)).length > 0) chunks.write(chunk);
		assertEquals(XML,chunks.toString("UTF-8"));
		// Each key of the XPath map is evaluated against the parsed data file, and the result maps
		// that key to the text found.
		assertEquals(Map.of("titulo","Ayudas2024"),R01MDataFileXMLUtils.extractDataFileMetaDataUsingXPath(c.getOid(),doc.getOid(),df,
													R01MDataFileXMLUtils.downloadAndParseDataFile(ctx,c.getOid(),doc.getOid(),df),Map.of("titulo","/record/item[@name='titulo']/value")));

		// adjuntos: subir, copiar a otro documento, listar; un path con .. no sale del documento
		data.uploadAttachmentFile(doc.getOid(),"adjuntos/bases.txt",new ByteArrayInputStream("bases".getBytes(StandardCharsets.UTF_8)));
		data.copyAttachmentFileFromDocumentToAnother(doc.getOid(),otherDoc.getOid(),"adjuntos/bases.txt");
		assertTrue(data.checkAttachmentFile(otherDoc.getOid(),"adjuntos/bases.txt"));
		// A non-recursive listing of "adjuntos" in the other document holds the one copied file.
		assertEquals(1,data.getDocumentFolderContents(otherDoc.getOid(),"adjuntos",false).length);
		// An attachment path that climbs with ".." out of the document is refused with
		// R01MContentModelException.
		assertThrows(R01MContentModelException.class,() -> data.downloadAttachmentFile(doc.getOid(),"../../x.txt"));
		data.deleteAttachmentFile(otherDoc.getOid(),"adjuntos/bases.txt");
		assertFalse(data.checkAttachmentFile(otherDoc.getOid(),"adjuntos/bases.txt"));

		// generación con la plantilla de presentación (XSL en la workArea) y fichero generado
		String wa = R01MPathHelpper.getLocationPath(LOC);
		// The presentation stylesheet is read from general.xsl at the work-area root. The test
		// writes it itself and deletes it afterwards.
		File xsl = new File(wa + "general.xsl");
		Files.writeString(xsl.toPath(),"<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:output method=\"html\"/>"
											+ "<xsl:template match=\"/\"><h1><xsl:value-of select=\"record/item/value\"/></h1></xsl:template></xsl:stylesheet>");
		R01MClientFactory.getContentModelAPI(ctx).generateDataFileUsingAllPresentationTemplates(c.getOid(),doc.getOid(),df);
		// The generated HTML lands under <content>/es_def/ with the data-file name plus ".html".
		// Deleting the generated file of kind "r01mPtHtml" removes it.
		File html = new File(wa + "recurso_tecnico/" + c.getName() + "/es_def/datos.html");
		assertTrue(Files.readString(html.toPath()).contains("<h1>Ayudas\n2024</h1>"));
		data.deleteGeneratedFile(doc.getOid(),df,"r01mPtHtml");
		assertFalse(html.exists());
		Files.delete(xsl.toPath());
		data.deleteDataFile(doc.getOid(),df);
		assertFalse(data.checkDataFile(doc.getOid(),df));
		R01MClientFactory.getContentModelAPI(ctx).deleteContent(c.getOid());
	}

	/** Un recurso técnico con un documento es (con el fichero de datos "datos", página inicial) y otro eu, ambos "def" */
	static R01MContent _content(final String name) {
		// Both documents share the internal name "def" and differ only by language. The i == 0
		// test gives the data file, marked as starting at page 1, to the es document alone.
		R01MContent c = new R01MContent();
		c.setName(name);
		c.setChargePerson("Ane");
		c.setStoreLocation(new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA"));
		c.setTypo(new R01MContentTypologyInfo("euskadi","informacion","recurso_tecnico"));
		String[] langs = {"es","eu"};
		for (int i = 0; i < langs.length; i++) {
			R01MDocument doc = new R01MDocument();
			doc.setLanguage(langs[i]);
			doc.setName(langs[i].equals("es") ? "Ayudas" : "Laguntzak");
			doc.setInternalName("def");
			if (i == 0) {
				R01MDataFile df = new R01MDataFile();
				df.setName("datos");
				df.setTemplateOid("r01mTplGeneral");
				df.setInitialPage(1);
				doc.addDataFile(df);
			}
			c.addDocument(doc);
		}
		return c;
	}
	static R01MDocument _doc(final R01MContent c,final String lang) {
		// Returns the first document with the given language. findFirst().get() throws
		// NoSuchElementException when there is none.
		return (R01MDocument)c.getDocuments().values().stream().filter(d -> lang.equals(((R01MDocument)d).getLanguage())).findFirst().get();
	}
	/** Nombre de contenido distinto en cada ejecución (los ficheros de una ejecución fallida quedan en el directorio de datos) */
	static String _name(final String prefix) {
		// Appends System.nanoTime() in base 36, so a prefix such as "vida" becomes "vida_"
		// followed by a few base-36 digits that change from run to run.
		return prefix + "_" + Long.toString(System.nanoTime(),36);
	}
}
