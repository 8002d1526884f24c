// Stand-in for Minecraft 1.21.1's client entry point: the console that plays the game from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Loads mods and the world, then reads one command per line from standard input, echoes it after
 * "> " and runs it for the player until input ends or "quit" is read. A failing command prints an
 * error and play goes on, and the particles each command made are printed after it. Unlike the
 * game's own client entry point, which reads launch options and opens a window, this one is driven
 * by text commands. Commands in CLIENT_ONLY need the local player, and "as" reruns the rest of a
 * line for another player, adding one by that name if none exists.
 */
public class Main {
    private static final Set<String> CLIENT_ONLY = Set.of("attack", "frame", "tooltip", "tab", "as");
    private static Minecraft mc;

    /**
     * args is ignored here, while the game's own main parses its launch options from it.
     */
    public static void main(String[] args) throws IOException {
        System.setProperty("io.netty.noUnsafe", "true");
        mc = Minecraft.getInstance();
        ModLoader.load();
        mc.loadWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                run(mc.serverPlayer(), line.split("\\s+"));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("error: " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                e.printStackTrace();
            }
            mc.particleEngine.flush();
        }
    }

    private static void run(ServerPlayer sp, String[] a) {
        boolean local = sp.connection.isLocal();
        String name = sp.getScoreboardName();
        if (!local && CLIENT_ONLY.contains(a[0])) {
            throw new IllegalArgumentException(a[0] + " needs " + name + "'s own client, which this game does not run");
        }
        switch (a[0]) {
            case "give" -> {
                ItemStack stack = stack(a, 1);
                String given = describe(stack);
                server(() -> {
                    if (!sp.getInventory().add(stack)) System.out.println("give: " + name + "'s inventory is full");
                });
                System.out.println("give: " + name + " " + given);
            }
            case "select" -> {
                int slot = Integer.parseInt(a[1]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("no hotbar slot " + slot);
                input(sp, p -> p.getInventory().selected = slot);
                System.out.println("select: " + name + " slot " + slot + " " + describe(sp.getMainHandItem()));
            }
            case "offhand" -> equip(sp, EquipmentSlot.OFFHAND, stack(a, 1));
            case "armor" -> {
                EquipmentSlot slot = Arrays.stream(EquipmentSlot.values()).filter(e -> e.isArmor() && e.name().equalsIgnoreCase(a[1]))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no armour slot " + a[1]));
                equip(sp, slot, stack(a, 2));
            }
            case "use" -> {
                InteractionHand hand = a.length < 2 ? null : switch (a[1]) {
                    case "main" -> InteractionHand.MAIN_HAND;
                    case "off" -> InteractionHand.OFF_HAND;
                    default -> throw new IllegalArgumentException("use [main|off]");
                };
                Object result = local ? hand == null ? mc.startUseItem() : mc.useItem(hand)
                        : mc.getSingleplayerServer().callNow(() -> Minecraft.useItem(sp, hand == null ? InteractionHand.MAIN_HAND : hand));
                System.out.println("use: " + name + " " + result + (sp.isUsingItem() ? ", using " + describe(sp.getUseItem()) : ""));
            }
            case "release" -> {
                if (local) mc.releaseUsingItem(); else server(sp::releaseUsingItem);
                System.out.println("release: " + name);
            }
            case "useon" -> {
                BlockPos pos = BlockPos.containing(vec(a, 1));
                Object result = local ? mc.useItemOn(InteractionHand.MAIN_HAND, pos, Direction.UP)
                        : mc.getSingleplayerServer().callNow(() -> Minecraft.useItemOn(sp, InteractionHand.MAIN_HAND,
                                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
                System.out.println("useon: " + name + " " + format(Vec3.atLowerCornerOf(pos)) + " " + result);
            }
            case "attack" -> {
                if (mc.mouseHandler.startAttack() && mc.pick() instanceof EntityHitResult hit) mc.attack(hit.getEntity());
            }
            case "key" -> {
                if (!KeyMapping.click(a[1])) throw new IllegalArgumentException("unknown key " + a[1]);
                System.out.println("key: " + name + " presses " + a[1]);
                if (!local) mc.asClientOf(sp, () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
                mc.tick();
            }
            case "sneak", "sprint" -> {
                boolean on = onOff(a[1]);
                input(sp, p -> {
                    if (a[0].equals("sneak")) p.setShiftKeyDown(on); else p.setSprinting(on);
                });
                System.out.println(a[0] + ": " + name + " " + a[1]);
            }
            case "look" -> {
                float yaw = Float.parseFloat(a[1]);
                float pitch = Float.parseFloat(a[2]);
                input(sp, p -> {
                    p.setYRot(yaw);
                    p.setXRot(pitch);
                    p.setYBodyRot(yaw);
                    p.yHeadRot = yaw;
                });
                System.out.printf("look: %s yaw %.2f pitch %.2f%n", name, yaw, pitch);
            }
            case "tp" -> {
                Vec3 pos = vec(a, 1);
                server(() -> sp.teleportTo(pos.x, pos.y, pos.z));
                System.out.println("tp: " + name + " to " + format(pos));
            }
            case "effect" -> {
                var effect = lookup(BuiltInRegistries.MOB_EFFECT, a[1]);
                int ticks = Integer.parseInt(a[2]);
                server(() -> sp.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), ticks)));
                System.out.println("effect: " + name + " " + BuiltInRegistries.MOB_EFFECT.getKey(effect) + " for " + ticks + " ticks");
            }
            case "creative" -> {
                boolean on = onOff(a[1]);
                server(() -> sp.setCreative(on));
                System.out.println("creative: " + name + " " + a[1]);
            }
            case "spawn" -> {
                var type = lookup(BuiltInRegistries.ENTITY_TYPE, a[1]);
                Vec3 pos = vec(a, 2);
                server(() -> {
                    Entity e = type.create(sp.level());
                    if (e == null) throw new IllegalArgumentException("cannot spawn " + a[1]);
                    e.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
                    sp.level().addFreshEntity(e);
                    System.out.println("spawn: " + e + " at " + format(pos));
                });
            }
            case "as" -> {
                ServerPlayer other = mc.getSingleplayerServer().getPlayerList().getPlayerByName(a[1]);
                if (other == null) other = mc.addPlayer(a[1], 0.5, 0.0, 0.5);
                run(other, Arrays.copyOfRange(a, 2, a.length));
            }
            case "block" -> {
                BlockPos pos = BlockPos.containing(vec(a, 1));
                var block = lookup(BuiltInRegistries.BLOCK, a[4]);
                server(() -> sp.level().setBlock(pos, block.defaultBlockState(), 3));
                System.out.println("block: " + BuiltInRegistries.BLOCK.getKey(block) + " set at " + format(Vec3.atLowerCornerOf(pos)));
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) mc.tick();
            }
            case "frame" -> mc.gameRenderer.render(DeltaTracker.ONE);
            case "tooltip" -> Screen.getTooltipFromItem(mc, mc.player.getMainHandItem())
                    .forEach(line -> System.out.println("tooltip: " + line.getString()));
            case "inv" -> inventory(sp, name);
            case "status" -> status(sp.level());
            case "tab" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    List<ItemStack> items = tab.getDisplayItems();
                    System.out.println("tab: " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \""
                            + tab.getDisplayName().getString() + "\" " + items.size() + " items");
                    items.forEach(s -> System.out.println("tab: " + describe(s)));
                }
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private static void server(Runnable task) {
        mc.onServer(task);
        mc.syncFromServer();
    }

    /** The player's own input: on this client, sent to the server; for another player, straight on the server. */
    private static void input(ServerPlayer sp, java.util.function.Consumer<Player> change) {
        if (sp.connection.isLocal()) {
            change.accept(mc.player);
            mc.sendToServer();
        } else {
            mc.onServer(() -> change.accept(sp));
        }
    }

    private static void equip(ServerPlayer sp, EquipmentSlot slot, ItemStack stack) {
        server(() -> sp.setItemSlot(slot, stack));
        System.out.println("equip: " + sp.getScoreboardName() + " " + slot.name().toLowerCase(Locale.ROOT) + " " + describe(stack));
    }

    /** `<id> [count] [component=value...]` starting at a[from]. */
    private static ItemStack stack(String[] a, int from) {
        var item = lookup(BuiltInRegistries.ITEM, a[from]);
        int i = from + 1;
        int count = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i++]) : 1;
        ItemStack stack = new ItemStack(item, count);
        for (; i < a.length; i++) {
            String[] kv = a[i].split("=", 2);
            if (kv.length < 2) throw new IllegalArgumentException("expected component=value, got " + a[i]);
            set(stack, lookup(BuiltInRegistries.DATA_COMPONENT_TYPE, kv[0]), kv[1]);
        }
        return stack;
    }

    private static <T> void set(ItemStack stack, DataComponentType<T> type, String value) {
        if (type.codec() == null) throw new IllegalArgumentException("component " + type + " cannot be given");
        try {
            stack.set(type, type.codec().decode(JsonParser.parseString(value)));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad value for " + type + ": " + e.getMessage());
        }
    }

    /** An id with its namespace, or a path that one namespace (minecraft first) has. */
    private static <T> T lookup(Registry<T> registry, String id) {
        ResourceLocation found = id.contains(":") ? ResourceLocation.tryParse(id) : ResourceLocation.withDefaultNamespace(id);
        if (found == null || !registry.containsKey(found)) {
            found = registry.keySet().stream().filter(k -> k.getPath().equals(id)).findFirst().orElse(null);
        }
        if (found == null) throw new IllegalArgumentException("unknown " + registry.key().location().getPath() + " " + id);
        return registry.get(found);
    }

    private static Vec3 vec(String[] a, int from) {
        return new Vec3(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    private static boolean onOff(String s) {
        if (!s.equals("on") && !s.equals("off")) throw new IllegalArgumentException("expected on|off, got " + s);
        return s.equals("on");
    }

    private static String format(Vec3 v) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.x, v.y, v.z);
    }

    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "empty";
        String s = stack + (stack.getComponents().isEmpty() ? "" : " " + stack.getComponents());
        return stack.isDamageableItem() ? s + " durability " + (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage() : s;
    }

    private static void inventory(ServerPlayer sp, String name) {
        Inventory inv = sp.getInventory();
        System.out.println("inv: " + name + " selected " + inv.selected);
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            String slot = i < 36 ? "slot " + i : i < 40 ? EquipmentSlot.values()[i - 34].name().toLowerCase(Locale.ROOT) : "offhand";
            if (!stack.isEmpty()) System.out.println("inv: " + slot + " " + describe(stack));
        }
        sp.getCooldowns().getCooldowns().forEach((item, c) ->
                System.out.println("cooldown: " + BuiltInRegistries.ITEM.getKey(item) + " " + c[1] + "/" + c[0]));
    }

    private static void status(Level level) {
        for (Entity e : level.getEntities()) {
            StringBuilder s = new StringBuilder("status: " + e + " at " + format(e.position()));
            if (e instanceof LivingEntity l) {
                s.append(String.format(Locale.ROOT, " health %.2f yaw %.2f pitch %.2f", l.getHealth(), l.getYRot(), l.getXRot()));
                if (l.isShiftKeyDown()) s.append(" sneaking");
                if (l.isSprinting()) s.append(" sprinting");
                if (l.isUsingItem()) s.append(" using ").append(describe(l.getUseItem()));
                if (l.isBlocking()) s.append(" blocking");
                if (l instanceof Player p && p.isCreative()) s.append(" creative");
            }
            if (e.getDeltaMovement().lengthSqr() > 0) s.append(" motion ").append(format(e.getDeltaMovement()));
            System.out.println(s);
        }
    }
}
