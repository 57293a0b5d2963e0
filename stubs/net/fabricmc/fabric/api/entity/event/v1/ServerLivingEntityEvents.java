// Stand-in for the modding API's entity events: AFTER_DEATH, with the entity and its damage source (a name).
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.LivingEntity;

public final class ServerLivingEntityEvents {
    public static final Event<BiConsumer<LivingEntity, String>> AFTER_DEATH = new Event<>();
}
