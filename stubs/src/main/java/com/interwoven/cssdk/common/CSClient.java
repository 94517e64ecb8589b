/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.common.CSClient: a user's session with the content server. */
package com.interwoven.cssdk.common;

import com.interwoven.cssdk.access.CSUser;
import com.interwoven.cssdk.filesys.CSVPath;
import com.interwoven.cssdk.filesys.CSWorkarea;
import com.interwoven.cssdk.workflow.CSWorkflowEngine;

public interface CSClient {
	CSContext getContext();
	CSUser getCurrentUser();
	/** @return la workArea del vpath absoluto (//iwmnt/store/main/branch/WORKAREA/wa) */
	CSWorkarea getWorkarea(CSVPath vpath,boolean fetchBranchInfo) throws CSException;
	CSWorkflowEngine getWorkflowEngine() throws CSException;
}
