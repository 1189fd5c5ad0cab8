/*
 * Type tags that each Value reports through type(); ValueCodecs switches on them.
 */
package com.valnedor.spellcraft.vm.value;

public enum ValueType {
    NUMBER,
    BOOLEAN,
    VECTOR,
    STRING,
    LIST,
    ENTITY,
    CELL_REFERENCE,
    NULL,
    ITEMSTACK,
    MATRIX
}
