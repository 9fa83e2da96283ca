/*
 * Adapts one-argument callbacks into calls to three handlers, and the constructor chosen decides
 * kind: 0 for the ask-agent sheet's value change, 1 for picking a suggestion, 2 for saving
 * override text. The value passed to invoke is cast to Boolean, Suggestion or String to match. The
 * four stored objects go to each handler in the order it expects, not in the constructor's order.
 */
package fun.harshit.keelpeople.ui;

import K1.c_2;

import M.i0_2;

import fun.harshit.keelpeople.data.Detail;
import fun.harshit.keelpeople.data.Suggestion;

import app.components.u1;

public final class PeopleHomeSheetBlock implements c_2 {
    // selects which wrapped call invoke() runs
    public final int kind;
    public final Object callback;
    public final i0_2 call;
    public final Object index;
    public final Object onResult;

    public PeopleHomeSheetBlock(K1.e_2 callback, i0_2 call, Detail index, Dlg.Override onResult) {
        this.kind = 2;
        this.callback = callback;
        this.call = call;
        this.index = index;
        this.onResult = onResult;
    }

    public PeopleHomeSheetBlock(i0_2 call, T1.x_2 index, u1 onResult, i0_2 callback) {
        this.kind = 0;
        this.call = call;
        this.index = index;
        this.onResult = onResult;
        this.callback = callback;
    }

    public PeopleHomeSheetBlock(T1.x_2 index, u1 onResult, K1.a_2 callback, i0_2 call) {
        this.kind = 1;
        this.index = index;
        this.onResult = onResult;
        this.callback = callback;
        this.call = call;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0 -> {
                // Unboxing throws NullPointerException if value is null, so this branch needs an
                // actual Boolean.
                boolean expanded = (Boolean) value;
                return PeopleHomeKt$AskAgentSheet$2.onSheetValueChange(this.call, (T1.x_2) this.index, (u1) this.onResult, (i0_2) this.callback, expanded);
            }
            case 1 -> {
                Suggestion suggestion = (Suggestion) value;
                return PeopleHomeKt$SuggestionsSheet$1.onSuggestionPicked((T1.x_2) this.index, (u1) this.onResult, (K1.a_2) this.callback, this.call, suggestion);
            }
            // Only the first constructor sets kind 2, so this branch always treats callback as the
            // K1.e_2 and index as the Detail.
            default -> {
                String text = (String) value;
                return PersonPaneKt.saveOverrideText((K1.e_2) this.callback, this.call, (Detail) this.index, (Dlg.Override) this.onResult, text);
            }
        }
    }
}
