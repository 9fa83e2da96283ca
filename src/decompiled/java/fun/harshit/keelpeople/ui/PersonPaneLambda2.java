/*
 * Two-argument callable that takes a composer and an Integer and calls one of two content
 * functions with four captured objects. Kind 0 casts them to Detail, PersonActions, List and g0_2
 * for bodyContent and passes changed, defaults and the Integer. Any other kind casts them to
 * String, Y.q_2, K1.a_2 and String for N0_2.l, derives its flags from changed, and returns y1.E.a.
 */
package fun.harshit.keelpeople.ui;

import M.d_2;
import M.m_2;

import fun.harshit.keelpeople.data.Detail;

import java.util.List;

import s.g0_2;

import app.components.N0_2;

public final class PersonPaneLambda2 implements K1.e_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;
    /**
     * defaults is passed on unchanged in both branches, whereas changed is altered only for
     * non-zero kinds.
     */
    public final int defaults;
    public final int kind;

    public PersonPaneLambda2(Object first, Object second, Object third, Object fourth, int changed, int defaults, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // K1.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                m_2 composer = (m_2) obj;
                int intValue = (Integer) obj2;
                return PersonPaneKt.bodyContent((Detail) this.first, (PersonActions) this.second, (List) this.third, (g0_2) this.fourth, this.changed, this.defaults, composer, intValue);
            default:
                m_2 composer2 = (m_2) obj;
                // The Integer argument is ignored on this branch. The flags come from changed with
                // bit 0 set, so 4 becomes 5 before d_2.T.
                int updated = d_2.T(this.changed | 1);
                N0_2.l((String) this.first, (Y.q_2) this.second, (K1.a_2) this.third, (String) this.fourth, composer2, updated, this.defaults);
                return y1.E.a;
        }
    }
}
