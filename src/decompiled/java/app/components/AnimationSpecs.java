/*
 * Supplies shared motion settings for Compose code: an easing constant, a composition local built
 * from a ConstantProvider and the M.b0_2.g policy, a reader for the current font scale, and four
 * factories for tween and spring specs. Each factory checks MotionSettings.reduceMotion() on every
 * call and returns m.e_2.p() when it is true, so callers need no branch of their own.
 */
package app.components;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import fun.harshit.keelpeople.ConstantProvider;

public abstract class AnimationSpecs {

    public static final m.A_2 standardEasing = new m.A_2(0.25f, 0.1f, 0.25f, 1.0f);

    public static final M.A_2 local;

    static {
        ConstantProvider constantProvider = new ConstantProvider(11);
        M.b0_2 policy = M.b0_2.g;
        local = new M.A_2(constantProvider, policy);
    }

    /**
     * Must run inside composition; it reads the Configuration held by
     * AndroidCompositionLocals_androidKt.a, and the R and p(false) calls open and close one group,
     * so they must stay paired.
     */
    public static final float fontScale(M.m_2 composer) {
        M.q_2 composerImpl = (M.q_2) composer;
        composerImpl.R(1777982177);
        float fontScale = ((Configuration) composerImpl.k(AndroidCompositionLocals_androidKt.a)).fontScale;
        composerImpl.p(false);
        return fontScale;
    }

    // Snaps instead of animating when motion is reduced
    public static final m.D_2 quickTween() {
        m.D_2 spec;
        if (MotionSettings.reduceMotion()) {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.p();
        } else {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.r(120, 0, m.F.c, 2);
        }
        return spec;
    }

    /**
     * Same shape as quickTween, but passes standardEasing and 200 instead of 120 as the first
     * argument.
     */
    public static final m.D_2 fastTween() {
        m.D_2 spec;
        if (MotionSettings.reduceMotion()) {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.p();
        } else {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.r(200, 0, standardEasing, 2);
        }
        return spec;
    }

    /**
     * Differs from lowBouncySpring only in its two floats: 1.0f and 1500.0f here, against 0.85f
     * and 440.0f.
     */
    public static final m.G bouncySpring() {
        m.G spec;
        if (MotionSettings.reduceMotion()) {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.p();
        } else {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.q(1.0f, 1500.0f, null, 4);
        }
        return spec;
    }

    public static final m.G lowBouncySpring() {
        m.G spec;
        if (MotionSettings.reduceMotion()) {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.p();
        } else {
            m.A_2 easing = Motion.easing;
            spec = m.e_2.q(0.85f, 440.0f, null, 4);
        }
        return spec;
    }
}
