// Stand-in for Minecraft 1.21.1: who runs a command (the one player) and where its replies go
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    /** The player runs commands as the owner of a world that allows cheats: permission level 4. */
    public CommandSourceStack(ServerPlayer player) {
        this(player, 4);
    }

    private CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** The same source with another permission level (0 is a player who is no operator). */
    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(player, permissionLevel);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(new LiteralMessage("A player is required to run this command here"));
        }
        return player;
    }

    /** The level the player is in. */
    public ServerLevel getLevel() {
        return (ServerLevel) player.level();
    }

    /** Shown in the player's chat. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (player != null) {
            player.sendSystemMessage(message.get());
        }
    }

    /** Shown in the player's chat. */
    public void sendFailure(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        }
    }
}
