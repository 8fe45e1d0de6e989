// Stand-in for the game server's framework (not the real one): one client's connection.
package com.jalderen.permanent.data;

public class Session {
	public final String id;

	public Session(String id) {
		this.id = id;
	}
}
