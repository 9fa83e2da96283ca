/*
 * Zero-argument action whose behaviour depends on which constructor built it. Kind 0 passes a
 * Tier, two states, PersonActions, a third state and a g0_2 counter to selectTier. Kind 1 passes a
 * K1.g_2 and five states to submitFactForm. The extra and extraState slots hold different types
 * per kind and are cast back in invoke.
 */
package fun.harshit.keelpeople.ui;

import M.g0_2;
import M.i0_2;

import fun.harshit.keelpeople.data.Tiers;

public final class TierThunk implements K1.a_2 {
    public final Object target;
    public final i0_2 firstState;
    public final i0_2 secondState;
    public final i0_2 thirdState;
    /**
     * Holds PersonActions for kind 0 and the fourth i0_2 state for kind 1; invoke casts it back by
     * kind.
     */
    public final Object extra;
    public final i0_2 extraState;
    public final int kind;

    /**
     * Fixes kind 1. The fourth state travels through extra and the fifth through extraState, so
     * submitFactForm receives all five in constructor order.
     */
    public TierThunk(K1.g_2 onSubmit, i0_2 firstState, i0_2 secondState, i0_2 thirdState, i0_2 fourthState, i0_2 fifthState) {
        this.kind = 1;
        this.target = onSubmit;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.extra = fourthState;
        this.extraState = fifthState;
    }

    /**
     * Fixes kind 0. PersonActions goes into extra, and the g0_2 counter goes into extraState,
     * which invoke casts back to g0_2.
     */
    public TierThunk(Tiers.Tier tier, i0_2 firstState, i0_2 secondState, PersonActions personActions, i0_2 thirdState, g0_2 counterState) {
        this.kind = 0;
        this.target = tier;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = personActions;
        this.thirdState = thirdState;
        this.extraState = counterState;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PersonPaneKt$Body$1$1$4$1$1$1.selectTier((Tiers.Tier) this.target, this.firstState, this.secondState, (PersonActions) this.extra, this.thirdState, (g0_2) this.extraState);
            default:
                return PersonPaneKt.submitFactForm((K1.g_2) this.target, this.firstState, this.secondState, this.thirdState, (i0_2) this.extra, this.extraState);
        }
    }
}
