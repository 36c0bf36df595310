// Stand-in for IBM Content Navigator's plug-in API: the viewer bootstrap's JSON; each setter puts its value in it.
package com.ibm.ecm.json;

public class JSONViewoneBootstrapResponse extends JSONResponse {

	public void setViewOneParameter(String name, String value) {
		put(name, value);
	}

	public void setAnnotationHideButtons(String buttons) {
		put("annotationHideButtons", buttons);
	}

	public void setGetContentUrl(String url) {
		put("getContentUrl", url);
	}

	public void setColdTemplateUrl(String url) {
		put("coldTemplateUrl", url);
	}
}
