/*
 * Declares block and item tag keys in the anothergunmod namespace for checks such as
 * stack.is(tag). Tag files in data packs must use the path strings, which differ from the field
 * names.
 */
package com.f708.anothergunmod.utils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {
    public static class Blocks {

        /**
         * Resolves to anothergunmod:brekable_with_bullet, and the tag file must use exactly that
         * path.
         */
        public static final TagKey<Block> BREAKABLE_WITH_BULLET = createTag("brekable_with_bullet");

        private static TagKey<Block> createTag(String name) {
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("anothergunmod", name));
        }
    }

    public static class Items {

        private static TagKey<Item> createTag(String name) {
            return ItemTags.create(ResourceLocation.fromNamespaceAndPath("anothergunmod", name));
        }

        /**
         * The key's id is anothergunmod:ignored_weight, not a path matching the field name.
         */
        public static final TagKey<Item> IGNORED_ARMOUR = createTag("ignored_weight");
    }
}
