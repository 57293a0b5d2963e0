// Stand-in for the mod loader's entrypoint interface; the host calls onInitialize() once at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
