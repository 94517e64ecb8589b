/*
 * Reads the sample file path from the application properties and unmarshals that XML into an
 * R01MUrlReference using the referencer mapping. It prints the object marshalled back to XML and
 * reports the elapsed time in seconds. Any exception has its stack trace printed to standard
 * output and main returns normally.
 */
package com.solmevo.r01m.objects.urlreference;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.FileInputStream;

public class R01MTestObjects {
	 public static void main( String[] args ) {  
	    try {		
			
	    	String mapFilePath = R01MConstants.URLREFERENCER_MAPFILE;
		    String filePath = XMLProperties.get(R01MConstants.API_APPCODE,"testSamples/xmlUrlReferencer");
		    long t1 = System.currentTimeMillis();
			FileInputStream fis = new FileInputStream(filePath);
			R01MUrlReference url;
			try {
				url = (R01MUrlReference)XOManager.getObject(mapFilePath,fis);
			} finally {
				// Closed in finally so the file handle is released even when unmarshalling throws.
				fis.close();
			}
			System.out.println("-->convertido correctamente a objetos!!!");		
			System.out.println(XOManager.getXML(mapFilePath,url));
			System.out.println("\r\n\r\n\r\n\r\n");
			long t2 = System.currentTimeMillis();
			// Integer division truncates, so a run of 1999 ms prints "1sg".
			System.out.println("\r\n\r\nTime Elapsed: " + ((t2 - t1) / 1000) + "sg");
			
	    } catch( Exception ex ) {
	       ex.printStackTrace( System.out );
	    }
	 }
}
