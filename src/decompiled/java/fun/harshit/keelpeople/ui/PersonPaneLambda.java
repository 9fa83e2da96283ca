/*
 * Two-argument callable that receives a composer and an Integer and passes them, with the captured
 * Person, action, callback and changed value, to PersonPaneKt. Kind 0 calls personCard, and any
 * other kind calls personListItem with the same arguments.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.m_2;

import fun.harshit.keelpeople.data.Person;

public final class PersonPaneLambda implements K1.e_2 {
    public final Person person;
    public final K1.a_2 action;
    public final c_2 callback;
    public final int changed;
    public final int kind;

    public PersonPaneLambda(Person person, K1.a_2 action, c_2 callback, int changed, int kind) {
        this.kind = kind;
        this.person = person;
        this.action = action;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // K1.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                m_2 composer = (m_2) obj;
                // The Integer is unboxed here, so a null second argument throws
                // NullPointerException.
                int intValue = (Integer) obj2;
                return PersonPaneKt.personCard(this.person, this.action, this.callback, this.changed, composer, intValue);
            default:
                m_2 composer2 = (m_2) obj;
                int intValue2 = (Integer) obj2;
                c_2 callback = this.callback;
                int changed = this.changed;
                return PersonPaneKt.personListItem(this.person, this.action, callback, changed, composer2, intValue2);
        }
    }
}
