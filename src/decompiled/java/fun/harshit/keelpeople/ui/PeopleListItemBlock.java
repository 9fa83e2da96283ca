/*
 * Captures thirteen values for a list item and, when invoked with a list scope, passes them with
 * that scope to listPaneContent. The constructor's parameter order differs from the order
 * listPaneContent takes them: position, for instance, is the seventh constructor argument but the
 * first call argument.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import java.util.List;

public final class PeopleListItemBlock implements c_2 {
    public final int position;
    public final List actions;
    public final String index;
    public final c_2 handler;
    public final c_2 layout;
    public final float options;
    public final String mode;
    public final K1.a_2 onChange;
    public final K1.a_2 onChanged;
    public final int con;
    public final c_2 constraints;
    public final String state;
    public final String location;

    public PeopleListItemBlock(List actions, String index, c_2 handler, float options, String state, c_2 layout, int position, K1.a_2 onChange, String mode, K1.a_2 onChanged, int con, String location, c_2 constraints) {
        this.position = position;
        this.actions = actions;
        this.index = index;
        this.handler = handler;
        this.options = options;
        this.state = state;
        this.layout = layout;
        this.onChange = onChange;
        this.mode = mode;
        this.onChanged = onChanged;
        this.con = con;
        this.location = location;
        this.constraints = constraints;
    }

    @Override
    public final Object invoke(Object value) {
        // value must be a t.r_2 scope, or the cast throws ClassCastException.
        t.r_2 listScope = (t.r_2) value;
        // con and location are copied into locals first; they hold the same final field values, so
        // the call receives the same values either way.
        int con = this.con;
        String location = this.location;
        return PeopleHomeKt$ListPane$2.listPaneContent(this.position, this.index, this.actions, this.state, this.handler, this.options, this.mode, this.layout, this.onChange, this.onChanged, con, location, this.constraints, listScope);
    }
}
