/*
 * Turns the armour a player wears into multipliers for recoil, yaw spread and shotgun knockback.
 * Defence is summed over the four armour slots, skipping stacks tagged as ignored. That sum is
 * divided by 20 and clamped to 0..1, bent by an exponential curve, and used to interpolate between
 * a no-armour value and a full-armour value.
 */
package com.f708.anothergunmod.utils;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class ArmorUtils {

    private ArmorUtils() {}

    /**
     * Unlike the method below, this is the player's whole armour value, so ignored-tagged pieces
     * still count.
     */
    public static int getTotalArmor(Player player) {
        return player.getArmorValue();
    }

    public static int getTotalArmorExcludingIgnored(Player player) {
        int sum = 0;
        sum += armorFromSlot(player, EquipmentSlot.HEAD);
        sum += armorFromSlot(player, EquipmentSlot.CHEST);
        sum += armorFromSlot(player, EquipmentSlot.LEGS);
        sum += armorFromSlot(player, EquipmentSlot.FEET);
        return sum;
    }

    private static int armorFromSlot(Player player, EquipmentSlot slot) {
        ItemStack stack = player.getItemBySlot(slot);
        // A tagged stack adds nothing, so it has no effect on any multiplier.
        if (stack.isEmpty() || stack.is(ModTags.Items.IGNORED_ARMOUR)) return 0;

        // An item counts only when its own equipment slot matches the slot it is worn in, and only
        // its base defence is used.
        if (stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == slot) {
            return armor.getDefense();
        }
        return 0;
    }

    /** 后坐力倍数：无护甲 -> 1, 满护甲(20) -> 1.5 */
    public static float getRecoilMultiplierFromArmor(Player player) {
        return mapArmorExp(player, 1.0f, 1.5f, 1.5f);
    }

    /** 散布倍数：无护甲 -> 1, 满护甲(20) -> 3.0 */
    public static float getSpreadYawMultiplierFromArmor(Player player) {
        return mapArmorExp(player, 1.0f, 3.0f, 2.2f);
    }

    public static float shotgunKnockbackMultiplier(Player player) {
        // 护甲越高，霰弹枪击退越小：无护甲 -> 1, 满护甲 -> 0.1
        return mapArmorExp(player, 1.0f, 0.1f, 2.5f);
    }

    /**
     * A larger k keeps the output low until t nears 1. For example, with k=1.5 and t=0.5:
     * expm1(0.75)/expm1(1.5) ≈ 1.117/3.482 ≈ 0.32. The k==0 guard avoids dividing 0 by 0.
     */
    private static float curveExp01(float t, float k) {
        if (k == 0.0f) return t;
        return (float)(Math.expm1(k * t) / Math.expm1(k)); // 自动归一化：0->0 且 1->1
    }

    private static float mapArmorExp(int armor, float atZeroArmor, float atMaxArmor, float k) {
        // Armour above 20 clamps to 1, so the result never passes atMaxArmor. For example, 10
        // armour with the recoil curve gives u≈0.32 and a multiplier of about 1.16.
        float t = Mth.clamp(armor / 20.0f, 0.0f, 1.0f);
        float u = curveExp01(t, k);
        return Mth.lerp(u, atZeroArmor, atMaxArmor);
    }

    private static float mapArmorExp(Player player, float atZeroArmor, float atMaxArmor, float k) {
        return mapArmorExp(getTotalArmorExcludingIgnored(player), atZeroArmor, atMaxArmor, k);
    }
}
