package com.solmevo.r01m.utils.url;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase que parsea una URL de EWE portales
 */
public class R01MPortalURL
{

	/** Expresion regular para URLs externas */
	private static final String EXTERNAL_URL_REGEXP = "^(?:(http)://)?([^/]+/?)$";
	/** Expresion regular para URLs de alias */
	private static final String ALIAS_REGEXP = "^(?:(http)://)?([^/]+)?/([^/]+)/?$";
	/** Expresion regular para URLs del portal */
	private static final String PORTAL_REGEXP = "^(?:(http)://)?(?:([^/]+))?/([^-/]+)-([^/]+)/([^/]+)/?$";
	/** Expresion regular para URLs a contenido */
	private static final String CONTENT_REGEXP = "^(?:(http)://)?(?:([^/]+))?/([^/]+)/([^/]+)/([^/]+)/([^_/]+)_([^/]+)(/.*)?$";
	/** Expresion regular para URLs a contenido redirigido desde un contenido en portal */
	private static final String CONTENT_REDIR_IN_PORTAL_REGEXP = "^(?:(http)://)?(?:([^/]+))?/([^-/]+)-([^/]+)/([^/]+)/(.*(?!r01hRedirectCont))/r01hRedirectCont/([^/]+)/([^/]+)/([^/]+)/([^_/]+)_([^/]+)(/.*)$";
	/** Expresion regular para URLs a contenido redirigido desde un contenido */
	private static final String CONTENT_REDIR_REGEXP = "^(?:(http)://)?(?:([^/]+))?/(.*(?!r01hRedirectCont))/r01hRedirectCont/([^/]+)/([^/]+)/([^/]+)/([^_/]+)_([^/]+)(/.*)$";
	/** Expresion regular para URLs a contenido desde un portal */
	private static final String CONTENT_IN_PORTAL_REGEXP = "^(?:(http)://)?(?:([^/]+))?/([^-/]+)-([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^_/]+)_([^/]+)(/.*)?$";
	/** Expresion regular para URLs al BOPV v1 */
	private static final String BOPV1_REGEXP = "^(?:(http)://)?(?:([^/]+))?/cgi-bin_k54/bopv_20\\?[a-zA-Z]&[a-zA-Z]=([0-9]{4})([0-9]{2})([0-9]{2})&[a-zA-Z]=([0-9]+)$";
	/** Expresion regular para URLs al BOPV v2 */
	private static final String BOPV2_REGEXP = "^(?:(http)://)?(?:([^/]+))?/bopv2/datos/([0-9]{4})/([0-9]{2})/([0-9]{2}([0-9]+)[a-zA-Z]+.pdf)";
	/** Expresion regular para URLs de busqueda */
	private static final String SEARCH_REGEXP =	"^(?:(http)://)?(?:([^/]+))?" + 
												"(/([^-/]+)-([^/]+)?/([^/]+))?" + 
												"\\?.*(searchGUID|r01kCommonSearchQry|r01kStoredQry|fullText|r01kQry|languageAplication)=([^&]+).*";
	/** Expresion regular para detectar contenido */
	private static final String DATAFILE_REGEX = "^/?[^/]+\\.(?:html|shtml)$";
	/** Expresion regular para detectar adjunto */
	private static final String ATTACHMENT_REGEX = "^/?(\\b[^:.]+\\b)+/\\b.*\\b\\.[^.]+$";
	
	/** Booleano indicando si se añadira la informacion recolectada por R01LUserInfoCollecter a las URLs generadas con este componente */
	public static String DEFAULT_USER_INFO_COLLECTER = "false";
	/** Ruta a la recolectora (r01lUserInfoCollecterWar) */
	public static String USER_INFO_COLLECTER_PATH = "/r01lUserInfoCollecterWar/r01lUserInfoCollecter.jsp?";

	/** Constante que indica tipo de URL desconocido */
	public static final int URL_TYPE_UNKNOWN = -1;
	/** Constante que indica tipo de URL externa */
	public static final int URL_TYPE_EXTERNAL = 0;
	/** Constante que indica tipo de URL a pagina del portal */
	public static final int URL_TYPE_PORTALPAGE = 1;
	/** Constante que indica tipo de URL a contenido redirigido */
	public static final int URL_TYPE_CONTENT_REDIRECTED = 10;
	/** Constante que indica tipo de URL a alias */
	public static final int URL_TYPE_ALIAS = 11;
	/** Constante que indica tipo de URL a cualquier aplicacion */
	public static final int URL_TYPE_APP = 12;
	/** Constante que indica tipo de URL al boletin BOPV */
	public static final int URL_TYPE_BOPV = 13;
	/** Constante que indica tipo de URL a busqueda (r01lSearch) */
	public static final int URL_TYPE_SEARCH = 14;
	/** Constante que indica tipo de URL a contenido */
	public static final int URL_TYPE_CONTENT = 2;
	/** Constante que indica tipo de URL a adjunto */
	public static final int URL_TYPE_ATTACHMENT = 21;

	/** Propiedad (nombre de alias) en las <code>urlParts</code> */
	public static final String ALIAS_NAME = "alias";
	/** Propiedad (contentRepository) en las <code>urlParts</code> */
	public static final String CONTENT_REPOSITORY = "contentRepository";
	
	/** Propiedad (contentType) en las <code>urlParts</code> */
	public static final String CONTENT_TYPE = "contentType";
	
	/** Propiedad (contentName) en las <code>urlParts</code> */
	public static final String CONTENT_NAME = "contentName";
	
	/** Propiedad (nombreInternoDocumento) en las <code>urlParts</code> */
	public static final String DOCUMENT_INTERNAL_NAME = "documentInternalName";
	
	/** Propiedad (idiomaDocumento) en las <code>urlParts</code> */
	public static final String DOCUMENT_LANG = "documentLang";
	
	/** Propiedad (ficheroDocumento) en las <code>urlParts</code> */
	public static final String DOCUMENT_FILE = "documentFile";
	
	/** Propiedad (contentRedirigido) en las <code>urlParts</code> */
	public static final String CONTENTREDIR_SRC_CONTENT = "contentRedirSrc";

	/** Propiedad (tipoQuery) en las <code>urlParts</code> */
	public static final String QUERY_TYPE = "queryType";

	/** Propiedad (querySearch) en las <code>urlParts</code> */
	public static final String QUERY_VALUE = "queryValue";

	/** Propiedad (año del bopv) en las <code>urlParts</code> */
	public static final String BOPV_YEAR  = "bopvYear";
	
	/** Propiedad (mes del bopv) en las <code>urlParts</code> */
	public static final String BOPV_MONTH = "bopvMonth";
	
	/** Propiedad (día del bopv) en las <code>urlParts</code> */
	public static final String BOPV_DAY = "bopvDay";
	
	/** Propiedad (número boletín del bopv) en las <code>urlParts</code> */
	public static final String BOPV_DISP = "bopvDisp";

	
	/** Url original sin parsear */
	private String _url;
	
	/** Tipo de URL. Por defecto es desconocido hasta que se parsea la <code>_url</code> */
	private int _urlType = URL_TYPE_UNKNOWN;
	
	/** Protocolo de la URL */
	private String _protocol;
	/** Dominio de la URL */
	private String _webSite;
	/** Codigo del portal */
	private String _portalCode;
	/** Codigo de pagina del portal */
	private String _pageCode;
	/** Idioma del portal */
	private String _portalLang;
	/** Boolean indicando si la URL es de un adjunto */
	private boolean _isAttachment=false;
	
	/** Objeto <code>Properties</code> con las partes adicionales para las URLs de contenido */
	private Properties _urlParts;
	
	/**
	 * Constructor por defecto
	 */
	public R01MPortalURL()
	{
		_urlType = URL_TYPE_UNKNOWN;
	}
	
	/**
	 * Constructor con URL a parsear
	 */
	public R01MPortalURL(String newUrl)
	{
		this();
		_url = newUrl;
		_parseURL(_url);
		// Every parse prints the debug summary to standard output.
		System.out.println(composeDebugInfo());
	}
	
	/**
	 * Obtiene el tipo de URL parseada
	 */
	public int getURLType()
	{
		return _urlType;
	}
	
	/**
	 * Obtiene el protocolo de la URL
	 */
	public String getProtocol()
	{
		return _protocol;
	}
	
	/**
	 * Obtiene el dominio de la URL
	 */
	public String getWebSite()
	{
		return _webSite;
	}
	
	/**
	 * Obtiene el codigo del portal de la URL
	 */
	public String getPortalCode()
	{
		return _portalCode;
	}

	/**
	 * Obtiene el codigo de pagina del portal de la URL
	 */
	public String getPageCode()
	{
		return _pageCode;
	}
	
	/**
	 * Obtiene el idioma del portal de la URL
	 */
	public String getPortalLang()
	{
		return _portalLang;
	}
	
	
	/**
	 * Obtiene si la URL de un adjunto
	 */
	public boolean isAttachment()
	{
		return _isAttachment;
	}
	
	
	/**
	 * Obtiene cualquier otra parte de la URL (segun el tipo)
	 */
	public String getURLPart(String urlPartId) 
	{
		// Returns null both when no parts were collected (unknown, external, or attachment by
		// path) and when the key does not apply to the parsed type.
		return (_urlParts != null) ? _urlParts.getProperty(urlPartId) : null;
	}
	
	/**
	 * Compone una cadena debug con las partes recogidas de parsear la URL
	 */
	public String composeDebugInfo()
	{
		StringBuffer sb = new StringBuffer(400);

		// An instance built with the default constructor has no URL and yields an empty string
		// here.
		if (_url==null)
		{
			return "";
		}
		
		sb.append("URL: ").append(_url);
		sb.append("\r\n\t-type: ").append(_getURLTypeDesc(_urlType));
		// Fields that were not set are appended as the text "null".
		sb.append("\r\n\t-protocol: ").append(_protocol);
		sb.append("\r\n\t-site: ").append(_webSite);
		sb.append("\r\n\t-portal: ").append(_portalCode);
		sb.append("\r\n\t-page: ").append(_pageCode);
		sb.append("\r\n\t-portalLang: ").append(_portalLang);

		if (_urlParts != null)
		{
			sb.append("\r\n\t-urlParts: ");
			Map.Entry me = null;
			// Entries come out in the Properties hash order, not in the order they were stored.
			for (Iterator it = _urlParts.entrySet().iterator(); it.hasNext(); )
			{
				me = (Map.Entry)it.next();
				sb.append("\r\n").append("\t\t-").append(me.getKey()).append(": ").append(me.getValue());
			}
		}
		
		return sb.toString();
	}

	/**
	 * Obtiene la descripcion del tipo de URL
	 */
	private String _getURLTypeDesc(int urlType)
	{
		switch(urlType)
		{
			case URL_TYPE_ALIAS:  
				return "alias";
			case URL_TYPE_APP:    
				return "application";
			case URL_TYPE_BOPV:    
				return "bopv";
			case URL_TYPE_CONTENT:   
				return "content";
			case URL_TYPE_CONTENT_REDIRECTED:   
				return "contentRedirected";
			case URL_TYPE_EXTERNAL:  
				return "external";
			case URL_TYPE_PORTALPAGE:
				return "portalPage";
			case URL_TYPE_SEARCH:
				return "search";
			case URL_TYPE_ATTACHMENT:
			return "adjunto";
			default:                
				return "unknown";
		}
	}
	
	/**
	 * Parsea la URL segun uno de los posibles patrones
	 */
	private void _parseURL(String url)
	{
		if (url == null)
		{
			return;
		}
		
		Pattern p = null;
		Matcher m = null;

		// Primero probamos las de bopv
		p = Pattern.compile(BOPV1_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_BOPV;
			_parseBOPV1Url(m);
			return;
		}
		
		p = Pattern.compile(BOPV2_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_BOPV;
			_parseBOPV2Url(m);
			return;
		}
		
		// URLs de contenido redirigido en portal
		p = Pattern.compile(CONTENT_REDIR_IN_PORTAL_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_CONTENT_REDIRECTED;
			_parseRedirInPortalUrl(m);
			return;
		}

		// URLs de contenido redirigido
		p = Pattern.compile(CONTENT_REDIR_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_CONTENT_REDIRECTED;
			_parseRedirInContent(m);
			return;
		}
		
		// URLs de contenido en portal
		p = Pattern.compile(CONTENT_IN_PORTAL_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_CONTENT;
			_parseContentInPortalUrl(m);
			return;
		}

		// URLs de contenido
		p = Pattern.compile(CONTENT_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_CONTENT;
			_parseContent(m);
			return;
		}

		// URLs de busqueda
		p = Pattern.compile(SEARCH_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_SEARCH;
			_parseSearchUrl(m);
			return;
		}

		// URLs de pagina del portal
        p = Pattern.compile(PORTAL_REGEXP);
        m = p.matcher(url);
        if (m.matches())
        {
            _urlType = URL_TYPE_PORTALPAGE;
            _parsePortalUrl(m);
            return;
        }

		// Como la de adjunto es MUY GENERICA, se mira despues de la del portal
        p = Pattern.compile(ATTACHMENT_REGEX);
        m = p.matcher(url);
        if (m.matches())
        {
            _urlType = URL_TYPE_ATTACHMENT;
            return;
        }

		// Como la de alias es MUY GENERICA y esta referida a otras aplicaciones,
		// se debe mirar despues de la del portal y la del adjunto
		p = Pattern.compile(ALIAS_REGEXP);
		m = p.matcher(url);
		if (m.matches())
		{
			_urlType = URL_TYPE_ALIAS;
			_parseAliasUrl(m);
			return;
		}

		// En definitiva, si no es ninguna de las anteriores, es una url externa
		_urlType = URL_TYPE_EXTERNAL;
	}
	
	/**
	 * Parsea una URL de alias
	 */
	private void _parseAliasUrl(Matcher m)
	{
		// For "/froga" the protocol and host groups do not take part in the match. group(1) and
		// group(2) then return null, and only the alias name "froga" is set.
		_urlParts = new Properties();

		if (m.groupCount() == 3)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 2)
		{
			_webSite = m.group(2);
		}
		_urlParts.put(ALIAS_NAME, m.group(3));
	}

	/**
	 * Parsea una URL al portal
	 */
	private void _parsePortalUrl(Matcher m)
	{
		_urlParts = new Properties();
		
		if (m.groupCount() == 5)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 4)
		{
			_webSite = m.group(2);
		}

		_portalCode		= m.group(3);
		_pageCode		= m.group(4);
		_portalLang		= m.group(5);
	}



	/**
	 * Parsea una URL a search (r01lSearch)
	 */
	private void _parseSearchUrl(Matcher m)
	{
		_urlParts = new Properties();
		
		if (m.groupCount() == 8)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 10)
		{
			_webSite = m.group(2);
		}
		
		_portalCode		= m.group(4);
		_pageCode		= m.group(5);
		_portalLang		= m.group(6);
		// For "?r01kStoredQry=24122" the type is "r01kStoredQry" and the value "24122". The value
		// stops at the first '&'. Because the ".*" before the key is greedy, the last listed key
		// followed by '=' wins. In "?fullText=textToSearch&resultsSource=fullText" that is still
		// the first "fullText", since the second has no '=' after it.
		_urlParts.put(QUERY_TYPE, m.group(7));
		_urlParts.put(QUERY_VALUE, m.group(8));
	}

	
	
	
	/**
	 * Parsea una URL a un contenido desde un portal
	 */
	private void _parseContentInPortalUrl(Matcher m)
	{
		_urlParts = new Properties();
		
		if (m.groupCount() == 11)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 10)
		{
			_webSite = m.group(2);
		}
		
		// Worked example for "/r33-2220/es/contenidos/informacion/myInfo/es_def/index.html":
		// portal "r33", page "2220", language "es", repository "contenidos", type "informacion",
		// name "myInfo", document language "es", internal name "def" and file "/index.html". The
		// portal code stops at the first hyphen, so "r33-2220-x" gives page "2220-x".
		_portalCode		= m.group(3);
		_pageCode		= m.group(4);
		_portalLang		= m.group(5);
		_urlParts.put(CONTENT_REPOSITORY, m.group(6));
		_urlParts.put(CONTENT_TYPE		, m.group(7));
		_urlParts.put(CONTENT_NAME		, m.group(8));
		_urlParts.put(DOCUMENT_INTERNAL_NAME, m.group(10));
		_urlParts.put(DOCUMENT_LANG		, m.group(9));
		_urlParts.put(DOCUMENT_FILE		, m.group(11));
		
		_parseAttachment(_urlParts.getProperty(DOCUMENT_FILE));
		
	}

	/**
	 * Parsea una URL a un contenido redirigido desde un contenido de portal
	 */
	private void _parseRedirInPortalUrl(Matcher m)
	{
		_urlParts = new Properties();
		
		if (m.groupCount() == 12)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 10)
		{
			_webSite = m.group(2);
		}

		_portalCode		= m.group(3);
		_pageCode				= m.group(4);
		_portalLang				= m.group(5);
		// The source content is captured greedily. It is everything between the language segment
		// and the last "/r01hRedirectCont/" that still leaves a full content path after it.
		_urlParts.put(CONTENTREDIR_SRC_CONTENT, m.group(6));
		_urlParts.put(CONTENT_REPOSITORY, m.group(7));
		_urlParts.put(CONTENT_TYPE		, m.group(8));
		_urlParts.put(CONTENT_NAME		, m.group(9));
		_urlParts.put(DOCUMENT_INTERNAL_NAME, m.group(11));
		_urlParts.put(DOCUMENT_LANG		, m.group(10));
		_urlParts.put(DOCUMENT_FILE		, m.group(12));
		
		_parseAttachment(_urlParts.getProperty(DOCUMENT_FILE));
		
	}

	/**
	 * Parsea una URL a un contenido redirigido desde un contenido
	 */
	private void _parseRedirInContent(Matcher m)
	{
		_urlParts = new Properties();
		
		if (m.groupCount() == 9)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 8)
		{
			_webSite = m.group(2);
		}
		
		// The same greedy rule applies here: the source is everything between the leading slash
		// and the last "/r01hRedirectCont/" that still leaves a full content path after it.
		_urlParts.put(CONTENTREDIR_SRC_CONTENT, m.group(3));
		_urlParts.put(CONTENT_REPOSITORY, m.group(4));
		_urlParts.put(CONTENT_TYPE		, m.group(5));
		_urlParts.put(CONTENT_NAME		, m.group(6));
		_urlParts.put(DOCUMENT_INTERNAL_NAME, m.group(8));
		_urlParts.put(DOCUMENT_LANG		, m.group(7));
		_urlParts.put(DOCUMENT_FILE		, m.group(9));
		
		_parseAttachment(_urlParts.getProperty(DOCUMENT_FILE));
		
	}

	/**
	 * Parsea una URL a un contenido
	 */
	private void _parseContent(Matcher m)
	{
		_urlParts = new Properties();
		
		if (m.groupCount() == 8)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else
		{
			_webSite = m.group(2);
		}
		
		_urlParts.put(CONTENT_REPOSITORY, m.group(3));
		_urlParts.put(CONTENT_TYPE		, m.group(4));
		_urlParts.put(CONTENT_NAME		, m.group(5));
		_urlParts.put(DOCUMENT_INTERNAL_NAME, m.group(7));
		_urlParts.put(DOCUMENT_LANG		, m.group(6));
		_urlParts.put(DOCUMENT_FILE		, m.group(8));
		
		_parseAttachment(_urlParts.getProperty(DOCUMENT_FILE));
	}

	/**
	 * Marca la URL como adjunto si el fichero no es una pagina html/shtml
	 */
	private void _parseAttachment(String filePart)
	{
		if (filePart == null) return;
		Pattern p = Pattern.compile(DATAFILE_REGEX);
		Matcher m = p.matcher(filePart);
		// Only a single segment ending in .html or .shtml, with or without a leading slash, counts
		// as a page. "/index.html" does, but "/adjuntos/myAttach.pdf" and "/es/index.html" do not
		// and are marked as attachments.
		if (m.matches())
		{
			_isAttachment=false;
		}
		else
		{
			_isAttachment=true;
			// This overrides the CONTENT or CONTENT_REDIRECTED type the caller set just before the
			// call. Callers must assign _urlType first, or their value would replace this one.
			_urlType = URL_TYPE_ATTACHMENT;
		}
	}

	/**
	 * Parsea una URL al boletin BOPV version 1
	 */
	private void _parseBOPV1Url(Matcher m)
	{
		_urlParts = new Properties();

		if (m.groupCount() == 6)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 5)
		{
			_webSite = m.group(2);
		}
		// For "/cgi-bin_k54/bopv_20?c&f=20080521&s=2008095" this stores year "2008", month "05",
		// day "21" and number "2008095". The values stay strings, so leading zeros are kept.
		_urlParts.put(BOPV_YEAR, m.group(3));
		_urlParts.put(BOPV_MONTH, m.group(4));
		_urlParts.put(BOPV_DAY, m.group(5));
		_urlParts.put(BOPV_DISP, m.group(6));
	}

	
	/**
	 * Parsea una URL al boletin BOPV version 2
	 */
	private void _parseBOPV2Url(Matcher m)
	{
		_urlParts = new Properties();

		if (m.groupCount() == 6)
		{
			_protocol = m.group(1);
			_webSite = m.group(2);
		}
		else if (m.groupCount() == 4)
		{
			_webSite = m.group(1);
		}
		// Only year, month and number are stored; BOPV_DAY is never set here, so
		// getURLPart(BOPV_DAY) returns null for v2. For "/bopv2/datos/2008/03/0812345a.pdf", group
		// 6 skips the first two digits of the file name and takes "12345".
		_urlParts.put(BOPV_YEAR, m.group(3));
		_urlParts.put(BOPV_MONTH, m.group(4));
		_urlParts.put(BOPV_DISP, m.group(6));
	}
	
	
	
	public static void main(String[] args)
	{
		try
		{
			long t1 = System.currentTimeMillis();

			// Each round repeats every sample parse, so raising this multiplies both the printed
			// output and the elapsed time.
			int testTimes = 1;

			String protocol  = "http://";
			String site 	  = "www.portal.example";
			String portal 	  = "/r33-2220/es";
			String content 	  = "/contenidos/informacion/myInfo/es_def/index.html";
			String adjunto 	  = "/contenidos/informacion/myInfo/es_def/adjuntos/myAttach.pdf";
			String redirect   = "/r01hRedirectCont";
			String alias	  = "/froga";
			String bopv1	  = "/cgi-bin_k54/bopv_20?c&f=20080521&s=2008095";
			String bopv2	  = "/bopv2/datos/2008/03/0812345a.pdf";
			String query1     = "?searchGUID=r01koidquery";
			String query2     = "?r01kStoredQry=24122";
			String query3     = "?r01kCommonSearchQry=st(serverOid#dataRepositoryOid#area#workarea)$$ty(clusteOid1#familyOid1#typeOid1)$$ty(clusteOid2#familyOid2#typeOid2)$$ty(clusteOid3#familyOid3#typeOid3)$$md(metadDataOid1#operationId1#metaDatavalue1)$$md(metadDataOid2#operationId2#metaDatavalue2)$$md(metadDataOid3#operationId3#metaDatavalue3)$$ax(strureId1,labelId1#strureId2,labelId2#strureId3,labelId3)$$pr(publishRepositoryOid1#publishRepositoryOid2)";
			String query4     = "?fullText=textToSearch&resultsSource=fullText";
			String query5     = "?r01kLang=es&r01kQry=cA:r01eF3362DDC121AE82CDBCABA97312B9CDCEBBD89C1;tF:estadisticas;pp:r01NavBarBlockSize.10,r01PageSize.10&r01kGuide=r01kGuide1&resultsSource=fullText&r01kResetSrch=true";
			String query6     = "?languageAplication=es&languageSearch=es&typeSearch=&oneResult=false&repositorySearch=contentRepository&searchAction=search&newContext=contextNew&numberOfElements=1000&link_url=/s11-16112x/es&link_openWindow=false&link_type=&link_height=&link_width=&link_posX=&link_posY=&structureGuide=&labelGuide=&attributeId=publish&attributeName=Publicado&publishOperation=EQ&publish=1&format=String&attributeId=language&attributeName=Idioma&languageOperation=EQ&language=es&typesId=60;&typesName=Alojamiento;&format=String&attributeId=historicTerritoryCode&attributeName=GIPUZKOA&historicTerritoryCodeOperation=LIKE&historicTerritoryCode=20&format=String&attributeId=municipalityCode&attributeName=MUTRIKU&municipalityCodeOperation=LIKE&municipalityCode=200056&resTypesId=60;&resTypesName=Alojamiento;&hasAxes=false";
			
			for (int times = 0; times < testTimes; times++)
			{
				R01MPortalURL portalURL = null;

				//Contenido
				System.out.println("\r\n\r\n--> Contenido:");
				
				portalURL = new R01MPortalURL(protocol + site + portal + content);
				System.out.println("-----------------------------------");
				
				portalURL = new R01MPortalURL(site + portal + content);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(portal + content);
				System.out.println("-----------------------------------");

				// Adjunto
				System.out.println("\r\n\r\n--> Adjunto:");
				
				portalURL = new R01MPortalURL(protocol + site + portal + adjunto);
				System.out.println("-----------------------------------");
				
				portalURL = new R01MPortalURL(site + portal + adjunto);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(portal + adjunto);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL("/adjuntos/file.txt");


				// Contenido redirigido
				System.out.println("\r\n\r\n--> Contenido Redirigido:");
				
				portalURL = new R01MPortalURL(protocol + site + portal + redirect + content);
				System.out.println("-----------------------------------");
				
				portalURL = new R01MPortalURL(site + portal + redirect + content);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(portal + redirect + content);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(redirect + content);

				// Portal
				System.out.println("\r\n\r\n--> Portal:");
				
				portalURL = new R01MPortalURL(protocol + site + portal);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(site + portal);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(portal);

				// Alias
				System.out.println("\r\n\r\n--> Alias:");
				
				portalURL = new R01MPortalURL(protocol + site + alias);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(site + alias);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(alias);
				

				// BOPV 1
				System.out.println("\r\n\r\n--> BOPV 1:");
				
				portalURL = new R01MPortalURL(protocol + site + bopv1);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(site + bopv1);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(bopv1);

				// BOPV 2 
				System.out.println("\r\n\r\n--> BOPV 2:");
				
				portalURL = new R01MPortalURL(protocol + site + bopv2);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(site + bopv2);
				System.out.println("-----------------------------------");

				portalURL = new R01MPortalURL(bopv2);


				// QUERIES 
				System.out.println("\r\n\r\n--> SEARCH:");
				
				portalURL = new R01MPortalURL(protocol + site + portal + query1);
				System.out.println("-----------------------------------");
				portalURL = new R01MPortalURL(protocol + site + portal + query2);
				System.out.println("-----------------------------------");
				portalURL = new R01MPortalURL(protocol + site + portal + query3);
				System.out.println("-----------------------------------");
				portalURL = new R01MPortalURL(protocol + site + portal + query4);
				System.out.println("-----------------------------------");
				portalURL = new R01MPortalURL(protocol + site + portal + query5);
				System.out.println("-----------------------------------");
				
				
				// Externa
				System.out.println("\r\n\r\n--> URL externa:");
				
				portalURL = new R01MPortalURL("http://www.google.es");
			}

			long t2 = System.currentTimeMillis();
			// Integer division truncates the seconds; for example, 1999 ms prints "1sg - 1999msg".
			System.out.println("\r\n\r\nTime Elapsed: " + (t2 - t1) / 1000 + "sg - " + (t2 - t1) + "msg");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
