/*
 * Keeps per-player death state in memory so that a player who dies respawns in a ghost game mode
 * and gets the saved items back by coming within RECLAIM_DISTANCE of the death block.
 * handlePlayerDeath stores the position, world and an inventory copy in ghostPlayers and flags the
 * UUID in pendingGhostActivation. handlePlayerRespawn consumes that flag and calls
 * activateGhostMode. tickPlayer runs each server tick: it draws particles at the death spot,
 * reports the distance, and calls reclaimBody, which drops the entry and restores the items. Both
 * maps are static and keyed by UUID, so a death must be recorded before the respawn can act on it.
 */
package com.galnolio.ghostform;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class GhostFormHandler {
    
    /**
     * An entry lives from death until reclaimBody removes it; a later death of the same player
     * replaces it through put.
     */
    private static final Map<UUID, GhostData> ghostPlayers = new HashMap<>();
    /**
     * Only the key's presence is read; the value is always true.
     */
    private static final Map<UUID, Boolean> pendingGhostActivation = new HashMap<>();
    
    /**
     * Compared with the straight-line block distance in tickPlayer; a distance of exactly 5
     * already reclaims.
     */
    private static final int RECLAIM_DISTANCE = 5;
    
    /**
     * Snapshot taken once at death; all fields are final.
     */
    private static class GhostData {
        public final class_2338 deathLocation;
        public final class_2371<class_1799> inventory;
        public final class_3218 deathWorld;
        
        public GhostData(class_2338 deathLocation, class_2371<class_1799> inventory, class_3218 deathWorld) {
            this.deathLocation = deathLocation;
            this.inventory = inventory;
            this.deathWorld = deathWorld;
        }
    }
    
    /**
     * Inventory, block position and world are captured at this moment via copyInventory.
     */
    public static void handlePlayerDeath(class_3222 player) {
        GhostData ghostData = new GhostData(
            player.method_24515(),
            copyInventory(player),
            player.method_51469()
        );
        
        ghostPlayers.put(player.method_5667(), ghostData);
        pendingGhostActivation.put(player.method_5667(), true);
        
        GhostFormMod.LOGGER.info("Player {} died at {} - will become ghost on respawn", 
            player.method_5477().getString(), player.method_24515());
    }
    
    /**
     * The flag is removed before activation, so a later respawn with no new death does not
     * re-enter ghost mode.
     */
    public static void handlePlayerRespawn(class_3222 player) {
        if (pendingGhostActivation.containsKey(player.method_5667())) {
            pendingGhostActivation.remove(player.method_5667());
            activateGhostMode(player);
        }
    }
    
    public static void tickPlayer(class_3222 player) {
        if (!ghostPlayers.containsKey(player.method_5667())) {
            return;
        }
        
        // Only the game mode set in activateGhostMode counts; in any other mode nothing is drawn
        // or reclaimed, even with saved data.
        if (player.field_13974.method_14257() != class_1934.field_9219) {
            return;
        }
        
        GhostData ghostData = ghostPlayers.get(player.method_5667());
        class_2338 deathPos = ghostData.deathLocation;
        class_2338 playerPos = player.method_24515();
        
        // Particles go to the death world, while the distance below compares coordinates only, not
        // worlds.
        class_3218 world = ghostData.deathWorld;
        
        // Draw vertical beam up to 150 blocks
        // X and Z get +0.5 to centre on the block; Y stays at the block's base.
        double deathX = deathPos.method_10263() + 0.5;
        double deathY = deathPos.method_10264();
        double deathZ = deathPos.method_10260() + 0.5;
        
        // 150 calls per tick, at heights deathY through deathY + 149.
        for (int y = 0; y < 150; y++) {
            world.method_14199(class_2398.field_11207, deathX, deathY + y, deathZ, 
                3, 0.05, 0.05, 0.05, 0.0);
        }
        
        // Add some soul particles at the body location
        world.method_14199(class_2398.field_22246, deathX, deathY, deathZ, 
            5, 0.3, 0.5, 0.3, 0.02);
        
        // Show distance every 3 seconds
        double distance = Math.sqrt(
            Math.pow(playerPos.method_10263() - deathPos.method_10263(), 2) +
            Math.pow(playerPos.method_10264() - deathPos.method_10264(), 2) +
            Math.pow(playerPos.method_10260() - deathPos.method_10260(), 2)
        );
        
        // Example: dx=12, dy=5, dz=0 gives sqrt(169)=13, shown as "13 blocks"; dx=3, dy=4 gives 5,
        // which shows nothing and reclaims.
        if (player.field_6012 % 60 == 0 && distance > RECLAIM_DISTANCE) {
            player.method_7353(class_2561.method_43470(
                String.format("§7Distance to body: %.0f blocks", distance)
            ), true);
        }
        
        // Check if close enough to reclaim
        if (distance <= RECLAIM_DISTANCE) {
            // reclaimBody removes the entry, so on the next tick this method returns at the first
            // check.
            reclaimBody(player, ghostData);
        }
    }
    
    /**
     * Needs the ghostPlayers entry from handlePlayerDeath, since ghostData is dereferenced without
     * a check. The effect is applied with Integer.MAX_VALUE duration and amplifier 0, and
     * reclaimBody removes the same effect type.
     */
    private static void activateGhostMode(class_3222 player) {
        player.method_7336(class_1934.field_9219);
        player.method_6092(new class_1293(
            class_1294.field_5905, Integer.MAX_VALUE, 0, false, false, false
        ));
        
        GhostData ghostData = ghostPlayers.get(player.method_5667());
        class_2338 deathPos = ghostData.deathLocation;
        
        // Epic deadly messages
        player.method_7353(class_2561.method_43470("\u00a77\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);
        player.method_7353(class_2561.method_43470("§c§l☠ YOU DIED ☠"), false);
        player.method_7353(class_2561.method_43470("§7You have become a §fghost§7!"), false);
        player.method_7353(class_2561.method_43470("§7Fly back to your death location to reclaim your body."), false);
        player.method_7353(class_2561.method_43470(""), false);
        // Prints the raw block coordinates, without the +0.5 centring used for particles and
        // teleport.
        player.method_7353(class_2561.method_43470(
            String.format("§e⚠ Death Location: §fX=%d, Y=%d, Z=%d", 
                deathPos.method_10263(), deathPos.method_10264(), deathPos.method_10260())
        ), false);
        player.method_7353(class_2561.method_43470("\u00a77\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);
        
        GhostFormMod.LOGGER.info("Player {} entered ghost form. Death location: {}", 
            player.method_5477().getString(), deathPos);
    }
    
    /**
     * The entry is removed first. The game mode is then set to field_9215, and the ghost effect is
     * removed before items are restored and the player is moved to the block centre in the death
     * world.
     */
    private static void reclaimBody(class_3222 player, GhostData ghostData) {
        ghostPlayers.remove(player.method_5667());
        
        player.method_7336(class_1934.field_9215);
        player.method_6016(class_1294.field_5905);
        
        restoreInventory(player, ghostData.inventory);
        
        class_243 deathPos = new class_243(
            ghostData.deathLocation.method_10263() + 0.5,
            ghostData.deathLocation.method_10264(),
            ghostData.deathLocation.method_10260() + 0.5
        );
        
        // The player's current values from method_36454 and method_36455 are passed through
        // unchanged.
        player.method_14251(ghostData.deathWorld, deathPos.field_1352, deathPos.field_1351, deathPos.field_1350, 
            player.method_36454(), player.method_36455());
        
        player.method_7353(class_2561.method_43470("§a✓ You have reclaimed your body!"), false);
        player.method_7353(class_2561.method_43470("§7Your items have been restored."), false);
        
        GhostFormMod.LOGGER.info("Player {} reclaimed their body at {}", 
            player.method_5477().getString(), ghostData.deathLocation);
    }
    
    /**
     * Slots start as field_8037 and only non-empty stacks are set, so every item keeps its slot
     * index.
     */
    private static class_2371<class_1799> copyInventory(class_3222 player) {
        class_2371<class_1799> inventory = class_2371.method_10213(player.method_31548().method_5439(), class_1799.field_8037);
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                inventory.set(i, stack.method_7972());
            }
        }
        return inventory;
    }
    
    /**
     * method_5448 runs before any slot is written. The loop is bounded by both sizes, so saved
     * slots beyond the current inventory size are skipped.
     */
    private static void restoreInventory(class_3222 player, class_2371<class_1799> inventory) {
        player.method_31548().method_5448();
        for (int i = 0; i < inventory.size() && i < player.method_31548().method_5439(); i++) {
            class_1799 stack = inventory.get(i);
            if (!stack.method_7960()) {
                player.method_31548().method_5447(i, stack.method_7972());
            }
        }
    }
}
