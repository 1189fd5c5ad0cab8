/*
 * Holds one grid slot: an optional glyph id, a number parameter and the set of directions its
 * outgoing arrows point to. A null glyph id is what makes a cell empty, and outgoingInOrder lists
 * arrows in Direction declaration order so the graph builder sees a stable order no matter when
 * connections were set.
 */
package com.valnedor.spellcraft.grid;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class Cell {
    private String glyphId;
    private double numberValue = 0.0;
    /**
     * EnumSet holds each direction at most once, so enabling a direction twice leaves one arrow,
     * and disabling an absent one does nothing.
     */
    private final Set<Direction> outgoing = EnumSet.noneOf(Direction.class);
    private Position position;

    public String getGlyphId() {
        return glyphId;
    }

    public void setGlyphId(String id) {
        this.glyphId = id;
    }

    public boolean isEmpty() {
        return glyphId == null;
    }

    public double getNumberValue() {
        return numberValue;
    }

    public void setNumberValue(double value) {
        this.numberValue = value;
    }

    public void setConnection(Direction dir, boolean enabled) {
        if (enabled)
            outgoing.add(dir);
        else
            outgoing.remove(dir);
    }

    public boolean hasConnection(Direction dir) {
        return outgoing.contains(dir);
    }

    /**
     * Iterating Direction.values() fixes the output to declaration order; FlowGraphBuilder relies
     * on this order for the target lists it stores.
     */
    public List<Direction> outgoingInOrder() {
        List<Direction> result = new ArrayList<>();
        for (Direction d : Direction.values()) {
            if (outgoing.contains(d))
                result.add(d);
        }
        return result;
    }

    public int outgoingCount() {
        return outgoing.size();
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position pos) {
        this.position = pos;
    }
}
