// Stand-in for AppUpdate (azhon, not served): the library's R, pointing at the app's own resource.
package com.azhon.appupdate;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int background_downloading = com.garrilix.common.R.string.background_downloading;

        private string() {
        }
    }
}
