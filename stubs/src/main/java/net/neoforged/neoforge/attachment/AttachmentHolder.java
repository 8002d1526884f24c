// Stand-in for NeoForge's AttachmentHolder (the base of Entity): per-object data attachments.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Unlike NeoForge's AttachmentHolder, this stub locks the map on every read and write.
 */
public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        synchronized (attachments) {
            return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault);
        }
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        synchronized (attachments) {
            return (T) attachments.put(type, data);
        }
    }

    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }
}
