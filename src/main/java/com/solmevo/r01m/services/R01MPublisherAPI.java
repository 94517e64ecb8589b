/*
 * Client facade over the publisher business delegate. Each method logs its intent to the
 * "r01m.pubAPI" logger, casts the inherited delegate to R01MPublisherBzd and forwards its
 * arguments unchanged. The methods cover creating publish and unpublish tasks, querying tasks by
 * OID, user or status, and updating a task's status or publication XML. A BzdConfigException
 * raised anywhere in the try block becomes an R01MPublisherException whose message ends with the
 * original message and whose cause is the original exception. Nothing is cached or checked here;
 * whatever the delegate returns is passed straight back.
 */
package com.solmevo.r01m.services;

import com.solmevo.r01f.businessdelegate.BzdConfigException;
import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.publisher.R01MPublish;
import com.solmevo.r01m.services.bzd.R01MPublisherBzd;

import java.util.Collection;

public class R01MPublisherAPI
     extends R01MBaseAPI {

	public R01MPublisherAPI() {
		super("publisher");
	}
	
	public void newPublishTask(final R01MPublish pubTask) throws R01MPublisherException {						
		try {
			// Only fixed text is logged; nothing from the task object goes into the message.
			R01FLog.to("r01m.pubAPI")
				 .info("PUBLISHER CLIENT API: Nueva tarea de publicacion a partir de un objeto R01MPublish: ");
				
			((R01MPublisherBzd)super.getBzd()).newPublishTask(pubTask);
		}
		catch(BzdConfigException bzdConfigEx) {
			// StringBuffer.append turns a null message into the text "null", so the wrapped
			// message always has something after the colon.
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
	}
	
	/**
	 * Overload without a date; the two-argument form passes its operation date string through
	 * as-is, with no parsing or validation here.
	 */
	public void newUnPublishTask(final String publicationOID) throws R01MPublisherException {				
		try {
			R01FLog.to("r01m.pubAPI")
				 .info("PUBLISHER CLIENT API: Nueva tarea de despublicacion");
			((R01MPublisherBzd)this.getBzd()).newUnPublishTask(publicationOID);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
	}	
	public void newUnPublishTask(final String publicationOID,final String operationDate) throws R01MPublisherException {				
		try {
			R01FLog.to("r01m.pubAPI")
				 .info("PUBLISHER CLIENT API: Nueva tarea de despublicacion");
			((R01MPublisherBzd)this.getBzd()).newUnPublishTask(publicationOID,operationDate);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
	}
	public R01MPublish queryPublishTaskByOID(final String pubOid) throws R01MPublisherException {
		// Starts null, so the method returns null only if the delegate returns null; a
		// configuration error throws instead.
		R01MPublish r01JPublish = null;
		try {
			R01FLog.to("r01m.pubAPI")
				 .info(new StringBuffer("PUBLISHER CLIENT API: Consultar la tarea de publicacion de oid: ")
								.append(pubOid)
								.toString());
			r01JPublish = ((R01MPublisherBzd)this.getBzd()).queryPublishTaskByOID(pubOid);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
		return r01JPublish;
	}
	/**
	 * Returns a raw Collection whose element type this signature does not fix; a null from the
	 * delegate is passed back unchanged.
	 */
	public Collection queryPublishTaskByUser(final String strUser) throws R01MPublisherException {	
		Collection collection = null;
		try {
			R01FLog.to("r01m.pubAPI")
				 .info(new StringBuffer("PUBLISHER CLIENT API: Consultar las tareas de publicacion del usuario: ")
								.append(strUser)
								.toString());
			collection = ((R01MPublisherBzd)this.getBzd()).queryPublishTaskByUser(strUser);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
		
		return collection;
	}
	
	/**
	 * The status is a free string, forwarded unchanged and also written to the log for tracing.
	 */
	public Collection queryPublishTaskByPublicationStatus(String strStatus) throws R01MPublisherException {	
		Collection collection = null;
		try {
			R01FLog.to("r01m.pubAPI")
				 .info(new StringBuffer("PUBLISHER CLIENT API: Consultar las tareas de publicacion por estado: ")
							  .append(strStatus)
							  .toString());
			collection = ((R01MPublisherBzd)this.getBzd()).queryPublishTaskByPublicationStatus(strStatus);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
				                                   .append(bzdConfigEx.getMessage())
				                                   .toString(),bzdConfigEx);
		}
		
		return collection;
	}
	/**
	 * Unlike the methods above, this method and updatePublicationXML obtain the delegate with
	 * getBzd("r01m","publisher"), naming both values explicitly instead of using the no-argument
	 * form.
	 */
	public void updateProgrammedPublicationStatus(final String pubOid,final String pubStatus) throws R01MPublisherException {
		try {
			R01FLog.to("r01m.pubAPI")
				 .info(new StringBuffer("PUBLISHER CLIENT API: Actualizar al estado ")
							  .append(pubStatus)
							  .append(" la tarea de publicacion de oid: ")
							  .append(pubOid)
							  .toString());
			((R01MPublisherBzd)this.getBzd("r01m","publisher")).updateProgrammedPublicationStatus(pubOid,pubStatus);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
	}
	/**
	 * The XML is passed on as a string without any parsing here, and only the OID is written to
	 * the log.
	 */
	public void updatePublicationXML(final String pubOid,final String pubXML) throws R01MPublisherException {
		try {
			R01FLog.to("r01m.pubAPI")
				 .info(new StringBuffer("PUBLISHER CLIENT API: Actualizar el xml de publicaci\ufffdn para la tarea de publicacion de oid: ")
							  .append(pubOid)
							  .toString());
			((R01MPublisherBzd)this.getBzd("r01m","publisher")).updatePublicationXML(pubOid,pubXML);
		}
		catch(BzdConfigException bzdConfigEx) {
			throw new R01MPublisherException(new StringBuffer("Error en la configuracion del BZD del publicador!!!:")
											   .append(bzdConfigEx.getMessage())
											   .toString(),
									 bzdConfigEx);
		}
	}
}
