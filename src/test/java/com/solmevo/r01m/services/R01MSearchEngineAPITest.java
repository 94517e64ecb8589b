/*
 * Runs content through the search engine end to end: contents are saved, indexed immediately or
 * through the queue, found through a search session, and then unindexed and deleted. A session's
 * query is saved and reloaded, and the content search performer is checked for guide element
 * counts and paging. Guide definitions are built, saved, reloaded, listed and deleted through the
 * persistence API. Each test makes its own unique word or guide oid, so runs do not see each
 * other's data. Each test also removes what it created at its end.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.objects.listelements.ListElement;
import com.solmevo.r01m.config.objects.searchengine.guide.R01MSearchGuideDef;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSearchIndexerException;
import com.solmevo.r01m.exceptions.R01MSearchIndexerQueueProcessorException;
import com.solmevo.r01m.exceptions.R01MSearchPerformerException;
import com.solmevo.r01m.exceptions.R01MSearchStorageException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MContentTypologyInfo;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.searchengine.guide.R01MSearchGuideElement;
import com.solmevo.r01m.objects.searchengine.query.R01MQueryObject;
import com.solmevo.r01m.objects.searchengine.results.R01MSearchSourceInitResult;
import com.solmevo.r01m.objects.searchengine.session.R01MSearchSession;
import com.solmevo.r01m.utils.R01MConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Indexar contenidos y buscarlos (sesión, performer), queries guardadas y guías: delegados searchEngine*, contentsearcher */
class R01MSearchEngineAPITest {

	/**
	 * The only search source the sessions are expected to report, and the source the performer is
	 * asked about.
	 */
	private static final String SRC = "r01mContenidos";

	@Test
	void indexFindPageStoreAndUnindex() throws Exception {
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		// A base-36 rendering of the nano clock makes a word no other run's contents contain, so
		// full-text counts only see this test's three contents.
		String word = "w" + Long.toString(System.nanoTime(),36);
		// Two published contents of different types plus one unpublished content, so the counts
		// below can tell publication and type filtering apart.
		R01MContent news = _content(word,"noticia",true), tech = _content(word,"recurso_tecnico",true), draft = _content(word,"recurso_tecnico",false);
		R01MSearchEngineIndexerAPI idx = R01MClientFactory.getSearchEngineIndexerAPI();
		// The immediate path returns a map keyed by object oid, so the content's oid must be a
		// key.
		assertTrue(idx.inmediateIndexObject(ctx,news.getOid(),R01MConstants.OBJECT_CONTENT).containsKey(news.getOid()));
		idx.queueObjectToIndex(ctx,tech.getOid(),R01MConstants.OBJECT_CONTENT);
		idx.queueObjectToIndex(ctx,draft.getOid(),R01MConstants.OBJECT_CONTENT);
		// Both queued contents are processed, the unpublished draft included, so the count is 2
		// even though only published ones are found later.
		assertEquals(2,idx.processIndexQueue(ctx,"standIn","content").size());

		// sesión: solo los publicados (2), de uno en uno
		R01MQueryObject qry = R01MClientFactory.getSearchEngineSessionAPI().getQueryFromURL("tC:euskadi;");
		qry.setFullText(word);
		// A page size of 1 forces the two hits onto two pages, which the paging checks below rely
		// on.
		qry.setPresentationProperty(R01MQueryObject.PRESENTATION_PAGE_SIZE,"1");
		R01MSearchSession session = R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry);
		assertArrayEquals(new String[] {SRC},session.getSearchSourcesOids());
		// Three contents carry the word, but only the two with a published Inter target are found.
		assertEquals(2,session.getAllSourcesSearchResultItemsCount());
		String first = session.getAllSourcesSearchResultItems()[0].getContentOid();
		// Item numbers run across pages, so the single item on page 2 is number 2, not 1.
		assertEquals(2,session.goToNextPage(SRC).getResults()[0].getItemNumber());
		// After moving to the next page, the source's current item must be the other content, not
		// the first hit again.
		assertNotEquals(first,session.getSourceSearchResultItem(SRC)[0].getContentOid());

		// query guardada y ejecutada; el performer cuenta los elementos de la guía y da la página 2
		R01MSearchEnginePersistenceAPI pers = R01MClientFactory.getSearchEnginePersistenceAPI();
		pers.saveQuery(qry);
		assertTrue(pers.existsQuery(qry.getQueryOid()));
		// Reloading the saved query by its oid must rebuild a query that still finds the same two
		// hits.
		assertEquals(2,R01MClientFactory.getSearchEngineSessionAPI().createSession("es",pers.loadQuery(qry.getQueryOid())).getAllSourcesSearchResultItemsCount());
		R01MSearchGuideElement[] els = {new R01MSearchGuideElement("r01TestGuide/branchTypos","informacion/noticia",null),
										new R01MSearchGuideElement("r01TestGuide/branchTypos","ayudas",null)};
		R01MContentSearchPerformerAPI performer = new R01MContentSearchPerformerAPI();
		// Both guide elements hang from the test guide's typology branch: one for the news type
		// and one for the "ayudas" family.
		R01MSearchSourceInitResult init = performer.init("s1","es",SRC,session.getEffectiveQuery(),els);
		assertEquals(2,init.getPager().getElementCount());
		// Only the news content falls under the first element, and neither indexed content falls
		// under the second, so the counts are 1 and 0.
		assertEquals(1,init.getGuideFutureElements()[0].getNumberOfResults());
		assertEquals(0,init.getGuideFutureElements()[1].getNumberOfResults());
		// Page 2 at one item per page holds exactly the second of the two hits.
		assertEquals(1,performer.search("s1","es",SRC,session.getEffectiveQuery(),2,null,null).length);
		// Asking for a source other than the one the performer was initialised with must fail.
		assertThrows(R01MSearchPerformerException.class,() -> performer.search("s1","es","otro",qry,1,null,null));

		// The draft is unindexed and deleted too, because the queue step indexed it above.
		for (R01MContent c : List.of(news,tech,draft)) {
			idx.queueObjectToUnIndex(ctx,c.getOid(),R01MConstants.OBJECT_CONTENT);
			R01MClientFactory.getContentModelAPI(ctx).deleteContent(c.getOid());
		}
		// With an empty third argument the queue holds the pending unindex requests, and the
		// result is keyed by oid, so the draft's oid must be among them.
		assertTrue(idx.processIndexQueue(ctx,"standIn","").containsKey(draft.getOid()));
		// Once unindexed, the same query finds nothing.
		assertEquals(0,R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry).getAllSourcesSearchResultItemsCount());
		// The content was deleted, so indexing it again must fail.
		assertThrows(R01MSearchIndexerException.class,() -> idx.inmediateIndexObject(ctx,news.getOid(),R01MConstants.OBJECT_CONTENT));
		// The same oid under a different object type must also fail.
		assertThrows(R01MSearchIndexerException.class,() -> idx.inmediateIndexObject(ctx,news.getOid(),R01MConstants.OBJECT_AV));
		// The value "nada" as third argument must make queue processing throw rather than return
		// an empty result.
		assertThrows(R01MSearchIndexerQueueProcessorException.class,() -> idx.processIndexQueue(ctx,"standIn","nada"));
	}
	@Test
	void aDocumentWithdrawnAgainAfterItsRepublicationIsNotFound() throws Exception {
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		String word = "w" + Long.toString(System.nanoTime(),36);
		R01MContent c = _content(word,"noticia",true);
		// The list is raw because setPublicationInfo is given the raw list built here.
		List pubs = new ArrayList();
		for (int i = 0; i < 4; i++) {		// publicado, retirado, publicado otra vez y retirado otra vez, un día tras otro
			R01MDocumentPublicationTarget pub = new R01MDocumentPublicationTarget();
			pub.setOid("Inter");
			pub.setUrl("http://localhost/contenidos");
			// Even steps publish and odd steps withdraw, so the last target, with the latest date,
			// is a withdrawal.
			pub.setState(i % 2 == 0 ? R01MDocumentPublicationTarget.STATE_PUBLISHED : R01MDocumentPublicationTarget.STATE_UNPUBLISHED);
			// Each target is dated exactly one day (86400000 ms) after the one before, so the
			// order by date matches the loop order.
			pub.setPublishDate(new Date(1700000000000L + i * 86400000L));
			pubs.add(pub);
		}
		((R01MDocument)c.getDocuments().values().iterator().next()).setPublicationInfo(pubs);
		// The new publication history is saved before indexing, so the indexer reads it rather
		// than the earlier single published target.
		R01MClientFactory.getContentModelAPI(ctx).saveContent(c);
		R01MSearchEngineIndexerAPI idx = R01MClientFactory.getSearchEngineIndexerAPI();
		idx.inmediateIndexObject(ctx,c.getOid(),R01MConstants.OBJECT_CONTENT);

		R01MQueryObject qry = R01MClientFactory.getSearchEngineSessionAPI().getQueryFromURL("tC:euskadi;");
		qry.setFullText(word);
		// The latest state is withdrawn, so the content must not be found even though it was
		// published twice before.
		assertEquals(0,R01MClientFactory.getSearchEngineSessionAPI().createSession("es",qry).getAllSourcesSearchResultItemsCount());
		idx.inmediateUnIndexObject(ctx,c.getOid(),R01MConstants.OBJECT_CONTENT);
		R01MClientFactory.getContentModelAPI(ctx).deleteContent(c.getOid());
	}
	@Test
	void guideDefinitionsBuiltInSavedListedAndDeleted() throws Exception {
		R01MSearchEnginePersistenceAPI pers = R01MClientFactory.getSearchEnginePersistenceAPI();
		// r01TestGuide is a guide that exists without being saved by this test.
		R01MSearchGuideDef test = pers.loadGuideDef("r01TestGuide");
		assertEquals("Test Guide",test.getName().get("es"));
		assertEquals("euskadi",pers.getGuideBranchDef("r01TestGuide/branchTypos").getStartingPath());

		String oid = "g" + Long.toString(System.nanoTime(),36);
		// The second argument is the name the guide list shows, while the XML's own name element
		// is what the loaded definition reports.
		pers.saveGuideDef(oid,"Guía de familias","<searchGuideDef oid='" + oid + "'><name><es>Familias</es></name>"
											   + "<searchGuideDefBranch name='fam' branchType='typo' startingPath='euskadi' maxLevels='1'/></searchGuideDef>");
		R01MSearchGuideDef def = pers.loadGuideDef(oid);
		assertEquals("Familias",def.getName().get("es"));
		// A branch is addressed by guide oid and branch name joined with a slash.
		assertEquals("typo",pers.getGuideBranchDef(oid + "/fam").getBranchType());
		// With startingPath euskadi and maxLevels 1, the first level is the cluster's families.
		assertEquals(7,pers.getGuide(oid,null).getFirstLevelNodes().length);		// las 7 familias de euskadi
		// The list entry carries the guide oid as code and the description passed to saveGuideDef,
		// not the XML name "Familias".
		assertTrue(((List<ListElement>)pers.loadGuideList()).stream().anyMatch(e -> e.getCode().equals(oid) && e.getName().equals("Guía de familias")));
		pers.deleteGuideDef(oid);
		// Once deleted, the guide's XML can no longer be loaded.
		assertThrows(R01MSearchStorageException.class,() -> pers.loadXMLGuide(oid));
		// Loading an unknown query oid also fails, rather than returning null.
		assertThrows(R01MSearchStorageException.class,() -> pers.loadQuery("noExiste"));
	}
	@Test
	void guideWithoutStartingPathKeepsOnlyTheSearchedCluster() throws Exception {
		R01MSearchEnginePersistenceAPI pers = R01MClientFactory.getSearchEnginePersistenceAPI();
		String oid = "g" + Long.toString(System.nanoTime(),36);
		pers.saveGuideDef(oid,"Guía de clusters","<searchGuideDef oid='" + oid + "'><name><es>Clusters</es></name>"
											   + "<searchGuideDefBranch name='cl' branchType='typo' maxLevels='1'/></searchGuideDef>");
		R01MQueryObject qry = new R01MQueryObject();
		qry.addContentCluster("euskadi");
		// With no startingPath, the branch takes its roots from the query's searched clusters, so
		// only euskadi appears.
		assertEquals(1,pers.getGuide(oid,qry).getFirstLevelNodes().length);		// euskadi, sin intranet
		pers.deleteGuideDef(oid);
	}

	@Test
	void resavedGuideIsLoadedAnewAndDeletedOneIsGone() throws Exception {
		R01MSearchEnginePersistenceAPI pers = R01MClientFactory.getSearchEnginePersistenceAPI();
		String oid = "g" + Long.toString(System.nanoTime(),36);
		String branch = "<searchGuideDefBranch name='fam' branchType='typo' startingPath='euskadi' maxLevels='1'/></searchGuideDef>";
		pers.saveGuideDef(oid,"Guía","<searchGuideDef oid='" + oid + "'><name><es>Familias</es></name>" + branch);
		assertEquals("Familias",pers.loadGuideDef(oid).getName().get("es"));
		// Saving again under the same oid replaces the definition, and the next load must return
		// the new name rather than the earlier one.
		pers.saveGuideDef(oid,"Guía","<searchGuideDef oid='" + oid + "'><name><es>Tipos</es></name>" + branch);
		assertEquals("Tipos",pers.loadGuideDef(oid).getName().get("es"));
		pers.deleteGuideDef(oid);
		// After deletion the definition must not load at all.
		assertThrows(R01MSearchStorageException.class,() -> pers.loadGuideDef(oid));
	}

	/** Un contenido del tipo con un documento es que lleva la palabra en el nombre, publicado o no en Inter */
	private static R01MContent _content(final String word,final String type,final boolean published) throws Exception {
		R01MContent c = new R01MContent();
		// The name joins the word, the first three letters of the type and a publication flag,
		// e.g. "wabc", "recurso_tecnico", false gives "wabc_rec0"; the type needs at least three
		// characters.
		c.setName(word + "_" + type.substring(0,3) + (published ? "1" : "0"));
		c.setChargePerson("Ane");
		// Every content goes to the same server, repository, area and work area used by the
		// configuration tests.
		c.setStoreLocation(new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA"));
		c.setTypo(new R01MContentTypologyInfo("euskadi","informacion",type));
		R01MDocument doc = new R01MDocument();
		doc.setLanguage("es");
		// Full-text search matches the word through the document name.
		doc.setName("Documento " + word);
		doc.setInternalName("def");
		// Unpublished contents get no publication target at all, not a target in a withdrawn
		// state.
		if (published) {
			R01MDocumentPublicationTarget pub = new R01MDocumentPublicationTarget();
			pub.setOid("Inter");
			pub.setUrl("http://localhost/contenidos");
			pub.setState(R01MDocumentPublicationTarget.STATE_PUBLISHED);
			// setPublicationInfo gets a mutable ArrayList copy, because List.of returns an
			// unmodifiable list.
			doc.setPublicationInfo(new ArrayList(List.of(pub)));
		}
		c.addDocument(doc);
		// The content is saved before returning, so its oid can be indexed straight away.
		R01MClientFactory.getContentModelAPI(R01MAuthManager.createMasterSystemUserContext()).saveContent(c);
		return c;
	}
}
