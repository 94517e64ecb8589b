/*
 * Turns a list of publication resources into an in-memory stream holding one line per item's
 * description, each ending in "\n". The text is encoded with the platform default charset. An
 * empty list gives an empty stream.
 */
package com.solmevo.r01m.utils.publisher;

import com.solmevo.r01m.objects.publisher.R01MPublicationResourceItem;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.List;

public class R01MPublisherUtils {

 
    public static ByteArrayInputStream generatePublicationFilelistInputStream(List<R01MPublicationResourceItem> resourcesList){
        Iterator<R01MPublicationResourceItem> resourcesIterator=resourcesList.iterator();
        R01MPublicationResourceItem currResourceItem=null;
		 
        String strResourcesToPublish="";
        ByteArrayInputStream byteArrayInputStreamResult=null;
       
        while (resourcesIterator.hasNext()){
            currResourceItem=resourcesIterator.next();
            // A null description is appended as the text "null"; the string is rebuilt on every
            // item.
            strResourcesToPublish=new StringBuffer().append(strResourcesToPublish).append(currResourceItem.description).append("\n").toString();
         }       
        byte[] totalBytes=strResourcesToPublish.getBytes();
        byteArrayInputStreamResult = new ByteArrayInputStream(totalBytes);

        return byteArrayInputStreamResult;
    }
    
}
