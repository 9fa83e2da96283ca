/*
 * Packs the arguments of one of six calls that each take a composer and changed flags into shared
 * fields, so that invoke(composer, changed) can make the call later. Each constructor decides how
 * the generic fields context, data and field are typed: 5 for the date block, 4 for the set block,
 * 3 for the link dialog, and the last constructor takes kind from the caller for 0 to 2. invoke
 * casts the fields back to the types its branch needs, so a kind that disagrees with the stored
 * types throws ClassCastException.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.d_2;

import fun.harshit.keelpeople.data.Fact;
import fun.harshit.keelpeople.data.Person;
import fun.harshit.keelpeople.data.ProfileRow;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import app.components.N0_2;

public final class PeopleHomeBlock implements K1.e_2 {
    // selects which composable invoke() renders
    public final int kind;
    public final K1.a_2 cn;
    public final Object context;
    public final Object data;
    public final Object field;
    public final int state;

    public PeopleHomeBlock(K1.a_2 cn, c_2 data, LocalDate field, String context, int state) {
        this.kind = 5;
        this.cn = cn;
        this.data = data;
        this.field = field;
        this.context = context;
        this.state = state;
    }

    public PeopleHomeBlock(K1.a_2 cn, Y.q_2 field, Set data, U.a_2 context, int state) {
        this.kind = 4;
        this.cn = cn;
        this.field = field;
        this.data = data;
        this.context = context;
        this.state = state;
    }

    public PeopleHomeBlock(Person field, Person data, K1.a_2 cn, K1.a_2 context, int state) {
        this.kind = 3;
        this.field = field;
        this.data = data;
        this.cn = cn;
        this.context = context;
        this.state = state;
    }

    /**
     * kind 0 calls SuggestionsContentUpdate, 1 the fact dialog and 2 the override dialog. data and
     * context are stored as y1.f_2, but invoke casts data to c_2 or K1.g_2 and context to c_2 or
     * K1.a_2, so the objects passed must also implement those types.
     */
    public PeopleHomeBlock(Object field, K1.a_2 cn, y1.f_2 data, y1.f_2 context, int state, int kind) {
        this.kind = kind;
        this.field = field;
        this.cn = cn;
        this.data = data;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt.SuggestionsContentUpdate((List) this.field, this.cn, (c_2) this.data, (c_2) this.context, this.state, (M.m_2) composer, (Integer) changed);
            }
            case 1 -> {
                return PersonPaneKt.renderFactDialog((Fact) this.field, this.cn, (K1.g_2) this.data, (K1.a_2) this.context, this.state, (M.m_2) composer, (Integer) changed);
            }
            case 2 -> {
                return PersonPaneKt.renderOverrideDialog((ProfileRow) this.field, this.cn, (c_2) this.data, (K1.a_2) this.context, this.state, (M.m_2) composer, (Integer) changed);
            }
            case 3 -> {
                return PersonPaneKt.renderLinkDialog((Person) this.field, (Person) this.data, this.cn, (K1.a_2) this.context, this.state, (M.m_2) composer, (Integer) changed);
            }
            // Unlike kinds 0 to 3, which hand changed on to a PeopleHomeKt or PersonPaneKt helper,
            // kinds 4 and 5 call N0_2 directly. The getClass() call only makes a null changed
            // throw, because its value is not used.
            case 4 -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).getClass();
                // The stored state gets its lowest bit set before d_2.T, so state 4 becomes 5,
                // while 5 stays 5.
                int flags = d_2.T(this.state | 0x1);
                N0_2.i(this.cn, (Y.q_2) this.field, (Set) this.data, (U.a_2) this.context, currentComposer, flags);
                // These branches return the shared y1.E.a value, not anything produced by N0_2.i.
                return y1.E.a;
            }
            // Every kind other than 0 to 4 lands here, and only the first constructor's layout,
            // with data as c_2, field as LocalDate and context as String, matches these casts.
            default -> {
                M.m_2 currentComposer = (M.m_2) composer;
                ((Integer) changed).getClass();
                int flags = d_2.T(this.state | 0x1);
                N0_2.h(this.cn, (c_2) this.data, (LocalDate) this.field, (String) this.context, currentComposer, flags);
                return y1.E.a;
            }
        }
    }
}
