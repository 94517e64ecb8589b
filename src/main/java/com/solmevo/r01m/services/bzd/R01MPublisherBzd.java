/*
 * Declares publishing tasks. Tasks are created from an R01MPublish object or, for unpublishing,
 * from just an OID. They can be queried by OID, by user or by publication status. They are updated
 * in place by OID. Every method declares only R01MPublisherException.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MPublisherException;
import com.solmevo.r01m.objects.publisher.R01MPublish;

import java.util.Collection;

public interface R01MPublisherBzd {
	
	public void newPublishTask(R01MPublish pPublish) throws R01MPublisherException;
	public void newUnPublishTask(String pOID) throws R01MPublisherException;
	/**
	 * This overload also carries the date of the scheduled unpublish, which the single-argument form omits.
	 */
	public void newUnPublishTask(String pOID,
                                 String pOperationDate) throws R01MPublisherException;
	
	public R01MPublish queryPublishTaskByOID(String pOID) throws R01MPublisherException;
	/**
	 * The queries by user and by status return raw Collections, while a query by OID returns one
	 * R01MPublish.
	 */
	public Collection queryPublishTaskByUser(String pUser)  throws R01MPublisherException;
	public Collection queryPublishTaskByPublicationStatus(String pPublicationStatus)  throws R01MPublisherException;
	
	/**
	 * Status and publication XML are changed by separate calls, each addressed by the task OID.
	 */
	public void updateProgrammedPublicationStatus(String pOID, String pNewPublicationStatus)  throws R01MPublisherException;
	
	public void updatePublicationXML(String pOID, String pPublicationXML) throws R01MPublisherException;
}
