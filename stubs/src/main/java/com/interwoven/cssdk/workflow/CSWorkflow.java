/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.workflow.CSWorkflow: a created workflow. */
package com.interwoven.cssdk.workflow;

import com.interwoven.cssdk.common.CSException;

public interface CSWorkflow {
	boolean isValid() throws CSException;
}
