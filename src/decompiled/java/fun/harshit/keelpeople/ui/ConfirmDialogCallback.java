/*
 * Holds a string and an i0_2 so that a later invoke() can pass them to a dialog's kind setter:
 * kind 0 sets the catchup kind, and every other kind goes to the fact dialog's kind handler.
 */
package fun.harshit.keelpeople.ui;

import M.i0_2;

public final class ConfirmDialogCallback implements K1.a_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final String actions;
    public final i0_2 index;

    public ConfirmDialogCallback(String actions, i0_2 index, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Both branches take index first and the string second, the reverse of the constructor's
        // order.
        switch(this.kind) {
            case 0 -> {
                return PersonPaneKt$CatchupDialog$2$1$1.setCatchupKind(this.index, this.actions);
            }
            default -> {
                return PersonPaneKt$FactDialog$2$1$1.onKindSelected(this.index, this.actions);
            }
        }
    }
}
