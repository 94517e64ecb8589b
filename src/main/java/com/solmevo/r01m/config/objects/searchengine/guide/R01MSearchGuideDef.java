/*
 * Describes a search guide: an oid, multilingual name and description maps, and a chain of
 * branches linked through getNextLevelBranch from the starting branch. computeBranchPaths stamps
 * each branch with its full path, oid first, which getBranchDefs then uses as map keys, so it must
 * run first; getBranchDef rebuilds paths on its own while walking the chain. main loads a sample
 * XML definition, unmarshals it, computes the paths and logs the result.
 */
package com.solmevo.r01m.config.objects.searchengine.guide;

import com.solmevo.r01f.log.R01FLog;
import com.solmevo.r01f.util.StringUtils;
import com.solmevo.r01f.xml.marshalling.XOManager;
import com.solmevo.r01f.xmlproperties.XMLProperties;
import com.solmevo.r01m.utils.R01MConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class R01MSearchGuideDef
  implements Serializable
{ 
	private static final long serialVersionUID = 4161205013496070238L;

	public static final String BRANCH_TYPE_TYPO = "typo";
	public static final String BRANCH_TYPE_STRUCTURE = "structure";
	public static final String BRANCH_TYPE_GEOSTRUCTURE = "geoStructure";

/** def **/
private String _oid;
private Map _name;							/* ML */
private Map _description;					/* ML */
private R01MSearchGuideDefBranch _startingBranch;
/** constr **/
public R01MSearchGuideDef() 
{
	super();
}
/** getters / setters **/
public String getOid() 
{
    return this._oid;
}
public void setOid(final String theOid) 
{
    this._oid = theOid;
}
public Map getName()
{
	return this._name;
}
public void setName(final Map theName)
{
	this._name = theName;
}
public Map getDescription()
{
	return this._description;
}
public void setDescription(final Map theDescription)
{
	this._description = theDescription;
}
public R01MSearchGuideDefBranch getStartingBranch() 
{
    return this._startingBranch;
}
public void setStartingBranch(final R01MSearchGuideDefBranch theStartingBranch) 
{
    this._startingBranch = theStartingBranch;
}
/**
 * Walks the chain appending '/' plus each branch name to the oid and returns the first branch
 * whose built path equals branchPath, or null. With oid 21051 and branches sel then typo,
 * 21051/sel/typo returns the second branch.
 */
public R01MSearchGuideDefBranch getBranchDef(final String branchPath)
{
	if (this._startingBranch == null) return null;
	StringBuffer currBranchPath = new StringBuffer(50);
	currBranchPath.append(this.getOid());
	R01MSearchGuideDefBranch currBranch = this._startingBranch;
	boolean branchFound = false;
	do
	{
		currBranchPath.append('/').append(currBranch.getName());
		if (currBranchPath.toString().equals(branchPath))
		{
			branchFound = true;
		}
		// Advances only on a miss so currBranch still holds the match when the loop ends.
		if (!branchFound) currBranch = currBranch.getNextLevelBranch();
	} while (!branchFound && currBranch != null);
	return (branchFound ? currBranch : null);
}
/**
 * Keys are pathInGuide values; before computeBranchPaths they are all null, leaving a single
 * entry.
 */
public Map getBranchDefs()
{
	if (this._startingBranch == null) return null;
	Map outMap = new HashMap();
	R01MSearchGuideDefBranch currBranch = this._startingBranch;
	do
	{
		outMap.put(currBranch.getPathInGuide(),currBranch);
		currBranch = currBranch.getNextLevelBranch();
	} while (currBranch != null);
	return outMap;
}
public void computeBranchPaths()
{
	if (this._startingBranch == null) return;
	this._computeBranchPath(this.getOid(),this.getStartingBranch());
}
/**
 * Calcula la ruta de la rama en la guía recursivamente
 * @param currPath
 * @param branch
 */
private void _computeBranchPath(final String currPath,
							    final R01MSearchGuideDefBranch branch)
{
	// Recurses once per branch, each path being the parent path, a slash and the branch name.
	if (branch == null) return;
	branch.setPathInGuide(new StringBuffer().append(currPath).append("/").append(branch.getName()).toString());
	this._computeBranchPath(branch.getPathInGuide(),
			    	branch.getNextLevelBranch());
}
public static void main(String[] args)
{
	try
	{
		long t1 = System.currentTimeMillis();
		int testTimes = 1;
		for (int times=0; times < testTimes; times++)
		{
		    // Dumps all system properties before each load.
		    System.getProperties().list(System.out);
		
			String xml = StringUtils.loadFromFile(XMLProperties.get(R01MConstants.API_APPCODE,"testSamples/searchGuideDef"));
	
			R01MSearchGuideDef guideDef = (R01MSearchGuideDef)XOManager.getObject(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,xml);
			guideDef.computeBranchPaths();
			R01FLog.to("r01m.searchEngine").finest(">>>>>Obj OK");
			R01FLog.to("r01m.searchEngine").finest(XOManager.getXML(R01MConstants.CONFIGCONTENTMODEL_MAPFILE,guideDef));
		}
		long t2 = System.currentTimeMillis();
		// Integer division drops the remainder: 1500 ms logs 1sg and 1500msg.
		R01FLog.to("r01m.searchEngine").finest("\r\n\r\nTime Elapsed: " + (t2-t1)/1000L + "sg" + " - " + (t2-t1) + "msg");

	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
}
}
