/*
 * Builds a content with one document and one data file, then makes a second version by reading the
 * first back from its own XML and changing it. The two versions are compared, and the comparator's
 * plan table is turned into history operations on the updated content.
 */
package com.solmevo.r01m.utils.contentmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solmevo.r01f.jvt.JVTComparator;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectInfo;
import com.solmevo.r01m.services.R01MClientFactory;
import com.solmevo.r01m.services.R01MContentModelAPI;
import com.solmevo.r01m.utils.R01MJVTOperationToModelOperationConverter;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Two versions of a content (the second read back from the first one's XML and changed) compared, and the
 * differences turned into history operations.
 */
class R01MContentObjectsComparatorTest {

	@Test
	void compareVersionsIntoHistoryOperations() throws Exception {
		R01MContent initial = new R01MContent();
		initial.setName("Ayudas");
		initial.setStoreLocation(new R01MContentLocation("srv","repo","area","wa"));
		initial.setTypo(new R01MContentTypologyInfo("cl","fam","type"));
		R01MDocument doc = new R01MDocument();
		doc.setName("Ayudas 2024");
		doc.setLanguage("es");
		initial.addDocument(doc);
		R01MDataFile dataFile = new R01MDataFile();
		dataFile.setName("datos");
		doc.addDataFile(dataFile);

		// A null user context is enough, because only XML conversion is used here.
		R01MContentModelAPI api = R01MClientFactory.getContentModelAPI(null);
		// The XML round trip gives an independent copy with the same oids, so the comparison pairs
		// documents and data files by oid.
		R01MContent updated = api.getContentFromXML(api.getContentXML(initial));
		updated.setName("Ayudas y becas");
		// The data file is found by the oids it had in the initial version, which shows those oids
		// survived the round trip.
		updated.getDocument(doc.getOid()).getDataFile(dataFile.getOid()).setName("datos2");
		R01MDocument newDoc = new R01MDocument();
		newDoc.setName("Laguntzak");
		// The internal name and name together make the new document's description,
		// "laguntzak-Laguntzak".
		newDoc.setInternalName("laguntzak");
		newDoc.setLanguage("eu");
		updated.addDocument(newDoc);

		JVTComparator comparator = R01MContentObjectsComparator.compare(initial,updated);
		R01MOperationInModelObjectInfo[] ops = R01MJVTOperationToModelOperationConverter.convertJVTOperationsToOperationsInModdel(updated,comparator.getPlanTable());
		// Three changes give three operations: the content rename, the data file rename and the
		// added document.
		assertEquals(3,ops.length);
		// The content-level operation comes first, with the new name as its description.
		assertEquals(R01MOperationInModelObjectInfo.OPERATION_UPDATECONTENT,ops[0].getOperationType());
		assertEquals("Ayudas y becas",ops[0].getObjectDescription());
		// the document operations follow the content's (hash) order of documents
		Map byType = new HashMap();
		byType.put(ops[1].getOperationType(),ops[1]);
		byType.put(ops[2].getOperationType(),ops[2]);
		// A data file update is reported with the data file's oid.
		assertEquals(dataFile.getOid(),((R01MOperationInModelObjectInfo)byType.get(R01MOperationInModelObjectInfo.OPERATION_UPDATEDATAFILE)).getObjectOid());
		assertEquals("laguntzak-Laguntzak",((R01MOperationInModelObjectInfo)byType.get(R01MOperationInModelObjectInfo.OPERATION_NEWDOCUMENT)).getObjectDescription());
	}
}
