/*
 * Zero-argument action that hands its captured PersonActions to one of six static handlers chosen
 * by kind. Kinds 1 and 2 go to the secondary and primary handlers, and every other kind goes to a
 * separate run method.
 */
package fun.harshit.keelpeople.ui;

public final class ActionsThunk implements K1.a_2 {
    public final PersonActions actions;
    public final int kind;

    public ActionsThunk(PersonActions actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PersonPaneKt$Body$1$1$10$1.run(this.actions);
            case 1:
                return PersonPaneKt$Body$1$1$2.secondaryAction(this.actions);
            case 2:
                return PersonPaneKt$Body$1$1$2.primaryAction(this.actions);
            case 3:
                return PersonPaneKt$Body$1$1$7$1.run(this.actions);
            case 4:
                return PersonPaneKt$Body$1$1$8$1.run(this.actions);
            // Kinds above 4 and negative kinds all reach this handler.
            default:
                return PersonPaneKt$Body$1$1$9$1.run(this.actions);
        }
    }
}
