/*
 * Zero-argument action binding a callback and a state holder. Kind 0 calls confirmOverrideText,
 * and any other kind calls confirmRenameText, both with the same pair.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.i0_2;

public final class UnitActionThunk implements K1.a_2 {
    public final c_2 callback;
    public final i0_2 state;
    public final int kind;

    public UnitActionThunk(c_2 callback, i0_2 state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PersonPaneKt.confirmOverrideText(this.callback, this.state);
            default:
                return PersonPaneKt.confirmRenameText(this.callback, this.state);
        }
    }
}
