/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.filesys.CSRoot: the root of the stores. */
package com.interwoven.cssdk.filesys;

import com.interwoven.cssdk.common.CSException;

public interface CSRoot {
	CSVPath getVPath();
	CSStore[] getStores() throws CSException;
}
