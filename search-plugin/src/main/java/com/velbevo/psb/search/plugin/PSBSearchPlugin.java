/*
 * Declares the plug-in to the host under the id PSBSearchPlugin. getServices and
 * getResponseFilters each build new instances on every call, so a host that asks per request gets
 * a fresh service each time.
 */
package com.velbevo.psb.search.plugin;

import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginService;
import com.velbevo.psb.search.plugin.filters.PSBResponseViewerFilter;
import com.velbevo.psb.search.plugin.services.GetEmployeeService;

import java.util.Locale;

// The class that the host creates from this jar's Plugin-Class: it brings GetEmployeeService and PSBResponseViewerFilter.
public class PSBSearchPlugin extends Plugin {

	@Override
	public String getId() {
		return "PSBSearchPlugin";
	}

	@Override
	public String getName(Locale locale) {
		return "PSBSearchPlugin";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public PluginService[] getServices() {
		return new PluginService[] { new GetEmployeeService() };
	}

	@Override
	public PluginResponseFilter[] getResponseFilters() {
		return new PluginResponseFilter[] { new PSBResponseViewerFilter() };
	}
}
