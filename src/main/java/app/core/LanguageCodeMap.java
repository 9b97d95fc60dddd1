/*
 * Builds a table from Language ordinals to the numbers 1 to 13, read like a switch lookup; any
 * language not listed maps to 0.
 */
package app.core;

import com.luck.picture.libTool.language.Language;

public abstract class LanguageCodeMap {
    public static final int[] $SwitchMap$com$luck$picture$libTool$language$Language;

    static {
        // Sized to every Language constant, so any ordinal indexes it; unlisted entries keep the
        // default 0.
        int[] map = new int[Language.values().length];
        map[Language.ENGLISH.ordinal()] = 1;
        map[Language.TRADITIONAL_CHINESE.ordinal()] = 2;
        map[Language.KOREA.ordinal()] = 3;
        map[Language.GERMANY.ordinal()] = 4;
        map[Language.FRANCE.ordinal()] = 5;
        map[Language.JAPAN.ordinal()] = 6;
        map[Language.VIETNAM.ordinal()] = 7;
        map[Language.SPANISH.ordinal()] = 8;
        map[Language.PORTUGAL.ordinal()] = 9;
        map[Language.AR.ordinal()] = 10;
        map[Language.RU.ordinal()] = 11;
        map[Language.CS.ordinal()] = 12;
        map[Language.KK.ordinal()] = 13;
        $SwitchMap$com$luck$picture$libTool$language$Language = map;
    }
}
