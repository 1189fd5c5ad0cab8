/*
 * Pairs the spell's single start position with a map from each non-empty cell to the cells its
 * arrows lead to. next returns an empty list for any position without an entry.
 */
package com.valnedor.spellcraft.grid;

import java.util.List;
import java.util.Map;

public class FlowGraph {
    private final Position start;
    private final Map<Position, List<Position>> edges;

    FlowGraph(Position start, Map<Position, List<Position>> edges) {
        this.start = start;
        this.edges = edges;
    }

    public Position start() {
        return start;
    }

    public List<Position> next(Position from) {
        return edges.getOrDefault(from, List.of());
    }
}
