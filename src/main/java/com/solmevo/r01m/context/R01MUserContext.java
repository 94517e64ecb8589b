package com.solmevo.r01m.context;

import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Per-user session data: language, name, profile, mail, work area rights, bags and portals.
 * Serializable so it can be stored with the session.
 */
public class R01MUserContext
  implements Serializable
{
  /**
   * Changing this value makes previously serialized contexts unreadable.
   */
  private static final long serialVersionUID = -3465373813153294670L;
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTANTS
/////////////////////////////////////////////////////////////////////////////////////////
	// Perfiles
	public static final String MASTER_USER_PROFILE = "masterSystem";
/////////////////////////////////////////////////////////////////////////////////////////
//	ATTRIBUTES
/////////////////////////////////////////////////////////////////////////////////////////
	// Idioma del usuario
	private String userLang = R01MConstants.DEFAULT_LANG;
	// Nombre de usuario
	private String userName;
	/* Perfil de usuario:   master: administrador con saltarse restriciones
	 *                     user: usuario, que está controlado por perfiles
	 */
	private String userProfile = "userSystem";
	// Correo electronico
	private String userMail = "userMail";
	// Perfil de usuario por cada uno de los espacios de trabajo a los que tiene acceso
	private Map userWorkAreas;
	// bolsa de trabajo de usuario
	private List userBags;
	// mapa de portales a los que tiene acceso el usuario: rol, url y portalOID
	private Map userPortals;
	// portal del usuario en el que se ha autenticado: portalOID
	private String userPortalOid;
/////////////////////////////////////////////////////////////////////////////////////////
//	BEHAVIOUR
/////////////////////////////////////////////////////////////////////////////////////////
	public String composeDebugInfo()
	{
		// Debug
		StringBuffer sb = new StringBuffer(115);
		// Only name, language and work areas appear in the output; profile, mail, bags and portals
		// are left out.
		sb.append("\r\n\t");sb.append("UserName: ");sb.append(this.userName);
		sb.append("\r\n\t");sb.append("Language: ");sb.append(this.userLang);
		sb.append("\r\n\t");sb.append("Roles por WorkArea:");
		// A null map prints a placeholder line, while an empty map prints only the header.
		if( this.userWorkAreas != null )
		{
			Map.Entry me = null;
			for( Iterator it=this.userWorkAreas.entrySet().iterator() ; it.hasNext() ; )
			{
				me = (Map.Entry)it.next();
				// Keys and values are appended through their string form, so the output depends on
				// what the map actually holds.
				sb.append("\r\n\t");sb.append(me.getKey());sb.append(" > ");sb.append(me.getValue());
			}
		}
		else {
			sb.append("\r\n\t[No hay workAreas a las que el usuario tenga acceso]");
		}
		return sb.toString();
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	Getters / Setters
/////////////////////////////////////////////////////////////////////////////////////////	
	/**
	 * Obtiene el idioma del usuario 
	 * @return
	 */
	public String getUserLang()
	{
		return userLang;
	}
	/**
	 * Establece el idioma del usuario 
	 * @param theUserLang
	 */
	public void setUserLang( String theUserLang )
	{
		userLang = theUserLang;
	}
	/**
	 * Obtiene el nombre del usuario
	 * @return 
	 */
	public String getUserName()
	{
		return userName;
	}
	/**
	 * Establece el nombre de usuario
	 * @param theUserName
	 */
	public void setUserName( String theUserName )
	{
		userName = theUserName;
	}
	/**
	 * Obtiene el eMail del usuario
	 * @return
	 */
	public String getUserMail()
	{
		return userMail;
	}
	/**
	 * Establece el eMail del usuario
	 * @param theUserMail
	 */
	public void setUserMail( String theUserMail )
	{
		userMail = theUserMail;
	}
	/** 
	 * Obtiene informacion de pertenencia a grupos de trabajo
	 * @return Map  Workareas con los Workareas Oids y permisos en el formato: [workAread oid : roleRihts]
	 */
	public Map getUserWorkAreas()
	{
		return userWorkAreas;
	}
	/**
	 * Establece en session workAreas con los permisos del usuario
	 * @param theWorkAreas Map
	 */
	public void setUserWorkAreas( Map theWorkAreas )
	{
		// Stores the caller's map by reference, so later changes to that map show up here.
		userWorkAreas = theWorkAreas;
	}
	/**
	 * Obtiene el perfil del usuario
	 * @return
	 */
	public String getUserProfile()
	{
		return userProfile;
	}
	/**
	 * retorna si el perfil es master o no
	 * @return
	 */
	public boolean isMasterSystem()
	{
		// Exact, case-sensitive match against MASTER_USER_PROFILE. The default "userSystem"
		// profile is not master. A null profile set through setUserProfile throws
		// NullPointerException here.
		return getUserProfile().equals( MASTER_USER_PROFILE ) ? true : false;
	}	
	/**
	 * Establece el perfil del usuario
	 * @param theUserProfile
	 */
	public void setUserProfile( String theUserProfile )
	{
		userProfile = theUserProfile;
	}
	/**
	 * Obtiene las bolsas de trabajo del usuario 
	 * @return
	 */
	public List getUserBags()
	{
		return userBags;
	}
	/**
	 * Establece las bolsas de trabjo del usuario
	 * @param theUserBags
	 */
	public void setUserBags( List theUserBags )
	{
		userBags = theUserBags;
	}
	/**
	 * Obtiene Map con los portales a los que tiene acceso el usuario
	 * @return
	 */
	public Map getUserPortals()
	{
		return userPortals;
	}
	/**
	 * Establece el Map con los portales a los que tiene acceso el usuario
	 */
	public void setUserPortals( Map theUserPortals )
	{
		userPortals = theUserPortals;
	}
	/**
	 * Obtiene el portal de usuario actual en el que se ha autenticado:
	 * @return
	 */
	public String getUserPortalOid()
	{
		return userPortalOid;
	}
	/**
	 * Establece el portal de usuario actual 
	 */
	public void setUserPortalOid( String theUserPortalOid )
	{
		userPortalOid = theUserPortalOid;
	}
}
