/*
 * Captures a stay tier together with the g0_2, the actions and three i0_2 holders needed to apply
 * it, and passes all six unchanged to onStayTierSelected when invoke() runs. Nothing is checked
 * here, and each field keeps the caller's reference, so null or shared values reach the callee as
 * given.
 */
package fun.harshit.keelpeople.ui;

import M.g0_2;
import M.i0_2;

public final class DeferredPersonPaneCall implements K1.a_2 {
    public final int tier;
    public final g0_2 index;
    public final PersonActions onDelete;
    public final i0_2 state;
    public final i0_2 onEdit;
    public final i0_2 archiveState;

    public DeferredPersonPaneCall(int tier, g0_2 index, PersonActions onDelete, i0_2 state, i0_2 onEdit, i0_2 archiveState) {
        this.tier = tier;
        this.index = index;
        this.onDelete = onDelete;
        this.state = state;
        this.onEdit = onEdit;
        this.archiveState = archiveState;
    }

    @Override
    public final Object invoke() {
        return PersonPaneKt$Body$1$1$6$1$1.onStayTierSelected(this.tier, this.index, this.onDelete, this.state, this.onEdit, this.archiveState);
    }
}
