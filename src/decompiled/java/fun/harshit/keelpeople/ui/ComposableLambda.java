/*
 * Two-argument callable that receives a composer and an Integer and calls one of eight content
 * functions with its two captured objects and its changed value. Kinds 0–5 forward to
 * PersonPaneKt, passing the Integer through unchanged. Kind 6 and every other kind call N0_2
 * instead, derive the flags from changed, ignore the Integer, and return y1.E.a.
 */
package fun.harshit.keelpeople.ui;

import J.Z2;

import K1.c_2;

import M.d_2;
import M.m_2;

import fun.harshit.keelpeople.data.Detail;
import fun.harshit.keelpeople.data.ProfileRow;

import app.components.N0_2;

// Shared composable restart lambda; kind selects which captured content is recomposed.
public final class ComposableLambda implements K1.e_2 {
    public final int kind;
    /**
     * primary and secondary are cast per kind in invoke, so the object placed in each must match
     * the kind it is built with.
     */
    public final Object primary;
    public final Object secondary;
    public final int changed;

    public ComposableLambda(int changed, int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.changed = changed;
    }

    /**
     * action is stored in secondary and content in primary, the reverse of the parameter order, to
     * match invoke, where secondary is read as the K1.a_2.
     */
    public ComposableLambda(K1.a_2 action, y1.f_2 content, int changed, int kind) {
        this.kind = kind;
        this.secondary = action;
        this.primary = content;
        this.changed = changed;
    }

    @Override // K1.e_2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        m_2 composer = (m_2) obj;
        // Unboxing force in kinds 0–5 throws NullPointerException if the second argument is null.
        Integer force = (Integer) obj2;
        switch (kind) {
            case 0: {
                int intValue = force;
                return PersonPaneKt.profileRowItem((ProfileRow) this.primary, (K1.a_2) this.secondary, this.changed, composer, intValue);
            }
            case 1: {
                int intValue = force;
                return PersonPaneKt.labeledValue((String) this.primary, (String) this.secondary, this.changed, composer, intValue);
            }
            case 2: {
                int intValue = force;
                return PersonPaneKt.actionSection((K1.a_2) this.secondary, (K1.f_2) this.primary, this.changed, composer, intValue);
            }
            case 3: {
                int intValue = force;
                return PersonPaneKt.actionContent((K1.a_2) this.secondary, (K1.e_2) this.primary, this.changed, composer, intValue);
            }
            case 4: {
                int intValue = force;
                return PersonPaneKt.labeledAction((String) this.primary, (K1.a_2) this.secondary, this.changed, composer, intValue);
            }
            case 5: {
                int intValue = force;
                return PersonPaneKt.detailSection((Detail) this.primary, (c_2) this.secondary, this.changed, composer, intValue);
            }
            case 6: {
                // Bit 0 is set before d_2.T, so a changed of 6 becomes 7 before the call.
                int updated = d_2.T(this.changed | 1);
                N0_2.C((Z2) this.primary, (Y.q_2) this.secondary, composer, updated);
                return y1.E.a;
            }
            // Every kind other than 0–6 reaches this branch, with the same flag derivation as kind
            // 6.
            default: {
                int updated = d_2.T(this.changed | 1);
                N0_2.H((E1.f_2) this.primary, (K1.e_2) this.secondary, composer, updated);
                return y1.E.a;
            }
        }
    }
}
