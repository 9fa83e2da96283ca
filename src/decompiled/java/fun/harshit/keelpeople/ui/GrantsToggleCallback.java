/*
 * One-argument callback that forwards a Boolean toggle to one of six grant handlers chosen by
 * kind. Every handler receives the same captured Grants, three i0_2 states, PersonActions and g0_2
 * counter, plus the new value.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.g0_2;
import M.i0_2;

import fun.harshit.keelpeople.data.Grants;

public final class GrantsToggleCallback implements c_2 {
    public final Grants grants;
    public final i0_2 firstState;
    public final PersonActions actions;
    public final i0_2 secondState;
    public final i0_2 thirdState;
    public final g0_2 counterState;
    /**
     * Kind order does not follow the handler names: 0 maps to first, 4 to second, 1 to third, 3 to
     * fourth, 2 to fifth, and any other kind to sixth.
     */
    public final int kind;

    public GrantsToggleCallback(Grants grants, i0_2 firstState, PersonActions actions, i0_2 secondState, i0_2 thirdState, g0_2 counterState, int kind) {
        this.kind = kind;
        this.grants = grants;
        this.firstState = firstState;
        this.actions = actions;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.counterState = counterState;
    }

    @Override // K1.c_2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Unboxing happens before any handler runs. A null argument throws NullPointerException,
        // and a non-Boolean throws ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        i0_2 thirdState = this.thirdState;
        g0_2 counterState = this.counterState;
        switch (kind) {
            case 0:
                return PersonPaneKt$Body$1$1$4$1$1.toggleFirstGrant(this.grants, this.firstState, this.actions, this.secondState, thirdState, counterState, booleanValue);
            case 1:
                return PersonPaneKt$Body$1$1$4$1$1.toggleThirdGrant(this.grants, this.firstState, this.actions, this.secondState, thirdState, counterState, booleanValue);
            case 2:
                return PersonPaneKt$Body$1$1$4$1$1.toggleFifthGrant(this.grants, this.firstState, this.actions, this.secondState, thirdState, counterState, booleanValue);
            case 3:
                return PersonPaneKt$Body$1$1$4$1$1.toggleFourthGrant(this.grants, this.firstState, this.actions, this.secondState, thirdState, counterState, booleanValue);
            case 4:
                return PersonPaneKt$Body$1$1$4$1$1.toggleSecondGrant(this.grants, this.firstState, this.actions, this.secondState, thirdState, counterState, booleanValue);
            // Kinds 5 and above, and negative kinds, reach the sixth handler.
            default:
                return PersonPaneKt$Body$1$1$4$1$1.toggleSixthGrant(this.grants, this.firstState, this.actions, this.secondState, thirdState, counterState, booleanValue);
        }
    }
}
