// Stand-in for Fabric Loader's main entrypoint type; see README.md.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
