// Stand-in for the game's server world: records each particle spawn instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    public record Spawn(class_2398 type, double x, double y, double z, int count) {
    }

    public final List<Spawn> spawns = new ArrayList<>();

    public void method_14199(class_2398 type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        spawns.add(new Spawn(type, x, y, z, count));
    }
}
