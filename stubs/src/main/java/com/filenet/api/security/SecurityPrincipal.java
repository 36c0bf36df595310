// Stand-in for the FileNet Content Engine API (a server, served by no registry): a user or group, with the property
// Name.
package com.filenet.api.security;

public class SecurityPrincipal {

	private final Properties properties = new Properties();

	public SecurityPrincipal(String name) {
		properties.put("Name", name);
	}

	public Properties getProperties() {
		return properties;
	}

	public static class Properties extends java.util.Properties {

		public String getStringValue(String name) {
			return getProperty(name);
		}
	}
}
