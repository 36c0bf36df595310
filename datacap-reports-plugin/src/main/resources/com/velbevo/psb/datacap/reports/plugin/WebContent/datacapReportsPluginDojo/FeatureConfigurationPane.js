// The DatacapReports feature's configuration pane: the feature has nothing to configure.
define([
    "dojo/_base/declare",
    "dijit/_TemplatedMixin",
    "ecm/widget/admin/PluginConfigurationPane"
], function(declare, _TemplatedMixin, PluginConfigurationPane)
{
    return declare("datacapReportsPluginDojo.FeatureConfigurationPane", [PluginConfigurationPane, _TemplatedMixin],
    {
        templateString: "<div></div>",

        load: function(callback)
        {
        },

        validate: function()
        {
            return true;
        }
    });
});
