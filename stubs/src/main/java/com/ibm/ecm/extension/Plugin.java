// Stand-in for IBM Content Navigator's plug-in API (the host, served by no registry): the class that the host
// creates by a plug-in jar's Plugin-Class and asks for what the plug-in brings.
package com.ibm.ecm.extension;

import java.util.Locale;

public abstract class Plugin {

	public abstract String getId();

	public abstract String getName(Locale locale);

	public abstract String getVersion();

	public String getDojoModule() {
		return null;
	}

	public PluginFeature[] getFeatures() {
		return new PluginFeature[0];
	}

	public PluginService[] getServices() {
		return new PluginService[0];
	}

	public PluginResponseFilter[] getResponseFilters() {
		return new PluginResponseFilter[0];
	}
}
