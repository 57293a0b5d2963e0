/*
 * Connects the handler to Fabric server events. After-death passes server players to
 * handlePlayerDeath, after-respawn passes the new player object to handlePlayerRespawn, and
 * end-of-tick runs tickPlayer for every player in the server's player list. The handler keys its
 * state by UUID, so it still matches after a respawn supplies a different player object.
 */
package com.galnolio.ghostform;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GhostFormMod implements ModInitializer {
    
    public static final String MOD_ID = "ghostform";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Ghost Form Mod");
        
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Other living entities are ignored.
            if (entity instanceof class_3222 player) {
                GhostFormHandler.handlePlayerDeath(player);
            }
        });
        
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The alive flag is not checked; the pending flag set at death decides whether
            // anything happens.
            GhostFormHandler.handlePlayerRespawn(newPlayer);
        });
        
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                GhostFormHandler.tickPlayer(player);
            }
        });
        
        LOGGER.info("Ghost Form Mod initialized successfully");
    }
}
