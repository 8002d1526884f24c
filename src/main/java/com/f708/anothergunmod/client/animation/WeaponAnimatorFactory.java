/*
 * Maps weapon-type names to held-item animators, with one table per view. Both tables are filled
 * once in the static block and shared by every caller. getAnimator picks the table by the view
 * flag and looks up the enum constant's name, so each key must match that name exactly.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.core.WeaponAnimationManager;

import java.util.HashMap;
import java.util.Map;

public class WeaponAnimatorFactory {
    private static final Map<String, WeaponAnimator> FIRST_PERSON_ANIMATORS = new HashMap<>();
    private static final Map<String, WeaponAnimator> THIRD_PERSON_ANIMATORS = new HashMap<>();

    static {
        // 首人称动画器初始化
        FIRST_PERSON_ANIMATORS.put("REVOLVER", new RevolverAnimator(true));
        FIRST_PERSON_ANIMATORS.put("RIFLE", new RifleAnimator(true));
        FIRST_PERSON_ANIMATORS.put("SHOTGUN", new ShotgunAnimation(true));
        FIRST_PERSON_ANIMATORS.put("AUTOGUN", new AutomaticGunsAnimator(true));
        // AUTOGUN and MACHINEGUN map to two separate AutomaticGunsAnimator instances built with
        // the same view flag.
        FIRST_PERSON_ANIMATORS.put("MACHINEGUN", new AutomaticGunsAnimator(true));
        FIRST_PERSON_ANIMATORS.put("FLAMETHROWER", new FlameThrowerAnimator(true));

        // 第三人称动画器初始化
        THIRD_PERSON_ANIMATORS.put("REVOLVER", new RevolverAnimator(false));
        THIRD_PERSON_ANIMATORS.put("RIFLE", new RifleAnimator(false));
        THIRD_PERSON_ANIMATORS.put("SHOTGUN", new ShotgunAnimation(false));
        THIRD_PERSON_ANIMATORS.put("AUTOGUN", new AutomaticGunsAnimator(false));
        THIRD_PERSON_ANIMATORS.put("MACHINEGUN", new AutomaticGunsAnimator(false));
        THIRD_PERSON_ANIMATORS.put("FLAMETHROWER", new FlameThrowerAnimator(false));
    }

    public static WeaponAnimator getAnimator(WeaponAnimationManager.WeaponType type, boolean firstPerson) {
        Map<String, WeaponAnimator> animators = firstPerson ? FIRST_PERSON_ANIMATORS : THIRD_PERSON_ANIMATORS;
        // type must be non-null because name() is called on it. getOrDefault's fallback argument
        // is evaluated first, so a new DefaultWeaponAnimator for this view is built on each call.
        // It is returned only when the name has no entry.
        return animators.getOrDefault(type.name(), new DefaultWeaponAnimator(firstPerson));
    }
}
