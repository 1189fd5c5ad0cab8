// Stand-in for Minecraft 1.21.1: a piece of chat text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;

import net.minecraft.locale.Language;

public interface Component extends Message {
    /** The plain text of this component and everything appended to it. */
    @Override
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, Style.EMPTY);
    }

    /** The language's text for the key (the key where it has none), followed by its arguments when it has any. */
    static MutableComponent translatable(String key, Object... args) {
        String name = Language.getInstance().getOrDefault(key);
        String text = args.length == 0 ? name : name + Arrays.toString(Arrays.stream(args)
                .map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray());
        return new MutableComponent(text, Style.EMPTY);
    }
}
