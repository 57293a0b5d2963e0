// Stand-in for the game's living entity: what dies and is handed to AFTER_DEATH.
package net.minecraft;

public class LivingEntity {
}
