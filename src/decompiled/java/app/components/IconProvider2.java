/*
 * Produces one of several values, chosen by the type given at construction. Cases 0 to 15 build
 * named vector icons through IconBuilder.build. Cases 16 and 19 load a font family and fall back
 * to null on any failure. Case 17 builds a name-to-provider map over the 45 ChannelIcons entries,
 * case 18 returns ThemeDefaults.value, and case 20 assembles the default AppTheme. invoke keeps no
 * state of its own, so each call runs its case again.
 */
package app.components;

import android.graphics.Typeface;

import B.G;
import V.c_2;
import f0.B_2;
import f0.k0;
import z1.C_2;
import z1.q_2;
import z1.r_2;

import java.util.LinkedHashMap;
import java.util.List;

public final class IconProvider2 implements K1.a_2 {

    /**
     * Selects the branch that invoke takes; values 0 to 20 have their own case, and anything else
     * falls to the default.
     */
    public final int type;

    public IconProvider2(int i) {
        this.type = i;
    }

    @Override // K1.a_2
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Cases 0 to 15 each build one icon from path data. Pairs such as 0 and 1 share a
                // path and differ in the fill flag, the stroke width (0.0f or 1.5f) and the final
                // int, and a name ending in O marks the outlined one.
                return IconBuilder.build("DsPaw", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", true, false, 0.0f, null, 56);
            case 1:
                return IconBuilder.build("DsPawO", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", false, false, 1.5f, null, 40);
            case 2:
                return IconBuilder.build("DsChart", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", true, false, 0.0f, null, 56);
            case 3:
                return IconBuilder.build("DsChartO", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", false, false, 0.0f, null, 56);
            case 4:
                return IconBuilder.build("DsDish", "M12 3a9 9 0 1 0 0.01 0z M12 5.5a6.5 6.5 0 1 1-0.01 0z M12 8a4 4 0 1 0 0.01 0z", true, true, 0.0f, null, 48);
            case 5:
                return IconBuilder.build("DsDishO", "M12 3a9 9 0 1 0 0.01 0z M12 7a5 5 0 1 0 0.01 0z", false, false, 0.0f, null, 56);
            case 6:
                // A second path string is passed only for the tool, tool-outline and mic icons;
                // every other icon passes null.
                return IconBuilder.build("DsTool", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", true, true, 0.0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 16);
            case 7:
                return IconBuilder.build("DsToolO", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", false, false, 0.0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 24);
            case 8:
                return IconBuilder.build("DsSparkO", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", false, false, 1.5f, null, 40);
            case 9:
                return IconBuilder.build("DsMic", "M12 14a3 3 0 0 0 3-3V6a3 3 0 0 0-6 0v5a3 3 0 0 0 3 3z", true, false, 0.0f, "M7 11a5 5 0 0 0 10 0 M12 16v4 M9 20h6", 24);
            case 10:
                return IconBuilder.build("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", false, false, 0.0f, null, 56);
            case 11:
                return IconBuilder.build("DsExpand", "M14 4h6v6 M10 20H4v-6 M20 4l-6.5 6.5 M4 20l6.5-6.5", false, false, 0.0f, null, 56);
            case 12:
                return IconBuilder.build("DsRemove", "M6 12h12", false, false, 0.0f, null, 56);
            case 13:
                return IconBuilder.build("DsSnooze", "M12 4a8 8 0 1 0 0.01 0z M12 8v4l2.5 1.5", false, false, 0.0f, null, 56);
            case 14:
                return IconBuilder.build("DsSkipNext", "M6 6l8.5 6L6 18z M16 6h2.5v12H16z", true, false, 0.0f, null, 56);
            case 15:
                return IconBuilder.build("DsSkipPrev", "M18 6l-8.5 6L18 18z M5.5 6H8v12H5.5z", true, false, 0.0f, null, 56);
            case 16: {
                // Rounded font family, or null when it cannot be created
                Object fontFamily;
                try {
                    // Style 0 is Typeface.NORMAL; the typeface is wrapped in a B.G with 8, then in
                    // a K0.N_2, to give the font family.
                    Typeface typeface = Typeface.create("sans-serif-rounded", 0);
                    fontFamily = new K0.N_2(new G(8, typeface));
                } catch (Throwable th) {
                    // Any Throwable, errors included, is caught and handed to c_2.y, so the
                    // failure is passed on as a value instead of being rethrown here.
                    fontFamily = c_2.y(th);
                }
                // Any y1.l_2 result is replaced by null before the cast, so only a K0.r_2 or null
                // leaves this case.
                return (K0.r_2) (fontFamily instanceof y1.l_2 ? null : fontFamily);
            }
            case 17: {
                // Icons keyed by their name
                IconProvider[] providers = new IconProvider[45];
                providers[0] = ChannelIcons.icon01;
                providers[1] = ChannelIcons.icon02;
                providers[2] = ChannelIcons.icon03;
                providers[3] = ChannelIcons.icon04;
                providers[4] = ChannelIcons.icon05;
                providers[5] = ChannelIcons.icon06;
                providers[6] = ChannelIcons.icon07;
                providers[7] = ChannelIcons.icon08;
                providers[8] = ChannelIcons.icon09;
                providers[9] = ChannelIcons.icon10;
                providers[10] = ChannelIcons.icon11;
                providers[11] = ChannelIcons.icon12;
                providers[12] = ChannelIcons.icon13;
                providers[13] = ChannelIcons.icon14;
                providers[14] = ChannelIcons.icon15;
                providers[15] = ChannelIcons.icon16;
                providers[16] = ChannelIcons.icon17;
                providers[17] = ChannelIcons.icon18;
                providers[18] = ChannelIcons.icon19;
                providers[19] = ChannelIcons.icon20;
                providers[20] = ChannelIcons.icon21;
                providers[21] = ChannelIcons.icon22;
                providers[22] = ChannelIcons.icon23;
                providers[23] = ChannelIcons.icon24;
                providers[24] = ChannelIcons.icon25;
                providers[25] = ChannelIcons.icon26;
                providers[26] = ChannelIcons.icon27;
                providers[27] = ChannelIcons.icon28;
                providers[28] = ChannelIcons.icon29;
                providers[29] = ChannelIcons.icon30;
                providers[30] = ChannelIcons.icon31;
                providers[31] = ChannelIcons.icon32;
                providers[32] = ChannelIcons.icon33;
                providers[33] = ChannelIcons.icon34;
                providers[34] = ChannelIcons.icon35;
                providers[35] = ChannelIcons.icon36;
                providers[36] = ChannelIcons.icon37;
                providers[37] = ChannelIcons.icon38;
                providers[38] = ChannelIcons.icon39;
                providers[39] = ChannelIcons.icon40;
                providers[40] = ChannelIcons.icon41;
                providers[41] = ChannelIcons.icon42;
                providers[42] = ChannelIcons.icon43;
                providers[43] = ChannelIcons.icon44;
                providers[44] = ChannelIcons.icon45;
                // q_2.c0 turns the 45-element array into an iterable of the providers in array
                // order.
                Iterable<IconProvider> icons = q_2.c0(providers);
                // Capacity is derived through C_2.T from r_2.g0, which receives the iterable and
                // 10, and it never drops below 16.
                int size = C_2.T(r_2.g0(icons, 10));
                int capacity = size < 16 ? 16 : size;
                // A LinkedHashMap keeps insertion order, so iteration follows icon01 to icon45. If
                // two providers share a name, the later one replaces the value, but the key keeps
                // its first position.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (IconProvider iconProvider : icons) {
                    linkedHashMap.put(iconProvider.name, iconProvider);
                }
                return linkedHashMap;
            }
            case 18: {
                M.g1_2 local = ThemeLocals.current;
                return ThemeDefaults.value;
            }
            case 19: {
                Object font;
                try {
                    // Follows the same null-on-failure pattern as case 16, with the font coming
                    // from AppFonts.load(14).
                    font = AppFonts.load(14);
                } catch (Throwable th2) {
                    font = c_2.y(th2);
                }
                return (K0.r_2) (font instanceof y1.l_2 ? null : font);
            }
            case 20: {
                // Each long literal is turned into a color value by k0.d before it goes into the
                // theme.
                long background = k0.d(4278979090L);
                long backgroundElevated = k0.d(4279570719L);
                long surface = k0.d(4279965224L);
                long surfaceVariant = k0.d(4281083202L);
                long textPrimary = k0.d(4293782008L);
                long textSecondary = k0.d(4288320437L);
                long textMuted = k0.d(4287267750L);
                long textHint = k0.d(4285228165L);
                long outline = k0.d(4280951616L);
                long accent = k0.d(4287331574L);
                long accentDark = k0.d(4284173252L);
                long success = k0.d(4283096704L);
                long error = k0.d(4294472049L);
                long warning = k0.d(4294288676L);
                long info = k0.d(4281908728L);
                // Eight accent colors. The first reuses the accent literal and the fourth reuses
                // the info literal, so changing either of those colors means changing both places.
                List accents = q_2.c0(new B_2[]{new B_2(k0.d(4287331574L)), new B_2(k0.d(4281193663L)), new B_2(k0.d(4294668677L)), new B_2(k0.d(4281908728L)), new B_2(k0.d(4288931381L)), new B_2(k0.d(4294677052L)), new B_2(k0.d(4293425657L)), new B_2(k0.d(4294626325L))});
                long positive = k0.d(4280723098L);
                long negative = k0.d(4293874512L);
                long unspecified = B_2.c;
                // The theme is named "default" and takes the colors above positionally, then the
                // spacing, corner and effects objects, ThemeMode.Full, a list of three more
                // colors, 1.0f and ThemeStyle.standard. Argument order must match the AppTheme
                // constructor.
                return new AppTheme("default", true, background, backgroundElevated, surface, surfaceVariant, textPrimary, textSecondary, textMuted, textHint, outline, accent, accentDark, success, error, warning, info, accents, positive, negative, unspecified, new SpacingScale(4.0f, 8.0f, 12.0f, 16.0f, 28, null), new CornerScale(4.0f, 8.0f, 12.0f, 16.0f, 24, 32), new ThemeEffects(null, null, null, null, null, 1.0f, false), ThemeMode.Full, q_2.c0(new B_2[]{new B_2(k0.d(4278518794L)), new B_2(k0.d(4278913299L)), new B_2(k0.d(4279438628L))}), 1.0f, ThemeStyle.standard);
            }
            default:
                // Any type outside 0 to 20 returns y1.E.a rather than failing.
                return y1.E.a;
        }
    }
}
