package com.solmevo.r01m.context;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.BaseStringBitMap;

import java.io.Serializable;

/**
 * Clase que compila los permisos segun el perfil del usuario
 */
public class R01MRoleRights
	 extends BaseStringBitMap
   implements Serializable
{
/////////////////////////////////////////////////////////////////////////////////////////
//	DATA TYPES
/////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = -7484348190155528708L;
/////////////////////////////////////////////////////////////////////////////////////////
//	CONSTRUCTOR
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor sin permisos
	 */		
	public R01MRoleRights()
	{
		super ();
	}
	/**
	 * Constructor
	 * @param newBitMap bitMap con los permisos del usuario
	 */
	public R01MRoleRights( final String newBitMap )
		throws NumberFormatException
	{
		// Declared to throw NumberFormatException when the supplied bitmap string cannot be
		// parsed.
		super(newBitMap);	
	}

/////////////////////////////////////////////////////////////////////////////////////////
//	BEHAVIOUR
/////////////////////////////////////////////////////////////////////////////////////////
  /**
   * consulta un derecho 
   * @param rightIdx indice del BitMap que queremos comprobar
   * @return true o false
   */	
	public boolean canDo( final int rightIdx )
	{
		// Accepts any index; the named checks below fix the meaning of positions 0 to 8.
		return this.getBit( rightIdx );
	}
  /**
   * consulta del derecho canSee 
   * @return true o false
   */	
	public boolean canSee()
	{
		// Bit positions are fixed: 0 see, 1 create, 2 modify, 3 delete, 4 catalog, 5 request
		// revision, 6 approve, 7 translate, 8 move. Renumbering changes the meaning of every
		// stored bitmap.
		return this.getBit( R01MAuthManager.ACTION_SEE );
	}
  /**
   * consulta del derecho canCreate 
   * @return true o false
   */	
	public boolean canCreate()
	{
		return this.getBit( R01MAuthManager.ACTION_CREATE );
	}
  /**
   * consulta del derecho canModify 
   * @return true o false
   */	
	public boolean canModify()
	{
		return this.getBit( R01MAuthManager.ACTION_MODIFY );
	}
  /**
   * consulta del derecho canDelete 
   * @return true o false
   */	
	public boolean canDelete()
	{
		return this.getBit( R01MAuthManager.ACTION_DELETE );
	}
  /**
   * consulta del derecho canCatalog 
   * @return true o false
   */	
	public boolean canCatalog()
	{
		return this.getBit( R01MAuthManager.ACTION_CATALOG );
	}
  /**
   * consulta del derecho canRequestRevision 
   * @return true o false
   */	
	public boolean canRequestRevision()
	{
		return this.getBit( R01MAuthManager.ACTION_REVISION_REQ );
	}
  /**
   * consulta del derecho canAprove 
   * @return true o false
   */	
	public boolean canAprove()
	{
		return this.getBit( R01MAuthManager.ACTION_APROVE );
	}
  /**
   * consulta del derecho canTranslate 
   * @return true o false
   */	
	public boolean canTranslate()
	{
		return this.getBit( R01MAuthManager.ACTION_TRANSLATE );
	}
  /**
   * consulta del derecho canMove 
   * @return true o false
   */	
	public boolean canMove()
	{
		return this.getBit( R01MAuthManager.ACTION_MOVE );
	}
	/**
	 * Compone la informacion de depuracion con el estado de cada derecho
	 */
	public String composeDebugInfo()
	{
		// 243 is only an initial capacity; the buffer grows if the text is longer.
		StringBuffer sb = new StringBuffer(243);
		// The parent's debug text comes first, then one tab-indented line per named right.
		sb.append( super.composeDebugInfo() );
		sb.append( "\r\n\t" );sb.append( "canSee             : " );sb.append( this.canSee() );
		sb.append( "\r\n\t" );sb.append( "canCreate          : " );sb.append( this.canCreate() );
		sb.append( "\r\n\t" );sb.append( "canModify          : " );sb.append( this.canModify() );
		sb.append( "\r\n\t" );sb.append( "canDelete          : " );sb.append( this.canDelete() );
		sb.append( "\r\n\t" );sb.append( "canCatalog         : " );sb.append( this.canCatalog() );
		sb.append( "\r\n\t" );sb.append( "canRequestRevision : " );sb.append( this.canRequestRevision() );
		sb.append( "\r\n\t" );sb.append( "canAprove          : " );sb.append( this.canAprove() );
		sb.append( "\r\n\t" );sb.append( "canTranslate       : " );sb.append( this.canTranslate() );
		sb.append( "\r\n\t" );sb.append( "canMove            : " );sb.append( this.canMove() );
		
		return sb.toString();
	}
	
/////////////////////////////////////////////////////////////////////////////////////////
//	main
/////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @param args
	 */
	public static void main( String[] args )
	{
		try
		{
			long t1 = System.currentTimeMillis();
			int testTimes = 1;
			R01MRoleRights rr;
			
			for( int times=0; times < testTimes; times++ )
			{
				// Builds a fixed sample bitmap and logs the decoded rights at finest level, which
				// shows only when that logger is enabled at finest.
				rr = new R01MRoleRights( "10001000" );
				R01FLog.to("r01m.security").finest(rr.composeDebugInfo());
			}
			
			long t2 = System.currentTimeMillis();
			// Integer division: 1999 ms prints as "1sg - 1999msg".
			R01FLog.to("r01m.security").finest(new StringBuffer().append("\r\n\r\nTime Elapsed: ")
										.append((t2-t1)/1000)
										.append("sg - ")
										.append((t2-t1))
										.append("msg")
										.toString());
		}
		catch( Exception ex )
		{
			// Exceptions are only printed; main still returns normally.
			ex.printStackTrace();
		}		
	}
}
