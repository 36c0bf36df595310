// Stand-in for the FileNet Content Engine API (a server, served by no registry): the engine's data, held in
// memory from a properties file: users, static roles and documents with their permissions.
package com.filenet.api.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Connection {

	private final Properties data = new Properties();

	public Connection(InputStream in) throws IOException {
		data.load(in);
	}

	public boolean contains(String kind, String id) {
		return data.containsKey(kind + "." + id);
	}

	public String[] get(String kind, String id) {
		if (!contains(kind, id)) {
			throw new IllegalArgumentException("No " + kind + " " + id);
		}
		return data.getProperty(kind + "." + id).split("\\|", -1);
	}
}
