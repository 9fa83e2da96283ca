/*
 * Maps a fixed kind to one no-argument factory, so a single class can supply several initial
 * states. 0 gives the query state, 1 the filter, 2 the suggestions sheet, 3 the ask-agent sheet, 4
 * the selected state, and any other value the person pane's AI reveal state. Each invoke() calls
 * the factory again and does not cache its result.
 */
package fun.harshit.keelpeople.ui;

public final class PeopleHomeSelector implements K1.a_2 {
    // selects which state factory invoke() calls
    public final int kind;

    public PeopleHomeSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0 -> {
                return PeopleHomeKt.createQueryState();
            }
            case 1 -> {
                return PeopleHomeKt.createFilterState();
            }
            case 2 -> {
                return PeopleHomeKt.createSuggestionsSheetState();
            }
            case 3 -> {
                return PeopleHomeKt.createAskAgentSheetState();
            }
            case 4 -> {
                return PeopleHomeKt.createSelectedState();
            }
            default -> {
                return PersonPaneKt.createAiRevealState();
            }
        }
    }
}
