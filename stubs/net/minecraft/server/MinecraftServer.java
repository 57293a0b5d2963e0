// Stand-in for the game's server, and the example host: it loads the mod, then runs the commands that standard
// input gives, firing the mod's events as the game would.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.StringJoiner;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.LivingEntity;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    public record PlayerList(List<class_3222> method_14571) {
    }

    /**
     * One world object stands for every place here, so move always puts a player back in it.
     */
    public final class_3218 world = new class_3218();
    private final List<class_3222> players = new ArrayList<>();

    public PlayerList method_3760() {
        return new PlayerList(players);
    }

    /** Creates the class that fabric.mod.json's main entrypoint names and calls its onInitialize(). */
    public static void loadMod() throws Exception {
        String json = new String(MinecraftServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        String main = json.split("\"main\"")[1].split("\"")[1];
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
    }

    /** A player at the spawn point with an empty inventory. */
    private void join(String name) {
        players.add(new class_3222(UUID.randomUUID(), name, world, 0.5, 64, 0.5));
    }

    private void die(LivingEntity entity) {
        ServerLivingEntityEvents.AFTER_DEATH.invoke(l -> l.accept(entity, "generic"));
    }

    /** As the game does: a new player object with the same UUID and name takes the old one's place. */
    private void respawn(class_3222 oldPlayer) {
        // The new player starts fresh in survival at a fixed point, whereas the game carries the
        // old player's game mode over and places it by its spawn point.
        class_3222 newPlayer = new class_3222(oldPlayer.method_5667(), oldPlayer.method_5477().getString(), world,
            0.5, 64, 0.5);
        players.set(players.indexOf(oldPlayer), newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoke(l -> l.afterRespawn(oldPlayer, newPlayer, false));
    }

    /**
     * A tick here only advances each player's age counter before firing END_SERVER_TICK; the game
     * also ticks worlds and entities and fires other tick events.
     */
    private void tick() {
        players.forEach(player -> player.field_6012++);
        ServerTickEvents.END_SERVER_TICK.invoke(l -> l.accept(this));
    }

    public class_3222 player(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    /** Runs one command of the example server's (see README). */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "give" -> player(words[1]).method_31548().method_5447(Integer.parseInt(words[2]),
                new class_1799(words[3], Integer.parseInt(words[4])));
            case "move" -> {
                class_3222 p = player(words[1]);
                p.method_14251(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), p.method_36454(), p.method_36455());
            }
            case "mode" -> player(words[1]).method_7336(switch (words[2]) {
                case "spectator" -> class_1934.field_9219;
                case "survival" -> class_1934.field_9215;
                default -> throw new IllegalArgumentException("no game mode " + words[2]);
            });
            case "die" -> die(player(words[1]));
            case "kill" -> die(new LivingEntity());
            case "respawn" -> respawn(player(words[1]));
            case "tick" -> {
                world.spawns.clear();
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick();
                }
                // particle count, lowest and highest y for each type and place
                Map<String, double[]> seen = new LinkedHashMap<>();
                for (class_3218.Spawn s : world.spawns) {
                    double[] v = seen.computeIfAbsent(s.type() + " at x=" + s.x() + " z=" + s.z(),
                        k -> new double[] {0, s.y(), s.y()});
                    v[0] += s.count();
                    v[1] = Math.min(v[1], s.y());
                    v[2] = Math.max(v[2], s.y());
                }
                StringJoiner out = new StringJoiner("; ", "particles: ", "");
                seen.forEach((k, v) -> out.add((int) v[0] + " " + k + " y=" + v[1] + ".." + v[2]));
                System.out.println(out);
            }
            case "show" -> {
                class_3222 p = player(words[1]);
                class_3222.Inventory inventory = p.method_31548();
                StringJoiner slots = new StringJoiner(", ", "slots {", "}");
                for (int i = 0; i < inventory.method_5439(); i++) {
                    if (!inventory.method_5438(i).method_7960()) {
                        slots.add(i + "=" + inventory.method_5438(i));
                    }
                }
                System.out.println(words[1] + ": " + p.field_13974.method_14257() + " at " + p.method_24515()
                    + ", effects " + p.effects.keySet() + ", " + slots);
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    public static void main(String[] args) throws Exception {
        // the mod's log lines go to standard output, even under mvn -q
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.log.ghostform", "info");
        loadMod();
        MinecraftServer server = new MinecraftServer();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }
}
