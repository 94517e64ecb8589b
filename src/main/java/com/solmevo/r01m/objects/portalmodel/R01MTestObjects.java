/*
 * Manual harness for the portal model objects. main reads a sample XML path from properties and
 * turns that file into an R01MVisualAreaInstance through XOManager and the portal model map file.
 * It then prints the object back as XML and reports the elapsed time. getTestPage is separate from
 * main: it builds an R01MPage in memory with catalog labels, a page tag, publication data and
 * twenty visual area includes, prints its debug dump and returns it.
 */
package com.solmevo.r01m.objects.portalmodel;

import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class R01MTestObjects {
    
    /** Method called to execute the class
     * @param args     Not used
     */
    public static void main(String[] args) {
        // Any exception, including a missing sample file or a failed mapping, is caught here and
        // printed, so main never ends by throwing.
        try {
            
            String mapFilePath = R01MConstants.PORTALMODEL_MAPFILE;
            // The sample file path comes from the "testSamples/portalModel" property of the API
            // application code, while the map file is a fixed constant.
            String filePath = XMLProperties.get(R01MConstants.API_APPCODE,"testSamples/portalModel");
            
            // The flag is fixed to true; with false only the timing lines would print.
            boolean xmlToObj = true;
            long t1, t2;
            
            t1 = System.currentTimeMillis();
            
            // xml --> objects conversion
            if(xmlToObj){
                
                // The stream is closed in the finally block even when getObject throws. The cast
                // fails with ClassCastException if the mapped root is a different type.
                FileInputStream fis = new FileInputStream(filePath);
                R01MVisualAreaInstance vaInstance;
                try {
                    vaInstance = (R01MVisualAreaInstance)XOManager.getObject(mapFilePath,fis);
                } finally {
                    fis.close();
                }
                System.out.println("-->convertido correctamente a objetos!!!");
                
                // (objects to xml)conversion for testing
                if(xmlToObj) {
                    // Marshals the freshly read object with the same map file, so the printed XML
                    // can be compared with the sample file.
                    System.out.println(XOManager.getXML(mapFilePath, vaInstance));
                }
                
                System.out.println("\r\n\r\n\r\n\r\n");
            }

                        
            t2 = System.currentTimeMillis();
            // Integer division keeps whole seconds only: 1999 ms prints "1sg" and 999 ms prints
            // "0sg".
            System.out.println("\r\n\r\nTime Elapsed: " + (t2-t1) / 1000 +"sg");
            
        } catch (Exception ex) {
            // The trace goes to standard output together with the rest of the harness output.
            ex.printStackTrace(System.out);
        }
    }
    
	/**
	 * Each call builds new objects, so callers may change the returned page freely. It also prints
	 * the page's debug dump as a side effect.
	 */
	public static R01MPage getTestPage() {

		// The twenty includes get the ids "0" to "19". Several pass null in the last two
		// arguments, so the sample contains both filled and empty entries.
		R01MPageVAInclude i01 = new R01MPageVAInclude("0", "r01gHeadVA", true, null, "/AV/Head/es/r33-Head01.html");
		R01MPageVAInclude i02 = new R01MPageVAInclude("1", "r01gLogotypeVA", true, null, null);
		R01MPageVAInclude i03 = new R01MPageVAInclude("2", "r01gImageVA", true, "432", "/AV/Imagen/es/r33-Imagen03.html");
		R01MPageVAInclude i04 = new R01MPageVAInclude("3", "r01gMenuHorizontalVA", true, "9882", "/AV/MenuHorizontal/es/r33-MenuHorizontal04.html");
		R01MPageVAInclude i05 = new R01MPageVAInclude("4", "r01gLangSelectorVA", true,null, null);
		R01MPageVAInclude i06 = new R01MPageVAInclude("5", "r01gMenuHorizontalVA", true, "435", "/AV/MenuHorizontal/es/r33-MenuHorizontal06.html");
		R01MPageVAInclude i07 = new R01MPageVAInclude("6", "r01gNavigatorVA", true, "234", "/AV/Navigator/es/r33-Navigator07.html");
		R01MPageVAInclude i08 = new R01MPageVAInclude("7", "r01gSearchEngineVA", true, "324", "/AV/SearchEngine/es/r33-SearchEngine08.html");
		R01MPageVAInclude i09 = new R01MPageVAInclude("8", "r01gMenuVerticalVA", true, "92", "/AV/MenuVertical/es/r33-MenuVertical093.html");
		R01MPageVAInclude i10 = new R01MPageVAInclude("9", "r01gBannerVA", true, null, null);
		R01MPageVAInclude i11 = new R01MPageVAInclude("10", "r01gMenuVerticalVA", true, "5435", "/AV/MenuVertical/es/r33-MenuVertical11.html");
		R01MPageVAInclude i12 = new R01MPageVAInclude("11", "r01gBannerVA", true, "12", "/AV/Imagen/es/r33-Banner12.html");
		R01MPageVAInclude i13 = new R01MPageVAInclude("12", "r01gBannerVA", true, "98", "/AV/Banner/es/r33-Imagen13.html");
		R01MPageVAInclude i14 = new R01MPageVAInclude("13", "r01gImageVA", true, null, null);
		R01MPageVAInclude i15 = new R01MPageVAInclude("14", "r01gImageVA", true, "42", "/AV/Imagen/es/r33-Imagen15.html");
		R01MPageVAInclude i16 = new R01MPageVAInclude("15", "r01gHeadLineVA", true, "54", "/AV/HeadLine/es/r33-HeadLine16.html");
		R01MPageVAInclude i17 = new R01MPageVAInclude("16", "r01gContentListVA", true, "53", "/AV/ContentList/es/r33-ContentList17.html");
		R01MPageVAInclude i18 = new R01MPageVAInclude("17", "r01gMenuVerticalVA", true, null, null);
		R01MPageVAInclude i19 = new R01MPageVAInclude("18", "r01gContentListVA", true, "65", "/AV/ContentList/es/r33-ContentList19.html");
		R01MPageVAInclude i20 = new R01MPageVAInclude("19", "r01gFootVA", true, "342", "/AV/Foot/es/r33-Foot20.html");

		R01MPortal myPortal = new R01MPortal();
		myPortal.setOid("r33");
		Map names = new HashMap();
		names.put("es", "Portal r33");
		names.put("eu", "E-Portal r33");
		myPortal.setName(names);
		Map descriptions = new HashMap();
		descriptions.put("es", "Portal de portal.example");
		descriptions.put("eu", "E-Portal de portal.example");
		myPortal.setDescription(descriptions);
		
		R01MPortalLocation location = new R01MPortalLocation();
		location.setServerOid("testserver.example");
		location.setDataRepositoryOid("euskadi");
		location.setAreaOid("r01_euskadi");
		location.setWorkAreaOid("wr01_portal");
		myPortal.setStoreLocation(location);
		myPortal.setPortalDomain("http://www.portal.example");
		myPortal.setPortalPreHome("prehome");
		myPortal.setPageContentPreview("2287");

		R01MPage page = new R01MPage();
		page.setPortalOid("r33");			
		page.setAuthor("usuario");
		page.setInternalName("mipagina");
		page.setName("r33PaginaPrincipal");
		page.setDescription("Indice del portal r33");
 			
		// The creation date is the current time, so the dump differs from one run to the next.
		page.setCreateDate(Calendar.getInstance().getTime());
		page.setCategoryOid("4");
		page.setTemplateOid("4");
			
		// The page gets a single structure label with fixed oids and role "2".
		R01MStructureCatalog label = new R01MStructureCatalog();
		label.setOid("r01e00000ff26d461e3a470b8c819372eb4bbe2bc");
		label.setStructureOid("r01e00000fe4e6676dda470b8384c1e45db239b9c");
		label.setRole("2");
			
		List labels = new ArrayList();
		labels.add(label);
		page.setLabels(labels);
			
		R01MGeoCatalog geolabel = new R01MGeoCatalog();	
		// Province and municipality are boxed Integer values; any integer is accepted here.
		geolabel.setProvince(new Integer(1));
		geolabel.setMunicipality(new Integer(37));

		List geolabels = new ArrayList();
		geolabels.add(geolabel);	
		page.setGeoLabels(geolabels);
			
		R01MMetaTag meta1 = new R01MMetaTag();	
		meta1.setName("keywords");
		meta1.setValue("valor1,valor2,valor3");
		meta1.setLanguage("es");
		
		R01MMetaTag meta2 = new R01MMetaTag();	
		meta2.setName("Robots");
		meta2.setValue("index");
		meta2.setLanguage("es");
		
		R01MMetaTag meta3 = new R01MMetaTag();	
		meta3.setName("Pragma");
		meta3.setValue("no-cache");
		meta3.setLanguage("es");
		
		R01MMetaTag meta4 = new R01MMetaTag();	
		meta4.setName("Pragma");
		meta4.setValue("no-cache");
		meta4.setLanguage("eu");
			
		List metas = new ArrayList();
		metas.add(meta1);
		metas.add(meta2);
		metas.add(meta3);
		metas.add(meta4);
			
		// The only page tag is "level", placed in a fresh list.
		R01MPageTag pageTag1 = new R01MPageTag();
		pageTag1.setName("level");
		pageTag1.setValue("niveldespliegue1");
		List pageTags = new ArrayList();
		pageTags.add(pageTag1);
		page.setPageTags(pageTags);
			
		R01MPortalPublicationTarget publication = new R01MPortalPublicationTarget();
		publication.setOid("Inter");
		// The publication date is also taken from the clock at call time.
		publication.setPublishDate(Calendar.getInstance().getTime());
		publication.setUrl("/url/de/publicacion");
			
		List publications = new ArrayList();
		publications.add(publication);
		page.setPublicationInfo(publications);
		
		R01MPortalPublicationRequested publicationRequested = new R01MPortalPublicationRequested();
		publicationRequested.setOid("Inter");
		publicationRequested.setOperationDate(Calendar.getInstance().getTime());
		publicationRequested.setOperationType(R01MPortalPublicationRequested.PUBLICACION_PROGRAMADA);
		publicationRequested.setRepositoryOid("Inter");
		// Requested publications are keyed by their oid. A second request with the oid "Inter"
		// would replace this one.
		Map publications2 = new HashMap();
		publications2.put(publicationRequested.getOid(),publicationRequested);
		page.setRequestedPublications(publications2);
			
		// Includes are keyed by getId(). Because the twenty ids are distinct, all of them remain,
		// while a repeated id would overwrite the earlier entry.
		Map visualAreas = new HashMap();
		visualAreas.put(i01.getId(),i01);
		visualAreas.put(i02.getId(),i02);
		visualAreas.put(i03.getId(),i03);
		visualAreas.put(i04.getId(),i04);
		visualAreas.put(i05.getId(),i05);
		visualAreas.put(i06.getId(),i06);
		visualAreas.put(i07.getId(),i07);
		visualAreas.put(i08.getId(),i08);
		visualAreas.put(i09.getId(),i09);
		visualAreas.put(i10.getId(),i10);
		visualAreas.put(i11.getId(),i11);
		visualAreas.put(i12.getId(),i12);
		visualAreas.put(i13.getId(),i13);
		visualAreas.put(i14.getId(),i14);
		visualAreas.put(i15.getId(),i15);
		visualAreas.put(i16.getId(),i16);
		visualAreas.put(i17.getId(),i17);
		visualAreas.put(i18.getId(),i18);
		visualAreas.put(i19.getId(),i19);
		visualAreas.put(i20.getId(),i20);
		page.setVisualAreas(visualAreas);
		
		// debugInfo runs after every setter, so the printed dump shows the finished page.
		System.out.println(page.debugInfo(""));
		return page;
    }
}
