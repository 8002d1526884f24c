// Stand-in for Minecraft 1.21.1's Level: blocks (stone below y 0, air above unless set), entities, time and random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's Level, there are no chunks, block updates, neighbour changes or build height:
 * blocks are a plain map and entities are one list.
 */
public abstract class Level implements LevelReader {
    public final boolean isClientSide;
    public final RandomSource random;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private final DamageSources damageSources = new DamageSources(RegistryAccess.INSTANCE);

    protected Level(boolean clientSide, long seed) {
        this.isClientSide = clientSide;
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { this.gameTime = time; }
    public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
    public DamageSources damageSources() { return damageSources; }

    public abstract List<? extends Player> players();

    public abstract void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch);

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
    }

    // Blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.getY() < 0 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Stores any state at any height and always returns true, ignoring flags; the game refuses
        // positions outside the build height.
        blocks.put(pos, state);
        return true;
    }

    /**
     * dropBlock is ignored, so nothing drops, unlike the game.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (!isClientSide) {
            System.out.println("block: " + state + " at " + pos + " destroyed by " + breaker);
            playSound(null, pos, state.getSoundType().getBreakSound(), SoundSource.BLOCKS, 1.0F, 0.8F);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The first block on the segment that stops it (solid blocks, and fluids if asked), walking block by block. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom();
        Vec3 d = ctx.getTo().subtract(from);
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        double[] start = {from.x, from.y, from.z};
        double[] delta = {d.x, d.y, d.z};
        int[] step = new int[3];
        double[] tMax = new double[3];
        double[] tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = delta[a] > 0 ? 1 : delta[a] < 0 ? -1 : 0;
            tDelta[a] = step[a] == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta[a]);
            tMax[a] = step[a] == 0 ? Double.MAX_VALUE
                    : (step[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) * tDelta[a];
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        Direction face = Direction.UP;
        double t = 0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = getBlockState(pos);
            // Each solid block counts as a full cube whatever the block mode, where the game tests
            // collision or outline shapes; the hit point is where the segment enters the cell.
            if (state.isSolid() || ctx.fluid() == ClipContext.Fluid.ANY && !state.getFluidState().isEmpty()) {
                return new BlockHitResult(from.add(d.scale(t)), face, pos, false);
            }
            int a = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[a];
            cell[a] += step[a];
            tMax[a] += tDelta[a];
            face = faces[a][step[a] > 0 ? 1 : 0];
        }
        // The game's miss faces the direction nearest to from minus to, not the last face crossed
        // as here.
        return BlockHitResult.miss(ctx.getTo(), face, BlockPos.containing(ctx.getTo()));
    }

    /** How far the box may move along the axis (0 x, 1 y, 2 z) before a solid block stops it. */
    public double collideAxis(AABB box, int axis, double delta) {
        if (delta == 0) return 0;
        AABB swept = box.expandTowards(new Vec3(axis == 0 ? delta : 0, axis == 1 ? delta : 0, axis == 2 ? delta : 0));
        for (int x = Mth.floor(swept.minX); x <= Mth.floor(swept.maxX); x++) {
            for (int y = Mth.floor(swept.minY); y <= Mth.floor(swept.maxY); y++) {
                for (int z = Mth.floor(swept.minZ); z <= Mth.floor(swept.maxZ); z++) {
                    if (!getBlockState(new BlockPos(x, y, z)).isSolid()) continue;
                    double[] bMin = {x, y, z}, boxMin = {box.minX, box.minY, box.minZ}, boxMax = {box.maxX, box.maxY, box.maxZ};
                    boolean overlaps = true;
                    for (int o = 0; o < 3; o++) {
                        if (o != axis && (bMin[o] + 1 <= boxMin[o] + 1.0E-7 || bMin[o] >= boxMax[o] - 1.0E-7)) overlaps = false;
                    }
                    if (!overlaps) continue;
                    if (delta > 0 && bMin[axis] >= boxMax[axis] - 1.0E-7) delta = Math.min(delta, bMin[axis] - boxMax[axis]);
                    else if (delta < 0 && bMin[axis] + 1 <= boxMin[axis] + 1.0E-7) delta = Math.max(delta, bMin[axis] + 1 - boxMin[axis]);
                }
            }
        }
        return delta;
    }

    // Entities

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public Player getPlayerByUUID(UUID uuid) {
        return getEntity(uuid) instanceof Player p ? p : null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Ticks every entity present at the start (players last, as the game does), then drops the removed ones. */
    public void tickEntities() {
        List<Entity> snapshot = new ArrayList<>(entities);
        for (Entity e : snapshot) if (!(e instanceof Player) && !e.isRemoved()) e.tick();
        for (Entity e : snapshot) if (e instanceof Player && !e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /** Hurts and pushes the living within twice the radius, as the game's explosion does. */
    public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // fire and interaction are ignored, so no blocks break or burn, and the damage skips the
        // game's exposure check, so walls give no cover.
        if (isClientSide) return;
        System.out.printf("explosion: at %.2f %.2f %.2f power %.2f%n", x, y, z, radius);
        playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4.0F, 0.7F);
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
            double dist = Math.sqrt(e.distanceToSqr(center)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            e.hurt(damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = e.position().subtract(center).normalize().scale(impact);
            e.setDeltaMovement(e.getDeltaMovement().add(push));
        }
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
