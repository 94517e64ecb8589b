package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MPortalModelException;
import com.solmevo.r01m.exceptions.R01MPortalModelObjectsValidatorException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.misc.R01MOperationInModelObjectResult;
import com.solmevo.r01m.objects.portalmodel.R01MVisualAreaInstance;

import java.util.List;

/**
 * Servicio para la gestión de los objetos del modelo del portal del administrador de portal
 */
public interface R01MPortalAdminBzd {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// PORTAL
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Guarda todos los archivos XML de un portal tal y como se encuentran en este momento;
	 * los archivos que saldrán son: 
	 * <ul>
	 * 		<li>Configuración de portal: context, datasources.xml, db.cfg, web.xml, portal.xml, etc</li>
	 * 		<li>Configuración de páginas, portlets (VAs), templates de áreas visuales, áreas visuales</li>
	 *      <li>Configuración de recursos de portal, etc.</li>
	 * </ul>
	 * 
	 * @param userCtx 
	 * @param portalOid Oid del portal objeto de guardarse
	 * @throws R01MPortalModelObjectsValidatorException Si el portal no pasa los filtros de validación (plugins de validación no se instalaron, etc)
	 * @throws R01MSecurityException Si el usuario no tiene permiso para guardar el portal
	 * @throws R01MPortalModelException Si se produce cualquier otro error de guardado del portal
	 */
	public void doSavePortal(R01MUserContext userCtx, 
							 String portalOid) 
		throws R01MPortalModelObjectsValidatorException,R01MSecurityException,R01MPortalModelException;

	/**
	 * Obtiene el XML con el portal
	 * @param portalOid
	 * @return El XLM del portal
	 * @throws R01MPortalModelException Si no existe un portal con el oid dado
	 * @throws R01MSecurityException Si el usuario no tiene permisos de consulta sobre el portal
	 */
	public String doLoadXMLPortal(R01MUserContext userCtx, 
								  String portalOid)
		throws R01MPortalModelException, R01MSecurityException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// VAs
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Regenerar todos los VA que son dinámicos de un portal, El contenido concreto de cada VA dinámico se obtiene en distintas formas
	 * tipo: 
	 * <ul>
	 * 	<li>Listar N contenidos recientes venidos del sistema de búsq FAST</li>
	 * 	<li>Componer X mails y enviarlos por PC</li>
	 * 	<li>Consultar tiempo de viaje entre P1 y P2</li>
	 * 	<li>...</li>
	 * </ul>
	 * 
	 * @param userCtx
	 * @param portalOid
	 * @return 
	 * @throws R01MSecurityException
	 * @throws R01MPortalModelException
	 */
	@SuppressWarnings("unchecked")
	public List[] doRegeneratePortalDynamicVAs(R01MUserContext userCtx,
									   		   String portalOid)
		throws R01MSecurityException,R01MPortalModelException;
	
	/**
	 * Reconstruye un VA: el VA puede ser o dinámico o estático, si se produce algún error en la reconstrucción del VA se puede generar UNA excepción R01MPortalModelException o bien
	 * más de una dependiendo del número de VAs asociados a ese VA (por ejemplo podemos estar cargando VAs que contienen otros VAs)
	 * 
	 * Si ha conseguido reconstruir el VA el resultado de la operación puede ser:
	 * <ul>
	 * 	<li>Si el VA se cargó y se pudieron cargar todos los RVAs asociados que lo formaban, el resultado es de tipo SUCCESS y en el método toString del VA internacionalizado se muestra un "OK"</li>  
	 *  <li>Si el VA se cargó pero no se pudieron cargar todos los RVAs asociados que lo formaban, el resultado es de tipo WARNING y en el método toString del VA internacionalizado mostrará los errores encontrados</li>
	 * </ul>
	 * @param userCtx
	 * @param portalOid
	 * @param visualAreaOid Oid del VA a cargar
	 * @param forced true si se fuerza el regenerado del portlet: en caso de que se produzca un error se intentará producir una versión mínima problemas
	 * @param publish true si se debe publicar el VA regenerado
	 * @param forceLanguage El idioma en el que se quiere generar los datos usados por el VA: si es 'null' se usará el idioma usado en el contexto de usuario
	 * @return El resultado de la operación
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el portal
	 * @throws R01MPortalModelException
	 */
	public R01MOperationInModelObjectResult doRegenerateVA(R01MUserContext userCtx,
										  				   String portalOid,String visualAreaOid,boolean forced,boolean publish,String forceLanguage)
		throws R01MSecurityException,R01MPortalModelException;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// MIGRACIONE
	//  
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Migrar un VA de un portal a otro
	 * 
	 * @param userCtx
	 * @param portalOidTarget El portal DESTINO
	 * @param visualArea El VA a migrar al portal destino
	 * @throws R01MSecurityException Si el usuario no tiene permisos de lectura sobre el portal fuente y/o destino
	 * @throws R01MPortalModelException
	 */
	public void doMigrateVisualArea(R01MUserContext userCtx,
							  	 	String portalOidTarget,R01MVisualAreaInstance visualArea)
		throws R01MSecurityException,R01MPortalModelException;
}
