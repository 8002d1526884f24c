/*
 * Registers one boolean data attachment, scoping, under anothergunmod; it defaults to false and is
 * saved with Codec.BOOL. register must be given the mod's event bus so the deferred entry is
 * created.
 */
package com.f708.anothergunmod.data;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModDataAttachments {

    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "anothergunmod");

    /**
     * Each holder starts at false until set. The codec lets the value persist with the holder's
     * saved data.
     */
    public static final Supplier<AttachmentType<Boolean>> SCOPING = ATTACHMENT_TYPES.register(
            "scoping", () -> AttachmentType.builder(() -> false).serialize(Codec.BOOL).build()
    );

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
