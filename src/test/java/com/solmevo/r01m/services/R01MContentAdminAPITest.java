package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MContentModelException;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationTarget;
import com.solmevo.r01m.objects.misc.R01MContentTestRecord;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Administración de contenidos (descriptores, publicación, comprobación, importación) y tareas del publicador */
class R01MContentAdminAPITest {

	private static final R01MContentLocation LOC = new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA");
	private static final String XML = "<record><item name=\"titulo\"><value>Ayudas</value></item></record>";

	@Test
	void publishUnpublishAndQueryTasks() throws Exception {
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		R01MContent c = R01MContentModelAPITest._content(R01MContentModelAPITest._name("pub"));
		R01MContentModelAPI model = R01MClientFactory.getContentModelAPI(ctx);
		model.saveContent(c);
		R01MDocument es = R01MContentModelAPITest._doc(c,"es");
		R01MDataFile df = (R01MDataFile)es.getDataFiles().values().iterator().next();
		R01MClientFactory.getContentDataAPI(ctx,c).uploadDataFile(es.getOid(),df.getOid(),new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
		R01MClientFactory.getContentDataAPI(ctx,c).uploadDataFileToDocumentFolder(es.getOid(),df.getOid(),new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));

		// es tiene página inicial; eu no: su tarea se rechaza
		List[] res = R01MClientFactory.getContentAdminAPI(ctx).publicateContentDocuments(new String[] {c.getOid()},"Inter");
		assertEquals(es.getOid(),((R01MOperationInModelObjectResult)res[0].get(0)).getOid());
		assertTrue(((R01MOperationInModelObjectResult)res[1].get(0)).getMsg().contains("no tiene pagina inicial"));
		String taskOid = ((R01MOperationInModelObjectResult)res[0].get(0)).getMsg();

		R01MPublisherAPI publisher = R01MClientFactory.getPublisherAPI();
		R01MPublish task = publisher.queryPublishTaskByOID(taskOid);
		assertEquals("1",task.getStatus());
		String path = "/recurso_tecnico/" + c.getName() + "/es_def/data/datos";
		assertEquals(path + "\n",Files.readString(new File(task.getFileListSource()).toPath()));
		R01MDocumentPublicationTarget target = (R01MDocumentPublicationTarget)model.loadContent(c.getOid()).getDocument(es.getOid()).getPublicationInfo().get(0);
		assertEquals("/contenidos/recurso_tecnico/" + c.getName() + "/es_def/datos.html",target.getUrl());
		assertTrue(model.isDocumentPublished("Inter",es.getOid()));

		publisher.newUnPublishTask(taskOid);
		assertFalse(model.isDocumentPublished("Inter",es.getOid()));
		Collection tasks = publisher.queryPublishTaskByUser("Administrator");
		assertTrue(tasks.stream().anyMatch(t -> ((R01MPublish)t).getDeploymentNamePrefix().equals("unpub_") && ((R01MPublish)t).getProperties().containsValue(es.getOid())));
		assertThrows(R01MPublisherException.class,() -> publisher.newUnPublishTask(taskOid + "x"));

		// despublicación programada: pendiente hasta que se realiza
		String taskOid2 = ((R01MOperationInModelObjectResult)R01MClientFactory.getContentAdminAPI(ctx).publicateContentDocuments(c.getOid(),"Inter")[0].get(0)).getMsg();
		assertTrue(model.isDocumentPublished("Inter",es.getOid()));
		publisher.newUnPublishTask(taskOid2,"20991231235959");
		R01MPublish pending = (R01MPublish)publisher.queryPublishTaskByPublicationStatus("0").stream()
															.filter(t -> ((R01MPublish)t).getProperties().containsValue(es.getOid())).findFirst().get();
		assertTrue(model.isDocumentPublished("Inter",es.getOid()));
		publisher.updateProgrammedPublicationStatus(pending.getOid(),"1");
		assertFalse(model.isDocumentPublished("Inter",es.getOid()));
		model.deleteContent(c.getOid());
	}
	@Test
	void descriptorsImportAndTest() throws Exception {
		R01MUserContext ctx = R01MAuthManager.createMasterSystemUserContext();
		R01MContentAdminAPI admin = R01MClientFactory.getContentAdminAPI(ctx);
		R01MContentModelAPI model = R01MClientFactory.getContentModelAPI(ctx);
		R01MContent c = R01MContentModelAPITest._content(R01MContentModelAPITest._name("imp"));

		// un descriptor dejado en la carpeta del contenido se importa con los contenidos de la workArea
		File descriptor = new File(R01MPathHelpper.getLocationPath(LOC) + "recurso_tecnico/" + c.getName() + "/" + c.getOid() + ".xml");
		descriptor.getParentFile().mkdirs();
		Files.writeString(descriptor.toPath(),model.getContentXML(c).substring(model.getContentXML(c).indexOf("?>") + 2),StandardCharsets.UTF_8);
		List[] res = admin.importLocationContents(LOC,false);
		assertTrue(res[0].stream().anyMatch(r -> c.getOid().equals(((R01MOperationInModelObjectResult)r).getOid())));
		assertEquals(c.getName(),model.loadContent(c.getOid()).getName());
		assertTrue(admin.importContent(LOC,"recurso_tecnico",c.getName(),false).isOperationOK());
		assertFalse(admin.importContent(LOC,"recurso_tecnico","noHay",false).isOperationOK());

		// comprobar: el fichero de datos no existe; reparar lo quita del documento
		List records = admin.testContent(c.getOid(),false);
		assertTrue(records.stream().anyMatch(r -> ((R01MContentTestRecord)r).getMsgType() == R01MContentTestRecord.MSG_ERR_DCR));
		admin.testContent(c.getOid(),true);
		assertTrue(R01MContentModelAPITest._doc(model.loadContent(c.getOid()),"es").getDataFiles().isEmpty());

		// el descriptor se genera desde el modelo
		admin.saveContentDescriptor(c.getOid(),admin.loadContentDescriptor(c.getOid()).replace(c.getName() + "\"",c.getName() + "\" description=\"Nueva\""),true);
		assertTrue(Files.readString(descriptor.toPath()).contains("Nueva"));
		assertThrows(R01MContentModelException.class,() -> admin.testContent("noExiste",false));
		model.deleteContent(c.getOid());
	}
}
