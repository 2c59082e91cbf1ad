/* Replacement for the AwesomeDialog library, outside code that no registry here serves: a small working dialog written from the app's calls. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/** Adds a positive (android.R.id.button1) and a negative (android.R.id.button2) button: a click runs its Closure and dismisses. */
public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {
    private final Button positiveButton;
    private final Button negativeButton;

    public AwesomeInfoDialog(Context context) {
        super(context);
        positiveButton = addButton(android.R.id.button1);
        negativeButton = addButton(android.R.id.button2);
    }

    private Button addButton(int id) {
        Button button = new Button(context);
        button.setId(id);
        layout.addView(button);
        return button;
    }

    private void runOnClick(Button button, final Closure closure) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closure.exec();
                dialog.dismiss();
            }
        });
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) {
        positiveButton.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) {
        positiveButton.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        runOnClick(positiveButton, closure);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        negativeButton.setText(text);
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) {
        negativeButton.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) {
        negativeButton.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        runOnClick(negativeButton, closure);
        return this;
    }
}
