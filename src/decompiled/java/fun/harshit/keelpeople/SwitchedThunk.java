/*
 * Holds one target object and, on invoke, passes it to a static helper. Kind 0 sends it to
 * MainActivity.deferredValue, and any other kind sends it to SerialDescriptorImpl.a.
 */
package fun.harshit.keelpeople;

import K1.a_2;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

// Shared zero-argument lambda body; kind selects which captured call runs.
public final class SwitchedThunk implements a_2 {
    public final Object target;
    public final int kind;

    public SwitchedThunk(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // K1.a_2
    public final Object invoke() {
        // target is cast according to kind, so a mismatched pairing fails with ClassCastException
        // at invoke rather than at construction.
        switch (this.kind) {
            case 0:
                return MainActivity.deferredValue((MainActivity) this.target);
            default:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) this.target);
        }
    }
}
