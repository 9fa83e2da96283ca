/*
 * Stores the fifteen arguments of a list pane render. When invoked with a composer and changed
 * flags, it passes them all to ListPaneUpdate in constructor order, together with the cast
 * composer and the unboxed flags. It has no logic of its own, so each field means whatever
 * ListPaneUpdate gives the parameter at that position.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import java.util.List;

public final class PeopleHomeLayout implements K1.e_2 {
    public final List actions;
    public final int index;
    public final String layoutPaths;
    public final String state;
    public final c_2 values;
    public final String localizeString;
    public final c_2 entryClass;
    public final String field;
    public final c_2 name;
    public final int le;
    public final K1.a_2 ls;
    public final K1.a_2 lastSave;
    public final K1.a_2 localMacros;
    public final int con;
    public final int constraintMode;

    /**
     * Every argument is kept by reference in a final field, so the list passed here is shared with
     * the caller, not copied.
     */
    public PeopleHomeLayout(List actions, int index, String layoutPaths, String state, c_2 values, String localizeString, c_2 entryClass, String field, c_2 name, int le, K1.a_2 ls, K1.a_2 lastSave, K1.a_2 localMacros, int con, int constraintMode) {
        this.actions = actions;
        this.index = index;
        this.layoutPaths = layoutPaths;
        this.state = state;
        this.values = values;
        this.localizeString = localizeString;
        this.entryClass = entryClass;
        this.field = field;
        this.name = name;
        this.le = le;
        this.ls = ls;
        this.lastSave = lastSave;
        this.localMacros = localMacros;
        this.con = con;
        this.constraintMode = constraintMode;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        M.m_2 currentComposer = (M.m_2) composer;
        // Unboxing throws NullPointerException if changed is null, and the cast throws
        // ClassCastException if it is not an Integer.
        int changedFlags = (Integer) changed;
        return PeopleHomeKt.ListPaneUpdate(this.actions, this.index, this.layoutPaths, this.state, this.values, this.localizeString, this.entryClass, this.field, this.name, this.le, this.ls, this.lastSave, this.localMacros, this.con, this.constraintMode, currentComposer, changedFlags);
    }
}
