/*
 * Declares file and folder operations on a data store, split into folder methods and file methods,
 * each taking the caller's R01MUserContext. Locations are passed as a parent path plus an item
 * name rather than one joined string, and doGetPathSeparator supplies the separator a caller needs
 * to build such paths. All other methods declare R01MSecurityException and R01MDataStoreException.
 * Content moves either as a whole InputStream or as byte chunks at a long offset. Metadata travels
 * as Properties.
 */
package com.solmevo.r01m.services.bzd;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public interface R01MRawDataManagerBzd {

	/**
	 * The only method here that declares no checked exception.
	 */
	public String doGetPathSeparator(R01MUserContext pUserContext);
	
    // FOLDER METHODS
    public boolean doCheckFolder(R01MUserContext pUserContext, String pPath, String pFolder)
	    throws R01MSecurityException,
	    	   R01MDataStoreException;
    
    /**
     * Lists a folder's items as an array, narrowed by pFilter, with pRecoverDeletedOptions as an
     * extra flag on the listing.
     */
    public R01MDataStoreItem[] doGetFolderContents(R01MUserContext pUserContext, String pPath, String pFilter, boolean pRecoverDeletedOptions)
        throws R01MSecurityException,
               R01MDataStoreException;

    public void doCreateFolder(R01MUserContext pUserContext, String pFolderPath, String pFolder)
        throws R01MSecurityException,
               R01MDataStoreException;
    
    /**
     * pForceDelete appears here and in doDeleteFile, so folders and files share the same
     * forced-delete switch.
     */
    public void doDeleteFolder(R01MUserContext pUserContext, String pFolderPath, String pFolderName, boolean pForceDelete)
        throws R01MSecurityException,
               R01MDataStoreException;
    
    public void doRenameFolder(R01MUserContext pUserContext, String pFolderPath, String pFolderName, String pNewName)
        throws R01MSecurityException,
               R01MDataStoreException;

    /**
     * A move inside the work area takes one new parent path, while a move to another work area
     * below takes an array of new paths plus the target work area OID.
     */
    public void doMoveFolderInWorkArea(R01MUserContext pUserContext, String pFolderPath, String pFolderName, String pNewParentFolderPath)
        throws R01MSecurityException,
               R01MDataStoreException;

    public void doMoveFolderToAnotherWorkArea(R01MUserContext pUserContext, String pFolderPath, String pFolderName, String[] pNewPaths, String pTargetWorkAreaOID)
        throws R01MSecurityException,
               R01MDataStoreException;
    
    /**
     * Unlike the move to another work area, a copy takes a single new path and an array of file
     * names.
     */
    public void doCopyFolderToAnotherWorkArea(R01MUserContext pUserContext, String pFolderPath, String pFolderName, String pNewPath, String pTargetWorkAreaOID, String[] pFileNames)
        throws R01MSecurityException,
               R01MDataStoreException;
    
    public void doSubmmitFolder(R01MUserContext pUserContext, String pFolderPath, String pFolderName)
        throws R01MSecurityException,
               R01MDataStoreException;
    
    /**
     * Attributes are read and written as Properties, with the same path-plus-name addressing as
     * the folder itself.
     */
    public Properties doGetFolderAttributes(R01MUserContext pUserContext, String pFolderPath, String pFolderName)
        throws R01MSecurityException,
               R01MDataStoreException;
    
    public void doSetFolderAttributes(R01MUserContext pUserContext, String pFolderPath, String pFolderName, Properties pAttributes)
        throws R01MSecurityException,
               R01MDataStoreException;

    
    
    // FILE METHODS
    public boolean doCheckFile(R01MUserContext pUserContext, String pFolderPath, String pFile)
	    throws R01MSecurityException,
	    	   R01MDataStoreException;
    
	/**
	 * The source is given twice, as pFolderPath and as pSourceFolder, before the array of file
	 * names; the destination is pNewFolderPath in the work area pTargetWorkAreaOID.
	 */
	public void doCopyFiles(R01MUserContext pUserContext, String pFolderPath, String pNewFolderPath, String pTargetWorkAreaOID, String pSourceFolder, String[] pFileNames)
	    throws R01MSecurityException,
	           R01MDataStoreException;

	public void doMoveFileInWorkArea(R01MUserContext pUserContext, String pFilePath, String pFileName, String pNewFilePath)
        throws R01MSecurityException,
               R01MDataStoreException;
    
	/**
	 * The two doUpdateFile overloads differ only in the pPacked flag carried by the second.
	 */
	public void doUpdateFile(R01MUserContext pUserContext, String pFilePath, String pFileName, InputStream pContent, Properties pAttributes)
		throws R01MSecurityException,
			R01MDataStoreException; 
	
	public void doUpdateFile(R01MUserContext pUserContext, String pFilePath, String pFileName, InputStream pContent, Properties pAttributes, boolean pPacked)
	    throws R01MSecurityException,
	           R01MDataStoreException;

	/**
	 * Writes a byte array at a long offset, so positions past the range of an int can be
	 * addressed; doReadFileChunk is the matching read.
	 */
	public void doUpdateFileChunk(R01MUserContext pUserContext, String pFilePath, String pFileName, byte[] pContent, long pOffset, Properties pAttributes)
        throws R01MSecurityException,
               R01MDataStoreException;
	
	public InputStream doReadFile(R01MUserContext pUserContext, String pPath, String pFile)
		throws R01MSecurityException,
			R01MDataStoreException; 
	
	/**
	 * The offset is a long but pReadSize is an int, so one chunk is bounded by the int range while
	 * the file position is not.
	 */
	public byte[] doReadFileChunk(R01MUserContext pUserContext, String pPath, String pFile, long pOffset, int pReadSize)
	    throws R01MSecurityException,
	           R01MDataStoreException;
	
	/**
	 * Config files are read through this separate call with their own path and name, returned as
	 * an InputStream like doReadFile.
	 */
	public InputStream doReadConfigFile(R01MUserContext pUserContext, String pConfigPath, String pConfigFileToRead)
	    throws R01MSecurityException,
	           R01MDataStoreException;
	
	public void doDeleteFile(R01MUserContext pUserContext, String pPath, String pFile, boolean pForceDelete)
	    throws R01MSecurityException,
	           R01MDataStoreException;
	
	public void doRenameFile(R01MUserContext pUserContext, String pFolderPath, String pOldFileName, String pNewFileName)
        throws R01MSecurityException,
               R01MDataStoreException;
	 
	public void doSubmmitFile(R01MUserContext pUserContext, String pFolderPath, String pFile)
        throws R01MSecurityException,
               R01MDataStoreException; 
	
	public Properties doGetFileAttributes(R01MUserContext pUserContext, String pFolderPath, String pFile)
        throws R01MSecurityException,
               R01MDataStoreException;
	 
	public void doSetFileAttributes(R01MUserContext pUserContext, String pFolderPath, String pFile, Properties pAttributes)
        throws R01MSecurityException,
               R01MDataStoreException;
	 
	/**
	 * Builds a file from a presentation template chosen by two OIDs, a template instance and a
	 * template id, fed with the pParams Map. The new file is named from pFileName and pExtension
	 * and is given pAttributes.
	 */
	public void doGenerateFileUsingPresentationTemplate(R01MUserContext pUserContext, String pFolderPath, String pFileName, Map pParams, String pTemplateInstanceOID, String pTemplateIdOID, String pExtension, Properties pAttributes)
	    throws R01MSecurityException,
	           R01MDataStoreException;
}
