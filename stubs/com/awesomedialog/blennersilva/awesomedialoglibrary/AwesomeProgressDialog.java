/* Replacement for the AwesomeDialog library, outside code that no registry here serves: a small working dialog written from the app's calls. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

/** Adds a spinning ProgressBar under the message. */
public class AwesomeProgressDialog extends AwesomeDialogBuilder<AwesomeProgressDialog> {

    public AwesomeProgressDialog(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
    }

    public void hide() {
        dialog.hide();
    }
}
