/*
 * Keeps a process-wide map from string ids to Mutation instances. It is filled through register
 * and read back either by id or as the live set of all ids.
 */
package com.valnedor.spellcraft.mobhaus.registry;

import com.valnedor.spellcraft.mobhaus.api.Mutation;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MutationRegistry {
    private static final Map<String, Mutation> MUTATIONS = new HashMap<>();

    public static void register(String id, Mutation mutation) {
        // Registering an id a second time replaces the earlier mutation without any notice.
        MUTATIONS.put(id, mutation);
    }

    public static Mutation get(String id) {
        return MUTATIONS.get(id);
    }

    public static Set<String> getAllIds() {
        return MUTATIONS.keySet();
    }
}
