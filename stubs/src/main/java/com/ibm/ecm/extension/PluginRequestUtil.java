// Stand-in for IBM Content Navigator's plug-in API: hands a value on to the rest of the request's handling.
package com.ibm.ecm.extension;

import javax.servlet.http.HttpServletRequest;

public class PluginRequestUtil {

	public static void setRequestParameter(HttpServletRequest request, String name, String value) {
		request.setAttribute(name, value);
	}
}
