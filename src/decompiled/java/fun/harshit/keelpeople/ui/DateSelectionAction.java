/*
 * Zero-argument action with two behaviours. Kind 0 forwards three captured objects to
 * PersonPaneKt.submitCatchup. Any other kind reads a nullable Long from first, converts it to a
 * LocalDate, hands the date to the second object as a callback, and then always runs the third
 * object.
 */
package fun.harshit.keelpeople.ui;

import J.W0_2;

import K1.c_2;

import M.i0_2;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

public final class DateSelectionAction implements K1.a_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DateSelectionAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PersonPaneKt.submitCatchup((K1.e_2) this.first, (i0_2) this.second, (i0_2) this.third);
            default:
                // The picker reports the selection as UTC epoch millis.
                Long selectedMillis = ((W0_2) this.first).b();
                // With no selection the date callback is skipped, but the third action still runs
                // afterwards.
                if (selectedMillis != null) {
                    // Converting at UTC keeps the calendar day encoded in the millis. For example,
                    // 0 becomes 1970-01-01 whatever the device's time zone.
                    LocalDate localDate = Instant.ofEpochMilli(selectedMillis.longValue()).atZone(ZoneOffset.UTC).toLocalDate();
                    ((c_2) this.second).invoke(localDate);
                }
                ((K1.a_2) this.third).invoke();
                return y1.E.a;
        }
    }
}
