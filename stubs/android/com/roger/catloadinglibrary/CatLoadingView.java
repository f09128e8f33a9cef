// Stand-in for the CatLoadingView UI library (not served by any registry): a dialog with a plain
// progress spinner.
package com.roger.catloadinglibrary;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class CatLoadingView extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain spinner, not the library's animated cat.
        return new ProgressBar(inflater.getContext());
    }
}
