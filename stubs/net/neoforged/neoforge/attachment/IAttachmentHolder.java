// Stand-in for NeoForge 21.1: something that carries attachments (data keyed by AttachmentType).
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    /** The holder's value, created from the type's default on first read. */
    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }
}
