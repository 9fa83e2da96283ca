/*
 * Defers marking one commitment as done or dropped until invoke() runs, using the stored actions
 * and commitment. kind 0 marks it done, and any other value, such as 1 or -1, marks it dropped.
 */
package fun.harshit.keelpeople.ui;

import fun.harshit.keelpeople.data.Commitment;

public final class CommitmentActionInvoker implements K1.a_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final PersonActions actions;
    public final Commitment commitment;

    /**
     * Fields are set once here and read on every invoke(), so calling invoke() twice runs the same
     * action twice.
     */
    public CommitmentActionInvoker(PersonActions actions, Commitment commitment, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.commitment = commitment;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0 -> {
                return PersonPaneKt$Body$1$1$8$1$1$1.markDone(this.actions, this.commitment);
            }
            default -> {
                return PersonPaneKt$Body$1$1$8$1$1$1.markDropped(this.actions, this.commitment);
            }
        }
    }
}
