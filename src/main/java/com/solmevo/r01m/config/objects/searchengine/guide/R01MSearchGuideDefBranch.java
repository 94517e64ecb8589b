package com.solmevo.r01m.config.objects.searchengine.guide;

import java.io.Serializable;

/**
 * One level of a search guide. It links to at most one next level, so a guide forms a chain, not a
 * tree.
 */
public class R01MSearchGuideDefBranch
  implements Serializable
{
	private static final long serialVersionUID = -5071526741107355360L;
/** def **/
private String _name;						/* nombre de esta rama dentro del ámbito de su nivel */
private String _branchType;					/* uno de los tipos de rama de R01MSearchGuideDef: BRANCH_TYPE_TYPO, BRANCH_TYPE_STRUCTURE, BRANCH_TYPE_GEOSTRUCTURE */
/**
 * Null until R01MSearchGuideDef.computeBranchPaths sets it. getBranchDefs uses it as the map key.
 */
private String _pathInGuide;				/* ruta completa en la guía de esta rama (p. e. "21051/sel/typo/Ayudas") */
private String _startingPath;				/* Path inicial desde donde empezar a considerar las categorías */
/**
 * Defaults to 0 when not set.
 */
private int _maxLevels;						/* Número de niveles que contar desde startingPath */
/**
 * Null ends the chain.
 */
private R01MSearchGuideDefBranch _nextLevelBranch;
/** constr **/
public R01MSearchGuideDefBranch()
{
	super();
}
/** getters / setters **/
public String getName() 
{
    return this._name;
}
public void setName(final String theName) 
{
    this._name = theName;
}
public int getMaxLevels() 
{
    return this._maxLevels;
}
public void setMaxLevels(final int theMaxLevels) 
{
    this._maxLevels = theMaxLevels;
}
public String getBranchType() 
{
    return this._branchType;
}
public void setBranchType(final String theBranchType) 
{
    this._branchType = theBranchType;
}
public String getPathInGuide() 
{
    return this._pathInGuide;
}
public void setPathInGuide(final String thePathInGuide) 
{
    this._pathInGuide = thePathInGuide;
}
public String getStartingPath() 
{
    return this._startingPath;
}
public void setStartingPath(final String theStartingPath) 
{
    this._startingPath = theStartingPath;
}
public R01MSearchGuideDefBranch getNextLevelBranch() 
{
    return this._nextLevelBranch;
}
public void setNextLevelBranch(final R01MSearchGuideDefBranch theNextLevel) 
{
    this._nextLevelBranch = theNextLevel;
}
}
