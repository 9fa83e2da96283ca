/*
 * One-argument callback that forwards a String, together with the captured Context and u1
 * notifier, to PersonPaneKt. Kind 0 goes to placeCall, and any other kind goes to
 * sendMessageAction.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import android.content.Context;

import app.components.u1;

public final class ContextStringCallback implements c_2 {
    public final Context context;
    public final u1 notifier;
    public final int kind;

    public ContextStringCallback(Context context, u1 notifier, int kind) {
        this.kind = kind;
        this.context = context;
        this.notifier = notifier;
    }

    @Override // K1.c_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to String, so any other type throws ClassCastException
                // before the handler runs.
                return PersonPaneKt.placeCall(this.context, this.notifier, (String) obj);
            default:
                return PersonPaneKt.sendMessageAction(this.context, this.notifier, (String) obj);
        }
    }
}
