// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();
}
