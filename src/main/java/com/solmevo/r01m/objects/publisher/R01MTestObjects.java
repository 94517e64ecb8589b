package com.solmevo.r01m.objects.publisher;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.FileInputStream;

public class R01MTestObjects {
	/**
	 * Prueba de conversión de un XML de publicación a objetos y de vuelta a XML
	 * @param args
	 */
	public static void main(String[] args) {
		// Manual round trip: reads a publication XML through the mapping file into an R01MPublish,
		// sets the portal publish prefix, then writes the object back to XML on standard output.
		try {
			
			String mapFilePath = R01MConstants.PUBLISHEROBJECTS_MAPFILE; 
			 String filePath = XMLProperties.get(R01MConstants.API_APPCODE,"testSamples/publisherObjects"); 
			boolean xmlToObj = true;
			long t1 = System.currentTimeMillis();

			// .- XML ===> OBJETOS

			// XML a objetos con R01mXML
			if (xmlToObj) {
				// Recuperar el xml como un fileStream que se pasará al transformador
				FileInputStream fis = new FileInputStream(filePath);
				R01MPublish publicacion;
				try {
					publicacion = (R01MPublish) XOManager.getObject(
							mapFilePath, fis);
				} finally {
					fis.close();
				}
				publicacion.setDeploymentNamePrefix(R01MPublish.DEPLOYMENTPUBLISHNAMEPREFIX_PORTAL);
				// objetos a XML con R01mXML
				
				System.out.println("-->convertido correctamente a objetos!!!");
				if (xmlToObj) {
					System.out.println(XOManager.getXML(mapFilePath,
							publicacion));
				}
				System.out.println("\r\n\r\n\r\n\r\n");
			}
			long t2 = System.currentTimeMillis();
			// Integer division truncates, so anything under a second prints 0; for example 1999 ms
			// prints "1sg".
			System.out.println("\r\n\r\nTime Elapsed: " + (t2 - t1) / 1000
					+ "sg");

		} catch (Exception ex) {
			ex.printStackTrace(System.out);

		}
	}

}
