/*
 * Command-line check that opens a CSSDK session, locates a fixed workarea and downloads one file
 * from it, timing the whole run. main builds auth info from a freshly constructed user context,
 * then calls execDoReadFile once per loop pass. That method opens a session through
 * _doBeginSession, resolves the workarea by path and returns the file's stream. Authentication
 * failures are rewrapped as data-store exceptions, and any exception reaching main is printed
 * rather than rethrown.
 */
package com.solmevo.r01m.datastore;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreAuthenticationException;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.interwoven.cssdk.common.CSClient;
import com.interwoven.cssdk.common.CSException;
import com.interwoven.cssdk.factory.CSFactory;
import com.interwoven.cssdk.filesys.CSWorkarea;

import java.io.InputStream;

public class R01MInterwovenTest
{
	public static void main(String[] args)
	{
		try
		{
		    long t1 = System.currentTimeMillis();
			// Number of loop passes; with 1 the elapsed time covers a single session open and
			// read.
			int testTimes = 1;  
			for (int times=0; times < testTimes; times++)
			{			
				R01MUserContext userCtx = new R01MUserContext(); 
				R01MDataStoreAuthObject authObj = new R01MDataStoreAuthObject();
				authObj.fillAuthInfo("r01m",userCtx);
				
				String waPath = "/iwmnt/euskadi/main/r01_system/WORKAREA/wr01_system/";
				execDoReadFile(authObj, waPath, "/informacion/a.txt");
			}
			long t2 = System.currentTimeMillis();
			// Integer division truncates the seconds figure: 2500 ms prints as "2sg - 2500msg".
			System.out.println("\r\n\r\nTime Elapsed: "+ ((t2-t1)/1000)+"sg" +" - "+(t2-t1)+"msg");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static InputStream execDoReadFile(R01MDataStoreAuthObject authenticationObject, String waPath, String fileWARelativePath) throws R01MDataStoreException
	{
		try
		{
			CSClient client = _doBeginSession(authenticationObject);
			// The workarea is resolved from an absolute path; the file path passed next is
			// relative to it.
			CSWorkarea csWorkArea = R01MInterwovenUtils.findWorkArea(client, waPath);
			return R01MInterwovenUtils.downloadFile(csWorkArea, fileWARelativePath);
		}
		catch (R01MDataStoreAuthenticationException dsAuthEx)
        {
			// Only authentication failures are wrapped here; other exceptions pass through
			// unchanged.
			throw new R01MDataStoreException(dsAuthEx);
        }
	}

	/** Abre una sesión contra el gestor de contenidos y devuelve el cliente CS */
	private static CSClient _doBeginSession (R01MDataStoreAuthObject authenticationObject) throws R01MDataStoreAuthenticationException
	{
		// Null auth info is rejected before any factory is built.
		if(authenticationObject == null)
		{
			throw new R01MDataStoreAuthenticationException("La informacion de autenticacion en el gestor de contenidos es nula!!");
		}
		try
		{
			CSFactory factory = R01MInterwovenUtils.instantiateCSFactory(authenticationObject);
			CSClient client = R01MInterwovenUtils.obtainClient(factory, authenticationObject, null);	
			client.getContext().getSessionString();
			System.out.println("::::::::Cliente CS obtenido: "+ client.getContext().getSessionString());
			return client;
		}
		catch (CSException csEx)
		{
			csEx.printStackTrace(System.out);
			// CSSDK errors during factory or client creation reach callers as authentication
			// failures, after the trace is printed to standard output.
			throw new R01MDataStoreAuthenticationException(csEx);
		}
	}	
}
