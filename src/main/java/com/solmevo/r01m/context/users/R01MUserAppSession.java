/*
 * Keeps per-user web state in one serializable object stored in the HttpSession under
 * USER_SESSION, and offers static helpers that fetch that object from a request. The object holds
 * a user context, a current content and a current page. The user-context helpers reach through to
 * fields of the stored R01MUserContext, while page and content are read and written on the session
 * object itself. Each static helper looks the attribute up and returns null, or does nothing, when
 * it is absent, so some caller must store an instance under that key first.
 */
package com.solmevo.r01m.context.users;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.objects.contentmodel.R01MContent;
import com.solmevo.r01m.objects.portalmodel.R01MPage;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements Serializable, so its three fields are written whenever the instance is serialized,
 * and that requires their types to be serializable as well.
 */
public class R01MUserAppSession
               implements Serializable {
    private static final long serialVersionUID = 511970657256337715L;
	
    /**
     * Session attribute key under which the instance is stored; every static helper below reads
     * this same key, so changing it moves all of them at once.
     */
    public static final String USER_SESSION = "userAppSession";

    /**
     * Set by the one-argument constructor or setUserContext and left null by the no-argument
     * constructor; the static helpers that reach into it require it to be set before they run.
     */
    private R01MUserContext _userContext;
	/**
	 * Current content; it has no instance accessor and is reached only through the static
	 * getContent and setContent.
	 */
	private R01MContent _content;
	/**
	 * Current page, read and written only through the static getPage and setPage.
	 */
	private R01MPage _userPage;

    /**
     * Constructor sin parametros (necesario para que el objeto cumpla con el patr\uFFFDn JavaBean)
     */
    public R01MUserAppSession() {
    	/* void */
    }
    
    /**
     * Constructor
     * @param theUserContext El objeto R01MUserContext que identifica al usuario autenticado
     */
    public R01MUserAppSession(final R01MUserContext theUserContext) {
        this._userContext = theUserContext;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  R01MUserContext
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static R01MUserContext getUserContext(final HttpServletRequest request) {
        // request.getSession() creates a session when none exists, so these lookups always have a
        // session to query, and calling any helper can start one; the attribute is fetched twice,
        // once for the test and once for the cast.
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
            return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext();
        else
            return null;
    }
    public R01MUserContext getUserContext() { return this._userContext; }
    public void setUserContext(final R01MUserContext theUserContext) { this._userContext = theUserContext; }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  UserID
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String getUserID(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	return null;
        else
            return null;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  UserName
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String getUserName(final HttpServletRequest request) {
        // Returns the name held by the stored user context, and null only when no session object
        // is stored under USER_SESSION.
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().getUserName();
        else
            return null;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  UserWorkAreas
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static Map getUserWorkAreas(final HttpServletRequest request) {
        // Same lookup as getUserName; the work-areas map is returned exactly as the user context
        // holds it.
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().getUserWorkAreas();
        else
            return null;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  UserBags
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static List getUserBags(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().getUserBags();
        else
            return null;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  UserPortals
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static Map getUserPortals(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().getUserPortals();
        else
            return null;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Page
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static R01MPage getPage(final HttpServletRequest request) {
        // A static method may read the private field of an instance of its own class, so the page
        // is read straight from the stored object.
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
            return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION))._userPage;
        else
            return null;
    }
    /**
     * Assigns the page on the stored object in place; when nothing is stored under USER_SESSION,
     * the new page is dropped without any error.
     */
    public static void setPage(final HttpServletRequest request,final R01MPage newUserPage) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
            ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION))._userPage = newUserPage;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Lang
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String getUserLang(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) {
            return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().getUserLang();
        } else {
            return null;
        }
    }
    /**
     * Copies the request parameter "lang" into the user context; when that parameter is absent,
     * getParameter returns null, so the stored language becomes null.
     */
    public static void setUserLang(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) {
            ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().setUserLang(request.getParameter("lang"));
        }
    }
    public static void setUserLang(final HttpServletRequest request,final String lang) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) {
            ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().setUserLang(lang);
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Content
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static R01MContent getContent(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
            return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION))._content;
        else
            return null;
    }
    /**
     * Unlike the other setters, this one fetches the object only once and, after changing it,
     * stores the same instance back with setAttribute, so the session records an attribute update.
     */
    public static void setContent(final HttpServletRequest request,final R01MContent newContent) {
    	R01MUserAppSession userAdminContentSession = (R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION);
    	if (userAdminContentSession != null) {
    		userAdminContentSession._content = newContent;
    		request.getSession().setAttribute(R01MUserAppSession.USER_SESSION,userAdminContentSession);
    	}
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //  Portal
    ///////////////////////////////////////////////////////////////////////////////////////////
    public static String getUserPortalOid(final HttpServletRequest request) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	return ((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().getUserPortalOid();
        else
            return null;
    }
    /**
     * Writes into the shared user context rather than into this object, so anyone holding the same
     * context object sees the new portal oid.
     */
    public static void setUserPortalOid(final HttpServletRequest request,final String portalOid) {
        if (request.getSession().getAttribute(R01MUserAppSession.USER_SESSION) != null) 
        	((R01MUserAppSession)request.getSession().getAttribute(R01MUserAppSession.USER_SESSION)).getUserContext().setUserPortalOid(portalOid);
    }
}
