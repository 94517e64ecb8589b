/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSBranch: the branch (area) that holds work areas. */
package com.interwoven.cssdk.filesys;

public interface CSBranch {
	String getName();
	CSVPath getVPath();
}
