/*
 * Declares the mod's sound events as deferred registry entries under the "anothergunmod"
 * namespace, and provides a hook that attaches that register to the mod event bus. Each static
 * field calls the private helper while the class initialises, and the helper queues a lazy
 * supplier. The SoundEvent objects exist only after register has been given the bus and
 * registration has run, so none of the suppliers should be read before then.
 */
package com.f708.anothergunmod.sounds;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * This must stay declared before every sound field, because static fields initialise in
     * textual order and each later field calls registerSoundEvent, which needs this register to
     * already exist.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "anothergunmod");

    // 注册"revolver"音效
    public static final Supplier<SoundEvent> REVOLVER_SHOOT = registerSoundEvent("revolver");
    // 左轮转轮声音
    public static final Supplier<SoundEvent> REVOLVER_SPIN = registerSoundEvent("revolver_spin");
    // 步枪开枪声音
    public static final Supplier<SoundEvent> RIFLE_SHOT = registerSoundEvent("rifle_shot");
    // 步枪开枪后音效
    public static final Supplier<SoundEvent> RIFLE_AFTERSHOT = registerSoundEvent("rifle_aftershot");
    // 步枪插入子弹
    public static final Supplier<SoundEvent> RIFLE_INSERT = registerSoundEvent("rifle_insert");
    // 霰弹枪开枪声音
    public static final Supplier<SoundEvent> SHOTGUN_SHOT = registerSoundEvent("shotgun_shot");
    // 霰弹枪上子弹声音
    public static final Supplier<SoundEvent> SHOTGUN_RELOAD= registerSoundEvent("shotgun_reload");
    // 霰弹枪插入子弹
    public static final Supplier<SoundEvent> SHOTGUN_INSERT = registerSoundEvent("shotgun_insert");
    // 自动枪开枪
    public static final Supplier<SoundEvent> AUTOGUN_SHOT = registerSoundEvent("autogun_shot");
    // 机枪开枪
    public static final Supplier<SoundEvent> MACHINEGUN_SHOT = registerSoundEvent("machinegun_shot");
    // 上子弹或其他
    public static final Supplier<SoundEvent> MAGAZINE_RELOAD = registerSoundEvent("magazine_reload");
    // 上子弹或其他
    public static final Supplier<SoundEvent> MAGAZINE_INSERT = registerSoundEvent("magazine_insert");
    // 火焰喷射器开启提示音
    public static final Supplier<SoundEvent> FLAMETHROWER_START = registerSoundEvent("flamethrower_start");
    // 火焰喷射器关闭提示音
    public static final Supplier<SoundEvent> FLAMETHROWER_END = registerSoundEvent("flamethrower_end");
    // 火焰喷射器取出油罐提示音
    public static final Supplier<SoundEvent> FLAMETHROWER_EJECT = registerSoundEvent("flamethrower_eject");
    // 火焰喷射器燃气喷发声
    public static final Supplier<SoundEvent> FLAMETHROWER_SHOOT = registerSoundEvent("flamethrower_shoot");
    // 上燃气罐
    public static final Supplier<SoundEvent> FLAMETHROWER_RELOAD = registerSoundEvent("flamethrower_reload");

    // 远处打枪声音
    public static final Supplier<SoundEvent> FAR_GUN_SHOT = registerSoundEvent("far_shot");

    // 子弹命中声音
    public static final Supplier<SoundEvent> BULLET_HIT_SOUND = registerSoundEvent("bullet_hit_sound");
    // 子弹嗖嗖
    public static final Supplier<SoundEvent> BULLET_FLY = registerSoundEvent("bullet_fly");


    /**
     * The same string serves as both the registry name and the id path, so "rifle_shot" becomes
     * anothergunmod:rifle_shot. The returned supplier only resolves once registration has run.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("anothergunmod", name);
        // A variable-range event has no fixed hearing distance; its audible range scales with the
        // volume it is played at.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Call once with the mod event bus during setup; until then every supplier above is
     * unresolved.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
