/*
 * Unchecked error for a grid that breaks the flow-graph rules; StaffItem catches it and shows its
 * message to the player.
 */
package com.valnedor.spellcraft.grid;

public class GraphValidationException extends RuntimeException {
    public GraphValidationException(String message) {
        super(message);
    }
}
