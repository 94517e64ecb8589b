package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.exceptions.R01MCatalogException;
import com.solmevo.r01m.exceptions.R01MDuplicateCatalogElementException;
import com.solmevo.r01m.objects.cataloguing.structures.R01MBag;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabel;
import com.solmevo.r01m.objects.cataloguing.structures.R01MLabelSearchFilter;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructure;
import com.solmevo.r01m.objects.cataloguing.structures.R01MStructureDefinition;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Interface de acceso a la gestión del catálogo (bags, etiquetas y estructuras)
 * </p>
 */
public interface R01MCatalogManagerBzd {
	/* **************************************************************************************************** */
	/* BAGS                                                                                                 */
	/* **************************************************************************************************** */
	/**
	 * carga un ROLE dado su identificador 
	 * @param contextOid OID del context
	 * @param loadStructures true si se debe cargar las estructuras del role
	 * @return R01MBag con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MBag doLoadBag(final String contextOid,
							final boolean loadStructures)
	throws R01MCatalogException;
	/**
	 * carga los ROLES dado su XLNETSUID 
	 * @param xlnetsUid XLNETSUID del BAG
	 * @return Lista de bags con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public List doLoadBagByXlnetsUid(final String xlnetsUid)
	throws R01MCatalogException;
	/**
	 * Obtiene todos los ROLES   
	 * @param withStructures true si se deben cargar las estructuras para cada role
	 * @return Collection(R01MBag) objetos con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadBags(final boolean withStructures)
	throws R01MCatalogException;
	/**
	 * Guarda un role
	 * @param role Objeto role con los datos a guardar
	 * @return Identificador del role guardado
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 * @throws R01MDuplicateCatalogElementException si se intenta salvar un rol duplicado
	 */
	public String doCreateBag(final R01MBag role)
	throws R01MCatalogException, R01MDuplicateCatalogElementException;
	/**
	 * Actualiza el context asociado al role
	 * @param role Objeto role a actualizar
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public void doUpdateBag(final R01MBag role)
	throws R01MCatalogException;
	/**
	 * carga un role dado el identificador de una etiqueta dentro del role
	 * @param labelOid Identificador de la etiqueta (OID) 
	 * @return Datos del role 
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MBag doLoadBagWithLabel(final String labelOid)
	throws R01MCatalogException;
	/**
	 * carga un role dado el identificador de una estructura dentro del role
	 * @param structureOid Identificador de la estructura
	 * @return R01MBag con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MBag doLoadBagWithStructure(final String structureOid)
	throws R01MCatalogException;
	/* **************************************************************************************************** */
	/* Labels                                                                                               */
	/* **************************************************************************************************** */	
	/**
	 * carga una etiqueta de un role, dado su identificador, opcionalmente cargando sus hijos.
	 * @param oid Identificador de la etiqueta a recuperar
	 * @param withChildren true si se deben cargar los hijos para cada etiqueta encontrada
	 * @return Etiqueta con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MLabel doLoadLabel(final String oid,final boolean withChildren)
	throws R01MCatalogException;
	/**
	 * Obtiene las etiquetas dado el EXTOID que las identifica de manera única en el sistema. 
	 * @param eoid Identificador externo de la etiqueta 
	 * @return Collection(R01MLabel) las etiquetas con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadLabelsByExtOID(final String eoid)
	throws R01MCatalogException;
	/**
	 * carga todas las etiquetas de un rol ordenadas según el parentOid de la etiqueta.
	 * @param language Identificador del idioma ('es', 'eu'....)
	 * @param parentOID Identificador del padre
	 * @param withChildren true si se deben cargar los hijos
	 * @return Colección con todas las etiquetas ordenadas (objetos R01MLabel) 
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadOrderedLabels(final String language,final String parentOID,
										final boolean withChildren)
	throws R01MCatalogException;
	/**
	 * carga todas las etiquetas de un role ordenadas según el parentOid de la etiqueta
	 * @param structureOID Identificador de la estructura 
	 * @param withChildren true si se deben cargar los hijos para cada etiqueta encontrada
	 * @return Collection(R01MLabel) las etiquetas con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadLabels(final String structureOID,final boolean withChildren)
	throws R01MCatalogException;
	/**
	 * carga los datos completos de una etiqueta dado el identificador.
	 * @param xlnetsUid Identificador de la etiqueta
	 * @return Etiqueta con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MLabel doLoadLabel(final Integer xlnetsUid)
	throws R01MCatalogException;
	/**
	 * Graba una etiqueta
	 * @param label Objeto etiqueta con los datos a a guardar.
	 * @param structureOid Identificador de la estructura a la que pertenece la etiqueta
	 * @return Identificador de la etiqueta guardada devuelto por el DAO.
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso al servicio 
	 */
	public String doCreateLabel(final R01MLabel label,final String structureOid)
	throws R01MCatalogException;
	/**
	 * Modifica una etiqueta.
	 * @param labelModified Objeto etiqueta a actualizar.
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso al servicio 
	 */
	public void doSaveLabel(final R01MLabel labelModified)
	throws R01MCatalogException;
	/**
	 * Borra una etiqueta y sus hijos
	 * @param labelOid Identificador de la etiqueta
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public void doRemoveLabel(final String labelOid)
	throws R01MCatalogException;
	/* **************************************************************************************************** */
	/* Structures                                                                                           */
	/* **************************************************************************************************** */	
	/**
	 * carga una estructura, opcionalmente cargando su definicion, dado el OID
	 * @param oid Identificador de la estructura
	 * @param withDefinition true si se debe cargar la definición de la estructura
	 * @return Estructura con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MStructure doLoadStructure(final String oid,final boolean withDefinition)
	throws R01MCatalogException;
	/**
	 * carga todas las estructuras que contienen la etiqueta particular de un rol
	 * @param labelOid Identificador de la etiqueta
	 * @return Collection(R01MStructure) las estructuras que contienen la etiqueta particular 
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadStructuresWithLabel(final String labelOid)
	throws R01MCatalogException;
	/**
	 * carga la definicion de una estructura
	 * @param structureDefinitionOid Identificador de la definición de la estructura 
	 * @param withChildren true si se deben cargar los hijos para cada definición de estructura encontrada
	 * @return Definición de la estructura con datos devueltos por el DAO
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public R01MStructureDefinition doLoadStructureDefinition(final String structureDefinitionOid,
					         								 final boolean withChildren)
	throws R01MCatalogException;
	/**
	 * carga todas las definiciones de estructuras requeridas en una llamada determinada, tomando como base una 
	 * definicion determinada.
	 * @param structureDefinitionOids Etructura del conjunto de definiciones-base
	 * @param language Identificador del idioma ('es', 'eu'....)
	 * @param context Identificador del contexto de la ejecución de la llamada
	 * @return Collection(R01MStructureDefinition) Hijos de la definición de cabecera.
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadStructureDefinitions(final Collection structureDefinitionOids,
									   			  final String language,final String context)
	throws R01MCatalogException;
	/**
	 * Obtiene las estructuras de un role, tomando como base una 
	 * definición determinada.
	 * @param role Identificador del role 
	 * @param language Identificador del idioma ('es', 'eu'....)
	 * @param structureDefinitionOid Identificador de la definición (base) de la llamada
	 * @return Colección con las estructuras del role
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadStructuresInBag(final String role,final String language,
					        					             final String structureDefinitionOid)
	throws R01MCatalogException;
	/**
	 * busca etiquetas cuyos valores coinciden con un filtro
	 * @param filter Objeto con los criterios de filtrado
	 * @return Collection(R01MLabel) las estructuras que contienen las etiquetas que coinciden con 
	 * 			el filtro pasado
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 */
	public Collection doSearchLabel(final R01MLabelSearchFilter filter)
	throws R01MCatalogException;	
	/**
	 * carga las etiquetas de todas las estructuras que contienen etiquetas definidas por sus labelOids.
	 * 
	 * @param labelOids identificaciones varias de etiquetas
	 * @return Colección con las etiquetas en sus estructuras
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 */
	public Collection doGetLabelsInItsStructures(final String[] labelOids)
	throws R01MCatalogException;
	/**
	 * carga las etiquetas padre de un conjunto de etiquetas pasado (más las suyas si existen).
	 * 
	 * @param roleOids identificaciones varias de rols
	 * @return Collection<R01MLabel> las etiquetas con los datos devueltos por el servicio 
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO
	 */
	public Collection doLoadBranches(final List roleOids)
	throws R01MCatalogException;
	/**
	 * carga etiquetas.
	 * 
	 * @param roleOids identificaciones varias de rols
	 * @param allChildren se deben cargar todos los hijitos
	 * @return Lista con las etiquetas con los datos devueltos por el servicio 
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO  
	 */
	public List doLoadChildren(final List roleOids,
					           final boolean allChildren)
	throws R01MCatalogException;
	/**
	 * carga las etiquetas /similares/ a una etiqueta pasada.
	 * 
	 * @param labelOids identificaciones varias de etiquetas.
	 * @return Collection<R01MLabel> las etiquetas con los datos devueltos por el servicio 
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 */
	public Collection doLoadSimilarLabels(final String labelOids)
	throws R01MCatalogException;
	/**
	 * Graba una estructura
	 * @param structure Objeto estructura con los datos a grabar
	 * @param role El contexto de las llamadas al sistema
	 * @return Oid de la estructura grabada
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 * @throws R01MDuplicateCatalogElementException si se intenta salvar una estructura con un nombre ya existente
	 */
	public String doCreateStructure(final R01MStructure structure,
									 final String role)
	throws R01MCatalogException, R01MDuplicateCatalogElementException;
	/**
	 * redefine todas las relaciones entre todas las etiquetas en un role tal cual se pasan como datos.
	 * @param role role al cual se debe actualizar las relaciones entre etiquetas
	 * @param removeRelationsOfStructure indica si se deben borrar todas las relaciones de la/s estructura/s descritas por <b>clientRelations</b>
	 * @param clientRelations relaciones a definir.
	 * @return Mapa con las relaciones para la estructura de etiquetas.
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 */
	public Map doUpdateRelations(final String role,
								  final String removeRelationsOfStructure,
							  	  final List clientRelations)
	throws R01MCatalogException;
	/**
	 * redefine todos los ordenes en una estructura tal cual se pasan como datos.
	 * @param clientRelations Relaciones con las etiquetas
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 */
	public void doUpdateOrderRelations(final List clientRelations)
	throws R01MCatalogException;
	/**
	 * Actualiza una definicion de estructura
	 * @param r01ctlgStructureDefinition Objeto definición de estructura (con los datos actualizados)
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso al servicio 
 	 */
	public void doUpdateStructureDefinition(final R01MStructureDefinition r01ctlgStructureDefinition)
	throws R01MCatalogException;
	/**
	 * Actualiza una estructura.
	 * @param structure Objeto estructura con los datos de la estructura a actualizar
	 * @return Map(roleRelationGridId, nodeOid) Claves (grid id de las nuevas relaciones) y valores (oid de cada relación)
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso a SAO 
	 */
	public Map doUpdateStructure(final R01MStructure structure)
	throws R01MCatalogException;
	/**
	 * Borra una estructura
	 * @param r01ctlgStructureOid Oid de la estructura
	 * @throws R01MCatalogException si se produce algún error al realizar el acceso al servicio de SAO
	 */
	public void doRemoveStructure(final String r01ctlgStructureOid)
	throws R01MCatalogException;
}
