/*
 * Completes an advancement for a server player by awarding each criterion that is still
 * outstanding. It does nothing if the id is unknown.
 */
package com.f708.anothergunmod.utils;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * 进步功能类
 */
public final class AdvUtils {
    /**
     * 给特定玩家授予进步
     * @param sp 玩家
     * @param id 进步ID
     */
    public static void grant(ServerPlayer sp, ResourceLocation id) {
        // 查找进步
        AdvancementHolder adv = sp.server.getAdvancements().get(id);
        // An id with no loaded advancement is silently ignored.
        if (adv == null) return;
        // 获取进度
        AdvancementProgress progress = sp.getAdvancements().getOrStartProgress(adv);
        // A finished advancement is skipped, so repeat calls award nothing further.
        if (!progress.isDone()) {
            // 遍历所有未完成的标准并授予
            for (String criterion : progress.getRemainingCriteria()) {
                sp.getAdvancements().award(adv, criterion);
            }
        }
    }
}
