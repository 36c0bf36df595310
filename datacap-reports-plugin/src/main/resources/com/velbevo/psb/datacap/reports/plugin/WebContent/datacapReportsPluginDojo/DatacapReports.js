// The DatacapReports feature's launch-bar pane.
define([
    "dojo/_base/declare",
    "dijit/_TemplatedMixin",
    "ecm/widget/layout/_LaunchBarPane"
], function(declare, _TemplatedMixin, _LaunchBarPane)
{
    return declare("datacapReportsPluginDojo.DatacapReports", [_LaunchBarPane, _TemplatedMixin],
    {
        templateString: "<div></div>",

        loadContent: function()
        {
            this.isLoaded = true;
        }
    });
});
