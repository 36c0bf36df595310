package com.velbevo.psb.datacap.reports.plugin;

import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginFeature;
import com.velbevo.psb.datacap.reports.plugin.features.DatacapReports;

import java.util.Locale;

/**
 * The class that the host creates from this jar's Plugin-Class: it brings the DatacapReports feature and the Dojo
 * module of its panes.
 */
public class DatacapReportsPlugin
        extends Plugin
{
    @Override
    public String getId()
    {
        return "DatacapReportsPlugin";
    }

    @Override
    public String getName(Locale locale)
    {
        return "DatacapReportsPlugin";
    }

    @Override
    public String getVersion()
    {
        return "1.0";
    }

    @Override
    public String getDojoModule()
    {
        return "datacapReportsPluginDojo";
    }

    @Override
    public PluginFeature[] getFeatures()
    {
        return new PluginFeature[] { new DatacapReports() };
    }
}
