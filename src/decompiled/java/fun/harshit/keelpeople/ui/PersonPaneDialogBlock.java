/*
 * Defers an action built from an i0_2 and three other objects. The first constructor fixes kind 0,
 * which turns on the ask-agent option from its sheet. The second lets the caller pick 1 to remove
 * a fact, 2 to act on a link dialog, or any other value to save an override. In those person pane
 * branches index must be the matching Dlg subtype, EditFact, Link or Override, so a Dlg of another
 * subtype passed with that kind throws ClassCastException.
 */
package fun.harshit.keelpeople.ui;

import M.i0_2;

import Y1.c_2;

import fun.harshit.keelpeople.data.Detail;

import app.components.u1;

public final class PersonPaneDialogBlock implements K1.a_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final i0_2 actions;
    public final Object call;
    public final Object callback;
    public final Object index;

    public PersonPaneDialogBlock(i0_2 actions, c_2 call, u1 index, i0_2 callback) {
        this.kind = 0;
        this.actions = actions;
        this.call = call;
        this.index = index;
        this.callback = callback;
    }

    /**
     * This constructor stores a Detail in call and a Dlg in index, the types that kinds 1 and
     * higher cast them back to.
     */
    public PersonPaneDialogBlock(K1.e_2 callback, i0_2 actions, Detail call, Dlg index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.actions = actions;
        this.call = call;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt.enableAskAgentFromSheet(this.actions, (c_2) this.call, (u1) this.index, (i0_2) this.callback);
            }
            case 1 -> {
                return PersonPaneKt.removeFactAction((K1.e_2) this.callback, this.actions, (Detail) this.call, (Dlg.EditFact) this.index);
            }
            case 2 -> {
                return PersonPaneKt.linkDialogAction((K1.e_2) this.callback, this.actions, (Detail) this.call, (Dlg.Link) this.index);
            }
            default -> {
                return PersonPaneKt.saveOverrideAction((K1.e_2) this.callback, this.actions, (Detail) this.call, (Dlg.Override) this.index);
            }
        }
    }
}
