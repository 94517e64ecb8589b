/* Stand-in for the absent content-server SDK interface com.interwoven.cssdk.access.CSUser: the signed-in user. */
package com.interwoven.cssdk.access;

public interface CSUser {
	String getName();
}
