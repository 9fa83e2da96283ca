package fun.harshit.keelpeople.ui;

import K1.c_2;

import fun.harshit.keelpeople.data.MergeInfo;
import fun.harshit.keelpeople.data.Person;
import fun.harshit.keelpeople.data.ProfileRow;

import java.util.Map;

/**
 * The expected input depends on kind: ProfileRow for 0, 2 and 3, Person for 1, Dlg for 4, String
 * for 5, 7 and 8, MergeInfo for 6, and Map.Entry otherwise. A wrong input throws
 * ClassCastException. Kinds 4 to 8 are the handlers of PersonActions.None (open, onOpen, unmerge,
 * call and message): they only check the input and return Unit.
 */
public final class PersonActionRouter implements c_2 {
    // selects which wrapped call invoke() runs
    public final int kind;

    public PersonActionRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt$AskAgentContent$1$2.rowKey((ProfileRow) value);
            }
            case 1 -> {
                return PeopleHomeKt$ListPane$2.personKey((Person) value);
            }
            case 2 -> {
                return PersonPaneKt$AiSection$1$5.aiRowKey((ProfileRow) value);
            }
            case 3 -> {
                return PersonPaneKt$AiSection$1$6.aiRowContentType((ProfileRow) value);
            }
            case 4 -> {
                Dlg unused = (Dlg) value;
                return y1.E.a;
            }
            case 5 -> {
                String unused = (String) value;
                return y1.E.a;
            }
            case 6 -> {
                MergeInfo unused = (MergeInfo) value;
                return y1.E.a;
            }
            case 7 -> {
                String unused = (String) value;
                return y1.E.a;
            }
            case 8 -> {
                String unused = (String) value;
                return y1.E.a;
            }
            default -> {
                return PersonPaneKt.formatCountEntry((Map.Entry) value);
            }
        }
    }
}
