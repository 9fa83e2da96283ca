/*
 * One-argument callback that shares onResult, state and detail between two actions. Kind 0 expects
 * a Person and calls linkPersonAction, and any other kind expects a String and calls
 * renamePersonAction.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.i0_2;

import fun.harshit.keelpeople.data.Detail;
import fun.harshit.keelpeople.data.Person;

public final class PersonPaneCallback implements c_2 {
    public final K1.e_2 onResult;
    public final i0_2 state;
    public final Detail detail;
    /**
     * kind decides the argument's expected type, so passing a String to kind 0 or a Person to any
     * other kind throws ClassCastException.
     */
    public final int kind;

    public PersonPaneCallback(K1.e_2 onResult, i0_2 state, Detail detail, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.state = state;
        this.detail = detail;
    }

    @Override // K1.c_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return PersonPaneKt.linkPersonAction(this.onResult, this.state, this.detail, (Person) obj);
            default:
                return PersonPaneKt.renamePersonAction(this.onResult, this.state, this.detail, (String) obj);
        }
    }
}
