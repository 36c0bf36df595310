// Stand-in for the FileNet Content Engine API (a server, served by no registry): an object store of the stand-in's data.
package com.filenet.api.core;

public class ObjectStore {

	private final Connection connection;

	public ObjectStore(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
