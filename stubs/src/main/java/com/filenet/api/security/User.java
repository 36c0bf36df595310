// Stand-in for the FileNet Content Engine API (a server, served by no registry): a user, with the properties Name and
// DisplayName.
package com.filenet.api.security;

public class User {

	private final Properties properties = new Properties();

	public User(String name, String displayName) {
		properties.put("Name", name);
		properties.put("DisplayName", displayName);
	}

	public String get_DisplayName() {
		return properties.getStringValue("DisplayName");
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
