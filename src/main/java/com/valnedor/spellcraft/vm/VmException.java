package com.valnedor.spellcraft.vm;

/**
 * Unchecked exception that carries only a message string.
 */
public class VmException extends RuntimeException {
    public VmException(String message) {
        super(message);
    }
}
