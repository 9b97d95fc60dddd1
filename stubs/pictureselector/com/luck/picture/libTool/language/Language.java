// Stand-in for the PictureSelector fork com.luck.picture.libTool (source not in the tree, not served):
// the selector's UI languages that its language switch table names.
package com.luck.picture.libTool.language;

public enum Language {
    ENGLISH, TRADITIONAL_CHINESE, KOREA, GERMANY, FRANCE, JAPAN, VIETNAM, SPANISH, PORTUGAL, AR, RU, CS, KK
}
