/*
 * Defers one of four calls that share an int context and three object slots, field, state and
 * statuses, whose types each branch sets by casting. The first constructor takes kind from the
 * caller for the suggestions sheet (0), the date field (1) or the rename dialog (2). The second
 * fixes kind 3, which calls N0_2.b directly; any other kind also reaches that branch.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.d_2;

import java.util.List;

import app.components.N0_2;

public final class PeopleHomeListBlock implements K1.e_2 {
    // selects which composable invoke() renders
    public final int kind;
    public final int context;
    public final Object field;
    public final y1.f_2 state;
    public final Object statuses;

    /**
     * The parameter order differs from the field order. state is taken as y1.f_2, but each branch
     * casts it to K1.a_2 or c_2, so the object must implement that type too.
     */
    public PeopleHomeListBlock(int context, int kind, Object field, Object statuses, y1.f_2 state) {
        this.kind = kind;
        this.field = field;
        this.state = state;
        this.statuses = statuses;
        this.context = context;
    }

    public PeopleHomeListBlock(K1.a_2 state, String field, Y.q_2 statuses, int context) {
        this.kind = 3;
        this.state = state;
        this.field = field;
        this.statuses = statuses;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt.SuggestionsSheetUpdate((List) this.field, (K1.a_2) this.state, (K1.a_2) this.statuses, this.context, (M.m_2) composer, (Integer) changed);
            }
            case 1 -> {
                return PersonPaneKt.renderDateField((String) this.field, (c_2) this.state, (String) this.statuses, this.context, (M.m_2) composer, (Integer) changed);
            }
            case 2 -> {
                return PersonPaneKt.renderRenameDialog((String) this.field, (K1.a_2) this.state, (c_2) this.statuses, this.context, (M.m_2) composer, (Integer) changed);
            }
            default -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).getClass();
                // context with bit 0 set goes to d_2.T, so 2 becomes 3. changed is only checked
                // for null and type.
                int flags = d_2.T(this.context | 0x1);
                N0_2.b((K1.a_2) this.state, (String) this.field, (Y.q_2) this.statuses, currentComposer, flags);
                return y1.E.a;
            }
        }
    }
}
