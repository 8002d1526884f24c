// Stand-in for Minecraft 1.21.1's RandomSource: a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) { return r.nextInt(bound); }
            @Override
            public long nextLong() { return r.nextLong(); }
            @Override
            public float nextFloat() { return r.nextFloat(); }
            @Override
            public double nextDouble() { return r.nextDouble(); }
            @Override
            public double nextGaussian() { return r.nextGaussian(); }
            @Override
            public boolean nextBoolean() { return r.nextBoolean(); }
        };
    }

    int nextInt(int bound);
    long nextLong();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    boolean nextBoolean();
}
