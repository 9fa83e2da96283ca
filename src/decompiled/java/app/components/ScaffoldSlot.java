/*
 * Implements a three-argument composable callback in two variants, exposed as the snackbar and
 * fadeIn singletons. The snackbar variant draws a W2 either as ComponentsKt.NotificationCard or
 * through i3.b, styled from AppColors, AppShapes and Dimens, depending on
 * UiSettings.useCustomSnackbar(). The fadeIn variant takes a modifier, remembers an alpha value in
 * the composer, starts a FadeInEffect on it and returns the modifier with a layer block built from
 * that alpha.
 */
package app.components;

import J.W2;
import J.i3;

public final class ScaffoldSlot implements K1.f_2 {

    public final int type;

    public static final ScaffoldSlot snackbar = new ScaffoldSlot(0);

    public static final ScaffoldSlot fadeIn = new ScaffoldSlot(1);

    public ScaffoldSlot(int i) {
        this.type = i;
    }

    @Override // K1.f_2
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        y1.E unit = y1.E.a;
        switch (this.type) {
            case 0: {
                W2 w2 = (W2) receiver;
                int iIntValue = ((Number) changedArg).intValue();
                // When mask 6 of the changed flags carries no state for w2, the composer is asked
                // whether w2 changed, which sets 4 if it did and 2 if not.
                if ((iIntValue & 6) == 0) {
                    iIntValue |= ((M.q_2) ((M.m_2) composerArg)).f(w2) ? 4 : 2;
                }
                int i = iIntValue;
                // Skipping needs w2 unchanged and bit 16 set. For example, changed 16 with an
                // unchanged w2 gives 18, and 18 & 19 = 18, so if composer.x() is true the body is
                // skipped through L().
                if ((i & 19) == 18) {
                    M.q_2 composer = (M.q_2) ((M.m_2) composerArg);
                    if (composer.x()) {
                        composer.L();
                        return unit;
                    }
                }
                if (UiSettings.useCustomSnackbar()) {
                    M.q_2 composer2 = (M.q_2) ((M.m_2) composerArg);
                    // Each branch opens a group with its own key and closes it with p(false),
                    // which keeps the slots of the two layouts apart.
                    composer2.R(-2033503902);
                    ComponentsKt.NotificationCard(w2, composer2, i & 14);
                    composer2.p(false);
                } else {
                    M.q_2 composer3 = (M.q_2) ((M.m_2) composerArg);
                    composer3.R(1385925370);
                    y.d_2 shape = AppShapes.card();
                    long container = AppColors.current().surface;
                    long content = AppColors.current().textPrimary;
                    long action = AppColors.current().accent;
                    i3.b(w2, androidx.compose.foundation.layout.a_2.h(Y.q_2.Companion, Dimens.padding()), false, shape, container, content, action, 0L, 0L, composer3, i & 14, 388);
                    composer3.p(false);
                }
                return unit;
            }
            default: {
                Y.q_2 modifier = (Y.q_2) receiver;
                ((Number) changedArg).intValue();
                M.q_2 composer4 = (M.q_2) ((M.m_2) composerArg);
                composer4.R(-495502286);
                composer4.R(299425734);
                Object alphaState = composer4.G();
                M.b0_2 empty = M.l_2.b;
                // The alpha is created once per slot, so reduceMotion is read only on first
                // composition; changing it later does not reset the start value.
                if (alphaState == empty) {
                    m.A_2 easing = Motion.easing;
                    // Start fully visible when motion is reduced
                    alphaState = m.e_2.a(MotionSettings.reduceMotion() ? 1.0f : 0.0f);
                    composer4.b0(alphaState);
                }
                m.d_2 alpha = (m.d_2) alphaState;
                composer4.p(false);
                composer4.R(299428429);
                boolean alphaChanged = composer4.h(alpha);
                Object effect = composer4.G();
                // The effect and layer blocks are rebuilt only when alpha changes or their slot is
                // still empty.
                if (alphaChanged || effect == empty) {
                    effect = new FadeInEffect(alpha, null);
                    composer4.b0(effect);
                }
                K1.e_2 effectBlock = (K1.e_2) effect;
                composer4.p(false);
                M.d_2.e(effectBlock, composer4, unit);
                composer4.R(299431333);
                boolean alphaChangedAgain = composer4.h(alpha);
                Object layer = composer4.G();
                if (alphaChangedAgain || layer == empty) {
                    layer = new kotlinx.serialization.descriptors.a_2(8, alpha);
                    composer4.b0(layer);
                }
                K1.c_2 layerBlock = (K1.c_2) layer;
                composer4.p(false);
                Y.q_2 result = androidx.compose.ui.graphics.a_2.a(modifier, layerBlock);
                // Closes the outer group opened with key -495502286.
                composer4.p(false);
                return result;
            }
        }
    }
}
