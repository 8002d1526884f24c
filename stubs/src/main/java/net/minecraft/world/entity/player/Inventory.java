// Stand-in for Minecraft 1.21.1's Inventory: 36 slots, 4 armour slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public int getContainerSize() {
        return 41;
    }

    private List<ItemStack> listFor(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : 0;
    }

    public ItemStack getItem(int slot) {
        return slot < 0 || slot >= 41 ? ItemStack.EMPTY : listFor(slot).get(indexIn(slot));
    }

    public void setItem(int slot, ItemStack stack) {
        // A slot past 40 writes the offhand and a negative slot throws; the game's inventory
        // ignores slots out of range.
        listFor(slot).set(indexIn(slot), stack);
    }

    public boolean contains(ItemStack stack) {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (ItemStack s : list) {
                if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
            }
        }
        return false;
    }

    /** Fills stacks of the same item (selected slot and offhand first), then free slots; false if some is left. */
    public boolean add(ItemStack stack) {
        // Damaged stacks and creative players get no special case; the game puts a damaged stack
        // whole in a free slot and lets a creative player's leftover vanish with success.
        if (stack.isEmpty()) return false;
        List<ItemStack> order = new ArrayList<>();
        order.add(getSelected());
        order.add(offhand.get(0));
        order.addAll(items);
        for (ItemStack s : order) {
            if (stack.isEmpty()) return true;
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    /** Every stack runs inventoryTick; drained stacks become empty slots. */
    public void tick() {
        for (List<ItemStack> list : List.of(items, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) {
                    list.get(i).inventoryTick(player.level(), player, i, selected == i);
                }
                if (list.get(i).isEmpty()) list.set(i, ItemStack.EMPTY);
            }
        }
    }
}
