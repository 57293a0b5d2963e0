/*
 * Drives the example server through text commands to check the ghost form a player takes after
 * dying. Respawning after a death gives spectator mode, endless invisibility and a death-location
 * message, once per death. While the ghost stays in spectator, each tick draws a beam over the
 * body and every sixtieth tick reports the distance. Five blocks from the death spot, the player
 * gets back survival, the death world and spot, and the last death's inventory.
 */
package com.galnolio.ghostform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3218.Spawn;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GhostFormModTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server, while the static
     * loadMod registers the mod's listeners once.
     */
    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void loadMod() throws Exception {
        MinecraftServer.loadMod();
    }

    private void run(String... commands) {
        for (String command : commands) {
            server.run(command);
        }
    }

    @Test
    void respawnAfterDeathBecomesGhostOncePerDeath() {
        // kill first fires a death for a plain living entity, not a player; Al's position 10.7,
        // 70, -3.2 floors to the block 10, 70, -4 that the message shows.
        run("join Al", "kill", "move Al 10.7 70 -3.2", "die Al", "respawn Al");
        class_3222 ghost = server.player("Al");
        assertEquals(class_1934.field_9219, ghost.field_13974.method_14257());
        assertEquals(Integer.MAX_VALUE, ghost.effects.get(class_1294.field_5905).duration());
        assertEquals("[Al] §e⚠ Death Location: §fX=10, Y=70, Z=-4", ghost.messages.get(5));

        run("respawn Al");
        assertEquals(class_1934.field_9215, server.player("Al").field_13974.method_14257());
        assertEquals(List.of(), server.player("Al").messages);
    }

    @Test
    void farGhostSeesBeamEveryTickAndDistanceEverySixtyTicks() {
        run("join Bo", "move Bo 100.2 70 0.9", "die Bo", "respawn Bo");
        class_3222 ghost = server.player("Bo");
        ghost.messages.clear();
        run("tick 1");
        List<Spawn> expected = new ArrayList<>();
        // A body at 100.2, 70, 0.9 gives the block center 100.5, 0.5: 150 beam spawns for y 70 to
        // 219, then one soul spawn.
        for (int y = 70; y < 220; y++) {
            expected.add(new Spawn(class_2398.field_11207, 100.5, y, 0.5, 3));
        }
        expected.add(new Spawn(class_2398.field_22246, 100.5, 70, 0.5, 5));
        assertEquals(expected, server.world.spawns);
        assertEquals(List.of(), ghost.messages);
        // 59 more ticks make 60 in all, the first distance report.
        run("tick 59");
        assertEquals(List.of("[Bo action bar] §7Distance to body: 100 blocks"), ghost.messages);

        run("mode Bo survival", "tick 60");
        assertEquals(List.of(), server.world.spawns);
        assertEquals(1, ghost.messages.size());
    }

    @Test
    void reclaimAtFiveBlocksRestoresTheLastDeath() {
        run("join Cy", "give Cy 3 stick 1", "die Cy", "respawn Cy", "mode Cy survival", "give Cy 0 diamond 3",
            "give Cy 8 bread 5");
        class_3218 nether = new class_3218();
        server.player("Cy").method_14251(nether, 20.2, 70, 20.9, 0, 0);
        // The death spot 20.5, 70, 20.5 is 3 and 4 blocks from 23.5, 74, 20.5, so exactly 5 away;
        // the ghost's dirt and the first death's stick are both gone after the reclaim.
        run("die Cy", "respawn Cy", "give Cy 1 dirt 2", "move Cy 23.5 74 20.5");
        class_3222 ghost = server.player("Cy");
        ghost.messages.clear();
        run("tick 1");
        assertEquals(151, nether.spawns.size());
        assertEquals(class_1934.field_9215, ghost.field_13974.method_14257());
        assertEquals(Map.of(), ghost.effects);
        class_3222.Inventory slots = ghost.method_31548();
        assertEquals("3 diamond, 0 air, 0 air, 5 bread",
            slots.method_5438(0) + ", " + slots.method_5438(1) + ", " + slots.method_5438(3) + ", " + slots.method_5438(8));
        assertEquals(List.of(20.5, 70.0, 20.5), List.of(ghost.x, ghost.y, ghost.z));
        assertEquals(nether, ghost.method_51469());
        assertEquals(List.of("[Cy] §a✓ You have reclaimed your body!", "[Cy] §7Your items have been restored."),
            ghost.messages);

        // Back in spectator with no new death, nothing more is spawned or sent.
        run("mode Cy spectator", "tick 1");
        assertEquals(151, nether.spawns.size());
        assertEquals(2, ghost.messages.size());
    }
}
