/*
 * Zero-argument action binding a text and PersonActions. Kind 0 calls secondaryTextAction, and any
 * other kind calls primaryTextAction, both with the same two values.
 */
package fun.harshit.keelpeople.ui;

public final class StringActionThunk implements K1.a_2 {
    public final String text;
    public final PersonActions actions;
    public final int kind;

    public StringActionThunk(String text, PersonActions actions, int kind) {
        this.kind = kind;
        this.text = text;
        this.actions = actions;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PersonPaneKt$Body$1$1$2.secondaryTextAction(this.text, this.actions);
            default:
                return PersonPaneKt$Body$1$1$2.primaryTextAction(this.text, this.actions);
        }
    }
}
