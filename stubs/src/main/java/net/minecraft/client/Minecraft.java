// Stand-in for Minecraft 1.21.1's Minecraft: the client, its world copy and the tick (server tick, sync, client tick).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final long SEED = 20240601L;
    private static Minecraft instance;
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Set<Integer> trackedIds = new HashSet<>();
    private MinecraftServer server;
    public LocalPlayer player;
    public ClientLevel level;

    // --- client render/input (C) ---
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);

    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public ModelManager getModelManager() { return modelManager; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }

    /** Resource reload after mod loading: models, particle sprites, entity renderers. */
    public void reloadResourcePacks() {
        modelManager.reload();
        particleEngine.reload();
        EntityRenderers.createEntityRenderers();
    }
    // --- end client render/input (C) ---

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == gameThread;
    }

    /** Queues the task for the start of the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** Starts the integrated server and joins it as Dev, standing at 0.5 0 0.5 on the stone ground. */
    public void loadWorld() {
        Bootstrap.bootStrap();
        server = new MinecraftServer(SEED);
        level = new ClientLevel(SEED + 1);
        ServerPlayer sp = server.callNow(() -> server.getPlayerList().placeNewPlayer("Dev", true, 0.5, 0, 0.5));
        player = new LocalPlayer(level, "Dev");
        player.setId(sp.getId());
        level.addFreshEntity(player);
        syncFromServer();
    }

    /** Another player joins (server side); this client sees it as a RemotePlayer from the next sync. */
    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerPlayer sp = server.callNow(() -> server.getPlayerList().placeNewPlayer(name, false, x, y, z));
        syncFromServer();
        return sp;
    }

    /** Runs client code as that player's own client would, with it as this client's player meanwhile. */
    public void asClientOf(ServerPlayer sp, Runnable r) {
        LocalPlayer own = player;
        player = new LocalPlayer(level, sp.getScoreboardName());
        player.setId(sp.getId());
        player.setUUID(sp.getUUID());
        player.syncFrom(sp, true);
        try {
            r.run();
        } finally {
            player = own;
        }
    }

    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayer(player.getUUID());
    }

    /** One game tick: the server ticks, its state reaches the client, then the client ticks. */
    public void tick() {
        sendToServer();
        server.tickServer();
        syncFromServer();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        gameRenderer.tick();
        level.tickEntities();
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The player's own movement packets: rotation, sneak, sprint and held slot go to the server. */
    public void sendToServer() {
        ServerPlayer sp = serverPlayer();
        server.runNow(() -> {
            sp.setYRot(player.getYRot());
            sp.setXRot(player.getXRot());
            sp.setYBodyRot(player.yBodyRot);
            sp.setShiftKeyDown(player.isShiftKeyDown());
            sp.setSprinting(player.isSprinting());
            sp.getInventory().selected = player.getInventory().selected;
        });
    }

    /** What the server sends each tick: block changes, game time, entities added/removed/moved, the player's inventory. */
    public void syncFromServer() {
        {
            ServerLevel sl = server.overworld();
            for (BlockPos pos : sl.takeChangedBlocks()) level.setBlock(pos, sl.getBlockState(pos), 3);
            level.setGameTime(sl.getGameTime());
            Set<Integer> live = new HashSet<>();
            for (Entity se : sl.getEntities()) {
                live.add(se.getId());
                Entity ce = level.getEntity(se.getId());
                if (ce == null && trackedIds.add(se.getId())) {
                    ce = se instanceof ServerPlayer sp ? new RemotePlayer(level, sp.getScoreboardName()) : se.getType().create(level);
                    if (ce == null) continue;
                    ce.setId(se.getId());
                    ce.setUUID(se.getUUID());
                    ce.moveTo(se.getX(), se.getY(), se.getZ(), se.getYRot(), se.getXRot());
                    if (ce instanceof Projectile p && se instanceof Projectile sp && sp.getOwner() != null) {
                        p.setOwner(level.getEntity(sp.getOwner().getId()));
                    }
                    level.addFreshEntity(ce);
                }
                if (ce != null) ce.syncFrom(se, ce == player);
            }
            trackedIds.add(player.getId());
            trackedIds.retainAll(live);
            level.getEntities().removeIf(e -> e != player && !live.contains(e.getId()));
        }
    }

    /** What the crosshair points at: a living entity within 3 blocks, else a block within 4.5, else a miss. */
    public HitResult pick() {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        BlockHitResult block = level.clip(new ClipContext(eye, eye.add(look.scale(4.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        double blockDist = block.getType() == HitResult.Type.MISS ? 4.5 : eye.distanceTo(block.getLocation());
        Vec3 end = eye.add(look.scale(Math.min(3.0, blockDist)));
        EntityHitResult best = null;
        for (Entity e : level.getEntities()) {
            if (e == player || !(e instanceof LivingEntity) || !e.isAlive()) continue;
            var at = e.getBoundingBox().clip(eye, end);
            if (at.isPresent() && (best == null || eye.distanceToSqr(at.get()) < eye.distanceToSqr(best.getLocation()))) {
                best = new EntityHitResult(e, at.get());
            }
        }
        return best != null ? best : block;
    }

    /** Right click, as the game's startUseItem: on the entity or block under the crosshair, else in the air, main hand first. */
    public InteractionResult startUseItem() {
        HitResult hit = pick();
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult r = InteractionResult.PASS;
            if (hit instanceof EntityHitResult eh && eh.getEntity() instanceof LivingEntity target) {
                r = interact(target, hand);
            } else if (hit instanceof BlockHitResult bh && hit.getType() == HitResult.Type.BLOCK) {
                r = useItemOn(hand, bh);
                if (r == InteractionResult.FAIL) return r;
            }
            if (!r.consumesAction() && !player.getItemInHand(hand).isEmpty()) r = useItem(hand);
            if (r.consumesAction()) {
                if (r == InteractionResult.SUCCESS) player.swing(hand);
                return r;
            }
        }
        return InteractionResult.PASS;
    }

    /** Uses the item in the hand, on the client, then on the server. */
    public InteractionResult useItem(InteractionHand hand) {
        sendToServer();
        InteractionResult result = useItem(player, hand);
        ServerPlayer sp = serverPlayer();
        server.runNow(() -> useItem(sp, hand));
        return result;
    }

    public static InteractionResult useItem(Player p, InteractionHand hand) {
        ItemStack stack = p.getItemInHand(hand);
        if (stack.isEmpty() || p.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.use(p.level(), p, hand);
        if (r.getObject() != stack) p.setItemInHand(hand, r.getObject());
        return r.getResult();
    }

    /** Uses the item on a block face, on the client, then on the server. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        sendToServer();
        InteractionResult result = useItemOn(player, hand, hit);
        ServerPlayer sp = serverPlayer();
        server.runNow(() -> useItemOn(sp, hand, hit));
        return result;
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        return useItemOn(hand, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    public static InteractionResult useItemOn(Player p, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = p.getItemInHand(hand);
        if (stack.isEmpty() || p.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(p, hand, hit));
    }

    /** Right click on a living entity: the held item's interactLivingEntity, on the client, then on the server. */
    public InteractionResult interact(LivingEntity target, InteractionHand hand) {
        sendToServer();
        InteractionResult result = interact(player, target, hand);
        ServerPlayer sp = serverPlayer();
        server.runNow(() -> {
            if (sp.level().getEntity(target.getId()) instanceof LivingEntity st) interact(sp, st, hand);
        });
        return result;
    }

    private static InteractionResult interact(Player p, LivingEntity target, InteractionHand hand) {
        ItemStack stack = p.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResult.PASS : stack.interactLivingEntity(p, target, hand);
    }

    /** Letting go of the use key. */
    public void releaseUsingItem() {
        sendToServer();
        player.releaseUsingItem();
        ServerPlayer sp = serverPlayer();
        server.runNow(sp::releaseUsingItem);
    }

    /** Left click on an entity (the game's gameMode.attack): client, then server. */
    public void attack(Entity target) {
        sendToServer();
        player.attack(target);
        ServerPlayer sp = serverPlayer();
        server.runNow(() -> {
            Entity st = sp.level().getEntity(target.getId());
            if (st != null) sp.attack(st);
        });
    }

    /** Runs a task on the server thread now, for the console. */
    public void onServer(Runnable task) {
        server.runNow(task);
    }

    public Level serverLevel() {
        return server.overworld();
    }
}
