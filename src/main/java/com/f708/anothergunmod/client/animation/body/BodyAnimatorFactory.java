/*
 * Holds one shared body animator per weapon-type name, registered once in the static block.
 * getAnimator maps an enum constant to its entry by name.
 */
package com.f708.anothergunmod.client.animation.body;

import com.f708.anothergunmod.core.WeaponAnimationManager;

import java.util.HashMap;
import java.util.Map;

public class BodyAnimatorFactory {
    private static final Map<String, BodyAnimator> ANIMATORS = new HashMap<>();
    private static final BodyAnimator DEFAULT_ANIMATOR = new DefaultBodyAnimator();

    static {
        // 注册所有武器类型的动画器
        ANIMATORS.put("REVOLVER", new RevolverBodyAnimator());
        ANIMATORS.put("RIFLE", new RifleBodyAnimator());
        ANIMATORS.put("SHOTGUN", new ShotgunBodyAnimator());
        ANIMATORS.put("AUTOGUN", new AutomaticGunsBodyAnimator());
        // AUTOGUN and MACHINEGUN get separate AutomaticGunsBodyAnimator instances.
        ANIMATORS.put("MACHINEGUN", new AutomaticGunsBodyAnimator());
        ANIMATORS.put("FLAMETHROWER", new FlameThrowerBodyAnimator());
    }

    public static BodyAnimator getAnimator(WeaponAnimationManager.WeaponType type) {
        // A null type and an unregistered type both return the single shared DefaultBodyAnimator.
        // The first logs to stderr and the second to stdout, on each call.
        if (type == null) {
            // 添加空值检查
            System.err.println("WeaponType is null! Using default animator");
            return DEFAULT_ANIMATOR;
        }

        BodyAnimator animator = ANIMATORS.get(type.name());
        if (animator == null) {
            System.out.println("No animator found for weapon type: " + type.name() + ". Using default.");
            return DEFAULT_ANIMATOR;
        }
        return animator;
    }
}
