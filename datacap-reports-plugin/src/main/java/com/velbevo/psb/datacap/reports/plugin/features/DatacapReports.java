package com.velbevo.psb.datacap.reports.plugin.features;

import com.ibm.ecm.extension.PluginFeature;

import java.util.Locale;

/**
 * Every value here is a fixed literal, and no method uses its locale argument.
 */
public class DatacapReports
        extends PluginFeature
{
    /*
     * ID of this feature
     * @return ID of this feature
     */
    @Override
    public String getId()
    {
        return "DatacapReports";
    }

    /*
     * Name of this feature
     * @param locale - user's locale
     * @return name of the feature
     */
    @Override
    public String getName(Locale locale)
    {
        // This is the same text as the ID, so every user sees it untranslated.
        return "DatacapReports";
    }

    /*
     * Description of this feature
     * @param locale - user's locale
     * @return description of the feature
     */
    @Override
    public String getDescription(Locale locale)
    {
        return "";
    }

    /*
     * URL path of feature icon
     * @return URL path of feature icon
     */
    @Override
    public String getIconUrl()
    {
        return "DatacapReportsPluginLaunchIcon";
    }

    /*
     * Path to SVG icon resource
     * @return path to SVG icon resource, empty when no SVG icon is used
     */
    @Override
    public String getSvgFilePath()
    {
        return "";
    }

    /*
     * IBM Content Navigator help context
     * @return IBM Content Navigator help context
     */
    @Override
    public String getHelpContext()
    {
        // This returns null rather than an empty string, unlike the other unused texts.
        return null;
    }

    /*
     * Tooltip text for left launch bar
     * @param locale - user's locale
     * @return tooltip text for left launch bar
     */
    @Override
    public String getFeatureIconTooltipText(Locale locale)
    {
        return "";
    }

    /*
     * Tooltip text for popup window hover content
     * @param locale - user's locale
     * @return tooltip text for popup window hover content
     */
    @Override
    public String getPopupWindowTooltipText(Locale locale)
    {
        return "";
    }

    /*
     * Dijit class to instantiate
     * This is the JS Dojo class
     * @return Dijit class to instantiate
     */
    @Override
    public String getContentClass()
    {
        // The value is a dotted Dojo class name in the datacapReportsPluginDojo package, so
        // renaming or moving that JS class requires changing this string too.
        return "datacapReportsPluginDojo.DatacapReports";
    }

    /*
     * Returning true causes a separator to be rendered in left launch bar
     * @return true to render a separator, false otherwise
     */
    @Override
    public boolean isSeparator()
    {
        return false;
    }

    /*
     * Name of Dojo class to instantiate for popup window hover content
     * This is the JS Dojo class
     * @return Dojo class to instantiate for popup window hover content
     */
    @Override
    public String getPopupWindowClass()
    {
        return "";
    }

    /*
     * Whether to pre-load the Dojo class
     * @return true if the class should be preloaded, false otherwise
     */
    @Override
    public boolean isPreLoad()
    {
        // With false, the content class is not loaded in advance.
        return false;
    }

    /*
     * Name of Dojo class to instantiate for configuration pane
     * This is the JS Dojo class
     * @return Dojo class to instantiate for configuration pane
     */
    @Override
    public String getConfigurationDijitClass()
    {
        // This is resolved as a Dojo class like getContentClass, so it must stay in step with the
        // configuration pane's JS class name.
        return "datacapReportsPluginDojo.FeatureConfigurationPane";
    }
}
