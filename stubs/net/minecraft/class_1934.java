// Stand-in for the game's game modes.
package net.minecraft;

public enum class_1934 {
    field_9219, field_9215;

    @Override
    public String toString() {
        return this == field_9219 ? "spectator" : "survival";
    }
}
