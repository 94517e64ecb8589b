package com.solmevo.r01m.services.bzd;

import com.solmevo.r01f.objects.listelements.ListElementCollection;
import com.solmevo.r01f.objects.tree.TreeImpl;
import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MGIPException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.gip.R01MGipOrgDetails;

/**
 * Servicio de acceso a los datos del organigrama (GIP)
 */
public interface R01MGipManagerBzd {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// gipvap97
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Carga los datos asociados a un organismo
	 * @param userCtx
	 * @param orgCode Codigo de organismo
	 * @return Datos del organismo
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public R01MGipOrgDetails doGetGipOrgDetails(R01MUserContext userCtx,
										  	   final String orgCode)
					  		throws R01MSecurityException,
					  	   		   R01MGIPException;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// TREE97
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Devuelve el árbol de un departamento
	 * @param userCtx
	 * @param nodeCode El código del nodo
	 * @param languageCode El código de idioma en que se deben traducir las etiquetas; puede no existir, en cuyo caso será el idioma por defecto el euskera (1)
	 * @return El árbol del departamento
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public TreeImpl doGetArbolDepartamento(R01MUserContext userCtx,
						    			   final String nodeCode,final String languageCode)
					  		throws R01MSecurityException,
					  		 		   R01MGIPException;
	
	/**
	 * Devuelve el árbol de un departamento desde un nivel
	 * @param userCtx
	 * @param nodeCode El código del nodo
	 * @param languageCode El código de idioma en que se deben traducir las etiquetas; puede no existir, en cuyo caso será el idioma por defecto el euskera (1)
	 * @param levelFrom Nivel desde donde se debe calcular el árbol
	 * @return El árbol del departamento desde un nivel
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public TreeImpl doGetArbolDepartamento(R01MUserContext userCtx,
						    			   final String nodeCode,final String languageCode,final int levelFrom)
					  		throws R01MSecurityException,
					  		 		   R01MGIPException;	
	
	/**
	 * Devuelve el árbol de una estructural y un idioma concretos
	 * @param userCtx
	 * @param languageCode El código de idioma en que se deben traducir las etiquetas; puede no existir, en cuyo caso será el idioma por defecto el euskera (1)
	 * @param structureCode El código de la estructural: debe ser distinta de 'E'
	 * @return Un árbol con la estructura
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public TreeImpl doGetArbolEstructura(R01MUserContext userCtx,
						    			 final String languageCode,final String structureCode)
					  		throws R01MSecurityException,
					  		 	   R01MGIPException;
	
	/**
	 * Devuelve el árbol de una estructural y un idioma concretos
	 * @param userCtx
	 * @param languageCode El código de idioma en que se deben traducir las etiquetas; puede no existir, en cuyo caso será el idioma por defecto el euskera (1)
	 * @param structureCode El código de la estructural
	 * @param lastDetailedLevel Nivel desde donde NO se va a dar información sobre la estructura que viene por debajo de ese nivel: Si los niveles son 12.12.11.1 y se indica que el último nivel detallado es 10, el nivel de estructura de 12.12.11.1 aparecerá en el árbol pero no aparecerán los subniveles 12.12.11.1.1, 12.12.11.1.2, ...
	 * @return Un árbol con la estructura
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public TreeImpl doGetArbolEstructura(R01MUserContext userCtx,
										 final String languageCode,final String structureCode,final int lastDetailedLevel)
					  throws R01MSecurityException,
					  		 R01MGIPException;
	
	/**
	 * Devuelve el árbol de una estructural
	 * @param userCtx
	 * @param structureCode El código de la estructural
	 * @return Un árbol con la estructura
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public TreeImpl doGetArbolEstructura(R01MUserContext userCtx,
						    	 final String structureCode)
					  		throws R01MSecurityException,
					  		 		   R01MGIPException;

	/**
	 * Devuelve el organigrama de un departamento
	 * @param userCtx
	 * @param languageCode El código de idioma en que se deben traducir las etiquetas; puede no existir, en cuyo caso será el idioma por defecto el euskera (1)
	 * @param nodeCode El código del nodo
	 * @param lastLevelDeep Nivel hasta donde se debe aplicar la agrupación
	 * @return El árbol con el organigrama del departamento
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public TreeImpl doGetOrganigrama(R01MUserContext userCtx,
						    		 final String languageCode,final String nodeCode,final int lastLevelDeep)
					  		throws R01MSecurityException,
					  		 	   R01MGIPException;

	
	/**
	 * Obtiene el código de estructura a la que pertenece un nodo de estructura
	 * @param userCtx
	 * @param structureNodeCode
	 * @return El nodo de estructura del cual queremos obtener el código pero sin los puntos de división
	 *         Si no se pudo encontrar un código de estructura devolverá null
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public String doGetCodigoEstructura(R01MUserContext userCtx,
			                            final String structureNodeCode)
				throws R01MSecurityException,
					   R01MGIPException;

	/**
	 * Obtiene el primer nodo de departamento al cual se encuentra enlazado el nodo de estructura dado
	 * @param userCtx
	 * @param structureNodeCode
	 * @return
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public String doGetDepartamentoFromNodoEstructura(R01MUserContext userCtx,
						      						  final String structureNodeCode)
				throws R01MSecurityException,
				 	   R01MGIPException;

	/**
	 * Obtiene el primer nodo de estructura dado un nodo de departamento
	 * @param userCtx
	 * @param departmentNodeCode
	 * @return
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public String doGetNodoEstructuraFromDepartamento(R01MUserContext userCtx,
						      						  final String departmentNodeCode)
				throws R01MSecurityException,
					   R01MGIPException;

	/**
	 * Obtiene una lista de nombres del departamento que indiquemos a partir de su code en cada uno de los diferentes idiomas del GIP
	 * @param userCtx
	 * @param departmentCode Código del departamento
	 * @return Una lista en la que cada ListElement tiene como codeIn el código de idioma y como name el nombre en ese idioma del departamento
	 * @throws R01MSecurityException 
	 * @throws R01MGIPException
	 */
	public ListElementCollection doGetNombreDepartamentos(final R01MUserContext userCtx,
							    						  final String departmentCode)
				throws R01MSecurityException,
					   R01MGIPException;
}
