/*
 * Routes one changed value to one of sixteen setters that share an i0_2 target, so the same class
 * can back text fields on both the people home and person pane screens. kind picks the setter. 0
 * to 3 set the home query, filter, selection and selected person. 4 to 14 update person pane text,
 * the merge query and the merge target. Any other kind stores a Dlg as the dialog state. Most
 * kinds need a String value, kind 12 needs a Person and the default a Dlg; anything else throws
 * ClassCastException.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.i0_2;

import fun.harshit.keelpeople.data.Person;

public final class PeopleHomeTextRouter implements c_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final i0_2 actions;

    public PeopleHomeTextRouter(i0_2 actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object value) {
        // Only kinds 3 and 13 use text; the other branches cast value inline.
        String text;
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt$PeopleHome$6$1.setQuery(this.actions, (String) value);
            }
            case 1 -> {
                return PeopleHomeKt$PeopleHome$6$1.setFilter(this.actions, (String) value);
            }
            case 2 -> {
                return PeopleHomeKt$PeopleHome$6$1.setSelected(this.actions, (String) value);
            }
            // Kind 3 sends the text to selectPerson, from a different handler group than kinds 0
            // to 2, but with the same actions holder.
            case 3 -> {
                text = (String) value;
                return PeopleHomeKt$PeopleHome$6$2.selectPerson(this.actions, text);
            }
            case 4 -> {
                return PersonPaneKt$Body$1$1$5$1.updateText(this.actions, (String) value);
            }
            case 5 -> {
                return PersonPaneKt$CatchupDialog$2.setCatchupNote(this.actions, (String) value);
            }
            case 6 -> {
                return PersonPaneKt$CommitDialog$2.updateDirection(this.actions, (String) value);
            }
            case 7 -> {
                return PersonPaneKt$CommitDialog$2.updateDue(this.actions, (String) value);
            }
            case 8 -> {
                return PersonPaneKt$FactDialog$2.updateLabel(this.actions, (String) value);
            }
            case 9 -> {
                return PersonPaneKt$FactDialog$2.updateWhat(this.actions, (String) value);
            }
            case 10 -> {
                return PersonPaneKt$FactDialog$2.updateDate(this.actions, (String) value);
            }
            case 11 -> {
                String query = (String) value;
                return PersonPaneKt$MergeSheet$5.updateMergeQuery(this.actions, query);
            }
            case 12 -> {
                Person person = (Person) value;
                return PersonPaneKt$MergeSheet$5.pickMergeTarget(this.actions, person);
            }
            case 13 -> {
                text = (String) value;
                return PersonPaneKt$OverrideDialog$2.onValueChanged(this.actions, text);
            }
            case 14 -> {
                return PersonPaneKt$RenameDialog$2.onNameChanged(this.actions, (String) value);
            }
            default -> {
                return PersonPaneKt.setDialogState(this.actions, (Dlg) value);
            }
        }
    }
}
