/*
 * Defers one of three calls that each take a boolean flag, an int and two objects: kind 0 renders
 * a person row, 1 calls N0_2.x with a list, and 2 calls N0_2.o with a string. Each constructor
 * fixes its kind and stores its own argument types in the shared actions and conditions fields,
 * which invoke casts back, so the constructor used decides which branch runs.
 */
package fun.harshit.keelpeople.ui;

import M.d_2;

import fun.harshit.keelpeople.data.Person;

import java.util.List;

import app.components.N0_2;

public final class PersonPaneToggleBlock implements K1.e_2 {
    // selects which composable invoke() renders
    public final int kind;
    public final Object actions;
    public final Object conditions;
    public final int con;
    public final boolean the_bool;

    public PersonPaneToggleBlock(Person actions, boolean the_bool, K1.a_2 conditions, int con) {
        this.kind = 0;
        this.actions = actions;
        this.the_bool = the_bool;
        this.conditions = conditions;
        this.con = con;
    }

    public PersonPaneToggleBlock(boolean the_bool, K1.a_2 conditions, List actions, int con) {
        this.kind = 1;
        this.the_bool = the_bool;
        this.conditions = conditions;
        this.actions = actions;
        this.con = con;
    }

    public PersonPaneToggleBlock(String actions, Y.q_2 conditions, boolean the_bool, int con) {
        this.kind = 2;
        this.actions = actions;
        this.conditions = conditions;
        this.the_bool = the_bool;
        this.con = con;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt.PersonRowUpdate((Person) this.actions, this.the_bool, (K1.a_2) this.conditions, this.con, (M.m_2) composer, (Integer) changed);
            }
            case 1 -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).intValue();
                // con with bit 0 set goes to d_2.T, so 8 becomes 9. intValue() only checks that
                // changed is a non-null Integer.
                int flags = d_2.T(this.con | 0x1);
                N0_2.x(this.the_bool, (K1.a_2) this.conditions, (List) this.actions, currentComposer, flags);
                return y1.E.a;
            }
            // Only the third constructor sets kind 2, the one value that reaches this branch,
            // where actions is the String and conditions the Y.q_2.
            default -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).getClass();
                int flags = d_2.T(this.con | 0x1);
                N0_2.o((String) this.actions, (Y.q_2) this.conditions, this.the_bool, currentComposer, flags);
                return y1.E.a;
            }
        }
    }
}
