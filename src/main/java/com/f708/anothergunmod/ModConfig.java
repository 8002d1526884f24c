/*
 * Declares the mod's NeoForge config spec: per-weapon multipliers for damage, reload time, recoil
 * and fire rate, plus shotgun pellet count, shot noise, magazine refill time and distant-sound
 * range. The static block defines every value on the shared BUILDER, grouping them into sections
 * with matched push/pop pairs (damage, reload, recoil, firerate, mics, sounds). SPEC is built only
 * once every value exists. Other code reads settings through the public ConfigValue handles, which
 * only hold file values once SPEC has been registered and loaded.
 */
package com.f708.anothergunmod;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    /**
     * Every define below must run on this builder before build() at the end of the static block.
     * Anything added after that call is not part of SPEC.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Being final, SPEC must be assigned exactly once in the static initializer, which is why
     * build() is its last statement.
     */
    public static final ModConfigSpec SPEC;

    // Damage multipliers
    public static final ModConfigSpec.ConfigValue<Double> REVOLVER_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> RIFLE_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> SHOTGUN_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> AUTOGUN_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> MACHINEGUN_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> FLAMETHROWER_DAMAGE_MULTIPLIER;

    //Reload times
    public static final ModConfigSpec.ConfigValue<Double> REVOLVER_RELOAD_TIME_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> RIFLE_RELOAD_TIME_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> SHOTGUN_RELOAD_TIME_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> AUTOGUN_RELOAD_TIME_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> MACHINEGUN_RELOAD_TIME_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> FLAMETHROWER_RELOAD_TIME_MULTIPLIER;

    //Recoil
    public static final ModConfigSpec.ConfigValue<Double> REVOLVER_RECOIL_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> RIFLE_RECOIL_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> SHOTGUN_RECOIL_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> AUTOGUN_RECOIL_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> MACHINEGUN_RECOIL_MULTIPLIER;

    //Fire rates

    public static final ModConfigSpec.ConfigValue<Double> REVOLVER_FIRE_RATE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> RIFLE_FIRE_RATE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> SHOTGUN_FIRE_RATE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> AUTOGUN_FIRE_RATE_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<Double> MACHINEGUN_FIRE_RATE_MULTIPLIER;

    // Mics
    public static final ModConfigSpec.ConfigValue<Integer> SHOTGUN_PELLET_COUNT;
    /**
     * A plain boolean with no range, so any true/false value in the file is accepted.
     */
    public static final ModConfigSpec.ConfigValue<Boolean> GUNS_ATTRACT_MOBS;
    /**
     * Measured in ticks rather than as a multiplier, unlike the weapon settings above.
     */
    public static final ModConfigSpec.ConfigValue<Integer> MAGAZINE_RELOAD_TIME;

    // Sound
    public static final ModConfigSpec.ConfigValue<Integer> DISTANT_SOUND_RANGE;

    static {
        // push opens a named section, so the keys below are stored under "damage" in the file. The
        // pop after the last damage entry must stay paired with it, or every later section would
        // nest inside this one.
        BUILDER.comment("Damage Settings").push("damage");

        // defineInRange takes the file key, the default, then the minimum and maximum. A file
        // value outside 0.1 to 10.0 fails validation and is corrected by the spec on load. The 0.1
        // floor keeps the multiplier above zero.
        REVOLVER_DAMAGE_MULTIPLIER = BUILDER
                .comment("Multiplier for REVOLVER damage (1.0 = normal, 2.0 = double damage)")
                .defineInRange("revolverDamageMultiplier", 1.0, 0.1, 10.0);

        RIFLE_DAMAGE_MULTIPLIER = BUILDER
                .comment("Multiplier for RIFLE damage (1.0 = normal, 2.0 = double damage)")
                .defineInRange("rifleDamageMultiplier", 1.0, 0.1, 10.0);

        SHOTGUN_DAMAGE_MULTIPLIER = BUILDER
                .comment("Multiplier for SHOTGUN damage (1.0 = normal, 2.0 = double damage)")
                .defineInRange("shotgunDamageMultiplier", 1.0, 0.1, 10.0);

        AUTOGUN_DAMAGE_MULTIPLIER = BUILDER
                .comment("Multiplier for AUTO-GUN damage (1.0 = normal, 2.0 = double damage)")
                .defineInRange("autoGunDamageMultiplier", 1.0, 0.1, 10.0);

        MACHINEGUN_DAMAGE_MULTIPLIER = BUILDER
                .comment("Multiplier for MACHINE-GUN damage (1.0 = normal, 2.0 = double damage)")
                .defineInRange("machineGunDamageMultiplier", 1.0, 0.1, 10.0);
        FLAMETHROWER_DAMAGE_MULTIPLIER = BUILDER
                .comment("Multiplier for FLAMETHROWER damage (1.0 = normal, 2.0 = double damage)")
                .defineInRange("flamethrowerDamageMultiplier", 1.0, 0.1, 10.0);

        BUILDER.pop();

        BUILDER.comment("Reload Settings").push("reload");

        // The file stores the string key, not the Java field name. Changing a key makes existing
        // config files fall back to the default for that entry.
        REVOLVER_RELOAD_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for REVOLVER reload time (1.0 = normal, 2.0 = twice more time)")
                .defineInRange("revolverReloadMultipler", 1.0, 0.1, 10.0);
        RIFLE_RELOAD_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for RIFLE reload time (1.0 = normal, 2.0 = twice more time)")
                .defineInRange("rifleReloadMultipler", 1.0, 0.1, 10.0);
        SHOTGUN_RELOAD_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for SHOTGUN reload time (1.0 = normal, 2.0 = twice more time)")
                .defineInRange("shotgunReloadMultipler", 1.0, 0.1, 10.0);
        AUTOGUN_RELOAD_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for AUTOGUN reload time (1.0 = normal, 2.0 = twice more time)")
                .defineInRange("autoGunReloadMultipler", 1.0, 0.1, 10.0);
        MACHINEGUN_RELOAD_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for MACHINEGUN reload time (1.0 = normal, 2.0 = twice more time)")
                .defineInRange("machineGunReloadMultipler", 1.0, 0.1, 10.0);
        FLAMETHROWER_RELOAD_TIME_MULTIPLIER = BUILDER
                .comment("Multiplier for FLAMETHROWER reload time (1.0 = normal, 2.0 = twice more time)")
                .defineInRange("flamethrowerReloadMultipler", 1.0, 0.1, 10.0);

        BUILDER.pop();

        // Only five weapon types get a recoil entry here; there is no flamethrower recoil value.
        BUILDER.comment("Recoil Settings").push("recoil");

        REVOLVER_RECOIL_MULTIPLIER = BUILDER
                .comment("Multiplier for REVOLVER recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("revolverRecoilMultipler", 1.0, 0.1, 10.0);
        RIFLE_RECOIL_MULTIPLIER = BUILDER
                .comment("Multiplier for RIFLE recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("rifleRecoilMultipler", 1.0, 0.1, 10.0);
        SHOTGUN_RECOIL_MULTIPLIER = BUILDER
                .comment("Multiplier for SHOTGUN recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("shotgunRecoilMultipler", 1.0, 0.1, 10.0);
        AUTOGUN_RECOIL_MULTIPLIER = BUILDER
                .comment("Multiplier for AUTOGUN recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("autoGunRecoilMultipler", 1.0, 0.1, 10.0);
        MACHINEGUN_RECOIL_MULTIPLIER = BUILDER
                .comment("Multiplier for MACHINEGUN recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("machineGunRecoilMultipler", 1.0, 0.1, 10.0);

        BUILDER.pop();

        // Like recoil, this section defines values for five weapon types and none for the
        // flamethrower.
        BUILDER.comment("Fire Rate Settings").push("firerate");

        REVOLVER_FIRE_RATE_MULTIPLIER = BUILDER
                .comment("Multiplier for REVOLVER recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("revolverFireRateMultipler", 1.0, 0.1, 10.0);
        RIFLE_FIRE_RATE_MULTIPLIER = BUILDER
                .comment("Multiplier for RIFLE recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("rifleFireRateMultipler", 1.0, 0.1, 10.0);
        SHOTGUN_FIRE_RATE_MULTIPLIER = BUILDER
                .comment("Multiplier for SHOTGUN recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("shotgunFireRateMultipler", 1.0, 0.1, 10.0);
        AUTOGUN_FIRE_RATE_MULTIPLIER = BUILDER
                .comment("Multiplier for AUTOGUN recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("autoGunFireRateMultipler", 1.0, 0.1, 10.0);
        MACHINEGUN_FIRE_RATE_MULTIPLIER = BUILDER
                .comment("Multiplier for MACHINEGUN recoil amount (1.0 = normal, 2.0 = twice more recoil)")
                .defineInRange("machineGunFireRateMultipler", 1.0, 0.1, 10.0);

        BUILDER.pop();

        // Mics config
        BUILDER.comment("Mics").push("mics");
        // The integer range 1 to 20 keeps the configured pellet count from ever reaching zero; the
        // default is 5.
        SHOTGUN_PELLET_COUNT = BUILDER
                .comment("Number of pellets per shotgun shot")
                .defineInRange("shotgunPelletCount", 5, 1, 20);
        GUNS_ATTRACT_MOBS = BUILDER
                .comment("Should shoot sounds attrack monsters?")
                .define("shotsAttrackMonsters", true);
        // At 20 ticks per second, the default of 10 is half a second per bullet and the cap of 100
        // is five seconds. The minimum of 0 allows instant insertion.
        MAGAZINE_RELOAD_TIME = BUILDER
                .comment("How much in ticks takes time to insert a bullet in magazine")
                .defineInRange("magazineReloadTime", 10, 0, 100);
        BUILDER.pop();

        // Sound config
        BUILDER.comment("Sound Settings").push("sounds");
        // The default of 64 blocks sits inside the allowed 16 to 256 span.
        DISTANT_SOUND_RANGE = BUILDER
                .comment("Range in blocks for distant gunshot sounds")
                .defineInRange("distantSoundRange", 64, 16, 256);
        BUILDER.pop();

        // Freezes the section tree and every value defined above into the spec that must be
        // registered with the mod container.
        SPEC = BUILDER.build();
    }
}
