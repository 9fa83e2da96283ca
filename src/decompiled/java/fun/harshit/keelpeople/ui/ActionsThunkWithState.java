/*
 * Zero-argument submit action that captures a target and four state holders, then forwards them to
 * one of four submit functions chosen by kind. Kinds 0–2 cast target back to PersonActions and
 * extraState back to g0_2. Any other kind casts target to K1.f_2 and passes all four states as
 * they are. Two constructors fix the kind, and the third takes it explicitly.
 */
package fun.harshit.keelpeople.ui;

import M.g0_2;
import M.i0_2;

public final class ActionsThunkWithState implements K1.a_2 {
    public final i0_2 firstState;
    public final i0_2 secondState;
    public final Object target;
    public final i0_2 thirdState;
    /**
     * For kinds 0–2 this slot holds a g0_2 that invoke casts back. For other kinds it is passed on
     * as a plain i0_2.
     */
    public final i0_2 extraState;
    public final int kind;

    /**
     * Fixes kind 1. It differs from the next constructor only in where PersonActions sits among
     * the parameters, and that position is what selects the overload and the kind.
     */
    public ActionsThunkWithState(i0_2 firstState, i0_2 secondState, PersonActions personActions, i0_2 thirdState, g0_2 counterState) {
        this.kind = 1;
        this.firstState = firstState;
        this.secondState = secondState;
        this.target = personActions;
        this.thirdState = thirdState;
        this.extraState = counterState;
    }

    /**
     * Fixes kind 0; the states land in the same fields as the kind 1 constructor, only the
     * argument order differs.
     */
    public ActionsThunkWithState(i0_2 firstState, PersonActions personActions, i0_2 secondState, i0_2 thirdState, g0_2 counterState) {
        this.kind = 0;
        this.firstState = firstState;
        this.target = personActions;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.extraState = counterState;
    }

    /**
     * The caller must pair kind with a matching target: PersonActions plus a g0_2 extraState for
     * kinds 0–2, a K1.f_2 otherwise. A mismatch throws ClassCastException in invoke.
     */
    public ActionsThunkWithState(Object target, i0_2 firstState, i0_2 secondState, i0_2 thirdState, i0_2 extraState, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.extraState = extraState;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PersonPaneKt$Body$1$1$4$1$1.submit((g0_2) this.extraState, (PersonActions) this.target, this.firstState, this.secondState, this.thirdState);
            case 1:
                return PersonPaneKt$Body$1$1$4$1$1$1.submit((g0_2) this.extraState, (PersonActions) this.target, this.firstState, this.secondState, this.thirdState);
            case 2:
                return PersonPaneKt$Body$1$1$5$1.submit((g0_2) this.extraState, (PersonActions) this.target, this.firstState, this.secondState, this.thirdState);
            // Every kind other than 0–2 reaches this branch, which is why the explicit constructor
            // is needed to build it.
            default:
                return PersonPaneKt.submitCommitForm((K1.f_2) this.target, this.firstState, this.secondState, this.thirdState, this.extraState);
        }
    }
}
