// Stand-in for Fabric's main entrypoint (net.fabricmc.api.ModInitializer): run by the agent before the game starts.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
