// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: only what the mod uses.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Unlike the game's FriendlyByteBuf, which wraps a ByteBuf passed to its constructor, this
     * stub is itself a heap buffer starting at 64 bytes.
     */
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE);
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        writeVar(buf, value & 0xFFFFFFFFL);
    }

    public static int readVarInt(ByteBuf buf) {
        return (int) readVar(buf, 5);
    }

    private static void writeVar(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    private static long readVar(ByteBuf buf, int maxBytes) {
        long value = 0;
        for (int i = 0; ; i++) {
            if (i >= maxBytes) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << (i * 7);
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf writeVarLong(long value) {
        writeVar(this, value);
        return this;
    }

    public long readVarLong() {
        return readVar(this, 10);
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        writeVarInt(this, value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        return enumClass.getEnumConstants()[readVarInt(this)];
    }
}
