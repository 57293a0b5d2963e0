// Stand-in for the game's server-side player; it records and prints each message it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3222 extends LivingEntity {
    public record InteractionManager(class_1934 method_14257) {
    }

    public static class Inventory {
        private final class_1799[] slots = new class_1799[41];

        {
            method_5448();
        }

        public int method_5439() {
            return slots.length;
        }

        public class_1799 method_5438(int slot) {
            return slots[slot];
        }

        public void method_5447(int slot, class_1799 stack) {
            slots[slot] = stack;
        }

        public void method_5448() {
            Arrays.fill(slots, class_1799.field_8037);
        }
    }

    private final UUID uuid;
    private final String name;
    private final Inventory inventory = new Inventory();
    private class_3218 world;
    public double x, y, z;
    private float yaw, pitch;
    public int field_6012;
    public InteractionManager field_13974 = new InteractionManager(class_1934.field_9215);
    public final Map<class_1294, class_1293> effects = new HashMap<>();
    public final List<String> messages = new ArrayList<>();

    public class_3222(UUID uuid, String name, class_3218 world, double x, double y, double z) {
        this.uuid = uuid;
        this.name = name;
        method_14251(world, x, y, z, 0, 0);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_7336(class_1934 mode) {
        field_13974 = new InteractionManager(mode);
    }

    /**
     * Replaces any effect of the same type outright, where the game's player merges a new instance
     * into an existing one of that type.
     */
    public void method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
    }

    public void method_6016(class_1294 effect) {
        effects.remove(effect);
    }

    public Inventory method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        String line = "[" + name + (overlay ? " action bar] " : "] ") + text.getString();
        messages.add(line);
        System.out.println(line);
    }

    /**
     * Only sets the world, position and rotation fields; the game's teleport also moves the player
     * between worlds and notifies the client.
     */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }
}
