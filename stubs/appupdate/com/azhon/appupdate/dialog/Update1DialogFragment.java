// Stand-in for AppUpdate (azhon, not served): the update prompt dialog fragment.
package com.azhon.appupdate.dialog;

import androidx.fragment.app.DialogFragment;

public class Update1DialogFragment extends DialogFragment {
}
