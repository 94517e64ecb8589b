/*
 * Command-line check that reads a sample file whose path comes from the XML properties and
 * converts it to an R01MContent through the content-model mapping file. It then prints the object
 * back as XML and reports the elapsed time in whole seconds.
 */
package com.solmevo.r01m.objects.contentmodel;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.FileInputStream;

public class R01MTestObjects {
	public static void main(String[] args) {
		try {
			String mapFilePath = R01MConstants.CONTENTMODEL_MAPFILE;
			String filePath = XMLProperties.get(R01MConstants.API_APPCODE,"testSamples/contentModel");
			long t1 = System.currentTimeMillis();
			// Runs once; the loop bound sets how many times the parse and print repeat inside the
			// timed span.
			for(int i=0;i<1;i++) {
				FileInputStream fis = new FileInputStream(filePath);
				R01MContent content;
				try {
					content = (R01MContent)XOManager.getObject(mapFilePath,fis);
				} finally {
					// Closes the stream even when the mapping throws.
					fis.close();
				}
				System.out.println("-->" + "convertido correctamente a objetos!!!");
				System.out.println(XOManager.getXML(mapFilePath,content));
				System.out.println("\r\n\r\n\r\n\r\n");
			}
			long t2 = System.currentTimeMillis();
			// Integer division drops the milliseconds, so a run shorter than one second reports 0.
			System.out.println("\r\n\r\nTime Elapsed: " + (((t2-t1)/1000)) + "sg");
		}catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
	}
}
