// Stand-in for IBM Content Navigator's plug-in API: a launch-bar feature, as the host lists it.
package com.ibm.ecm.extension;

import java.util.Locale;

public abstract class PluginFeature {

	public abstract String getId();

	public abstract String getName(Locale locale);

	public abstract String getDescription(Locale locale);

	public abstract String getIconUrl();

	public abstract String getSvgFilePath();

	public abstract String getHelpContext();

	public abstract String getFeatureIconTooltipText(Locale locale);

	public abstract String getPopupWindowTooltipText(Locale locale);

	public abstract String getContentClass();

	public abstract boolean isSeparator();

	public abstract String getPopupWindowClass();

	public abstract boolean isPreLoad();

	public abstract String getConfigurationDijitClass();
}
