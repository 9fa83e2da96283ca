/*
 * One-argument callback with one captured target. Kind 0 treats target as PersonActions and passes
 * it with a ProfileRow argument to PersonPaneKt$Body$1$1$11.run. Any other kind treats target as
 * K1.e_2 and passes it with a MergeInfo to unlinkPerson.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import fun.harshit.keelpeople.data.MergeInfo;
import fun.harshit.keelpeople.data.ProfileRow;

public final class ProfileRowCallback implements c_2 {
    public final int kind;
    public final Object target;

    public ProfileRowCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // K1.c_2
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Both the target and the argument are cast per kind, so a mismatched pairing throws
        // ClassCastException at invoke.
        switch (kind) {
            case 0:
                return PersonPaneKt$Body$1$1$11.run((PersonActions) target, (ProfileRow) obj);
            default:
                return PersonPaneKt.unlinkPerson((K1.e_2) target, (MergeInfo) obj);
        }
    }
}
