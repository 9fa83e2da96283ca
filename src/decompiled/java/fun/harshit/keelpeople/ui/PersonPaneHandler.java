/*
 * Binds a Person to a c_2 callback for use when a merge candidate is chosen. kind 0 calls
 * onPersonPicked and any other kind calls selectMergeCandidate, each with the stored callback and
 * person. invoke takes no argument, so the person is fixed at construction.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import fun.harshit.keelpeople.data.Person;

public final class PersonPaneHandler implements K1.a_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final c_2 actions;
    public final Person index;

    public PersonPaneHandler(c_2 actions, Person index, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0 -> {
                return PersonPaneKt$MergeContent$1$1$1.onPersonPicked(this.actions, this.index);
            }
            default -> {
                return PersonPaneKt.selectMergeCandidate(this.actions, this.index);
            }
        }
    }
}
