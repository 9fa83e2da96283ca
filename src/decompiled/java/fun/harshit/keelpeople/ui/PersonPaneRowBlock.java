/*
 * Turns a click into a call with two stored objects, actions and statuses, whose types depend on
 * kind. 0 and 1 pass a c_2 with a String or a ProfileRow. 2 to 5 pass PersonActions with a
 * MergeInfo, Similar, Person or Fact. Any other kind passes a K1.a_2 and a g0_2 to
 * bumpCounterAndInvoke. The constructor takes kind between its two objects and checks nothing, so
 * a mismatch shows up only at invoke, as a ClassCastException.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.g0_2;

import fun.harshit.keelpeople.data.Fact;
import fun.harshit.keelpeople.data.MergeInfo;
import fun.harshit.keelpeople.data.Person;
import fun.harshit.keelpeople.data.ProfileRow;
import fun.harshit.keelpeople.data.Similar;

public final class PersonPaneRowBlock implements K1.a_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final Object actions;
    public final Object statuses;

    public PersonPaneRowBlock(Object actions, int kind, Object statuses) {
        this.kind = kind;
        this.actions = actions;
        this.statuses = statuses;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt$ListPane$2$1$1$2$1.onItemClick((c_2) this.actions, (String) this.statuses);
            }
            case 1 -> {
                return PersonPaneKt$AiSection$1$3$1.onRowClick((c_2) this.actions, (ProfileRow) this.statuses);
            }
            case 2 -> {
                return PersonPaneKt$Body$1$1$10$1$2$2.onMergeInfoClick((PersonActions) this.actions, (MergeInfo) this.statuses);
            }
            case 3 -> {
                Similar similar = (Similar) this.statuses;
                return PersonPaneKt$Body$1$1$12$1.onSimilarClick((PersonActions) this.actions, similar);
            }
            case 4 -> {
                Person person = (Person) this.statuses;
                return PersonPaneKt$Body$1$1$3$1.onPersonClick((PersonActions) this.actions, person);
            }
            case 5 -> {
                Fact fact = (Fact) this.statuses;
                return PersonPaneKt$Body$1$1$7$1.onFactClick((PersonActions) this.actions, fact);
            }
            // Every kind above 5 or below 0 ends here, where actions must be the K1.a_2 and
            // statuses the g0_2.
            default -> {
                return PersonPaneKt.bumpCounterAndInvoke((K1.a_2) this.actions, (g0_2) this.statuses);
            }
        }
    }
}
