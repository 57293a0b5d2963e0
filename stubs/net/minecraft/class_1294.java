// Stand-in for the game's status effects; the enum is the effect type.
package net.minecraft;

public enum class_1294 {
    field_5905;

    @Override
    public String toString() {
        return "invisibility";
    }
}
