// Stand-in for Brigadier: a message that can be shown to whoever ran a command
package com.mojang.brigadier;

public interface Message {
    String getString();
}
