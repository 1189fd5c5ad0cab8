package com.valnedor.spellcraft.mobhaus.mutation;

import com.valnedor.spellcraft.mobhaus.api.BaseMutation;

/**
 * Registers under the id "brain" and overrides no hooks, so it has only BaseMutation's behaviour.
 */
public class BrainMutation extends BaseMutation {

    public BrainMutation() {
        super("brain");
    }

}
