package com.solmevo.r01m.utils;

import com.solmevo.r01f.jvt.JVTComparator;
import com.solmevo.r01m.objects.cataloguing.R01MGeoCatalog;
import com.solmevo.r01m.objects.cataloguing.R01MStructureCatalog;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.contentmodel.R01MDataFile;
import com.solmevo.r01m.objects.contentmodel.R01MDocument;
import com.solmevo.r01m.objects.contentmodel.R01MDocumentPublicationRequested;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ayuda a convertir las operaciones de una comparación JVT a las operaciones de contenido 
 * 	almacenadas en la historia del mismo a partir de los objetos del modelo de contenido involucrados
 */

public class R01MJVTOperationToModelOperationConverter {
	///////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS
	///////////////////////////////////////////////////////////////////////////////////////////////
	private final static transient int PARENT_OBJECT = 0;
	private final static transient int CHILD_OBJECT = 1;


	///////////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC STATIC METHODS
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Convierte las operaciones generadas por una comparacion JVT a operaciones de contenido que se pueden
	 * almacenas en la historia de un contenido
	 * @param content: The modified content
	 * @param planTable: The comparison JVTPlanTable
	 * @return An array of operations that can be reflected in the history of the content
	 */
	public static R01MOperationInModelObjectInfo[] convertJVTOperationsToOperationsInModdel(final R01MContent content,
																	   final List planTable) {
		//An array of content operations
		R01MOperationInModelObjectInfo[] output = null;
		// A null or empty plan table yields null. A non-empty table whose operations are all
		// dropped yields an empty array instead.
		if (planTable == null || planTable.size() == 0) return null;

		//An auxiliar array for output
		List outOps = new ArrayList();

		//Loop to analize all the operations
		for (Iterator it = planTable.iterator(); it.hasNext(); ) {
			//Get the operation
			JVTComparator.PlanTableOperation operation = (JVTComparator.PlanTableOperation)it.next();

			//Partir a parent y child
			Object[] arrParentChild = operation.args;
			Object objParent = null;
			Object obj = null;
			// A one-element args array holds only the object. Otherwise args[0] is the parent and
			// args[1] the object, and any further elements are ignored. An empty args array fails
			// on args[1].
			if (arrParentChild.length == 1) {
				obj = arrParentChild[0];

			} else {
				obj = arrParentChild[CHILD_OBJECT];
				objParent = arrParentChild[PARENT_OBJECT];

			}
			
			R01MOperationInModelObjectInfo opInfo = new R01MOperationInModelObjectInfo();
			// -- Atributos del contenido.- Su nombre, el JVTOid de su storelocation y el JVTOid de su typo
			opInfo.addAttribute("contentName", content.getName());
			opInfo.addAttribute("contentStorage", content.getStoreLocation().composeMemoCode());
			opInfo.addAttribute("contentTypo", content.getTypo().composeMemoCode());
			//La lista de ids internas de las estructuras y su etiqueta que ha sido utilizada
			opInfo.addAttribute("contentStructureLabels",content.composeStructureLabelsMemoCode());
			// -- El nombre del objeto modificado en la operación a desplegar
			if (obj instanceof R01MContent) {
				//El oid del objeto de la operación
				opInfo.setParentObjectOid(null);
				opInfo.setObjectOid(content.getOid());
				//y la descripcion del objeto
				opInfo.setObjectDescription(content.getName());
				opInfo.setObjectType(R01MOperationInModelObjectInfo.OBJECTTYPE_CONTENT);
				
			} else if (obj instanceof R01MDocument) {
				//Obtener el documento
				R01MDocument document = (R01MDocument)obj;
				opInfo.setParentObjectOid(content.getOid());
				//El oid del objeto de la operación
				opInfo.setObjectOid(document.getOid());
				//y la descripcion del objeto
				opInfo.setObjectDescription(document.getInternalName() + "-" + document.getName());
				opInfo.setObjectType(R01MOperationInModelObjectInfo.OBJECTTYPE_DOCUMENT);
				// -- Atributos del documento.- Su nombre, su desc y su idioma
				opInfo.addAttribute("documentInternalName", document.getInternalName());
				opInfo.addAttribute("documentLanguage", document.getLanguage());
				opInfo.addAttribute("documentName", document.getName());
				
			} else if (obj instanceof R01MDataFile) {
				//Obtener el datafile y su documento padre
				R01MDataFile datafile = (R01MDataFile)obj;
				// A data file needs its parent document in args[0]. A missing parent, or one of
				// another type, makes this branch fail.
				R01MDocument document = (R01MDocument)objParent;
				opInfo.setParentObjectOid(document.getOid());
				//El oid del objeto de la operación
				opInfo.setObjectOid(datafile.getOid());
				//y la descripcion del objeto
				opInfo.setObjectDescription(datafile.getName());
				opInfo.setObjectType(R01MOperationInModelObjectInfo.OBJECTTYPE_DATAFILE);
				// -- Atributos del documento.- Su nombre, su desc y su idioma
				opInfo.addAttribute("documentInternalName", document.getInternalName());
				opInfo.addAttribute("documentLanguage", document.getLanguage());
				opInfo.addAttribute("documentName", document.getName());
				// -- Atributos del datafile.- Nombre y template
				opInfo.addAttribute("dataFileName", datafile.getName());
				opInfo.addAttribute("dataFileTemplate", datafile.getTemplateOid());
				
			} else if (obj instanceof R01MStructureCatalog) {
				//It's an Structural Catalog
				R01MStructureCatalog catalog = (R01MStructureCatalog)obj;
				opInfo.setParentObjectOid(content.getOid());
				//El oid del objeto de la operación
				opInfo.setObjectOid(catalog.getOid());
				//y la descripcion del objeto
				opInfo.setObjectDescription(catalog.getOid());
				// Structure catalogs share object type 0 with the content itself.
				opInfo.setObjectType(0);
				
			} else if (obj instanceof R01MDocumentPublicationRequested &&
					   objParent != null) {
				//Obtener el documento padre
				R01MDocument document = (R01MDocument)objParent;
				opInfo.setParentObjectOid(document.getOid());
				//El oid del objeto de la operación
				opInfo.setObjectOid(document.getOid());
				//y la descripcion del objeto
				opInfo.setObjectDescription(document.getInternalName() + "-" + document.getName());
				opInfo.setObjectType(R01MOperationInModelObjectInfo.OBJECTTYPE_DOCUMENT);
				// -- Atributos del documento.- Su nombre, su desc y su idioma
				opInfo.addAttribute("documentInternalName", document.getInternalName());
				opInfo.addAttribute("documentLanguage", document.getLanguage());
				opInfo.addAttribute("documentName", document.getName());
				
			}
			// -- Tipo de la operación segun el tipo de operación JVT:
			// -- 		en el objeto que ha sido creado
			// --		en el objeto que ha sido modificado
			// -- 		en el objeto que ha sido eliminado
			// -- 		en el objeto que ha sido quitado		
			boolean setOperationtType = true;
			// Only JVT codes 0, 1, 5 and 6 are mapped. Any other code, or an object kind not
			// listed under its code, clears the flag and the entry is dropped.
			switch (operation.operation) {
				case 0:
					if (obj instanceof R01MContent) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_UPDATECONTENT);
					
					} else if (obj instanceof R01MDocument) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_UPDATEDOCUMENT);
						
					} else if (obj instanceof R01MDataFile) {
						//New data file operation
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_UPDATEDATAFILE);	
						
					} else {
						setOperationtType = false;
					}
					break;
				
				case 1:
					if (obj instanceof R01MContent) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_NEWCONTENT);
					
					} else {
						setOperationtType = false;
					}					
					break;
					
				case 5:
					if (obj instanceof R01MDocument) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_NEWDOCUMENT);
					
					} else if (obj instanceof R01MDataFile) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_NEWDATAFILE);
						
					} else if (obj instanceof R01MStructureCatalog ||
							   obj instanceof R01MGeoCatalog) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_NEWCATALOG);
					
					} else if (obj instanceof R01MDocumentPublicationRequested) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_UPDATEDOCUMENT);

					} else {
						setOperationtType = false;
					}
					break;
					
				// For documents, data files and catalogs, case 6 uses the negatives of the case 5
				// codes. Publication requests get 5 under both cases, the same code a new document
				// gets under case 0.
				case 6:
					if (obj instanceof R01MDocument) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_DELETEDOCUMENT);
					
					} else if (obj instanceof R01MDataFile) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_DELETEDATAFILE);
						
					} else if (obj instanceof R01MStructureCatalog ||
							   obj instanceof R01MGeoCatalog) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_DELETECATALOG);
					
					} else if (obj instanceof R01MDocumentPublicationRequested) {
						opInfo.setOperationType(R01MOperationInModelObjectInfo.OPERATION_UPDATEDOCUMENT);

					} else {
						setOperationtType = false;
					}
					break;
					
				default:
					setOperationtType = false;
					break;
			}
			// -- Add the element if the operation is defined
			if (setOperationtType) outOps.add(opInfo);

		}
		// -- Obtain the output array
		output = (R01MOperationInModelObjectInfo[])outOps.toArray(new R01MOperationInModelObjectInfo[outOps.size()]);
		
		// Entries keep the order of the plan table.
		return output;
	}

}
