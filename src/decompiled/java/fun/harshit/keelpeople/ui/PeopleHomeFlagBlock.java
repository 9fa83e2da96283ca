/*
 * Defers one of five calls that each take a single object, an int and the composer arguments,
 * chosen by kind. Kinds 0 to 2 pass name, context, composer and changed to PeopleHomeKt or
 * PersonPaneKt, while 3 and the default call U_2 directly. name is typed in each branch by a cast,
 * so it must match the kind given to the constructor.
 */
package fun.harshit.keelpeople.ui;

import J.W2;

import M.d_2;

import fun.harshit.keelpeople.data.Detail;

public final class PeopleHomeFlagBlock implements K1.e_2 {
    // selects which composable invoke() renders
    public final int kind;
    public final int context;
    public final Object name;

    public PeopleHomeFlagBlock(Object name, int context, int kind) {
        this.kind = kind;
        this.name = name;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt.AskAgentSheetUpdate((K1.a_2) this.name, this.context, (M.m_2) composer, (Integer) changed);
            }
            case 1 -> {
                return PersonPaneKt.renderHeader((Detail) this.name, this.context, (M.m_2) composer, (Integer) changed);
            }
            case 2 -> {
                return PersonPaneKt.renderLabel((String) this.name, this.context, (M.m_2) composer, (Integer) changed);
            }
            case 3 -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).getClass();
                // context gets bit 0 set before d_2.T, so 6 becomes 7. The getClass() call above
                // only rejects a null or non-Integer changed.
                int flags = d_2.T(this.context | 0x1);
                app.components.U_2.g((Y.q_2) this.name, currentComposer, flags);
                return y1.E.a;
            }
            // Any kind outside 0 to 3 reaches this branch and expects name to be a W2. intValue()
            // here, like getClass() in kind 3, only serves to fail on a null changed.
            default -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).intValue();
                int flags = d_2.T(this.context | 0x1);
                app.components.U_2.i((W2) this.name, currentComposer, flags);
                return y1.E.a;
            }
        }
    }
}
