/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSStore: a store of branches. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public interface CSStore {
	String getName();
	CSBranch[] getBranches() throws CSException;
}
