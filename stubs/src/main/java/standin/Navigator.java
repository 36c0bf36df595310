// Stand-in for IBM Content Navigator, the host web application that no registry serves: loads each plug-in jar
// named on the command line by its manifest's Plugin-Class, in a class loader of its own, and serves on
// 127.0.0.1:8080 the plug-ins as JSON (/plugins), their web resources (/plugin/<id>/resource/<path>), their services
// (/plugin/<id>/service/<service id>) and the viewer bootstrap (/p8/getViewoneBootstrap?repositoryId=&docid=) run
// through the response filters that name it. Its FileNet stand-in's data is filenet.properties. Sign-in stand-in:
// the HTTP Basic user name is the signed-in user, with no password check.
package standin;

import com.filenet.api.core.Connection;
import com.filenet.api.core.ObjectStore;
import com.ibm.ecm.extension.Plugin;
import com.ibm.ecm.extension.PluginFeature;
import com.ibm.ecm.extension.PluginResponseFilter;
import com.ibm.ecm.extension.PluginService;
import com.ibm.ecm.extension.PluginServiceCallbacks;
import com.ibm.ecm.json.JSONViewoneBootstrapResponse;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarFile;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.IO;

public class Navigator extends HttpServlet {

	private static final String BOOTSTRAP = "/p8/getViewoneBootstrap";

	private final List<Plugin> plugins;
	private final ObjectStore objectStore;

	private Navigator(List<Plugin> plugins) throws IOException {
		this.plugins = plugins;
		this.objectStore = new ObjectStore(new Connection(Navigator.class.getResourceAsStream("/filenet.properties")));
	}

	public static Server start(int port, List<Plugin> plugins) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new Navigator(plugins)), "/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		List<Plugin> plugins = new ArrayList<>();
		for (String jar : args) {
			ClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() });
			String pluginClass = new JarFile(jar).getManifest().getMainAttributes().getValue("Plugin-Class");
			plugins.add((Plugin) loader.loadClass(pluginClass).newInstance());
		}
		start(8080, plugins);
	}

	@Override
	protected void service(HttpServletRequest signIn, HttpServletResponse response) throws ServletException, IOException {
		String authorization = signIn.getHeader("Authorization");
		String user = authorization == null ? null
				: new String(Base64.getDecoder().decode(authorization.substring(6)), "UTF-8").split(":")[0];
		HttpServletRequest request = new HttpServletRequestWrapper(signIn) {
			@Override
			public String getRemoteUser() {
				return user;
			}
		};
		PluginServiceCallbacks callbacks = new PluginServiceCallbacks(objectStore, user);
		String[] path = request.getPathInfo().split("/", 5);
		response.setContentType("application/json");
		try {
			if (request.getPathInfo().equals("/plugins")) {
				response.getWriter().write(list().toString());
			} else if (request.getPathInfo().equals(BOOTSTRAP)) {
				// the document's info as the filter's settings jsonObject and docInfo name it
				JSONViewoneBootstrapResponse bootstrap = new JSONViewoneBootstrapResponse();
				JSONObject document = new JSONObject();
				document.put("docid", request.getParameter("docid"));
				bootstrap.put("document", document);
				for (Plugin plugin : plugins) {
					for (PluginResponseFilter filter : plugin.getResponseFilters()) {
						// Here only the bootstrap path runs response filters; the real host runs a
						// filter on every service its getFilteredServices names.
						if (Arrays.asList(filter.getFilteredServices()).contains(BOOTSTRAP)) {
							filter.filter("p8", callbacks, request, bootstrap);
						}
					}
				}
				response.getWriter().write(bootstrap.toString());
			} else if (path.length == 5 && path[3].equals("service")) {
				// getOverriddenService is never consulted here, whereas the real host uses it to
				// run a plug-in service in place of the built-in one it names.
				for (PluginService service : plugin(path[2]).getServices()) {
					if (service.getId().equals(path[4])) {
						service.execute(callbacks, request, response);
					}
				}
			} else if (path.length == 5 && path[3].equals("resource")) {
				InputStream resource = plugin(path[2]).getClass().getResourceAsStream("WebContent/" + path[4]);
				response.setContentType(getServletContext().getMimeType(path[4]));
				IO.copy(resource, response.getOutputStream());
			} else {
				response.sendError(404);
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	private Plugin plugin(String id) {
		return plugins.stream().filter(plugin -> plugin.getId().equals(id)).findFirst().get();
	}

	private JSONArray list() throws Exception {
		JSONArray list = new JSONArray();
		for (Plugin plugin : plugins) {
			JSONObject entry = new JSONObject();
			entry.put("id", plugin.getId());
			entry.put("name", plugin.getName(Locale.getDefault()));
			entry.put("version", plugin.getVersion());
			entry.put("dojoModule", plugin.getDojoModule());
			JSONArray features = new JSONArray();
			for (PluginFeature feature : plugin.getFeatures()) {
				JSONObject getters = new JSONObject();
				for (Method getter : PluginFeature.class.getDeclaredMethods()) {
					getters.put(getter.getName(), getter.getParameterCount() == 0 ? getter.invoke(feature)
							: getter.invoke(feature, Locale.getDefault()));
				}
				features.add(getters);
			}
			entry.put("features", features);
			JSONArray services = new JSONArray();
			for (PluginService service : plugin.getServices()) {
				services.add(service.getId());
			}
			entry.put("services", services);
			JSONArray filtered = new JSONArray();
			for (PluginResponseFilter filter : plugin.getResponseFilters()) {
				filtered.addAll(Arrays.asList(filter.getFilteredServices()));
			}
			entry.put("filteredServices", filtered);
			list.add(entry);
		}
		return list;
	}
}
