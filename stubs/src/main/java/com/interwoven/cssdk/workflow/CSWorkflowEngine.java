/* Stand-in for the absent content-server SDK's workflow engine (com.interwoven.cssdk.workflow). */
package com.interwoven.cssdk.workflow;

import com.interwoven.cssdk.common.CSException;

public interface CSWorkflowEngine {
	/** Crea un workflow a partir de su definición xml */
	CSWorkflow createWorkflow(String xml) throws CSException;
}
