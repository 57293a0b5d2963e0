// Stand-in for the game's particle types; the enum is the particle type.
package net.minecraft;

public enum class_2398 {
    field_11207, field_22246;

    @Override
    public String toString() {
        return this == field_11207 ? "beam" : "soul";
    }
}
