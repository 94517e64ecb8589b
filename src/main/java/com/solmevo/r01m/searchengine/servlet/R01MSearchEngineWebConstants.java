package com.solmevo.r01m.searchengine.servlet;

import com.solmevo.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Holds request parameter names, their accepted values and settings read from the "r01m"
 * properties. All members are static, so none of them is part of the serialized state and the
 * transient modifiers make no difference.
 */
public class R01MSearchEngineWebConstants 
  implements Serializable {

	private static final long serialVersionUID = -2301622578813431196L;

// ------------------------------------------------------------------------------------------------
// Número de elementos por cada página de una búsqueda
//		Cuando una búsqueda tiene origen de datos cada página tendrá tantos resultados como los indicados por
//	esta constante o por el parámetro de htm PARAM_NUM_RESULTITEMS_PER_PAGE
//		- PARAM_NUM_RESULTITEMS_PER_PAGE: Para indicar, dentro de un servlet, cuantos ítems de resultado por página
// ------------------------------------------------------------------------------------------------
	public static final transient int DEFAULT_RESULTITEMS_PER_PAGE        = XMLProperties.getInt("r01m",
																																		 "searchEngine/numberOfResultItemsPerPage",
																																		 10);
	/**
	 * Like DEFAULT_RESULTITEMS_PER_PAGE, this is read once at class initialization. The defaults
	 * of 10 and 100 items per page apply only when the property key is absent. Property changes
	 * made later are not seen until the class is loaded again.
	 */
	public static final transient int MAX_RESULTITEMS_PER_PAGE            = XMLProperties.getInt("r01m",
																																		 "searchEngine/maxNumberOfResultItemsPerPage",
																																		100);
	/**
	 * Read once at class initialization, with 3 as the value when the property is absent.
	 */
	public static final transient int MIN_TEXT_SEARCH_SIZE = XMLProperties.getInt("r01m","searchEngine/minTextSearchSize",3);

// ------------------------------------------------------------------------------------------------
	// RSS
// ------------------------------------------------------------------------------------------------
	public static final transient int ACTIVE_RSSFEED                    = XMLProperties.getInt("r01m","searchEngine/rss/activate");
	
	/**
	 * The fallback URL is used only when the property key is missing.
	 */
	public static final transient String RSS_PAGE_INFO                  = XMLProperties.getString("r01m",
																														"searchEngine/rss/rssinfo",
																														"http://es.wikipedia.org/wiki/RSS");
// ------------------------------------------------------------------------------------------------
// Parámetros y atributos
//	Los parámetros permiten enviar información al servlet
//	Los atributos son conjuntos de información que el servlet envía al jsp para que la visualice
// ------------------------------------------------------------------------------------------------
	//	La cabecera de la primera página de resultados que puede mostrar información sobre la búsqueda realizada
	public static final transient String PARAM_HEADER               = "r01kSearchResultsHeader";

	// Si no es null indica el path de un xml que contiene información RSS
	public static final transient String PARAM_RSS                  = "r01kRss";

	// title para el browser
	public static final transient String PARAM_RSS_TITLE            = "r01kRssTitle";
	
	//	El path del HTML jsp o jspf que contiene el formulario de búsqueda
	public static final transient String PARAM_SEARCH_BOX           = "r01kSearchBox";

	//	El path del XSL para transformar el XML de resultados
	public static final transient String PARAM_PRESENTATION_XSL     = "r01kPresentationXSL";
	//	El path del XSL para el elemento thumbnail de los resultados
	public static final transient String PARAM_PRESENTATION_THUMBNAIL = "r01kPresentationThumbnail";
	
	//	el contenido de la página
	public static final transient String PARAM_PAGE_CONTENTS        = "r01kPageContents";

//  El número de elementos por página
	public static final transient String PARAM_NUM_RESULTITEMS_PER_PAGE = "r01kNumResultsPerPage";
	/**
	 * A separate constant from PARAM_NUM_RESULTITEMS_PER_PAGE. The usage text names only the r01k
	 * form.
	 */
	public static final transient String PARAM_NUM_RESULTITEMS_PER_PAGE_V1 = "numberOfElements";

	private static final  String _composeSearchEngineParamsInfo() {
		StringBuffer sb = new StringBuffer();
		// Lines end in CRLF and the colons are aligned with tabs and spaces, so keep that layout
		// when adding entries.
		sb.append("\r\n\r\nUtilizaci\ufffdn de los par\ufffdmetros del buscador:\r\n");
		sb.append("\t-Lenguaje                            : r01kLang=es|eu|en|fr|de|it|...\r\n");
		sb.append("\t-N\ufffdmero de resultados por p\ufffdgina     : r01kNumResultsPerPage=(entero mayor que 1)\r\n");
		sb.append("\t-Formateador de la b\ufffdsqueda          : r01kSessionFormatter=nombre completo de la clase formateadora\r\n");
		sb.append("\t-Ejecuci\ufffdn de una b\ufffdsqueda almacenada: r01kStoredQry=oid de la b\ufffdsqueda\r\n");
		sb.append("\t-Ejecuci\ufffdn de una b\ufffdsqueda en XML    : r01kQryXML=xml de la query\r\n ");
		sb.append("\t-Ejecuci\ufffdn de una b\ufffdsqueda codificada: r01kQry=query codificada en la URL\r\n ");
		sb.append("\t-Origen de Resultados                : r01kSrchSrcId=oid del origen de resultados\r\n");
		sb.append("\t-Hacer que query NO reutilice la sesion anterior: r01kResetSrch=true\r\n");
		sb.append("\t-Paginaci\ufffdn:\r\n");
		sb.append("\t\t\t-Incluir siempre el numero de p\ufffdgina al que ir : r01kTgtPg=numero de pagina destino\r\n ");
		// This line lists the paging command values by hand, so keep it in step with the
		// PARAMVAL_PAGING_* constants.
		sb.append("\t\t\t-(opcional) r01kPgCmd=first(prim pg)|prev (pg ant)|numPg|next (pg sig)|last (ult pg)\r\n");
		sb.append("\t-Recorrido de guias de navegacion:\r\n");
		sb.append("\t\t\t-Incluir siempre el path del elemento al que ir: r01kTgtGuideEl=key del elemento futuro\r\n");
		sb.append("\t\t\t(opcional) r01kGuideCmd=follow|rewind|reset\r\n");
		sb.append("\t-Control:\tr01kCtrl=Valor del parametro de control\r\n");
		sb.append("\t\t\t\t\tusageInfo - Muestra informaci\ufffdn sobre los par\ufffdmetros\r\n");
		sb.append("\t\t\t\t\tresetSession - Resetea la sesi\ufffdn\r\n");
		sb.append("\r\n\r\n");
		return sb.toString();
	}
	/**
	 * Built once when the class is initialized. The text spells the parameter names out instead of
	 * using the constants, so renaming a constant means editing _composeSearchEngineParamsInfo
	 * too.
	 */
	public static final transient String SEARCHPARAMS_USAGEMSG = _composeSearchEngineParamsInfo();
	public static final transient String SESSIONVAR_SRCHSESSION = "r01kSrchSession";

	//	Muestra un XML con info de debug a las búsquedas
	public static final transient String PARAM_DEBUG                = "r01kDebug";
	
//	qué lenguaje se está usando
	public static final transient String PARAM_SEARCHLANG           = "r01kLang";

//	El Oid del origen sobre el que configurar el cursor container
	public static final transient String PARAM_SEARCHSRCID          = "r01kSrchSrcId";
	
//	Resetea la sesión de búsqueda
	public static final transient String PARAM_RESETSESSION         = "r01kResetSrch";	
	
//	La búsqueda codificada (str..), la búsqueda en XML, o un oid de búsqueda guardada
	public static final transient String PARAM_SEARCH_QUERY         = "r01kQry";
	public static final transient String PARAM_SEARCH_QUERY_XML     = "r01kQryXML";
	public static final transient String PARAM_SEARCH_STOREDQUERY   = "r01kStoredQry";
	public static final transient String PARAM_SEARCH_STOREDQUERY2   = "searchGUID";
	public static final transient String PARAM_COMMONSEARCH_QUERY = "r01kCommonSearchQry";
	public static final transient String PARAM_SEARCH_QUERY_TEXT    = "fullText";
	public static final transient String PARAM_SEARCH_QUERY_V1	 = "languageAplication";
	
//	El número de la página destino a la que ir
	public static final transient String PARAM_PAGING_TARGETPAGENUM = "r01kTgtPg";

	// Comandos de paginacion
	public static final transient String PARAM_PAGING_CMD           = "r01kPgCmd";
	/**
	 * The six values of PARAM_PAGING_CMD line up by name with the goto* paging methods of
	 * R01MBaseSearchEngineWebSessionManager.
	 */
	public static final transient String PARAMVAL_PAGING_FIRST      = "first";
	public static final transient String PARAMVAL_PAGING_PREVBLOCK  = "prevBlock";
	public static final transient String PARAMVAL_PAGING_PREV       = "prev";
	public static final transient String PARAMVAL_PAGING_NEXT       = "next";
	public static final transient String PARAMVAL_PAGING_NEXTBLOCK  = "nextBlock";
	public static final transient String PARAMVAL_PAGING_LAST       = "last";
		
//  La guía de navegación sobre la que navegar
	public static final transient String PARAM_GUIDE                = "r01kGuide";
	
//  El path del elemento actual
	public static final transient String PARAM_GUIDE_CURRELEMENT    = "r01kCurrGuideEl";
	
//  El elemento de la guía de navegación al que ir
	public static final transient String PARAM_GUIDE_TARGETELEMENT  = "r01kTgtGuideEl";
		
	// Comandos de navegación por las guías
	public static final transient String PARAM_GUIDE_CMD            = "r01kGuideCmd";
	/**
	 * Values of PARAM_GUIDE_CMD, which line up by name with followGuide, rewindGuide and
	 * resetGuide of the session manager.
	 */
	public static final transient String PARAMVAL_GUIDE_FOLLOW      = "follow";
	public static final transient String PARAMVAL_GUIDE_REWIND      = "rewind";
	public static final transient String PARAMVAL_GUIDE_RESET       = "reset";

		
	// Parámetros de control: información sobre los parámetros o lanza alguna operación
	public static final transient String PARAM_CTRL                 = "r01kCtrl";
	/**
	 * Values of PARAM_CTRL. The usage text describes usageInfo and resetSession.
	 */
	public static final transient String PARAMVAL_CTRL_USAGEINFO    = "usageInfo";
	public static final transient String PARAMVAL_CTRL_RESETSESSION = "resetSession";
	public static final transient String PARAMVAL_CTRL_SHOWSESSION  = "showSession";
		
	// Qué clase formateadora de resultados utilizar
	public static final transient String PARAM_SESSIONFORMATTER     = "r01kSessionFormatter";

}
