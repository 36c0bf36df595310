package com.velbevo.psb.datacap.reports.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.Collections;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

import standin.Navigator;

public class DatacapReportsPluginTest
{
    @Test
    public void hostListsTheFeatureAndServesItsPanes() throws Exception
    {
        // Port 0 lets the server pick a free port, and server.getURI() gives the one it took.
        Server server = Navigator.start(0, Collections.singletonList(new DatacapReportsPlugin()));
        try
        {
            JSONObject plugin = (JSONObject) JSONArray.parse(server.getURI().resolve("plugins").toURL().openStream()).get(0);
            JSONObject feature = (JSONObject) ((JSONArray) plugin.get("features")).get(0);
            assertEquals("DatacapReports", feature.get("getId"));
            for (String pane : new String[] { (String) feature.get("getContentClass"), (String) feature.get("getConfigurationDijitClass") })
            {
                // A dotted class name becomes a resource path: a.b.Pane gives
                // plugin/DatacapReportsPlugin/resource/a/b/Pane.js.
                String path = "plugin/DatacapReportsPlugin/resource/" + pane.replace('.', '/') + ".js";
                Scanner script = new Scanner(server.getURI().resolve(path).toURL().openStream(), "UTF-8");
                assertTrue(script.useDelimiter("\\A").next().contains("declare(\"" + pane + "\""));
            }
        }
        finally
        {
            server.stop();
        }
    }
}
