// Stand-in for the game server's framework (not the real one): a list sent to clients.
package com.jalderen.core.entity;

public interface ITArray {
	void addInt(int value);

	void addTObject(ITObject value);

	int getInt(int index);

	int size();

	void clear();
}
